/*
 * Fetches and stores every sub-item of one event for Sync_down_service on an AsyncTask, then moves
 * the service to its next event once all of them have arrived. runInBackground starts a
 * DownloadManager request for each non-null built-in sub-item and each custom item, with this task
 * as the callback. onResult counts successes, publishes the percentage and writes each record
 * according to the service's downloadMode. Unlike DownloadTask, it writes every successful
 * sub-item without comparing versions. It reads and advances the service's currentIndex and uses
 * exhibitRoleId, downList and eventIdList, then calls startSync again or stopSelf.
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

class SyncTask extends AsyncTask implements
		SubItemCallback {
	final Sync_down_service service;
	private Context context;
	/**
	 * Expected sub-item count from EventHelper.countItems, fixed at construction and used as the
	 * divisor of the percentage.
	 */
	private int totalCount = 0;
	private int doneCount = 0;
	/**
	 * Last published percentage; reaching 100 ends this event and moves the service on.
	 */
	private int progressPercent = 0;
	private boolean nearlyDone = false;
	private boolean paused = false;
	/**
	 * Set on the first failed sub-item, so one event advances the service at most once through the
	 * failure branch.
	 */
	private boolean failed = false;
	private String exhibitId = "";
	private String eventVersionId = "";// 活动包版本号
	private Event_SubItem_Model eventSubItem;

	public SyncTask(Sync_down_service sync_down_service,
			Context context, String exhibitId, String eventVersionId,
			Event_SubItem_Model eventSubItem) {
		this.service = sync_down_service;
		this.eventSubItem = eventSubItem;
		this.exhibitId = exhibitId;
		this.context = context;
		totalCount = EventHelper.countItems(eventSubItem);
		this.eventVersionId = eventVersionId;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because Sync_down_service passes a String[] to execute; a bare Object[]
		// would throw ClassCastException.
		return runInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// publishProgress below always passes an Integer[], which this cast needs.
		onProgress((Integer[]) values);

	}

	
	protected String runInBackground(String... params) {
		try {
			// Requests are issued one after another in this order with the service's role id; an
			// exception from any request skips the rest.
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
			// The new list is thrown away for the event's own list, which Sync_down_service fills
			// with the packet's custom items.
			ArrayList<SubItem_Model> itemsList = new ArrayList<SubItem_Model>();
			itemsList = eventSubItem.getItemsList();
			for (int i = 0; i < itemsList.size(); i++) {
				// Custom items are requested with a null role id.
				downloadManager.startDownload(exhibitId, null,
						itemsList.get(i), this);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Returns the percentage reached by the time all requests have been issued; the default
		// onPostExecute ignores it.
		return progressPercent + "";
	}

	
	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	/**
	 * Called by DownloadManager for each requested sub-item. A success stores the item and may
	 * finish the event; the first failure moves the service on.
	 */
	public void onResult(boolean hasError, String subItemType,
			String subItemLabel, String style, JSONObject subItemObj) {
		if (!hasError) {
			doneCount++;

			// Rounds down, so 5 of 6 gives 83; 100 is first reached when doneCount equals
			// totalCount.
			progressPercent = doneCount * 100 / totalCount;

			publishProgress(new Integer[]{progressPercent});
			try {
				String newVersionId = "";
				// versionId is used when present and non-empty, otherwise version, which defaults
				// to an empty string.
				if (!subItemObj.optString("versionId").equals("")) {
					newVersionId = subItemObj.getString("versionId"); // 服务器版本号
				} else {
					newVersionId = subItemObj.optString("version"); // 服务器版本号
				}

				// Every success is written, even when its version matches the stored one, and
				// single quotes are removed from the JSON text first.
				String value = subItemObj.toString();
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

				// Only mode 2 updates the record, keyed by the new version id; modes 1 and 3 and
				// any other value insert it.
				if (1 == service.downloadMode) // 下载模式
				{
					AppDatabase.insertExhibit(context, exhibitData);
				} else if (2 == service.downloadMode) // 更新模式
				{
					AppDatabase.updateExhibit(context, exhibitData,
							exhibitData.getversionId());
				} else if (3 == service.downloadMode) // 同步模式
				{
					AppDatabase.insertExhibit(context, exhibitData);
				}				
				else                       //4为缓存下载 只是多调了insertDownload方法
				{                               
					AppDatabase.insertExhibit(context, exhibitData);
				}

				if (progressPercent == 100) {
					
					// Mode 4 marks the event at currentIndex of downList as downloaded, so
					// downList must line up index by index with eventIdList.
					if (service.downloadMode == 4)  //缓存下载成功标记
					{
						Main_Event_Model model = service.downList.get(service.currentIndex);
						AppDatabase.insertDownload(context, model);
					}
					
					if (service.downloadMode == 3) { // 更新同步时间
						AppDatabase.updateUseRecord(context,
								service.exhibitRoleId, exhibitId);
					}
					// With three ids and currentIndex 1, index 2 is started next; at index 2 the
					// service stops itself, and its onDestroy broadcasts completion.
					if (service.currentIndex < service.eventIdList.size() - 1) {
						service.currentIndex++;
						service.startSync(service.eventIdList);
					} else {
						service.stopSelf();
					}
				}

			} catch (java.lang.RuntimeException e) {
				// Errors are only logged, and this callback then leaves the service's index where
				// it is.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!failed) {
			// a failed sub-item leaves this event unfinished: go on to the next one
			failed = true;
			if (service.currentIndex < service.eventIdList.size() - 1) {
				service.currentIndex++;
				service.startSync(service.eventIdList);
			} else {
				service.stopSelf();
			}
		}
	}

	
	protected void onProgress(Integer... progress) {
		// Set only on an exact 99, as with 99 of 100; totals that skip 99 never set it.
		if (progress[0] == 99)
			nearlyDone = true;
		super.onProgressUpdate(progress);
	}
}
