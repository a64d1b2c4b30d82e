/*
 * Background service that walks a list of event ids one at a time, downloading each event's packet
 * and syncing its sub-items into AppDatabase. onStartCommand reads the mode, role id, user id and
 * lists from the intent extras and calls startSync. HttpResult_Event parses the reply, deletes
 * stored sub-items that the packet no longer lists and starts a SyncTask. That task, or a refused
 * reply handled here, advances currentIndex and calls startSync again, and after the last id the
 * service stops itself. The package-private fields are the state it shares with SyncTask.
 */
package com.taltaro.gao.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;
import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**下载选中的活动包自动更新
 */
public class Sync_down_service extends Service implements HttpResultListener {


	/**
	 * Index into eventIdList and downList of the event being processed; it is only incremented,
	 * and onStartCommand does not reset it, so it starts at 0 only in a fresh instance.
	 */
	int currentIndex = 0;
	ArrayList<Main_Event_Model> downList;
	private String userId;
	ArrayList<String> eventIdList;
	/**
	 * Read from the dateTpye extra; it decides which role id is sent and how SyncTask stores the
	 * results.
	 */
	int downloadMode = 1;
	private SyncTask syncTask;
	private EventApiClient request;

	String exhibitRoleId="";
	private NotificationManager notificationManager;

	/**
	 * Requests the packet for the event at currentIndex, building a fresh EventApiClient with this
	 * service as listener; modes 1 and 3 send the role id, and every other mode sends null.
	 */
	final void startSync(ArrayList<String> eventIdList) {
		request = new EventApiClient(this, this, null);
		if(downloadMode==3||downloadMode==1)
		{
			request.downloadEventPacket(userId, exhibitRoleId,  eventIdList.get(currentIndex));
		}
		else
		{
			request.downloadEventPacket(userId, null,  eventIdList.get(currentIndex));
		}
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> args) {
		try {
			JSONObject resvb = new JSONObject(result);
			// A NO result shows a toast for ExhibitStatus 1, 3 or 4 and then skips this event.
			if (resvb.getString("result").equals("NO")) {
				if(resvb.getString("ExhibitStatus").equals("1"))
				{ToastUtil.show2(Sync_down_service.this, "抱歉，活动包审核中，暂时不可下载");}
				if(resvb.getString("ExhibitStatus").equals("3"))
				{ToastUtil.show2(Sync_down_service.this, "抱歉，活动包审核失败，不可下载");}	
				if(resvb.getString("ExhibitStatus").equals("4"))
				{ToastUtil.show2(Sync_down_service.this, "抱歉，活动包已删除，不可下载");}	
				// a refused event is skipped: go on to the next one, or stop after the last
				if (currentIndex < eventIdList.size() - 1) {
					currentIndex++;
					startSync(eventIdList);
				} else {
					stopSelf();
				}
			} else {
				Gson gson = new Gson();
				// Gson needs the TypeToken to parse roles into a List<Identity_Model>;
				// getJSONArray throws if the roles key is missing.
				Type type = new SyncRolesToken(Sync_down_service.this).getType();
				List<Identity_Model> roleList = gson.fromJson(resvb.getJSONArray("roles").toString(), type);
				Event_SubItem_Model eventSubItem = new Event_SubItem_Model();
				ArrayList<SubItem_Model> itemsList = new ArrayList<SubItem_Model>();
				ArrayList<String> sublist = new ArrayList<String>();
				// Built-in sub-items go only into the event model and the key list, not into
				// itemsList.
				if (resvb.getJSONArray("subItems").length() > 0) {
					for (int i = 0; i < resvb.getJSONArray("subItems").length(); i++) {
						JSONObject subitemObj = resvb.getJSONArray("subItems").getJSONObject(i);
						SubItem_Model subItem = new SubItem_Model();
						subItem.setsubItem(subitemObj.getString("subItem"));
						subItem.setversionId(subitemObj.getString("versionId"));
						EventHelper.addSubItem(eventSubItem, subItem);
						sublist.add(subitemObj.getString("subItem"));
					}
				}

				// Custom items use customId as their sub-item key and go into both the event model
				// and itemsList.
				if (resvb.getJSONArray("custom").length() > 0) {
					for (int i = 0; i < resvb.getJSONArray("custom").length(); i++) {
						JSONObject subitemObj = resvb.getJSONArray("custom").getJSONObject(i);
						SubItem_Model subItem = new SubItem_Model();
						subItem.setsubItem(subitemObj.getString("customId"));
						subItem.setStyle(subitemObj.getString("style"));
						subItem.setCustomId(subitemObj.getString("customId"));
						subItem.setVersion(subitemObj.getString("version"));
						subItem.setLabel(subitemObj.getString("label"));
						itemsList.add(subItem);
						EventHelper.addSubItem(eventSubItem, subItem);
						sublist.add(subitemObj.getString("customId"));
					}
				}
				eventSubItem.setItemsList(itemsList);

				//删除表中存在 同步模式下活动包中找不到的子项
				ArrayList<String> ItemsList = AppDatabase.getSubItems(Sync_down_service.this, exhibitRoleId, eventIdList.get(currentIndex));
				// removeAll keeps only the stored keys that are missing from this packet; stored
				// [a, b, c] minus [a, c] leaves [b], which is then deleted.
				ItemsList.removeAll(sublist);							
				for(int k=0;k<ItemsList.size();k++)
				{
					AppDatabase.deleteExhibit(Sync_down_service.this, eventIdList.get(currentIndex), exhibitRoleId, ItemsList.get(k));
				}
				// The event version id is passed as the fixed string 0, and the task starts only
				// after the deletions above are done.
				syncTask = new SyncTask(Sync_down_service.this, Sync_down_service.this, eventIdList.get(currentIndex), "0", eventSubItem);
				syncTask.execute(new String[]{""});
			}
		} catch (Exception e) {
			// Any parse or database error is only logged, so this reply leads neither to the next
			// event nor to stopSelf.
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is started, not bound, so binding returns null.
		return null;
	}

	public void onCreate() {
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void onDestroy() {
		LogUtils.e("下载活动包服务关闭");
		// Every stop broadcasts the completion action, whether it comes after the last event or
		// otherwise.
		sendBroadcast(new Intent().setAction(MediaFileUtils.notificationCompleteAction));
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reads the extras with no null check; the keys dateTpye, userid and evenIDList must match
		// the sender's spelling exactly.
		Bundle bd = intent.getExtras();
		downloadMode = bd.getInt("dateTpye");
		exhibitRoleId = bd.getString("exhibitRoleId");					//真实身份ID
		userId=bd.getString("userid");
		eventIdList=bd.getStringArrayList("evenIDList");
		downList=(ArrayList<Main_Event_Model>)bd.getSerializable("downList");
		startSync(eventIdList);
		// The system does not restart the service after killing it.
		return START_NOT_STICKY;
	}

}
