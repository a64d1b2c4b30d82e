/*
 * Shows one tab of an event's schedule as a list and handles the actions on each entry: opening
 * its pictures, expanding its details, opening its comments, setting a reminder and uploading a
 * photo. Rows are built from Schedual_Model objects by fillItems and loaded by loadData, eagerly
 * for tab 0 and lazily for the others. Every EventApiClient request first sets requestType, and
 * HttpResult_Event switches on that field to tell the replies apart, so a later request changes
 * how an earlier reply is read. A photo upload runs in steps: onActivityResult gets a file path,
 * requestIconUpload asks for an upload target, the reply hands it to uploadPhoto, and submitPhoto
 * posts the stored remote name to the picture wall.
 */
package com.taltaro.gao.view.yun2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltaro.gao.data_model.Package_Schedule_Fragement_Model;
import com.taltaro.gao.data_model.Schedual_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.service.AlarmReceiver;
import com.taltaro.gao.util.AlarmHelper;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.StorageUtils;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.common.Common_Picture_Share;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.Package_Schedule_Fragement_Adapter;
import com.taltaro.gao.view_model.ScheduleItemClickListener;
import com.taltaro.gao.viewhelper.mywidget.AlarmTimeDialog;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionListener;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageScheduleFragment extends Fragment implements
		HttpResultListener,ScheduleItemClickListener,TwoOptionListener,DeleteClickListener{
	// view components
	private static Context context;
	private Package_Schedule_Fragement_Adapter adapter;
	ListView listView;
	RelativeLayout loadingLayout;
	AlarmTimeDialog menuDialog;
	Activity activity;
	/**
	 * Waiting dialog shown while a photo uploads; it is dismissed on the final upload reply, or on
	 * a network failure of any request other than the comment count.
	 */
	private WaitingDialog loadingDialog;	
	private DeleteConfirmDialog confirmDialog;

	private TwoOptionDialog photoDialog;


	// data components
	private EventApiClient request;
	/**
	 * Schedules from the arguments; btn_comment indexes this list by row position, so it has to
	 * stay in the same order as items.
	 */
	List<Schedual_Model> schedules;
    /**
     * List rows, one per schedule; click_type is 0 for most rows and 1 or 2 for the single row
     * last toggled in onItemClick.
     */
    ArrayList<Package_Schedule_Fragement_Model> items;
	/**
	 * Tab position from the arguments; only tab 0 loads its schedule in onCreateView.
	 */
	int tabIndex = 1;
	private String exhibitId = "";
	float touchX = 0, touchY = 0;
	/**
	 * Position of the last clicked row; onItemClick sets it, and setReminder and the comment-count
	 * reply read it later.
	 */
	int clickPosition = 0;
	/**
	 * Reminder lead times in minutes, indexed by the choice made in the reminder dialog; index 0
	 * fires at the begin time itself.
	 */
	int reminderOffsets[] = new int[] { 0, 15, 30, 60, 120, 180, 240,
			300 };
	/**
	 * Set once ScheduleLoadTask has been started, so the task runs at most once per fragment
	 * instance.
	 */
	private boolean loaded = false;
	
	private String filePath;
	private String remotePath;
	private String remoteName;
	/**
	 * Which reply HttpResult_Event is waiting for; each request sets it first and the next request
	 * overwrites it.
	 */
	private int requestType;
	private final int TYPE_UPLOAD_ICON = 0;
	private final int TYPE_UPLOAD_PHOTO = 1;
	private final int TYPE_COMMENT_COUNT = 2;
	/**
	 * Set from the "iconPath" field of the upload-target reply before uploadPhoto reads it.
	 */
	private String uploadTarget = "#";
	/**
	 * Picture wall of the clicked entry, taken from the first picture in its list and sent with
	 * the upload and to the picture screens.
	 */
	private String photoWallId="";

	/**
	 * Builds a fragment for one tab; the schedules go into the arguments and must be Serializable,
	 * or the cast throws. The context goes into a static field shared by all instances until
	 * onCreate replaces it with the activity.
	 */
	static PackageScheduleFragment newInstance(Context context,
			String eventId, int index, List<Schedual_Model> plist) {

		PackageScheduleFragment scheduleFragment = new PackageScheduleFragment();
		PackageScheduleFragment.context = context;
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putString("exhibitId", eventId);
		bundle.putSerializable("dateList", (Serializable) plist);

		scheduleFragment.setArguments(bundle);

		return scheduleFragment;
	}

	/**
	 * Appends rather than replaces, so calling it twice with the same list repeats the rows. Each
	 * row's time text is the formatted begin date-time, a dash and the formatted end time, while
	 * the raw begin and end values are kept as strings for setReminder.
	 */
	void fillItems(int index, List<Schedual_Model> source) {
			if (items == null) {
				items = new ArrayList<Package_Schedule_Fragement_Model>();
			}
			// one list item per schedule entry
			for (Schedual_Model s : source ) {
				Package_Schedule_Fragement_Model item = new Package_Schedule_Fragement_Model();
				item.setname(s.getTitle());
				item.setaddress(TimeFormatter.formatDateTime(s.getBeginTime())
						+ "-" + TimeFormatter.formatTime(s.getEndTime()));
				item.setlocation(s.getAddress());
				item.setfood(s.getContent());

				item.setList(s.getpList());
				// New rows start at click type 0, the value onItemClick resets other rows to.
				item.setclick_type(0);
				item.setEventid(s.getEventid());
				item.setSchedualid(s.getSchedualId());
				item.setBeginTime(s.getBeginTime() + "");
				item.setEndTime(s.getEndTime() + "");

				items.add(item);
			}

	}
	
	/**
	 * First step of an upload: asks the server for an upload target for this event and keeps the
	 * local path, so the reply handler can pass it on to uploadPhoto.
	 */
	private void requestIconUpload(String path){
		
		requestType=TYPE_UPLOAD_ICON;
		request = new EventApiClient(context,
				PackageScheduleFragment.this, null);
		request.requestUploadPictureWallUrl(exhibitId);
		filePath=path;
	}

	/**
	 * Posts the file as the "file" body part to the URL part of uploadTarget, with the remote name
	 * as the "filename" query parameter; ImageUploadCallback receives the result.
	 */
	private void uploadPhoto(String filePath){
		RequestParams params=new RequestParams();
		
		// uploadTarget holds "<upload url>#<remote name prefix>"
		String[] parts=uploadTarget.split("#");		
		
		File uploadedFile=new File(filePath);
		params.addBodyParameter("file",uploadedFile);
		
		remotePath=parts[1]+"/"+MediaFileUtils.getFileName(filePath);
		// The remote name is the prefix, a dot and the file's extension, and is kept in a field so
		// submitPhoto can post it to the picture wall.
		remoteName=parts[1]+"."+MediaFileUtils.getFileExtension(filePath);
		LogUtils.v("imagePath=="+remoteName);
		params.addQueryStringParameter("filename",remoteName);
		
		String uploadUrl=parts[0];
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,uploadUrl,params,new ImageUploadCallback(PackageScheduleFragment.this));
	}
	
	/**
	 * Final step of an upload: records the photo under remoteName in picture wall photoWallId of
	 * this event; the reply dismisses the waiting dialog.
	 */
	final void submitPhoto(){
		requestType = TYPE_UPLOAD_PHOTO;
		request = new EventApiClient(context,
				PackageScheduleFragment.this, null);
		request.postPhotoToEventImageWall(exhibitId, photoWallId, remoteName, "");
	}


	@Override
	public void HttpResult_Event(String result, Map<String, String> headers) {
		// Network failure markers are checked before any JSON parsing; the comment-count request
		// shows no waiting dialog, so only the other requests dismiss it.
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			if (requestType != TYPE_COMMENT_COUNT && loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtil.show2(context, "网络无连接");

		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			if (requestType != TYPE_COMMENT_COUNT && loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtil.show2(context, "网络连接超时");
		} else {
			
			switch(requestType){
			
			case TYPE_UPLOAD_ICON://upload small picture
				try {
					JSONObject jo = new JSONObject(result);

					// Only an "OK" result continues to the file upload; otherwise the upload stops
					// at this step.
					if (jo.getString("result").equals("OK")) {
						uploadTarget = jo.getString("iconPath");
						uploadPhoto(filePath);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case TYPE_UPLOAD_PHOTO:
				// The waiting dialog shown when the photo was picked is dismissed here
				// whatever the server answers.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				try {
					JSONObject jo = new JSONObject(result);

					if (jo.getString("result").equals("OK")) {
						ToastUtil.showSuccess(context, "上传成功！");
					} else {
						ToastUtil.show2(context, "上传失败");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					ToastUtil.show2(context, "上传失败");
				}
				break;
				
			case TYPE_COMMENT_COUNT:
				try {
					JSONObject jsonObject = new JSONObject(result);
					String commentNumber = jsonObject
							.getString("commentNumber");
					// A count of "0" is not stored, so the row's comment stays empty and the next
					// expand asks again.
					if (!commentNumber.equals("0")) {
						Package_Schedule_Fragement_Model switchItem = items
								.get(clickPosition);
						switchItem.setcomment(commentNumber);
						items.set(clickPosition, switchItem);
						refreshList();
					}

				} catch (Exception e) {
					e.printStackTrace();					
				}
				break;
				default:
					break;
			}
		}

	}

	public void loadData() {
		
		if(!loaded){
			
			ScheduleLoadTask loadTask=new ScheduleLoadTask(this);
			loadTask.execute();
		
			loaded=true;
		}
	}

	/**
	 * index chooses from reminderOffsets; for example index 3 is 60 minutes, so 60 × 60000 =
	 * 3,600,000 ms are taken off the begin time of the row at clickPosition.
	 */
	public void setReminder(int index) {

		// reminder time: begin time minus the chosen offset in minutes
		long offsetToMilis = 60 * 1000;
		long reminderTime = Long.parseLong(items.get(
				clickPosition).getBeginTime())
				- reminderOffsets[index]
				* offsetToMilis;

		context.getSharedPreferences("TEST", Context.MODE_PRIVATE);

		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("title", items.get(clickPosition)
				.getname());
		intent.putExtra("time", items.get(clickPosition)
				.getaddress());

		// The PendingIntent comes from AlarmHelper, given the row's name and the offset in minutes
		// as text; AlarmReceiver gets the title and time text as extras.
		PendingIntent sender = AlarmHelper.sender(context, intent,
				items.get(clickPosition).getname(), String.valueOf(reminderOffsets[index]));

		// 设置AlarmManager在reminderTime时候发送广播
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Calendar rightNow = Calendar.getInstance();
		Date date = new Date(reminderTime);
		rightNow.setTimeZone(TimeZone.getTimeZone("GMT"));
		rightNow.clear();
		rightNow.setTime(date);

		// RTC_WAKEUP fires at the wall-clock time even if the device is asleep.
		am.set(AlarmManager.RTC_WAKEUP, rightNow.getTimeInMillis(), sender);
	}
	
	
	@Override
	public void onItemClick(int nodeId, int targetPosition) {
		// Kept in clickPosition so that dialog callbacks and replies started from here act on the
		// same row.
		clickPosition=targetPosition;
		switch(nodeId){
		
		case R.id.rl_picture:
			// Reads the first picture of the row, so the row needs at least one; its wall id
			// identifies the wall.
			Schedule_Picture_Model pickImage=(Schedule_Picture_Model) items.get(clickPosition).getList().get(0);
			photoWallId=pickImage.getPictureWallId();
			Intent intent = new Intent(context,
					Common_Picture_Grid.class);
			intent.putExtra("type", "schedual");
			intent.putExtra("eventid", exhibitId);
			intent.putExtra("photoNodeID", photoWallId);
			intent.putExtra("plist",
					(ArrayList<Schedule_Picture_Model>) items.get(
							clickPosition).getList());
			startActivity(intent);
			break;
			
			
		case R.id.rl_info:
			Package_Schedule_Fragement_Model switchItem = items
					.get(clickPosition);
			// Toggles the clicked row between click types 1 and 2, with a row at 0 going to 1; the
			// loop below resets every other row to 0, so at most one row is non-zero.
			if (switchItem.getclick_type() == 1) {
				switchItem.setclick_type(2);

			} else {
				switchItem.setclick_type(1);

			}

			items.set(clickPosition, switchItem);
			for (int i = 0; i < items.size(); i++) {
				Package_Schedule_Fragement_Model item = items
						.get(i);
				if (i != clickPosition) {
					switch (item.getclick_type()) {
					case 1:
						item.setclick_type(0);
						items.set(i, item);
						break;
					case 2:
						item.setclick_type(0);
						items.set(i, item);
						break;
					default:
						break;
					}
				}

			}
			refreshList();
			String comment = switchItem.getcomment();
			// The comment count is fetched only when the row has none yet; the reply is applied in
			// HttpResult_Event.
			if (comment == null || comment.length() == 0) {

				requestType = TYPE_COMMENT_COUNT;
				request = new EventApiClient(context,
						PackageScheduleFragment.this, null);
				request.loadEventImmediateMessage(
						switchItem.getEventid(), "schedual",
						switchItem.getSchedualid());	
			}
			break;
		case R.id.btn_comment:
			Intent nextIntent = new Intent(context,
					Common_Comment_Detail.class);
			nextIntent.putExtra("eventID", exhibitId);
			nextIntent.putExtra("subMessageType", "schedual");
			// Reads from schedules, not items, at the same position.
			nextIntent.putExtra("transitId", schedules.get(clickPosition).getSchedualId());
			nextIntent.putExtra("userName", schedules.get(clickPosition).getUserName());
			nextIntent.putExtra("userAccount", schedules.get(clickPosition).getUserAccount());
			nextIntent.putExtra("title", schedules.get(clickPosition).getTitle());

			startActivity(nextIntent);
			activity.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;		
		
		case R.id.btn_star:
			// Uploading needs a login: logged-in users get the camera or album choice, and others
			// get a dialog whose OK opens the login screen.
			if(PrefsStore.getInstance(context).getBoolean("login_status", context)){
				
				photoDialog =new TwoOptionDialog(context, R.style.MyDialog,
						"活动图片","拍照","从照片库中选择");
				photoDialog.show();
				photoDialog.setListener(PackageScheduleFragment.this);
				Schedule_Picture_Model pickItem=(Schedule_Picture_Model) items.get(clickPosition).getList().get(0);
				photoWallId=pickItem.getPictureWallId();
			}else{
				
				confirmDialog = new DeleteConfirmDialog(context, R.style.MyDialog,
						"登录后可上传图片", "确定", "取消");
				confirmDialog.show();
				confirmDialog.setListener(PackageScheduleFragment.this);
			}
			
			break;
			
		case R.id.ll_set:
			menuDialog = new AlarmTimeDialog(context, R.style.MyDialog);
			menuDialog.show();
			// The dialog's choice comes back through ScheduleReminderDialogListener, which holds
			// this fragment.
			menuDialog.setListener(new ScheduleReminderDialogListener(PackageScheduleFragment.this));
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Hides the loading view and binds the adapter on the first call; later calls only notify it
	 * of changes to items.
	 */
	public void refreshList(){
		loadingLayout.setVisibility(View.GONE);
		
		if (adapter == null) {
			adapter = new Package_Schedule_Fragement_Adapter(
					context, items);
			adapter.setPackage_Schedule_Fragement_AdapterClickListener(PackageScheduleFragment.this);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int clickType) {
		
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		switch (clickType) {
		case R.id.btn_ok:
			Intent intent = new Intent(context,
					NGO_Login.class);
			startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.dock_right_enter,
					R.anim.activity_close_exit);	
			break;
			default:
				break;
		}
		
	}
	
	@Override
	public void dialog_photoBtnOnClickListener(int approach) {
		// Both approaches open the same share screen and differ only in the "select" extra, which
		// carries the approach number; any other value opens nothing and just closes the dialog.
		Intent intent=new Intent();
		switch (approach) {
		case 1:
			intent=new Intent(activity,
					Common_Picture_Share.class);
			intent.putExtra("exhibitId", exhibitId);
			intent.putExtra("photoNodeID", photoWallId);
			intent.putExtra("select", approach);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
				
		case 2:
			 intent = new Intent(
					activity,
					Common_Picture_Share.class);
			intent.putExtra("exhibitId", exhibitId);
			intent.putExtra("photoNodeID", photoWallId);
			intent.putExtra("select", approach);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
			
		default:
			break;
		}
		
		if (photoDialog != null) {
			photoDialog.dismiss();
		}
	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1 is the camera, which returns a bitmap in the "data" extra; it is saved to
		// a file and uploaded only when the SD card is mounted.
		if (requestCode == 1) {//to capture using system camera
			if (data != null) {
				Bundle bundle = data.getExtras();
				Bitmap cameraBitmap = (Bitmap) bundle.get("data");
				if (cameraBitmap != null && StorageUtils.isSdCardMounted()) {

					String path=StorageUtils.saveBitmap(cameraBitmap);
					LogUtils.v("filePath=="+path);
					loadingDialog = new WaitingDialog(context, R.style.MyDialog,
							"图片上传中...");
					loadingDialog.show();
								
					requestIconUpload(path);
					
				}

			}
		} else if(requestCode==0){//to use the album to select pictures
			if(data != null){
				Uri originUri=data.getData();
				String[] array={MediaStore.Images.Media.DATA};
				
				Cursor cursor=context.getContentResolver().query(originUri, array, null, null, null);
				
				// A provider without the file-path column gives no path; the picture is then
				// saved to a file of its own.
				String path=null;
				if(cursor!=null){
					// The column index is checked because getColumnIndex returns -1 for a missing
					// column.
					if(cursor.moveToFirst()&&cursor.getColumnIndex(array[0])>=0){
						path=cursor.getString(cursor.getColumnIndex(array[0]));
					}
					cursor.close();
				}
				if(path==null){
					try{
						path=StorageUtils.saveBitmap(BitmapFactory.decodeStream(context.getContentResolver().openInputStream(originUri)));
					}catch(FileNotFoundException e){
						e.printStackTrace();
						// If the image stream cannot be opened, no dialog is shown and no upload
						// starts.
						return;
					}
				}
				loadingDialog = new WaitingDialog(context, R.style.MyDialog,
						"图片上传中...");
				loadingDialog.show();
							
				requestIconUpload(path);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the static context with the hosting activity, which is also kept as activity
		// for transitions.
		context = getActivity();
		activity = (Activity) context;
		Bundle args = getArguments();
		tabIndex = args.getInt("index");
		exhibitId = args.getString("exhibitId");
		schedules=(List<Schedual_Model>) args.getSerializable("dateList");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yun2_package_schedule_fragement, container, false);

		try {
			context = getActivity();
			loadingLayout= (RelativeLayout) view.findViewById(R.id.rl_wait);
			
			listView = (ListView) view.findViewById(R.id.list_content);
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			listView.setOnTouchListener(new ListSwipeCloseListener(PackageScheduleFragment.this));

			// Only the first tab loads right away; other tabs wait for loadData from
			// SchedulePageChangeListener.
			if (tabIndex == 0) {

				ScheduleLoadTask loadTask=new ScheduleLoadTask(PackageScheduleFragment.this);
				loadTask.execute();
				loaded = true;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page-end and page-start calls to the Umeng analytics agent are paired in onPause and
		// onResume under the same page name.
		MobclickAgent.onPageEnd("日程");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("日程");
	}


}
