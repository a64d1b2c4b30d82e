/*
 * Shows the home screen of an event package stored on the device: a header with the brief (name,
 * place, dates, sponsor, pictures), a grid of section tiles built from the locally stored
 * sub-items of the current role, and rating, comment and joined-friend stats fetched from the
 * server. onCreate runs initView, which reads the intent extras and the event's roles and
 * registers the download receiver, and then initData, which builds the tiles, parses the brief
 * JSON and requests the live stats. HttpResult_Event handles both that reply and the grade post,
 * and the shared field loadinttype tells them apart. Horizontal flings move to the neighbouring
 * event in the list passed in, tracked by the static MediaFileUtils.defaultIndex. Switching role
 * either reloads from local data through initData or, when that role's data is absent, starts
 * Download_service, with an invite-number password asked for the second and third roles.
 */
package com.taltaro.gao.view.yun2;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Downloaded_Package_Model;
import com.taltaro.gao.data_model.Event_Brief_Model;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.service.Download_service;
import com.taltaro.gao.util.AvatarImageLoader;
import com.taltaro.gao.util.BitmapLoadListener;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Activity_Info_Detail;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.common.Common_Package_Map;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.common.Common_Sponsor_Message;
import com.taltaro.gao.view.common.Common_Website_Browser;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view_model.Downloaded_Package_Adapter;
import com.taltaro.gao.view_model.EventPicture_Adapter;
import com.taltaro.gao.view_model.JoinFriends_Adapter;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordClickListener;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordDialog;
import com.taltaro.gao.viewhelper.mywidget.ShareClickListener;
import com.taltaro.gao.viewhelper.mywidget.ShareDialog;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for gestures, clicks, touches, grid items, star checkboxes,
 * HTTP replies, image loads and every dialog it opens, so all of these callbacks share the fields
 * below.
 */
public class NGO_Downloaded_Package extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		HttpResultListener,ImageLoadListener,BitmapLoadListener,ThreeOptionListener,DeleteClickListener,ForgetPasswordClickListener,ShareClickListener {

	/**
	 * Tab the screen was opened from, read from the "index" extra with a default of 0; after a
	 * delete reply, values 1 to 3 pick which AppConstants refresh flag to set, and any other value
	 * sets none.
	 */
	private int index = 0;
	private RelativeLayout rl_info, rl_picture, rl_star;
	private LinearLayout ll_indicator;
	private static final int FLING_MIN_DISTANCE = 100; // 移动最小距离
	/**
	 * Zero lets any fling with a nonzero horizontal speed pass the velocity test, so the 100-pixel
	 * distance test alone decides.
	 */
	private static final int FLING_MIN_VELOCITY = 0;
	private Button btn_comment,btn_star;
	private RelativeLayout rl_head;
	ScrollView sv_info;
	private TextView tv_name_top, tv_date_top, tv_name, tv_location,
			tv_location_top, tv_date,tv_join_number;
	private CircularImage logoView;
	private TextView tv_host_name, tv_info, tv_more, tv_start, tv_comment,
			tv_tijiao, tv_change_id;
	private RelativeLayout rl_location, rl_company, rl_time, rl_guest;
	private RelativeLayout rl_black;
	private View view_arrow;
	/**
	 * Tiles of the section grid. The adapter is built once around this same list object, so
	 * initData clears and refills it in place instead of replacing it.
	 */
	private ArrayList<Downloaded_Package_Model> foodlist;
	private GridView grid;
	private LinearLayout ll_comment,ll_star;
	private Downloaded_Package_Adapter adapter;
	/**
	 * Picture URLs of the brief, shown by gridview_event and refilled in place on each
	 * initDataView.
	 */
	private ArrayList<String> events;
	private EventPicture_Adapter myadapter_event;
	/**
	 * Avatar URLs of joined friends, taken from the latest stats reply.
	 */
	private ArrayList<String> friends;
	private JoinFriends_Adapter myadapter_join;
	/**
	 * Sponsor account and name copied from the brief; most section screens receive them as extras.
	 */
	private String userAccount = "", userName = "";
	Event_Brief_Model event_Brief_Model;
	private GridView fl_pc_down,gridview_join,gridview_event;
	private String begintime = "", endtime = "";
	private CheckBox check1,check2,check3,check4,check5;
	private View view1,view2,view3,view4,view5;
	private DrawableLoader imageloader;
	private AvatarImageLoader imageloaderCon;
	WaitingDialog dialog_wait;
	private String logo="";
	private UserModel muserModel;
	/**
	 * Event key used for every local database lookup, every server request and every extra passed
	 * to section screens.
	 */
	String eventid="";
	private EventApiClient httpRequest;
	boolean auto_update=false;
	private boolean UPDATE = false;
	private ShareDialog dialog_share;
	private DeleteConfirmDialog dialog_delete;
	/**
	 * Selects which invite number the password dialog checks: 1 for the second role (index 1), 2
	 * for the last role.
	 */
	private int inputType;
	int changeType;
	private ForgetPasswordDialog dialog_login_forget;
	/**
	 * Registered at the end of initView for the download-complete action and unregistered in
	 * onDestroy; the receiver gets a reference to this activity.
	 */
	private BroadcastReceiver updateReceiver = new DownloadUpdateReceiver(this);
	private ThreeOptionDialog dialog_change_id;
	/**
	 * Roles stored locally for this event. They fill the role switch dialog, and their count
	 * decides whether the role label appears.
	 */
	private ArrayList<Identity_Model> roles;
	/**
	 * Role whose data the screen shows; initData reads sub-items and exhibits filtered by this id.
	 */
	String exhibitRoleId="0";
	/**
	 * Role being switched to. It is held here while a download or password check is pending, or
	 * copied into exhibitRoleId at once when that role's data is local.
	 */
	private String exhibitChangeRoleId="0";
	/**
	 * Starts at 1 and is replaced by roles.size() in initView; the role label appears only when it
	 * exceeds 1.
	 */
	private int roleSize=1;
	private ActionBar actionBar;
	/**
	 * getActionBar returns null when the window has no action bar, which is why onCreate requests
	 * FEATURE_ACTION_BAR before the content view is set.
	 */
	private void initActionBar(){
		actionBar = this.getActionBar();
		actionBar.setTitle("活动主页");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_downloaded_package);
		// Setup exceptions are printed and swallowed, so the activity still opens, possibly with
		// part of the screen unfilled.
		try {
			initActionBar();
			initView();
			initData();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yun2_downloaded_package, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing any open dialogs here stops Android from reporting a leaked window once the
		// activity is gone.
		if (dialog_share != null) {
			dialog_share.dismiss();
		}
		if (dialog_wait != null) {
			dialog_wait.dismiss();
		}
		if (dialog_change_id!=null) {
			dialog_change_id.dismiss();
		}
		// Pairs with the registerReceiver call at the end of initView.
		unregisterReceiver(updateReceiver);
	}

	/**
	 * Events list from the "dateList" extra, used only for fling navigation; when the extra is
	 * absent it is null and flings do nothing.
	 */
	private ArrayList<Main_Event_Model> dataList;

