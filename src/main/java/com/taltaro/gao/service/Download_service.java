/*
 * Downloads event packets. onStartCommand reads the download type, role ID, user ID and event ID
 * list from the intent, and startDownload requests the packet for the event at currentIndex.
 * HttpResult_Event either shows a toast for a refused packet and stops the service, or builds an
 * Event_SubItem_Model from the sub-items and custom items. In that case it deletes stored
 * sub-items the server no longer lists and hands the model to a DownloadTask. onDestroy broadcasts
 * the completion action.
 */
package com.taltaro.gao.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Download_service extends Service implements HttpResultListener {

	private EventApiClient downloader;
	private DownloadTask eventDownloadTask;
	private NotificationManager notificationManager;
	ArrayList<String> eventIds;
	ArrayList<Main_Event_Model> downloadList;
	private String userId;

	
	/**
	 * Index into eventIds that both startDownload and HttpResult_Event use, so the reply is
	 * matched to the requested event; it is package-private, so other classes in the package can
	 * access it.
	 */
	int currentIndex = 0;

	/**
	 * Types 1 and 3 send exhibitRoleId with the request; any other value sends null in its place.
	 */
	int downloadType = 1;
	String exhibitRoleId = "";

	final void startDownload(ArrayList<String> eventIds) {
		downloader = new EventApiClient(this, this, null);
		if(downloadType == 3 || downloadType == 1) {
			downloader.downloadEventPacket(userId, exhibitRoleId, eventIds.get(currentIndex));
		}
		else {
			downloader.downloadEventPacket(userId,null,eventIds.get(currentIndex));
		}

	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> headerMap) {   //下载活动
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			// result "NO" means the download is refused. ExhibitStatus 1, 3 or 4 selects the
			// in-review, failed-review or deleted toast; any other status stops the service
			// without a message.
			if(jsonObject.getString("result").equals("NO")){
				if(jsonObject.getString("ExhibitStatus").equals("1")){
					ToastUtil.show2(this, "抱歉，活动包审核中，暂时不可下载");
				}
				if(jsonObject.getString("ExhibitStatus").equals("3")){
					ToastUtil.show2(this, "抱歉，活动包审核失败，不可下载");
				}
				if(jsonObject.getString("ExhibitStatus").equals("4")){
					ToastUtil.show2(this, "抱歉，活动包已删除，不可下载");
				}
				stopSelf();
			}else{
				Gson gson = new Gson();
				List<Identity_Model> identityList = gson.fromJson(jsonObject.getJSONArray("roles").toString(), new DownloadRolesToken(this).getType());
				
				Event_SubItem_Model event_SubItem_Model =new Event_SubItem_Model();
				ArrayList<SubItem_Model> itemsForloginItem = new ArrayList<SubItem_Model>();
				ArrayList<String> currentSubItem = new ArrayList<String>();
				JSONArray itemArray = jsonObject.getJSONArray("subItems");
				for(int i =  0 ;i < itemArray.length();i ++){
					JSONObject itemObject = itemArray.getJSONObject(i);
					
					SubItem_Model tempmodel = new SubItem_Model();
					tempmodel.setsubItem(itemObject.getString("subItem"));
					
					// Each sub-item carries the version ID stored for this role, event and
					// sub-item name.
					tempmodel.setversionId(AppDatabase.getVersionId(this, exhibitRoleId, eventIds.get(currentIndex), itemObject.getString("subItem")));
					
					EventHelper.addSubItem(event_SubItem_Model, tempmodel);
					currentSubItem.add(itemObject.getString("subItem"));
				}
				
				// Custom items are keyed by customId and, unlike plain sub-items, are also added
				// to itemsForloginItem, which becomes the model's item list.
				JSONArray CustomArray = jsonObject.getJSONArray("custom");
				for(int i = 0 ; i < CustomArray.length();i++){
					JSONObject customObject = CustomArray.getJSONObject(i);
					SubItem_Model tempmodel = new SubItem_Model();
					tempmodel.setsubItem(customObject.getString("customId"));
					tempmodel.setStyle(customObject.getString("style"));
					tempmodel.setCustomId(customObject.getString("customId"));
					tempmodel.setVersion(AppDatabase.getVersionId(this, exhibitRoleId, eventIds.get(currentIndex), customObject.getString("customId")));
					tempmodel.setLabel(customObject.getString("label"));
					
					itemsForloginItem.add(tempmodel);
					EventHelper.addSubItem(event_SubItem_Model, tempmodel);
					currentSubItem.add(customObject.getString("customId"));
				}
				event_SubItem_Model.setItemsList(itemsForloginItem);
				// 删除数据库中已不在服务器列表里的子项
				ArrayList<String> ItemInDatabase = AppDatabase.getSubItems(this, exhibitRoleId, eventIds.get(currentIndex));
				ItemInDatabase.removeAll(currentSubItem);
				
				for(int i = 0 ; i < ItemInDatabase.size();i++){
					AppDatabase.deleteExhibit(this, eventIds.get(currentIndex), exhibitRoleId, ItemInDatabase.get(i));
				}
			
				  	
				eventDownloadTask = new DownloadTask(this, this, eventIds.get(currentIndex)
						, "0", event_SubItem_Model);
				eventDownloadTask.execute(new String[] { "" });
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		LogUtils.e("下载活动包服务关闭");
		// Broadcasting notificationCompleteAction here covers every stop, including the refused
		// path through stopSelf.
		this.sendBroadcast(new Intent().setAction(MediaFileUtils.notificationCompleteAction));
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle initValues = intent.getExtras();
		// The extras keys must match exactly as spelled, including dateTpye, evenIDList and
		// downList; a null intent or extras bundle would throw here.
		downloadType = initValues.getInt("dateTpye");
		exhibitRoleId = initValues.getString("exhibitRoleId");
		
		userId = initValues.getString("userid");
		eventIds = initValues.getStringArrayList("evenIDList");
		downloadList = (ArrayList<Main_Event_Model>) initValues.getSerializable("downList");

		startDownload(eventIds);

		// With START_NOT_STICKY the system does not restart the service after its process is
		// killed, so an unfinished download is not resumed.
		return START_NOT_STICKY;
	}

}
