/*
 * Downloads every sub-item of one event for Download_service on an AsyncTask, stores each result
 * in AppDatabase and, once the last sub-item arrives, moves the service on to its next event.
 * runInBackground asks a DownloadManager to fetch each non-null built-in sub-item and each custom
 * item, passing this task as the SubItemCallback. onResult counts successes against totalCount,
 * publishes the percentage and writes the record as an insert or an update according to the
 * service's downloadType. The state shared with the service is exhibitRoleId, downloadType,
 * downloadList, eventIds and currentIndex; this task advances currentIndex before calling
 * startDownload again or stopSelf.
 */
package com.taltaro.gao.service;

import android.content.Context;
import android.os.AsyncTask;

import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.DownloadManager;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.SubItemCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class DownloadTask extends AsyncTask implements
		SubItemCallback {
	final Download_service service;

	/**
	 * Sub-item set for the event; every non-null getter and every entry of getItemsList becomes
	 * one download request.
	 */
	private Event_SubItem_Model eventSubItem;
	private Context context;
	private String exhibitId = "";
	private String eventVersionId = "";// 活动包版本号
	/**
	 * Number of expected sub-items, fixed at construction by EventHelper.countItems; it is the
	 * divisor of the percentage.
	 */
	private int totalCount = 0;
	private int doneCount = 0;
	/**
	 * Last published percentage, 0 to 100 while doneCount stays at or below totalCount; reaching
	 * 100 is what moves the service to the next event.
	 */
	private int progressPercent = 0;
	private boolean nearlyDone = false;
	private boolean paused = false;
	/**
	 * Set by the first failed sub-item, so that later failures of the same event don't advance
	 * currentIndex a second time.
	 */
	private boolean failed = false;

	public DownloadTask(Download_service download_service,
			Context context, String exhibitId, String eventVersionId,
			Event_SubItem_Model eventSubItem) {
		super();
		this.service = download_service;
		this.eventSubItem = eventSubItem;
		this.exhibitId = exhibitId;
		this.context = context;
		this.totalCount = EventHelper.countItems(this.eventSubItem);
		this.eventVersionId = eventVersionId;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		// These casts hold only because execute is given a String[] and publishProgress an
		// Integer[]; a plain Object[] would throw ClassCastException.
		return runInBackground((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onProgress((Integer[]) values);
	}

	protected String runInBackground(String... params) {
		try 
		{
			// The built-in sub-items are requested in this fixed order with the service's role id;
			// an exception from any request skips all the remaining ones.
			DownloadManager downloadManager = new DownloadManager(context);

			if (eventSubItem.getbrief() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getbrief(), this);
			}
			if (eventSubItem.getcustom() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getcustom(), this);
			}
			if (eventSubItem.getdevice() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getdevice(), this);
			}
			if (eventSubItem.getdining() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getdining(), this);
			}
			if (eventSubItem.getexhibitor() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getexhibitor(), this);
			}
			if (eventSubItem.getguest() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getguest(), this);
			}
			if (eventSubItem.gethotel() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.gethotel(), this);
			}
			if (eventSubItem.getimageWall() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getimageWall(), this);
			}
			if (eventSubItem.getlogistics() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getlogistics(), this);
			}
			if (eventSubItem.getmap() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getmap(), this);
			}

			if (eventSubItem.getmedia() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getmedia(), this);
			}

			if (eventSubItem.getnotice() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getnotice(), this);
			}

			if (eventSubItem.getphoneBook() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getphoneBook(), this);
			}
			if (eventSubItem.getschedual() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getschedual(), this);
			}
			if (eventSubItem.getsurvey() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getsurvey(), this);
			}

			if (eventSubItem.getticket() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.getticket(), this);
			}

			if (eventSubItem.gettraffic() != null) {
				downloadManager.startDownload(exhibitId, service.exhibitRoleId,
						eventSubItem.gettraffic(), this);
			}

			// The empty list made here is replaced at once by the event's own list; if that list
			// is null, size() throws and control lands in the catch below.
			ArrayList<SubItem_Model> itemsList = new ArrayList<SubItem_Model>();
			itemsList = eventSubItem.getItemsList();
			for (int i = 0; i < itemsList.size(); i++) {
				// Custom items are requested with a null role id, unlike the built-in ones above.
				downloadManager.startDownload(exhibitId, null,
						itemsList.get(i), this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns, as a string, the percentage reached by the time every request has been issued;
		// handleResult passes it to the default onPostExecute, which ignores it.
		return progressPercent + "";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgress(Integer... progress) {
		// Set only when exactly 99 is published, for example 99 of 100 sub-items; a total of 50
		// jumps from 98 to 100 and never sets it.
		if (progress[0] == 99) {
			nearlyDone = true;
		}
		super.onProgressUpdate(progress);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	/**
	 * Called by DownloadManager for each requested sub-item. A success adds to the count and may
	 * finish the event; the first failure moves the service on to the next event.
	 */
	public void onResult(boolean hasError, String subItemType,
			String subItemLabel, String style, JSONObject subItemObj) {
		if (!hasError) {

			doneCount++;

			// Integer division rounds down, so 3 of 8 done gives 300/8 = 37; 100 is first reached
			// when doneCount equals totalCount.
			progressPercent = doneCount * 100 / totalCount;

			publishProgress(new Integer[]{progressPercent});
			try {
				String newVersionId = "";
				// The server version is read from versionId when that is present and non-empty,
				// otherwise from version, and it defaults to an empty string.
				if (!subItemObj.optString("versionId").equals("")) {
					newVersionId = subItemObj.getString("versionId"); // 服务器版本号
				} else {
					newVersionId = subItemObj.optString("version"); // 服务器版本号
				}
				String currentVersion = AppDatabase
						.getVersionId(context,
								service.exhibitRoleId, exhibitId, subItemType); // 本地版本号

				// An unchanged version skips the write but still counts toward progress and toward
				// the completion check below.
				if (!currentVersion.equals(newVersionId)) { // 版本号相同的不添加
					String value = subItemObj.toString();
					// Single quotes are stripped from the JSON text before it is stored.
					value = value.replace("'", "");

					Exhibit_Model exhibitData = new Exhibit_Model();
					exhibitData.setevent_versionId(eventVersionId);
					exhibitData.setexhibitId(exhibitId);
					exhibitData.setStyle(style);
					exhibitData.setsubItem(subItemType);
					exhibitData.setvalue(value);
					exhibitData.setversionId(newVersionId);
					exhibitData.setLabel(subItemLabel);
					exhibitData.setExhibitRoleId(service.exhibitRoleId);

					// Modes 1 and 3 and any other value insert the record; only mode 2 updates it,
					// keyed by the new version id.
					if (1 == service.downloadType) // 下载模式
					{
						AppDatabase.insertExhibit(context,
								exhibitData);
					} else if (2 == service.downloadType) // 更新模式
					{
						AppDatabase.updateExhibit(context,
								exhibitData, exhibitData.getversionId());
					} else if (3 == service.downloadType) // 同步模式
					{
						AppDatabase.insertExhibit(context,
								exhibitData);
					} else {                         //缓存下载模式
						AppDatabase.insertExhibit(context,
								exhibitData);						
					}
				}
				if (progressPercent == 100) {
					if (service.downloadType == 4)  //缓存下载成功标记
					{
						// downloadList must line up index by index with eventIds and hold
						// Main_Event_Model entries, or this lookup or the cast throws.
						Main_Event_Model model = (Main_Event_Model) service.downloadList.get(service.currentIndex);
						AppDatabase.insertDownload(context, model);
					}
					
					if (service.downloadType == 3)  //同步下载成功标记
					{
						AppDatabase.updateUseRecord(context,
								service.exhibitRoleId, exhibitId);
					}
					
					// Advance to the next event id and start its download, or stop the service
					// after the last one; with three ids, index 2 is the last.
					if (service.currentIndex < service.eventIds.size() - 1) {
						service.currentIndex++;
						service.startDownload(service.eventIds);
					} else {
						service.stopSelf();
					}
				}

			} catch (RuntimeException e) {
				// Exceptions are only logged, and this result then does not advance currentIndex.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!failed) {
			// a failed sub-item leaves this event unfinished: go on to the next one
			failed = true;
			if (service.currentIndex < service.eventIds.size() - 1) {
				service.currentIndex++;
				service.startDownload(service.eventIds);
			} else {
				service.stopSelf();
			}
		}
	}

}
