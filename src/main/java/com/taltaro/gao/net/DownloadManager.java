/*
 * Starts one SubItemTask per sub-item name and records it in downloads. A repeat request for a
 * stored name, or a null model, starts nothing. startDownload always returns null.
 */
package com.taltaro.gao.net;

import android.content.Context;

import com.taltaro.gao.data_model.SubItem_Model;

import java.util.HashMap;

public class DownloadManager {

	Context context;

	HashMap<String, SubItemTask> downloads = new HashMap<String, SubItemTask>();

	public DownloadManager(Context context) {
		this.context = context;
	}

	public String startDownload(String eventId, String userId,
			SubItem_Model itemModel, SubItemCallback listener) {
		if (itemModel != null && !downloads.containsKey(itemModel.getsubItem())) {
			System.out.println("下载活动包" + itemModel.getsubItem());
			SubItemTask task = new SubItemTask(this, eventId, userId,
					itemModel, listener);
			task.execute(new Void[0]);
			downloads.put(itemModel.getsubItem(), task);
		}

		return null;
	}

}