	@SuppressLint("CutPasteId")
	private void initView() {
		 
		intent = getIntent();
		// The remaining extras (begin and end time, event id, logo) are read as strings and are
		// null when absent.
		index = getIntent().getIntExtra("index", 0);
		begintime = getIntent().getStringExtra("begintime");
		endtime = getIntent().getStringExtra("endtime");
		eventid=getIntent().getStringExtra("eventid");
		// Roles and the current role id come from the local database for this event; roleSize
		// later decides whether the role switch is offered.
		roles=AppDatabase.getRoles(this, eventid);
		logo=getIntent().getStringExtra("logo");
		roleSize=roles.size();
		exhibitRoleId=AppDatabase.getRoleIdByEvent(this, eventid);
		// The activity is the gesture listener, and touches reach the detector through onTouch.
		mGestureDetector = new GestureDetector(this);
		dataList = (ArrayList<Main_Event_Model>) getIntent().getSerializableExtra("dateList");
		grid = (GridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(this);
		// The same view id as grid, so fl_pc_down and grid are one GridView: it gets both the
		// item-click listener and the touch listener that feeds flings.
		fl_pc_down = (GridView) findViewById(R.id.grid);
		fl_pc_down.setLongClickable(true);
		fl_pc_down.setOnTouchListener(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Pushes the grid and the info scroll view down by half the screen width, the height given
		// to rl_head below; on a 1080-pixel-wide screen both are 540 pixels.
		params.topMargin = AppConstants.screenWidth / 2;
		grid.setLayoutParams(params);
		view_arrow=findViewById(R.id.view_arrow);
		tv_start=(TextView) findViewById(R.id.tv_start);
		// The status label and the role label start hidden and are shown only by the header toggle
		// in onClick.
		tv_start.setVisibility(View.GONE);
		tv_change_id=(TextView) findViewById(R.id.tv_chenge_identity);
		tv_change_id.setOnClickListener(this);
		tv_change_id.setVisibility(View.GONE);
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		rl_black=(RelativeLayout) findViewById(R.id.rl_black);
		sv_info = (ScrollView) findViewById(R.id.sv_info);
		sv_info.setLongClickable(true);
		sv_info.setOnTouchListener(this);
		sv_info.setLayoutParams(params);
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		rl_company = (RelativeLayout) findViewById(R.id.rl_company);
		rl_guest = (RelativeLayout) findViewById(R.id.rl_guest);
		rl_info = (RelativeLayout) findViewById(R.id.rl_info);
		rl_picture = (RelativeLayout) findViewById(R.id.rl_picture);
		rl_star = (RelativeLayout) findViewById(R.id.rl_star);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_star = (Button) findViewById(R.id.btn_star);
		ll_comment=(LinearLayout) findViewById(R.id.ll_comment);
		ll_star=(LinearLayout) findViewById(R.id.ll_star);
		tv_tijiao=(TextView) findViewById(R.id.tv_tijiao);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_name_top = (TextView) findViewById(R.id.tv_name_top);
		tv_location_top = (TextView) findViewById(R.id.tv_location_top);
		tv_date_top = (TextView) findViewById(R.id.tv_date_top);
		tv_join_number=(TextView) findViewById(R.id.tv_join_number);
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		view3=findViewById(R.id.view3);
		view4=findViewById(R.id.view4);
		view5=findViewById(R.id.view5);
		logoView = (CircularImage) findViewById(R.id.view);
		tv_comment=(TextView) findViewById(R.id.tv_comment);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_host_name = (TextView) findViewById(R.id.tv_host_name);
		gridview_join = (GridView) findViewById(R.id.gridview_join);
		gridview_event=(GridView) findViewById(R.id.gridview_event);
		check1=(CheckBox) findViewById(R.id.check1);
		check2=(CheckBox) findViewById(R.id.check2);
		check3=(CheckBox) findViewById(R.id.check3);
		check4=(CheckBox) findViewById(R.id.check4);
		check5=(CheckBox) findViewById(R.id.check5);
		check1.setOnCheckedChangeListener(this);
		check2.setOnCheckedChangeListener(this);
		check3.setOnCheckedChangeListener(this);
		check4.setOnCheckedChangeListener(this);
		check5.setOnCheckedChangeListener(this);
		ll_comment.setOnClickListener(this);
		ll_star.setOnClickListener(this);
		// The star panel starts hidden; tapping ll_star toggles it and a successful grade post
		// hides it again.
		rl_star.setVisibility(View.GONE);
		tv_tijiao.setOnClickListener(this);
		rl_picture.setOnClickListener(this);
		rl_location.setOnClickListener(this);
		rl_company.setOnClickListener(this);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		ViewGroup.LayoutParams lp = rl_head.getLayoutParams();
		lp.width = AppConstants.screenWidth;
		lp.height = AppConstants.screenWidth / 2;
		rl_head.setLayoutParams(lp);
		rl_head.setOnClickListener(this);
		// Taps on brief thumbnails go to BriefPictureClickListener, which is given this activity.
		gridview_event.setOnItemClickListener(new BriefPictureClickListener(this));
		// The receiver is registered last, after every view it might touch has been looked up.
		IntentFilter filter=new IntentFilter();
		filter.addAction(MediaFileUtils.notificationCompleteAction);
		registerReceiver(updateReceiver, filter);
	}

	private ArrayList<SubItem_Model> silist;
	/**
	 * The launching intent, handed back through setResult when a delete reply closes the screen.
	 */
	private Intent intent=null;
	/**
	 * Also rerun after a local role switch, so each step tolerates earlier state: foodlist is
	 * cleared and refilled, the brief model and loaders are reused, and the stats request is sent
	 * again.
	 */
	final void initData() {
		if (foodlist == null) {
			foodlist = new ArrayList<Downloaded_Package_Model>();
		}
		foodlist.clear();
		// Sub-items are read for the current role only, so a role switch can change which tiles
		// appear.
		silist=AppDatabase.getSubItemModels(this, eventid, exhibitRoleId);
		// The stored user is kept for the user id sent with a package update.
		muserModel=PrefsStore.getInstance(this).loadUser(this);
		for (int i = 0 ;i<silist.size();i++) {
			SubItem_Model sitemModel = silist.get(i);
			LogUtils.v("size==" + silist.size() + "=getsubItem=="
		 			+ sitemModel.getsubItem() + "==style===" + sitemModel.getStyle());
			
					// Each known sub-item key maps to a fixed label, icon and order number from 1
					// to 15, and the key becomes foodid so onItemClick can dispatch on it.
					if (sitemModel.getsubItem().equals("schedual") ) {
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("日程");
						m.setfoodimageid(R.drawable.icon_schedule);
						m.setfoodid("schedual");
						m.setordernumber(1);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("guest")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("嘉宾");
						m.setfoodimageid(R.drawable.icon_vip);
						m.setfoodid("guest");
						m.setordernumber(2);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("notice")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("新闻");
						m.setfoodimageid(R.drawable.icon_news);
						m.setfoodid("notice");
						m.setordernumber(3);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("map")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("地图");
						m.setfoodimageid(R.drawable.icon_maps);
						m.setfoodid("map");
						m.setordernumber(4);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("ticket")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("门票");
						m.setfoodimageid(R.drawable.icon_tickets);
						m.setfoodid("ticket");
						m.setordernumber(5);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("phoneBook")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("联系");
						m.setfoodimageid(R.drawable.icon_contact);
						m.setfoodid("phoneBook");
						m.setordernumber(6);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("media")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("媒体");
						m.setfoodimageid(R.drawable.icon_media);
						m.setfoodid("media");
						m.setordernumber(7);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("imageWall")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("图片墙");
						m.setfoodimageid(R.drawable.icon_picturewall);
						m.setfoodid("imageWall");
						m.setordernumber(8);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("dining")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("餐饮");
						m.setfoodimageid(R.drawable.icon_food);
						m.setfoodid("dining");
						m.setordernumber(9);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("hotel")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("住宿");
						m.setfoodimageid(R.drawable.icon_stay);
						m.setfoodid("hotel");
						m.setordernumber(10);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("logistics")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("物流");
						m.setfoodimageid(R.drawable.icon_logistic);
						m.setfoodid("logistics");
						m.setordernumber(11);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("device")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("设备");
						m.setfoodimageid(R.drawable.icon_device);
						m.setfoodid("device");
						m.setordernumber(12);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("traffic")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("交通");
						m.setfoodimageid(R.drawable.icon_traffic);
						m.setfoodid("traffic");
						m.setordernumber(13);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("exhibitor")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("参展商");
						m.setfoodimageid(R.drawable.icon_exhibitor);
						m.setfoodid("exhibitor");
						m.setordernumber(14);
						foodlist.add(m);
					}else if(sitemModel.getsubItem().equals("survey")){
						Downloaded_Package_Model m = new Downloaded_Package_Model();
						m.setfoodname("调查");
						m.setfoodimageid(R.drawable.icon_memo);
						m.setfoodid("survey");
						m.setordernumber(15);
						foodlist.add(m);
					}else if(!sitemModel.getsubItem().equals("brief")&&!sitemModel.getsubItem().equals("imageWall")){
						if (sitemModel.getStyle() != null && !sitemModel.getStyle().equals("")) {
							Downloaded_Package_Model m = new Downloaded_Package_Model();
							Exhibit_Model exhibit_Model=AppDatabase.getExhibit(this, eventid, sitemModel.getsubItem(),exhibitRoleId);
							m.setfoodname(exhibit_Model.getLabel());
							m.setfoodimageid(R.drawable.icon_survey);
							m.setfoodid(sitemModel.getsubItem());
							m.setStyle(exhibit_Model.getStyle());
							m.setordernumber(16);
							foodlist.add(m);
						}
					}
				}
		// Sorting runs before setAdapter, so the first notify already shows the final tile order
		// rather than database row order.
		OrderNumberComparator comparator = new OrderNumberComparator(this);
		Collections.sort(foodlist, comparator);
		setAdapter();
		// The brief is itself an exhibit record for the current role, and its value holds the JSON
		// parsed below.
		Exhibit_Model exhibit_Model=AppDatabase.getExhibit(this, eventid, "brief",exhibitRoleId);
		try {
			// The model is reused on reruns so grade and friend data set by an earlier stats reply
			// stay in place.
			if (event_Brief_Model == null) {
				event_Brief_Model = new Event_Brief_Model();
			}
			// getString throws JSONException for any missing key, which skips the remaining fields
			// and the pictures but leaves the fields already set.
			JSONObject jsObject = new JSONObject(exhibit_Model.getvalue());
			// The header image URL is the filePath value followed directly by bigImageURL, with
			// nothing inserted between them.
			event_Brief_Model.setbigImageURL(jsObject.getString("filePath") + jsObject.getString("bigImageURL"));
			event_Brief_Model.setcontent(jsObject.getString("content"));
			event_Brief_Model.setexhibitId(jsObject.getString("exhibitId"));
			event_Brief_Model.setexhibitName(jsObject.getString("exhibitName"));
			// optString yields an empty string when the key is missing instead of throwing.
			event_Brief_Model.setpictureCount(jsObject.optString("pictureCount"));
			event_Brief_Model.setsponsor(jsObject.getString("sponsor"));
			event_Brief_Model.setsponsorName(jsObject.getString("sponsorName"));
			event_Brief_Model.setversionId(jsObject.getString("versionId"));
			event_Brief_Model.setlocation(jsObject.getString("exhibitLocation"));
			event_Brief_Model.setbegintime(jsObject
					.getString("exhibitStartDate"));
			event_Brief_Model.setendtime(jsObject.getString("exhibitEndDate"));
			// The url key is optional: its own try block lets parsing continue to organizationNo
			// and the pictures when it is missing.
			try {
				event_Brief_Model.seturl(jsObject.getString("url"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			event_Brief_Model.setorganizationNo(jsObject.getString("organizationNo"));
			userAccount = event_Brief_Model.getsponsor();
			userName = event_Brief_Model.getsponsorName();
			// getJSONArray throws rather than returning null when pictures is missing, and an
			// empty array leaves the model's picture lists as they were.
			JSONArray pictureArray = jsObject.getJSONArray("pictures");
			if (pictureArray != null && pictureArray.length() > 0) {
				ArrayList<String> pictures = new ArrayList<String>();
				ArrayList<Schedule_Picture_Model> pictureModels=new ArrayList<Schedule_Picture_Model>();
				for (int j = 0; j < pictureArray.length(); j++) {
					JSONObject propErtyObject = pictureArray.getJSONObject(j);
					// Each picture is kept twice: as a plain URL for the thumbnail grid and as a
					// model with size, description and ids for the picture grid screen.
					pictures.add(propErtyObject.getString("picture"));
					Schedule_Picture_Model pictureModel=new Schedule_Picture_Model();
					pictureModel.setPicture(propErtyObject.getString("picture"));
					pictureModel.setHeight(propErtyObject.getString("height"));
					pictureModel.setDscr(propErtyObject.getString("dscr"));
					pictureModel.setWidth(propErtyObject.getString("width"));
					pictureModel.setExhibitId(propErtyObject.getString("exhibitId"));
					pictureModel.setPictureWallId(propErtyObject.getString("pictureWallId"));
					pictureModels.add(pictureModel);
				}
				event_Brief_Model.setpictures(pictures);
				event_Brief_Model.setPictureList(pictureModels);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The header is filled only once a brief with a non-empty name has been parsed.
		if (event_Brief_Model.getexhibitName()!=null &&!event_Brief_Model.getexhibitName().equals("")) {
			initDataView();
		}
		// Setting loadinttype to 0 before the request makes HttpResult_Event read the reply as the
		// brief's grade, comment and joined-friend stats.
		loadinttype=0;
		// A new client is built for each request, with this activity as the result listener.
		httpRequest = new EventApiClient(this, this, null);
		httpRequest.loadEventImmediateMessage(eventid, "brief", "");
 	}
	/**
	 * The running or expired status comes from the brief's start and end times, parsed as long
	 * numbers. A non-numeric value throws NumberFormatException out of this method.
	 */
	private void initDataView(){
		tv_name.setText(event_Brief_Model.getexhibitName());
		tv_location.setText(event_Brief_Model.getlocation());
		boolean status = TimeFormatter.isFuture((Long.parseLong(event_Brief_Model
				.getbegintime())));
		boolean status_end = TimeFormatter.isFuture((Long.parseLong(event_Brief_Model
				.getendtime())));
		// A future start shows the starting-soon text with the relative time; otherwise a future
		// end shows the in-progress text and a past end the expired text. Example: start yesterday
		// and end tomorrow give status false and status_end true, so the in-progress text.
		if (status) {
			tv_start.setText("即将开始    "+TimeFormatter.formatRelativeTime(TimeFormatter
					.formatDate(event_Brief_Model.getbegintime())));
		} else {
			if (status_end) {
				tv_start.setText("正在进行");
			} else {
				tv_start.setText("已过期");
			}
		}
		// The date range is written only when the start date formats to a non-empty string;
		// otherwise the view keeps its previous text.
		if (TimeFormatter.formatDate(event_Brief_Model.getbegintime())
				.length() > 0) {
		tv_date.setText(TimeFormatter
				.formatDate(event_Brief_Model.getbegintime())
				+ "至"
				+ TimeFormatter.formatDate(event_Brief_Model.getendtime()));
		}
		tv_name_top
				.setText(event_Brief_Model.getexhibitName());
		tv_location_top
				.setText(event_Brief_Model.getlocation());
		if (TimeFormatter.formatDate(event_Brief_Model.getbegintime())
				.length() > 0) {
		tv_date_top.setText(TimeFormatter
				.formatDate(event_Brief_Model
						.getbegintime()) + "至"+ TimeFormatter.formatDate(event_Brief_Model.getendtime()));
		}
		// Loaders are created once and reused when initData reruns after a role switch.
		if (imageloader==null) {
			imageloader=new DrawableLoader(this);
		}
		if (imageloaderCon==null) {
			imageloaderCon=new AvatarImageLoader(this);
		}
			// A null return leaves the view unchanged; this activity is passed as the listener,
			// and the onImageLoaded overloads below set the same views when an image arrives.
			Drawable draw= imageloader.loadDrawable(event_Brief_Model.getbigImageURL(), this);
			if (draw!=null) {
				rl_head.setBackgroundDrawable(draw);
			}
			Bitmap bmp=imageloaderCon.loadBitmap(logo, this);
			if(bmp!=null){
				logoView.setImageBitmap(bmp);
			}
		
		tv_host_name.setText(event_Brief_Model.getsponsorName());
		tv_info.setText(event_Brief_Model.getcontent());
		// Content longer than 72 characters makes the info block open the full text in
		// Common_Activity_Info_Detail; shorter content is made non-clickable.
		if (event_Brief_Model.getcontent().length() > 72) {
			rl_info.setOnClickListener(this);
		} else {
			rl_info.setClickable(false);
		}
		if (events==null) {
			events=new ArrayList<String>();
		}
		// Refilled in place because setEventAdapter builds its adapter once around this list.
		events.clear();
		for (String event:event_Brief_Model.getpictures()) {
			events.add(event);
		}
		setEventAdapter();
	}
	private void initStarView(){
		// Grade n checks the first n boxes and clears the rest; values outside 0 to 5 leave the
		// boxes unchanged. onCheckedChanged calls this with starUpdating set, so the boxes it
		// changes don't re-enter the handler.
		switch (event_Brief_Model.getstargrade()) {
		case 0:
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			break;
		case 1:
			check1.setChecked(true);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			break;
		case 2:
			check1.setChecked(true);
			check2.setChecked(true);
			check3.setChecked(false);
			check4.setChecked(false);
			check5.setChecked(false);
			break;
		case 3:
			check1.setChecked(true);
			check2.setChecked(true);
			check3.setChecked(true);
			check4.setChecked(false);
			check5.setChecked(false);
			break;
		case 4:
			check1.setChecked(true);
			check2.setChecked(true);
			check3.setChecked(true);
			check4.setChecked(true);
			check5.setChecked(false);
			break;
		case 5:
			check1.setChecked(true);
			check2.setChecked(true);
			check3.setChecked(true);
			check4.setChecked(true);
			check5.setChecked(true);
			break;

		default:
			break;
		}
	}
	private void setAdapter() {
		// The adapter is built only on the first call around foodlist; later calls just notify,
		// relying on foodlist having been refilled in place.
		if (adapter == null) {
			adapter = new Downloaded_Package_Adapter(foodlist, this);
			grid.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	private void setEventAdapter() {
		// Same build-once pattern as setAdapter, bound to the events list.
		if (myadapter_event == null) {
			myadapter_event = new EventPicture_Adapter(this,events);
			gridview_event.setAdapter(myadapter_event);
		}
		myadapter_event.notifyDataSetChanged();
	}
	private void setFriendAdapter() {
		// Built once around whatever list friends holds on the first call; later calls only
		// notify.
		if (myadapter_join == null) {
			myadapter_join = new JoinFriends_Adapter(this,friends);
			gridview_join.setAdapter(myadapter_join);
		}
		myadapter_join.notifyDataSetChanged();
	}

	private GestureDetector mGestureDetector;

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning false keeps the down event unclaimed, so onTouch lets the grid and scroll view
		// handle it for their own clicks and scrolling.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Swipe left, start X minus end X above 100 pixels, moves to the next event. Example: a
		// drag from x 400 to x 250 travels 150 and counts.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// The bound keeps the incremented index inside the list: with 3 events, index 2 is the
			// last and does not advance.
			if (dataList != null && MediaFileUtils.defaultIndex < dataList.size() - 1) {
				MediaFileUtils.defaultIndex++;
				Main_Event_Model m=dataList.get(MediaFileUtils.defaultIndex);
				// Events not yet downloaded open NGO_UnDownload_Package with
				// AppConstants.currentEvent set to that event; downloaded ones reopen this screen
				// with the same list.
				if (!m.getis_download()) {
					AppConstants.currentEvent = m;
					Intent intent = new Intent(this,
							NGO_UnDownload_Package.class);
					intent.putExtra("eventid", m.getexhibitId());
					m.getversionId();
					startActivity(intent);
					// Finishing replaces this screen instead of stacking a new one for each swipe.
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					Intent intent = new Intent(this,
							NGO_Downloaded_Package.class);
					intent.putExtra("eventid", m.getexhibitId());
					intent.putExtra("dateList", dataList);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Swipe right moves back one event; at index 0 nothing happens.
			if (dataList != null && MediaFileUtils.defaultIndex != 0) {
				MediaFileUtils.defaultIndex--;
				Main_Event_Model m = dataList.get(MediaFileUtils.defaultIndex);
				if (!m.getis_download()) {
					Intent intent = new Intent(this,
							NGO_UnDownload_Package.class);
					intent.putExtra("eventid", m.getexhibitId());
					m.getversionId();
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				} else {
					Intent intent = new Intent(this,
							NGO_Downloaded_Package.class);
					intent.putExtra("eventid", m.getexhibitId());
					intent.putExtra("dateList", dataList);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			}
		}
		// Returning false leaves the fling unconsumed, so the touched view still finishes its own
		// handling.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Touches on the tile grid and the info scroll view go to the gesture detector, and its
		// result decides whether the view still gets the event.
		return this.mGestureDetector.onTouchEvent(arg1);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes foodlist directly, because the adapter shows that same sorted list.
		Downloaded_Package_Model fm = foodlist.get(arg2);
		// Only the schedule launch is wrapped, so an exception while building its extras is
		// printed instead of closing the app.
		if (fm.getfoodid().equals("schedual")) {
			try {
				Intent intent2 = new Intent(this, NGO_Package_Schedule.class);
				intent2.putExtra("eventid", eventid);
				intent2.putExtra("subitem", "schedual");
				intent2.putExtra("userAccount",userAccount);
				intent2.putExtra("userName",userName);
				intent2.putExtra("eventname",event_Brief_Model.getexhibitName());
				startActivity(intent2);
				overridePendingTransition(R.anim.down_to_up_appear,
						R.anim.activity_close_exit);
			} catch (RuntimeException re) {
				re.printStackTrace();
			}
		}  else if (fm.getfoodid().equals("guest")) {
			Intent intent = new Intent(this, NGO_Package_Guests.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "guest");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}  else if (fm.getfoodid().equals("notice")) {
			Intent intent = new Intent(this, NGO_Package_News.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "notice");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("ticket")) {
			// Tickets need a logged-in user; otherwise a confirm dialog offers the login screen,
			// and its buttons reach dialog_DeleteClickListenerBtnOnClickListener.
			if(PrefsStore.getInstance(this).getBoolean("login_status", this)){
				Intent intent = new Intent(this, NGO_Package_Ticket_Get1.class);
				intent.putExtra("eventid", eventid);
				intent.putExtra("subitem", "ticket");
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);	
			}else{
				dialog_delete = new DeleteConfirmDialog(this, R.style.MyDialog,"登陆后可申请门票","确定", "取消");
				dialog_delete.show();
				dialog_delete.setListener(this);
			}
		} else if (fm.getfoodid().equals("phoneBook")) {
			Intent intent = new Intent(this, NGO_Package_Activity_Contact.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "phoneBook");
			// The contact screen also gets the sponsor and organization ids from the brief, not
			// just the event and sub-item.
			intent.putExtra("sponsor",event_Brief_Model.getsponsor());
			intent.putExtra("sponsorName",event_Brief_Model.getsponsorName());
			intent.putExtra("exhibitId", event_Brief_Model.getexhibitId());
			intent.putExtra("organizationNo", event_Brief_Model.getorganizationNo());
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}  else if (fm.getfoodid().equals("media")) {
			Intent intent = new Intent(this, NGO_Package_Media.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "media");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("map")) {
			Intent intent = new Intent(this, Common_Package_Map.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "map");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("exhibitor")) {
			Intent intent = new Intent(this, NGO_Package_Join_Company.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "exhibitor");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("dining")) {
			Intent intent = new Intent(this, NGO_Package_Dining.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "dining");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			intent.putExtra("title", "餐饮指导");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("hotel")) {
			Intent intent = new Intent(this, NGO_Package_Hotel.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "hotel");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			intent.putExtra("title", "住宿指导");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("logistics")) {
			Intent intent = new Intent(this, NGO_Package_Transit.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "logistics");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			intent.putExtra("title", "物流运输");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("device")) {
			Intent intent = new Intent(this, NGO_Package_Devices.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "device");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			intent.putExtra("title", "设备出租");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("traffic")) {
			Intent intent = new Intent(this, NGO_Package_Transfer.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "traffic");
			intent.putExtra("userAccount",userAccount);
			intent.putExtra("userName",userName);
			intent.putExtra("title", "交通说明");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (fm.getfoodid().equals("survey")) {
			Intent intent = new Intent(this, NGO_Package_Form.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("subitem", "survey");
			intent.putExtra("title", "活动调查");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else if (!fm.getfoodid().equals("custom") && !fm.getfoodid().equals("brief")) {
			if (fm.getfoodid().equals("imageWall")) {
				Intent intent = new Intent(this, Common_Picture_Grid.class);
				intent.putExtra("eventid", eventid);
				intent.putExtra("subitem", "imageWall");
				intent.putExtra("title", "图片墙");
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			} else {
				// Styles 1 to 7 open NGO_Package_CustomOne and differ only in the value sent under
				// the key "stytle", which the target screen must read under that same key.
				if (fm.getStyle().equals("1")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "1");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("2")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "2");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("3")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "3");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("4")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "4");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("5")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "5");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("6")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "6");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("7")) {
					Intent intent = new Intent(this,
							NGO_Package_CustomOne.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "7");
					intent.putExtra("userAccount",userAccount);
					intent.putExtra("userName",userName);
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				}else if (fm.getStyle().equals("8")) {
					Intent intent = new Intent(this, NGO_Package_Form.class);
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("stytle", "8");
					intent.putExtra("title", foodlist.get(arg2).getfoodname());
					startActivity(intent);
					overridePendingTransition(R.anim.dock_right_enter,
							R.anim.activity_close_exit);
				} else if (fm.getStyle().equals("9")) {
					Intent intent = new Intent(this, Common_Website_Browser.class);
					intent.putExtra("webtitle", foodlist.get(arg2).getfoodname());
					intent.putExtra("eventid", eventid);
					intent.putExtra("subitem", fm.getfoodid());
					intent.putExtra("url", "www.baidu.com");
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_head:
			// When the info panel is visible, the tap fades it out, hides the status and role
			// labels, shows the dark overlay and page indicator, and turns the arrow 180 degrees;
			// InfoHideAnimListener is attached to the hide animation.
			if (sv_info.getVisibility()==View.VISIBLE) {
				Animation anim_show_icon = AnimationUtils.loadAnimation(this,
						R.anim.alpha_to_0);
				Animation anim_hide_icon = AnimationUtils.loadAnimation(this,
						R.anim.alpha_to_1);
				tv_start.startAnimation(anim_show_icon);
				tv_start.setVisibility(View.GONE);
				tv_change_id.setAnimation(anim_show_icon);
				tv_change_id.setVisibility(View.GONE);
				rl_black.startAnimation(anim_hide_icon);
				rl_black.setVisibility(View.VISIBLE);
				ll_indicator.startAnimation(anim_hide_icon);
				ll_indicator.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.rorate_180);
				anim.setFillAfter(true); // 设置保持动画最后的状态
				view_arrow.startAnimation(anim); // 开始动画
				Animation anim_hide = AnimationUtils.loadAnimation(this,
						R.anim.view_disappear);
				sv_info.startAnimation(anim_hide);
				anim_hide.setAnimationListener(new InfoHideAnimListener(this));
			}else {
				// When the panel is hidden, the tap reverses each step: the panel and labels come
				// back, the overlay and indicator go, and the arrow turns back.
				Animation anim_hide_icon = AnimationUtils.loadAnimation(this,
						R.anim.view_appear);
				sv_info.startAnimation(anim_hide_icon);
				sv_info.setVisibility(View.VISIBLE);
				Animation anim_show_icon = AnimationUtils.loadAnimation(this,
						R.anim.alpha_to_0);
				Animation anim_hide_show = AnimationUtils.loadAnimation(this,
						R.anim.alpha_to_1);
				tv_start.startAnimation(anim_hide_show);
				tv_start.setVisibility(View.VISIBLE);
				tv_change_id.startAnimation(anim_hide_show);
				// The role label appears only with more than one role and shows the description
				// whose id matches exhibitRoleId; without a match it keeps its previous text.
				if(roleSize>1){
					tv_change_id.setVisibility(View.VISIBLE);
					for (int r = 0; r < roles.size(); r++) {
						if (roles.get(r).getExhibitRoleId().equals(exhibitRoleId)) {
							tv_change_id.setText(roles.get(r).getExhibitRoleDesc());
						}
					}
				}
				rl_black.startAnimation(anim_show_icon);
				rl_black.setVisibility(View.GONE);
				ll_indicator.startAnimation(anim_show_icon);
				ll_indicator.setVisibility(View.GONE);
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.rorate_fu180);
				anim.setFillAfter(true); // 设置保持动画最后的状态
				view_arrow.startAnimation(anim); // 开始动画
			}
			break;
		case R.id.rl_picture:
			// The picture grid gets both the URL list and the picture models parsed from the
			// brief, with type brief.
			Intent intent=new Intent(this, Common_Picture_Grid.class);
			intent.putExtra("pictures", event_Brief_Model.getpictures());
			intent.putExtra("picturelist", event_Brief_Model.getPictureList());
			intent.putExtra("eventid", eventid);
			intent.putExtra("type", "brief");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.rl_info:
			Intent intent1 = new Intent(this, Common_Activity_Info_Detail.class);
			intent1.putExtra("t_title", event_Brief_Model.getexhibitName());
			intent1.putExtra("t_content", event_Brief_Model.getcontent());
			startActivity(intent1);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.ll_star:
			// Toggles the star panel between gone and visible.
			if (rl_star.getVisibility()==View.GONE) {
				rl_star.setVisibility(View.VISIBLE);
			}else{
				rl_star.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_company:
			Intent intent4 = new Intent(this,
					 Common_Sponsor_Message.class);
			intent4.putExtra("title",event_Brief_Model.getsponsorName());
			intent4.putExtra("friend",event_Brief_Model.getsponsor());
			intent4.putExtra("exhibitId", event_Brief_Model.getexhibitId());
			intent4.putExtra("organizationNo", event_Brief_Model.getorganizationNo());
			startActivity(intent4);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_tijiao:
			// Sends the grade held in the model, as last set through the checkboxes, and
			// loadinttype 1 makes the reply go to the grade branch of HttpResult_Event.
			int level=event_Brief_Model.getstargrade();
			loadinttype=1;
			dialog_wait=new WaitingDialog(this, R.style.MyDialog, "评星提交中...");
			dialog_wait.show();
			httpRequest=new EventApiClient(this, this, null);
			httpRequest.postEventGrade(eventid, "brief", "0", ""+level);
			break;
		case R.id.ll_comment:
			Intent intent_comment = new Intent(this,
					 Common_Comment_Detail.class);
			// The comment screen is keyed by the brief's exhibit id with sub-message type brief
			// and transit id 0.
			intent_comment.putExtra("eventID", event_Brief_Model.getexhibitId());
			intent_comment.putExtra("subMessageType", "brief");
			intent_comment.putExtra("transitId", "0");
			intent_comment.putExtra("userName", userName);
			intent_comment.putExtra("imagepath", event_Brief_Model.getbigImageURL());
			intent_comment.putExtra("userAccount", userAccount);
			intent_comment.putExtra("title", event_Brief_Model.getexhibitName());
			startActivity(intent_comment);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_chenge_identity:
			// The label is visible only with two or more roles; two roles give an empty third
			// option, and otherwise the first three roles fill the dialog.
			if (roleSize==2) {
				dialog_change_id = new ThreeOptionDialog(this,R.style.MyDialog,"选择身份", roles.get(0).getExhibitRoleDesc(),roles.get(1).getExhibitRoleDesc(), "");
			}else{
				dialog_change_id = new ThreeOptionDialog(this,R.style.MyDialog,"选择身份", roles.get(0).getExhibitRoleDesc(),roles.get(1).getExhibitRoleDesc(), roles.get(2).getExhibitRoleDesc());
			}
			dialog_change_id.show();
			dialog_change_id.setListener(this);
			break;
		default:
			break;
		}
	}
	/**
	 * Fills the stats row from the latest reply: joined-friend count and avatars, comment count,
	 * rating count and the average rating drawn as 0 to 5 filled stars.
	 */
	private void initbriefView(){
		if (event_Brief_Model.getjoinedFriends() != null&& event_Brief_Model.getjoinedFriends().size() > 0) {
			// The count text and the friend grid change only when the list has entries; an empty
			// list leaves them as they were.
			tv_join_number.setText(""+event_Brief_Model.getjoinedFriends().size()+"个参加");
		if (friends==null) {
			friends=new ArrayList<String>();
		}
		friends=event_Brief_Model.getjoinedFriends();
		setFriendAdapter();
		}
		btn_comment.setText(" 评论  "+event_Brief_Model.getcommentNumber());
		btn_star.setText(" 评星  ");
		tv_comment.setText(event_Brief_Model.getgradeCount()+"个评分");
		// Average rating is gradeNumber divided by gradeCount, with a count of zero mapped to 0 so
		// no division happens. Example: 12 over 3 gives 4, so four filled stars and one empty.
		switch (event_Brief_Model.getgradeCount()==0?0:Math.round(event_Brief_Model.getgradeNumber()/event_Brief_Model.getgradeCount())) {
		case 0:
			view1.setBackgroundResource(R.drawable.icon_star_b);
			view2.setBackgroundResource(R.drawable.icon_star_b);
			view3.setBackgroundResource(R.drawable.icon_star_b);
			view4.setBackgroundResource(R.drawable.icon_star_b);
			view5.setBackgroundResource(R.drawable.icon_star_b);
			break;
		case 1:
			view1.setBackgroundResource(R.drawable.icon_star_p);
			view2.setBackgroundResource(R.drawable.icon_star_b);
			view3.setBackgroundResource(R.drawable.icon_star_b);
			view4.setBackgroundResource(R.drawable.icon_star_b);
			view5.setBackgroundResource(R.drawable.icon_star_b);
			break;
		case 2:
			view1.setBackgroundResource(R.drawable.icon_star_p);
			view2.setBackgroundResource(R.drawable.icon_star_p);
			view3.setBackgroundResource(R.drawable.icon_star_b);
			view4.setBackgroundResource(R.drawable.icon_star_b);
			view5.setBackgroundResource(R.drawable.icon_star_b);
			break;
		case 3:
			view1.setBackgroundResource(R.drawable.icon_star_p);
			view2.setBackgroundResource(R.drawable.icon_star_p);
			view3.setBackgroundResource(R.drawable.icon_star_p);
			view4.setBackgroundResource(R.drawable.icon_star_b);
			view5.setBackgroundResource(R.drawable.icon_star_b);
			break;
		case 4:
			view1.setBackgroundResource(R.drawable.icon_star_p);
			view2.setBackgroundResource(R.drawable.icon_star_p);
			view3.setBackgroundResource(R.drawable.icon_star_p);
			view4.setBackgroundResource(R.drawable.icon_star_p);
			view5.setBackgroundResource(R.drawable.icon_star_b);
			break;
		// Any average of 5 or more fills all five stars.
		default:
			view1.setBackgroundResource(R.drawable.icon_star_p);
			view2.setBackgroundResource(R.drawable.icon_star_p);
			view3.setBackgroundResource(R.drawable.icon_star_p);
			view4.setBackgroundResource(R.drawable.icon_star_p);
			view5.setBackgroundResource(R.drawable.icon_star_p);
			break;
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Closing with the reverse slide animation matches the way section screens were
			// opened.
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		case R.id.action_share:
			//分享
			AppConstants.shareType="package";
			AppConstants.shareTitle=event_Brief_Model.getexhibitName();
			AppConstants.shareContent="时间："+TimeFormatter.formatDate(event_Brief_Model.getbegintime())+"至"
					+ TimeFormatter.formatDate(event_Brief_Model.getendtime())+"，地点："+event_Brief_Model.getlocation();
			AppConstants.shareImage=EventHelper.headImagePath(logo);
			EventHelper.share(this, "分享个不错的活动包给你","我发现一个不错的活动包！分享一下："+event_Brief_Model.getexhibitName()+"，时间："+TimeFormatter.formatDate(event_Brief_Model.getbegintime())+"，地点："+event_Brief_Model.getlocation()+",活动链接："+event_Brief_Model.geturl()+",分享自[协会客户端]", EventHelper.headImagePath(event_Brief_Model.getbigImageURL()), event_Brief_Model.geturl());
			break;
		case R.id.action_more:
			// The dialog's update button reaches dialog_ShareBtnOnClickListener.
			dialog_share = new ShareDialog(this,R.style.MyDialog,event_Brief_Model.getexhibitName());
			dialog_share.setEvent(eventid, logo);
			dialog_share.show();
			dialog_share.setListener(this);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	/**
	 * Kind of the pending request, read by HttpResult_Event: 0 is brief stats, 1 is the grade
	 * post, 2 only dismisses the waiting dialog, and 3 deletes the local package and closes the
	 * screen.
	 */
	private int loadinttype=0;
	/**
	 * Raised only while initStarView runs, so onCheckedChanged ignores the checkbox changes made
	 * by code.
	 */
	private boolean starUpdating = false;// 正在刷新评星控件
	@Override
	public void HttpResult_Event(String response, Map<String, String> maps) {
		try {
			// For any request that showed a waiting dialog, it is dismissed first, so network
			// failures close it too.
			if (loadinttype!=0 && dialog_wait!=null) dialog_wait.dismiss();
			// The client reports failures as fixed message strings, compared here before any JSON
			// parsing is tried.
			if (response.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (response.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject jsObject = new JSONObject(response);
				if (loadinttype==0) {
					if (event_Brief_Model==null) {
						event_Brief_Model=new Event_Brief_Model();
					}
					// parseInt throws NumberFormatException on a non-numeric value; the catch
					// below takes it and initbriefView is skipped.
					event_Brief_Model.setgradeNumber(Integer.parseInt(jsObject.getString("gradeNumber")));
					event_Brief_Model.setgradeCount(Integer.parseInt(jsObject.getString("gradeCount")));
					event_Brief_Model.setcommentNumber(Integer.parseInt(jsObject.getString("commentNumber")));
					// getJSONArray throws when joinedFriends is missing, which skips initbriefView
					// even though the counts were already stored.
					JSONArray joinArray=jsObject.getJSONArray("joinedFriends");
					if (joinArray!=null&&joinArray.length()>0) {
						ArrayList<String> joinList=new ArrayList<String>();
						for (int i=0;i<joinArray.length();i++) {
							JSONObject joinObject = joinArray.getJSONObject(i);
							joinList.add(joinObject.getString("userIcon"));
						}
						event_Brief_Model.setjoinedFriends(joinList);
					}
					initbriefView();
				}else if(loadinttype==1){
					if (dialog_wait!=null) {
						dialog_wait.dismiss();
					}
					// Only a result of OK hides the star panel; the grade stays in the model
					// either way.
					if (jsObject.getString("result").equals("OK")) {
						rl_star.setVisibility(View.GONE);
						ToastUtil.showSuccess(this, "评星成功");
					}else{
						ToastUtil.show2(this, "评星失败");	
					}
				}else if(loadinttype==2){
					if (dialog_wait!=null) {
						dialog_wait.dismiss();
					}
				}else if(loadinttype==3){
					if (dialog_wait!=null) {
						dialog_wait.dismiss();
					}
					// The local package is deleted before the refresh flag is set and the screen
					// closes.
					AppDatabase.deleteDownload(this, eventid);
					// Flags the source tab to refresh, along with the deleted event id; index 0 or
					// any value outside 1 to 3 sets no flag.
					switch (index) {
					case 1:
						AppConstants.refreshTab1 = true;
						AppConstants.refreshEventId = eventid;
						break;
					case 2:
						AppConstants.refreshTab2 = true;
						AppConstants.refreshEventId = eventid;
						break;
					case 3:
						AppConstants.refreshTab3 = true;
						AppConstants.refreshEventId = eventid;
						break;

					}	
			// -1 is RESULT_OK, returned with the launching intent before the screen closes.
			setResult(-1, intent);
				finish();
				overridePendingTransition(R.anim.activity_open_enter,
						R.anim.dock_right_exit);
			}
			}
		} catch (Exception e) {
			// Any parse or view error is printed, and the screen keeps its earlier values.
			e.printStackTrace();
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking uses the same page name in onResume and onPause, so each start
		// has a matching end.
		MobclickAgent.onPageStart("活动主页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活动主页");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onImageLoaded(Bitmap bmp, String imageUrl) {
		// Late arrival of the logo bitmap requested in initDataView.
		if(bmp!=null){
			logoView.setImageBitmap(bmp);
		}	
	}
	@Override
	public void onImageLoaded(Drawable draw, String imageUrl) {
		// Late arrival of the header drawable requested in initDataView.
		if (draw!=null) {
			rl_head.setBackgroundDrawable(draw);
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (starUpdating) {
			return;
		}
		// Checking box n sets grade n and unchecking it sets n minus 1. Example: at grade 5,
		// unchecking check4 gives grade 3, and initStarView then clears boxes 4 and 5.
		switch (button.getId()) {
		case R.id.check1:
			if (isChecked) {
				event_Brief_Model.setstargrade(1);
			}else{
				event_Brief_Model.setstargrade(0);
			}
			break;
		case R.id.check2:
			if (isChecked) {
				event_Brief_Model.setstargrade(2);
			}else{
				event_Brief_Model.setstargrade(1);
			}
			break;
		case R.id.check3:
			if (isChecked) {
				event_Brief_Model.setstargrade(3);
			}else{
				event_Brief_Model.setstargrade(2);	
			}
			break;
		case R.id.check4:
			if (isChecked) {
				event_Brief_Model.setstargrade(4);
			}else{
				event_Brief_Model.setstargrade(3);
			}
			break;
		case R.id.check5:
			if (isChecked) {
				event_Brief_Model.setstargrade(5);
			}else{
				event_Brief_Model.setstargrade(4);	
			}
			break;
		default:
			break;
		}
		// The flag stays raised only while initStarView runs, so later taps by the user are
		// handled again.
		starUpdating = true;
		initStarView();
		starUpdating = false;
	}
	
	@Override
	public void dialog_photoBtnOnClickListener(int buttonId) {
		dialog_change_id.dismiss();
		// When the chosen role's data is already local, the switch happens at once: the use record
		// is written, exhibitRoleId changes, and initData rebuilds the tiles and brief.
		switch (buttonId) {
		case 1:
			exhibitChangeRoleId=roles.get(0).getExhibitRoleId();
			if(AppDatabase.hasExhibitRole(this, eventid, roles.get(0).getExhibitRoleId())){
				if(AppDatabase.hasUseRecord(this, eventid)){
					AppDatabase.updateUseRecord(this,exhibitRoleId, eventid);
				}else{
					AppDatabase.insertUseRecord(this, eventid,exhibitRoleId);
				}
				// exhibitRoleId must change before initData, because initData reads sub-items and
				// the brief by this id.
				exhibitRoleId=exhibitChangeRoleId;
				AppDatabase.updateUseRecord(this,exhibitRoleId, eventid);
				initData();
				tv_change_id.setText(roles.get(0).getExhibitRoleDesc());
				ToastUtil.showSuccess(this, "切换成功");
			}else{
				// With no local data the first role downloads without a password: Download_service
				// gets the event id list, the target role and dateTpye 3, and the waiting dialog
				// is shown meanwhile.
				changeType=1;
				dialog_wait = new WaitingDialog(this, R.style.MyDialog, "正在切换身份数据...");
				dialog_wait.show();
				ArrayList<String> evenIDList = new ArrayList<String>();
				evenIDList.add(eventid);
				Intent intent_service = new Intent(this, Download_service.class);
				intent_service.putStringArrayListExtra("evenIDList", evenIDList);
				intent_service.putExtra("exhibitRoleId", exhibitChangeRoleId);
				// dateTpye 3 is the value this screen sends for role downloads, and 1 for package
				// updates; the key is spelled as the service expects.
				intent_service.putExtra("dateTpye", 3);
				startService(intent_service);
			}
			break;
		case 2:
			exhibitChangeRoleId=roles.get(1).getExhibitRoleId();
			if(AppDatabase.hasExhibitRole(this, eventid, roles.get(1).getExhibitRoleId())){
				if(AppDatabase.hasUseRecord(this, eventid)){
					AppDatabase.updateUseRecord(this,exhibitChangeRoleId, eventid);
				}else{
					AppDatabase.insertUseRecord(this, eventid,exhibitChangeRoleId);
				}
				exhibitRoleId=exhibitChangeRoleId;
				AppDatabase.updateUseRecord(this,exhibitRoleId, eventid);
				initData();
				
				ToastUtil.showSuccess(this, "切换成功");
				tv_change_id.setText(roles.get(1).getExhibitRoleDesc());
			}else{
				// Without local data the second role needs its invite number, checked with
				// inputType 1 in the password dialog handler.
				inputType=1;
				dialog_login_forget = new ForgetPasswordDialog(this, R.style.MyDialog,"密码","", "确定", "取消");
				dialog_login_forget.show();
				dialog_login_forget.setListener(this);
			}
			break;
		case 3:
			// A third role exists only when roleSize is 3; otherwise a message says no data exists
			// for that identity.
			if (roleSize==3) {
				exhibitChangeRoleId=roles.get(2).getExhibitRoleId();
				if(AppDatabase.hasExhibitRole(this, eventid, roles.get(2).getExhibitRoleId())){
					if(AppDatabase.hasUseRecord(this, eventid)){
						AppDatabase.updateUseRecord(this,exhibitChangeRoleId, eventid);
					}else{
						AppDatabase.insertUseRecord(this, eventid,exhibitChangeRoleId);
					}
					exhibitRoleId=exhibitChangeRoleId;
					AppDatabase.updateUseRecord(this,exhibitRoleId, eventid);
					initData();
					ToastUtil.showSuccess(this, "切换成功");
					tv_change_id.setText(roles.get(2).getExhibitRoleDesc());
				}else{
					inputType=2;
					dialog_login_forget = new ForgetPasswordDialog(this, R.style.MyDialog,"密码","", "确定", "取消");
					dialog_login_forget.show();
					dialog_login_forget.setListener(this);
				}
			}else{
				ToastUtil.showSuccess(this, "暂无该身份数据");
			}
			break;
		default:
			// Any other button id just closes the dialog again.
			dialog_change_id.dismiss();
			break;
		}
	}
	/**
	 * inputType 2 checks the password against the last role's invite number and inputType 1
	 * against the second role's (index 1), the role the dialog's second choice names. A match starts
	 * the role download, while a mismatch only shows a message.
	 */
	@Override
	public void dialog_Login_ForgetClickListenerBtnOnClickListener(
			int buttonId, String password) {
		// The password dialog closes first, whether the password matches or not.
		dialog_login_forget.dismiss();
		switch (buttonId) {
		case R.id.btn_ok:
			// changeType is set to 1 for both checks before the password is compared.
			changeType=1;
			if (inputType==2) {
				if (password.equals(roles.get(roleSize-1).getInviteNo())){
					exhibitRoleId=roles.get(roleSize-1).getExhibitRoleId();
					dialog_wait = new WaitingDialog(this, R.style.MyDialog, "正在切换身份数据...");
					dialog_wait.show();
					ArrayList<String> evenIDList = new ArrayList<String>();
					evenIDList.add(eventid);
					Intent intent_service = new Intent(this, Download_service.class);
					intent_service.putStringArrayListExtra("evenIDList", evenIDList);
					intent_service.putExtra("exhibitRoleId", exhibitChangeRoleId);
					intent_service.putExtra("dateTpye", 3);
					startService(intent_service);
				}else{
					ToastUtil.showSuccess(this, "密码不正确");
				}	
			}else if (inputType==1) {
				if (password.equals(roles.get(1).getInviteNo())){
					exhibitChangeRoleId=roles.get(1).getExhibitRoleId();
					dialog_wait = new WaitingDialog(this, R.style.MyDialog, "正在切换身份数据...");
					dialog_wait.show();
					ArrayList<String> evenIDList = new ArrayList<String>();
					evenIDList.add(eventid);
					Intent intent_service = new Intent(this, Download_service.class);
					intent_service.putStringArrayListExtra("evenIDList", evenIDList);
					intent_service.putExtra("exhibitRoleId", exhibitChangeRoleId);
					intent_service.putExtra("dateTpye", 3);
					startService(intent_service);
				}else{
					ToastUtil.showSuccess(this, "密码不正确");
				}
			
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int buttonId) {
		// This dialog is the login prompt opened from the ticket tile.
		if (dialog_delete != null) {
			dialog_delete.dismiss();
		}

		switch (buttonId) {
		case R.id.btn_ok:
			// The confirm button opens the login screen while this screen stays in the back stack.
			startActivity(new Intent(this, NGO_Login.class));
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		default:
			break;
		}
	
	}
	@Override
	public void dialog_ShareBtnOnClickListener(View v) {
		// Button ids are handled only while the share dialog object exists.
		if (dialog_share!=null) {
			switch (v.getId()) {
			case R.id.tv_update:
				if (dialog_share!=null) {
					dialog_share.dismiss();
				}
				dialog_wait = new WaitingDialog(this, R.style.MyDialog, "活动包更新中...");
				dialog_wait.show();
				// The update starts by hand, so auto_update is cleared.
				auto_update=false;
				ArrayList<String> evenIDList = new ArrayList<String>();
				evenIDList.add(eventid);
				Intent intent_service = new Intent(this, Download_service.class);
				intent_service.putStringArrayListExtra("evenIDList", evenIDList);
				// The update downloads the current role's data with dateTpye 1 and the user id
				// loaded in initData.
				intent_service.putExtra("exhibitRoleId", exhibitRoleId);
				intent_service.putExtra("dateTpye", 1);
				intent_service.putExtra("userid", muserModel.getuserid());
				startService(intent_service);
				break;

			default:
				break;
			}
		}
	}

}
