/*
 * Shows one event's home screen: banner, dates, description, keyword tags, a small map, host,
 * price, rating, pictures and a drop-down list of sub-item tools. Content is drawn first from the
 * AppDatabase cache and then from the server through EventApiClient. Every server reply arrives in
 * HttpResult_Event and is routed by requestState, so each request sets requestState before it is
 * sent. The home reply starts the details request. The tool button starts a packet download whose
 * sub-item list fills the tool layout. Dialog callbacks lead back into this request flow, and
 * DownloadManager results land in onResult.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Dialog_Change_Model;
import com.taltaro.gao.data_model.Event_Brief_Model;
import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Exhibit_Home_Mode;
import com.taltaro.gao.data_model.Exhibit_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Map_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.DownloadManager;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.SubItemCallback;
import com.taltaro.gao.util.HtmlImageGetter;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.JsonImageLoader;
import com.taltaro.gao.util.ListTagHandler;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Package_Map;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.common.Common_Picture_Share;
import com.taltaro.gao.view.common.Common_Sponsor_Message;
import com.taltaro.gao.view.common.Common_Website_Browser;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.viewhelper.mywidget.CellLayoutParams;
import com.taltaro.gao.viewhelper.mywidget.ChangeDialog;
import com.taltaro.gao.viewhelper.mywidget.CheckStateListener;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.DeleteClickListener;
import com.taltaro.gao.viewhelper.mywidget.DeleteConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ExpandableTextView;
import com.taltaro.gao.viewhelper.mywidget.FlowLayout;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordClickListener;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordDialog;
import com.taltaro.gao.viewhelper.mywidget.NotifyingScrollView;
import com.taltaro.gao.viewhelper.mywidget.RatingDialog;
import com.taltaro.gao.viewhelper.mywidget.RatingSubmitListener;
import com.taltaro.gao.viewhelper.mywidget.ScrollChangedListener;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionListener;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity instance is the listener for every dialog, for EventApiClient replies and for
 * DownloadManager results, so callbacks share the fields below rather than each carrying its own
 * context.
 */
public class NGO_Activity_Home extends BaseActivity implements View.OnClickListener, SubItemCallback, HttpResultListener, ThreeOptionListener, TwoOptionListener, CheckStateListener, DeleteClickListener, ForgetPasswordClickListener, RatingSubmitListener {

	private static int requestCount = 0;
	/**
	 * Static, so it is shared by all instances of this activity; onDestroy destroys it and sets it
	 * to null, and onPause/onResume check for null before forwarding lifecycle calls.
	 */
	static MapView mapView = null;

	/**
	 * UI
	 */
	private RelativeLayout topLayout;
	private RelativeLayout centerLayout;
	private RelativeLayout introductionLayout;
	private ImageView topImage;
	private ImageView centerLogo;
	private ImageView photoImage;
	private TextView nameText, locationText, dataText, timeText, centerText, hostNameText, hostNumText, priceText, markText;
	private ExpandableTextView contentText;
	private LinearLayout starLayout;
	private LinearLayout bottomLayout;
	private FlowLayout markLayout;
	private Button followButton, toolsButton, buyTicketButton, consultButton;
	private CircularImage logoImage;
	private FrameLayout mapLayout;
	private View sectionView1;
	private View sectionView2;
	private View sectionView3;
	private View sectionView4;
	private View sectionView5;
	private RatingDialog ratingDialog;
	private ChangeDialog exchangeDialog;
	private FrameLayout photoLayout;
	private TwoOptionDialog photoDialog;

	private NotifyingScrollView scrollView;
	private LinearLayout pictureLayout;
	LinearLayout toolLayout;
	private RatingBar ratingBar;
	private ActionBar actionBar;
	Drawable topBarDrawable;

	/**
	 * 属性
	 */
	String eventId;
	/**
	 * Copied from the parsed brief in parseBrief and passed as userAccount/userName extras to most
	 * sub-item screens; empty until a brief has been parsed.
	 */
	private String sponsorAccount = "";
	private String sponsorName = "";
	/**
	 * "-1" means no cached copy; initData overwrites these with the cached versions. versionId is
	 * sent with the home request, and the other three go with the details request.
	 */
	private String versionId = "-1", noticeVersion = "-1", priceVersion = "-1", picturesVersion = "-1";
	private UserModel currentUser;
	/**
	 * Role list from the home reply, or from AppDatabase when the reply has no exhibitId. Password
	 * mode 1 checks index 1 and mode 2 checks index 2; option 1 of the role dialog downloads with
	 * no role id at all.
	 */
	private ArrayList<Identity_Model> identities;
	/**
	 * Set from isFollowed or a successful follow reply; onPrepareOptionsMenu reads it to title the
	 * follow menu item, so each change is followed by invalidatePanelMenu.
	 */
	private boolean followed = false;
	WaitingDialog loadingDialog;

	/**
	 * Cached home row for eventId, holding the raw home JSON (commonjson), the leftover details
	 * JSON (changejson), pictures and notices arrays as strings, and the per-section versions; it
	 * is written back to AppDatabase after each details reply.
	 */
	Exhibit_Home_Mode exhibitHomeModel;
	Event_Brief_Model eventBrief;

	/**
	 * 百度地图
	 */
	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	private Marker centerMarker;
	private ArrayList<Map_Model> mapModels;
	/**
	 * A single descriptor is used for every marker added by showMap and is recycled in onDestroy,
	 * so it must not be used after the activity is destroyed.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	private List<String> centerNames = new ArrayList<String>();
	public List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	/**
	 * Coordinates of the first map model only; an empty latitude or longitude string becomes 0.0.
	 */
	private double centerLat = 0.0;
	private double centerLng = 0.0;

	/**
	 * 事项View
	 */
	ArrayList<SubItem_Model> subItems = new ArrayList<>();
	/**
	 * onResult compares pendingAction with these values to decide whether to open the selected
	 * tool item (actionDefault, the initial 0) or go straight to the ticket screen (actionTicket).
	 */
	int actionDefault = 0;
	private int actionTicket = 1, actionReserved = 2;
	int pendingAction;
	/**
	 * Static; openSelectedItem reads its string tag (set in showTools) to choose the target
	 * screen, so it must hold a tool view before openSelectedItem runs.
	 */
	static View selectedItemView;// 当前选中的事项
	View backgroundView;

	/**
	 * 标题栏变化
	 */
	private ScrollChangedListener scrollListener = new HomeScrollListener(NGO_Activity_Home.this);

	private Drawable.Callback drawableCallback = new DrawableCallback(NGO_Activity_Home.this);

	private ThreeOptionDialog roleDialogRef;
	private ForgetPasswordDialog passwordDialog;
	private DeleteConfirmDialog loginDialog;
	/**
	 * 1 or 2, set by role dialog options 2 and 3, and read in the password callback to pick which
	 * identity's invite number is checked.
	 */
	private int dialogMode;
	/**
	 * Number of roles; with 2 or 3 the tool button shows the role dialog, and with any other value
	 * (default 1) it downloads the packet with a null role id.
	 */
	private int roleCount = 1;
	private ArrayList<Dialog_Change_Model> changeModels = new ArrayList<Dialog_Change_Model>();
	/**
	 * "0" until an invite password is accepted; sent with the ticket download and stored with
	 * every downloaded item and use record in onResult.
	 */
	String exhibitRoleId = "0";
	private int downloadPosition = -1;
	private String logoUrl = "";

	/**
	 * 请求UI/服务器变化
	 */

	private int stateInitial = 1, stateDetails = 2, stateSubItems = 3, stateRate = 4, stateFollow = 5, stateCardList = 6, stateCardExchange = 7;
	/**
	 * Read only when a reply arrives, so it reflects whichever request was sent last.
	 */
	private int requestState;

	DownloadManager ticketRequester;
	/**
	 * 请求服务器连接
	 */
	private EventApiClient eventRequest;

	/**
	 * Binds views and click targets. initMap runs here so baiduMap exists before initData can
	 * reach showMap through showBrief; onCreate therefore calls this before initData.
	 */
	private void initViews() {
		scrollView = (NotifyingScrollView) findViewById(R.id.scroll_view);
		// Zero-distance scroll call on the scroll view; initActionBar makes the same call before
		// attaching the scroll listener.
		scrollView.smoothScrollBy(0, 0);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		topLayout.setLongClickable(true);
		topImage = (ImageView) findViewById(R.id.iv_top);
		photoImage = (ImageView) findViewById(R.id.iv_photo);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		starLayout = (LinearLayout) findViewById(R.id.ll_star);
		starLayout.setOnClickListener(this);
		introductionLayout = (RelativeLayout) findViewById(R.id.rl_introduction);
		introductionLayout.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv_name);
		dataText = (TextView) findViewById(R.id.tv_data);
		timeText = (TextView) findViewById(R.id.tv_time);
		markText = (TextView) findViewById(R.id.tv_mark);
		markLayout = (FlowLayout) findViewById(R.id.ll_mark);
		contentText = (ExpandableTextView) findViewById(R.id.tv_content);
		initMap();
		locationText = (TextView) findViewById(R.id.tv_location);
		centerLayout = (RelativeLayout) findViewById(R.id.rl_center);
		centerLayout.setOnClickListener(this);
		centerText = (TextView) findViewById(R.id.tv_center);
		centerLogo = (ImageView) findViewById(R.id.iv_center);
		logoImage = (CircularImage) findViewById(R.id.ci_logo);
		logoImage.setOnClickListener(this);
		hostNameText = (TextView) findViewById(R.id.tv_host_name);
		hostNumText = (TextView) findViewById(R.id.tv_host_num);
		consultButton = (Button) findViewById(R.id.btn_zixun);
		changeButton = (Button) findViewById(R.id.btn_change);
		consultButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		sectionView1 = findViewById(R.id.view1);
		sectionView2 = findViewById(R.id.view2);
		sectionView3 = findViewById(R.id.view3);
		sectionView4 = findViewById(R.id.view4);
		sectionView5 = findViewById(R.id.view5);
		priceText = (TextView) findViewById(R.id.tv_price);
		pictureLayout = (LinearLayout) findViewById(R.id.ll_sv);
		pictureLayout.setOnClickListener(this);
		toolLayout = (LinearLayout) findViewById(R.id.ll_tool);
		toolsButton = (Button) findViewById(R.id.iv_tools);
		toolsButton.setOnClickListener(this);
		followButton = (Button) findViewById(R.id.btn_follow);
		followButton.setOnClickListener(this);
		buyTicketButton = (Button) findViewById(R.id.btn_buyticket);
		buyTicketButton.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		// Makes the bottom bar non-clickable.
		bottomLayout.setClickable(false);
		photoLayout = (FrameLayout) findViewById(R.id.fl_photo);
		photoLayout.setOnClickListener(this);
		mapLayout = (FrameLayout) findViewById(R.id.fl_map);
		mapLayout.setOnClickListener(this);
		backgroundView = findViewById(R.id.view_back);
		backgroundView.setOnClickListener(this);

		// Same view id as toolsButton; this second reference is the one whose background swaps
		// between the normal and active drop icons.
		toolsDropButton = (Button) findViewById(R.id.iv_tools);
	}

	/**
	 * Copies home JSON fields into eventBrief and mirrors sponsor and sponsorName into fields.
	 * getString throws on a missing key, so a missing field stops every setter after it in the
	 * same try; exceptions are only printed.
	 */
	private void parseBrief(JSONObject object) {
		try {
			// Own try block, so a reply without image fields still lets the rest of the brief be
			// parsed. The URL is filePath followed by bigImageURL, e.g. "/files/" + "a.jpg" gives
			// "/files/a.jpg".
			eventBrief.setbigImageURL(object.getString("filePath") + object.getString("bigImageURL"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			eventBrief.setcontent(object.getString("content"));
			eventBrief.setcontentImage(object.getString("contentImage").equals("") ? "" : object.getString("contentImage"));
			eventBrief.setexhibitId(object.getString("exhibitId"));
			eventBrief.setexhibitName(object.getString("exhibitName"));
			eventBrief.setkeyWord(object.getString("keyWord"));
			eventBrief.setsponsor(object.getString("sponsor"));
			eventBrief.setsponsorName(object.getString("sponsorName"));
			eventBrief.setversionId(object.getString("versionId"));
			sponsorAccount = eventBrief.getsponsor();
			sponsorName = eventBrief.getsponsorName();
			eventBrief.setbegintime(object.getString("exhibitStartDate"));
			eventBrief.setendtime(object.getString("exhibitEndDate"));
			eventBrief.setexhibitCenter(object.getString("exhibitCenter"));
			eventBrief.setexhibitionCenterId(object.getString("exhibitionCenterId"));
			eventBrief.setexhibitCenterLogo(object.getString("exhibitCenterLogo"));
			// optString returns an empty string for an absent key instead of throwing; showMap
			// turns an empty coordinate into 0.0.
			eventBrief.setcenterLat(object.optString("centerLat"));
			eventBrief.setcenterlng(object.optString("centerlng"));
			eventBrief.setlocation(object.getString("exhibitLocation"));
			eventBrief.setorganizationLogo(object.getString("organizationLogo"));
			eventBrief.setorganizationNo(object.getString("organizationNo"));
			eventBrief.setorganizationSimpleName(object.getString("organizationSimpleName"));
			eventBrief.setorganizationFullName(object.getString("organizationFullName"));
			eventBrief.setcountexhibitbyorgan(object.getString("countexhibitbyorgan"));
			// Nested try so a missing url only skips this setter; the outer fields are already set
			// by then.
			try {
				eventBrief.seturl(object.getString("url"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the details fields of eventBrief: grade, grade count, follow flag, price, and the
	 * picture URL list taken from each element's "picture" key; notices are accepted but not read
	 * here.
	 */
	final void parseDetails(JSONObject object, String price, JSONArray pictures, JSONArray notices) {
		try {
			// Parsed as double and truncated, e.g. "17.5" becomes 17; in its own try so a bad
			// grade does not skip the remaining fields.
			eventBrief.setgradeNumber((int) Double.parseDouble(object.getString("gradeNumber")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			eventBrief.setgradeCount(Integer.parseInt(object.getString("gradeCount")));
			eventBrief.setisFollowed(object.getString("isFollowed"));
			eventBrief.setprice(price);
			// With a null or empty array the setter is skipped, so eventBrief keeps whatever
			// picture list it already had.
			if (pictures != null && pictures.length() > 0) {
				ArrayList<String> pictureList = new ArrayList<>();
				for (int i = 0; i < pictures.length(); i++) {
					pictureList.add(pictures.getJSONObject(i).getString("picture"));
				}
				eventBrief.setpictures(pictureList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Hides scale and zoom controls and disables all gestures, so the map is a fixed preview;
		// taps go to HomeMapClickListener.
		mapLayout = (FrameLayout) findViewById(R.id.fl_map);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);

		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setAllGesturesEnabled(false);
		baiduMap.setOnMapClickListener(new HomeMapClickListener(NGO_Activity_Home.this));
	}

	/**
	 * Every tool view shares this listener type, created with this activity.
	 */
	private void setItemClickListener(View itemView) {
		itemView.setOnClickListener(new HomeItemClickListener(NGO_Activity_Home.this));
	}

	/**
	 * Reads the extras, loads the saved user, and replaces default versions with cached ones when
	 * a home row exists. It sends the home request, then renders any cached brief at once.
	 */
	private void initData() {
		eventId = getIntent().getStringExtra("eventid");
		logoUrl = getIntent().getStringExtra("logo");
		downloadPosition = getIntent().getIntExtra("downloadposition", -1);
		currentUser = PrefsStore.getInstance(NGO_Activity_Home.this).loadUser(NGO_Activity_Home.this);
		if (eventBrief == null) {
			// Created only when absent, so parseBrief never writes into a null model.
			eventBrief = new Event_Brief_Model();
		}
		if (exhibitHomeModel == null) {
			exhibitHomeModel = new Exhibit_Home_Mode();
		}
		// Set on the fresh model; if a cached row exists the next line replaces the whole object
		// with the stored one.
		exhibitHomeModel.seteventid(eventId);
		if (AppDatabase.hasExhibitHome(NGO_Activity_Home.this, eventId)) {
			exhibitHomeModel = AppDatabase.getExhibitHome(NGO_Activity_Home.this, eventId);
			versionId = exhibitHomeModel.getversionid();
			noticeVersion = exhibitHomeModel.getnoticeVersion();
			priceVersion = exhibitHomeModel.getpriceVersion();
			picturesVersion = exhibitHomeModel.getpicturesVersion();
		}
		// Must be set before the request, since HttpResult_Event dispatches the reply on this
		// value.
		requestState = stateInitial;
		eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
		eventRequest.loadEventHome(eventId, versionId);

		// Cached content is parsed and drawn here; the home reply later calls parseBrief and
		// showBrief again, which is why showBrief and showPictures guard against duplicate views.
		if (AppDatabase.hasExhibitHome(NGO_Activity_Home.this, eventId)) {
			try {
				parseBrief(new JSONObject(exhibitHomeModel.getcommonjson()));
				showBrief();
				new HomeDataLoadTask(NGO_Activity_Home.this).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the upper part of the page from eventBrief: banner, name, date and hour ranges, HTML
	 * description with images and list tags, keyword tags, map, location, venue and host. A null
	 * eventBrief leaves the views unchanged.
	 */
	private void showBrief() {
		if (eventBrief != null) {
			ImageLoader.getInstance(NGO_Activity_Home.this).displayImage(topImage, eventBrief.getbigImageURL(), R.drawable.view_pic1);
			nameText.setText(eventBrief.getexhibitName());
			// Two separately formatted ends joined with "-", once as dates and once as
			// hour:minute, from the same begin and end strings.
			dataText.setText(TimeFormatter.formatDate(eventBrief.getbegintime()) + "-" + TimeFormatter.formatDate(eventBrief.getendtime()));
			timeText.setText(TimeFormatter.formatHourMinute(eventBrief.getbegintime()) + "-" + TimeFormatter.formatHourMinute(eventBrief.getendtime()));
			contentText.setText(Html.fromHtml(eventBrief.getcontent(), new HtmlImageGetter(contentText, NGO_Activity_Home.this), new ListTagHandler()));
			// An empty keyword string hides the mark label; otherwise the comma-separated words
			// become tag views.
			if (eventBrief.getkeyWord().equals("")) {
				markText.setVisibility(View.GONE);
			} else {

				try {
					// If tags were already added by an earlier call an empty array is used, so a
					// second render does not duplicate them. "a,b,c" yields three tag views.
					String[] marks = markLayout.getChildCount() > 0 ? new String[0] : eventBrief.getkeyWord().split(",");
					for (int i = 0; i < marks.length; i++) {
						TextView markLabel = new TextView(NGO_Activity_Home.this);
						// Spacing of 6 dp is passed for both arguments of the FlowLayout cell
						// parameters, while each label itself wraps its content.
						CellLayoutParams layoutParam = new CellLayoutParams(ScreenUtil.dpToPx(NGO_Activity_Home.this, 6.0), ScreenUtil.dpToPx(NGO_Activity_Home.this, 6.0));
						ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						markLabel.setLayoutParams(layout);
						markLabel.setGravity(Gravity.CENTER);
						markLabel.setText(marks[i]);
						markLabel.setTextColor(getResources().getColor(R.color.white));
						markLabel.setBackgroundResource(R.drawable.bg_mark);
						markLayout.addView(markLabel, layoutParam);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			// Called on every render, so each call appends another map model and adds another
			// marker overlay.
			showMap();
			locationText.setText(eventBrief.getlocation());
			// An empty venue name hides the whole venue row; an empty venue logo hides only the
			// logo.
			if (eventBrief.getexhibitCenter().equals("")) {
				centerLayout.setVisibility(View.GONE);
			} else {
				centerText.setText(eventBrief.getexhibitCenter());
				if (eventBrief.getexhibitCenterLogo().equals("")) {
					centerLogo.setVisibility(View.GONE);
				} else {
					ImageLoader.getInstance(NGO_Activity_Home.this).displayImage(centerLogo, eventBrief.getexhibitCenterLogo(), R.drawable.pic_logo_event);
				}
			}
			ImageLoader.getInstance(NGO_Activity_Home.this).displayImage(logoImage, eventBrief.getorganizationLogo(), R.drawable.pic_logo_round);
			hostNameText.setText(eventBrief.getorganizationFullName());
			// Host line built from the organization's event count, e.g. "12" shows as
			// 主办方,共发布12个活动.
			hostNumText.setText("主办方,共发布" + eventBrief.getcountexhibitbyorgan() + "个活动");
		}
	}

	/**
	 * Appends a map model built from the brief's location, coordinates and venue name, then
	 * centres the map on the first model's coordinates with one marker at zoom level 16.
	 */
	private void showMap() {
		if (mapModels == null) {
			mapModels = new ArrayList<Map_Model>();
		}
		Map_Model map_Model = new Map_Model();
		map_Model.setkeyWord(eventBrief.getlocation());
		map_Model.setlat(eventBrief.getcenterLat());
		map_Model.setlng(eventBrief.getcenterlng());
		map_Model.setmean(eventBrief.getexhibitCenter());
		// The list only grows, as do markerIcons and centerNames, so after a cached render and a
		// network render there are two entries.
		mapModels.add(map_Model);
		markerIcons.add(markerIcon);
		for (int i = 0; i < mapModels.size(); i++) {
			Map_Model localmap_Model = mapModels.get(i);
			// Empty strings become 0.0; any other non-numeric text makes parseDouble throw, which
			// is not caught here.
			double d1 = !localmap_Model.getlat().equals("") ? Double.parseDouble(localmap_Model.getlat()) : 0.0D;
			double d2 = !localmap_Model.getlng().equals("") ? Double.parseDouble(localmap_Model.getlng()) : 0.0D;
			centerNames.add(localmap_Model.getmean());
			// Only index 0 sets the centre, so later models never move the map even if their
			// coordinates differ.
			if (i == 0) {
				centerLat = d1;
				centerLng = d2;
			}
		}
		LatLng latLng = new LatLng(centerLat, centerLng);
		MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(markerIcon);
		centerMarker = (Marker) baiduMap.addOverlay(overlayOptions);

		// Fixed zoom of 16 centred on the marker; gestures are off, so the user cannot change it.
		MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16.0F).target(latLng).build());
		baiduMap.setMapStatus(localMapStatusUpdate);
	}

	/**
	 * Applies the details to the lower views: average rating, price and ticket button, follow flag
	 * and picture strip. Must run after parseDetails, since it reads the fields that parseDetails
	 * sets.
	 */
	final void showDetails() {
		// Five stars are shown when nobody has rated yet; the check on gradeCount also keeps the
		// division below from dividing by zero.
		ratingBar.setRating(5.0f);
		if (eventBrief.getgradeCount() != 0) {
			// Average as total grade points over number of ratings, e.g. 17 points from 4 ratings
			// gives about 4 stars.
			ratingBar.setRating(eventBrief.getgradeNumber() / eventBrief.getgradeCount());
		}
		// "-1" or an empty price hides both the price and the ticket button; "0" shows 免费 and "25"
		// shows 25元.
		if (eventBrief.getprice().equals("-1") || eventBrief.getprice().equals("")) {
			buyTicketButton.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
		} else {
			buyTicketButton.setVisibility(View.VISIBLE);
			priceText.setText(eventBrief.getprice().equals("0") ? "免费" : eventBrief.getprice() + "元");
		}
		if (eventBrief.getisFollowed().equals("1")) {
			followed = true;
			// Re-runs onPrepareOptionsMenu so the follow item shows the followed title.
			getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
		} else {
			followed = false;
		}
		showPictures();
	}

	/**
	 * Rebuilds the picture strip from eventBrief's picture list as 44 dp square thumbnails with a
	 * 5 dp gap on the right, each tagged with its index.
	 */
	private void showPictures() {
		// Clearing first keeps repeated calls from stacking duplicate thumbnails.
		pictureLayout.removeAllViews();
		for (int i = 0; i < eventBrief.getpictures().size(); i++) {
			ImageView imageView = new ImageView(NGO_Activity_Home.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setTag(i);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(NGO_Activity_Home.this, 44.0), ScreenUtil.dpToPx(NGO_Activity_Home.this, 44.0));
			layoutParams.setMargins(0, 0, ScreenUtil.dpToPx(NGO_Activity_Home.this, 5.0), 0);
			imageView.setLayoutParams(layoutParams);
			ImageLoader.getInstance(NGO_Activity_Home.this).displayImage(imageView, eventBrief.getpictures().get(i), -1);
			pictureLayout.addView(imageView);
		}
	}

	private Button toolsDropButton;
	private Button changeButton;

	/**
	 * Sets up a title-less action bar with an up button and a top-bar background that starts fully
	 * transparent; the scroll listener is attached to the scroll view afterwards.
	 */
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		topBarDrawable = getResources().getDrawable(R.drawable.bg_topbar);
		topBarDrawable.setAlpha(0);
		// Before API 17 the drawable gets drawableCallback registered explicitly; on newer
		// releases no callback is set here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			topBarDrawable.setCallback(drawableCallback);
		}
		actionBar.setBackgroundDrawable(topBarDrawable);
		((NotifyingScrollView) findViewById(R.id.scroll_view)).smoothScrollBy(0, 0);
		((NotifyingScrollView) findViewById(R.id.scroll_view)).setOnScrollChangedListener(scrollListener);
	}

	/**
	 * Animates the tool panel and dim background into view, then adds one row per usable entry of
	 * subItems, with an icon, a label and a string tag that openSelectedItem matches on. "brief",
	 * "map" and "traffic" entries are skipped.
	 */
	private void showTools() {
		Animation appearAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.down_to_up_appear);
		Animation fadeAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.fade_in);
		toolLayout.startAnimation(appearAnim);
		backgroundView.startAnimation(fadeAnim);
		toolsDropButton.setBackgroundResource(R.drawable.ic_drop_active);
		toolLayout.setVisibility(View.VISIBLE);
		backgroundView.setVisibility(View.VISIBLE);

		for (int i = 0; i < subItems.size(); i++) {
			SubItem_Model subItemModel = subItems.get(i);
			if (subItemModel.getsubItem().equals("brief")) {
				continue;
			}
			// Inflated without a parent, so the row's root layout parameters are not applied.
			View view = this.getLayoutInflater().inflate(R.layout.yun2_downloaded_package_item, null);
			View image = view.findViewById(R.id.image);
			TextView name = (TextView) view.findViewById(R.id.name);
			setItemClickListener(view);
			// Index into subItems, stored under its own key so it does not clash with the string
			// tag set below.
			view.setTag(R.id.position, i);

			if (subItemModel.getsubItem().equals("schedual")) {
				view.setTag("schedual");
				image.setBackgroundResource(R.drawable.icon_schedule);
				name.setText("日程");
			} else if (subItemModel.getsubItem().equals("guest")) {
				view.setTag("guest");
				image.setBackgroundResource(R.drawable.icon_vip);
				name.setText("嘉宾");
			} else if (subItemModel.getsubItem().equals("notice")) {
				view.setTag("notice");
				image.setBackgroundResource(R.drawable.icon_news);
				name.setText("新闻");
			} else if (subItemModel.getsubItem().equals("map")) {
				continue;
			} else if (subItemModel.getsubItem().equals("ticket")) {
				view.setTag("ticket");
				image.setBackgroundResource(R.drawable.icon_tickets);
				name.setText("门票");
			} else if (subItemModel.getsubItem().equals("phoneBook")) {
				view.setTag("phoneBook");
				image.setBackgroundResource(R.drawable.icon_contact);
				name.setText("联系");
			} else if (subItemModel.getsubItem().equals("media")) {
				view.setTag("media");
				image.setBackgroundResource(R.drawable.icon_media);
				name.setText("媒体");
			} else if (subItemModel.getsubItem().equals("imageWall")) {
				view.setTag("imageWall");
				image.setBackgroundResource(R.drawable.icon_picturewall);
				name.setText("图片墙");
			} else if (subItemModel.getsubItem().equals("dining")) {
				view.setTag("dining");
				image.setBackgroundResource(R.drawable.icon_food);
				name.setText("餐饮");
			} else if (subItemModel.getsubItem().equals("hotel")) {
				view.setTag("hotel");
				image.setBackgroundResource(R.drawable.icon_stay);
				name.setText("住宿");
			} else if (subItemModel.getsubItem().equals("logistics")) {
				view.setTag("logistics");
				image.setBackgroundResource(R.drawable.icon_logistic);
				name.setText("物流");
			} else if (subItemModel.getsubItem().equals("device")) {
				view.setTag("device");
				image.setBackgroundResource(R.drawable.icon_device);
				name.setText("设备");
			} else if (subItemModel.getsubItem().equals("traffic")) {
				continue;
			} else if (subItemModel.getsubItem().equals("exhibitor")) {
				view.setTag("exhibitor");
				image.setBackgroundResource(R.drawable.icon_exhibitor);
				name.setText("参展商");
			} else if (subItemModel.getsubItem().equals("survey")) {
				view.setTag("survey");
				image.setBackgroundResource(R.drawable.icon_memo);
				name.setText("调查");
			} else if (!subItemModel.getsubItem().equals("brief") && !subItemModel.getsubItem().equals("imageWall")
					&& subItemModel.getStyle() != null && !subItemModel.getStyle().equals("")) {
				view.setTag("custom");
				view.setTag(R.id.style, subItemModel.getStyle());
				view.setTag(R.id.subItem, subItemModel.getsubItem());
				view.setTag(R.id.Label, subItemModel.getLabel());
				image.setBackgroundResource(R.drawable.icon_survey);
				name.setText(subItemModel.getLabel());
			} else {
				continue;
			}
			toolLayout.addView(view);

			// A 1 dp divider follows every row except when the row's entry is the last one in
			// subItems.
			if (i != subItems.size() - 1) {
				View lineView = new View(NGO_Activity_Home.this);
				lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(NGO_Activity_Home.this, 1.0)));
				lineView.setBackgroundColor(getResources().getColor(R.color.split_line));
				toolLayout.addView(lineView);
			}
		}
	}

	/**
	 * Dismisses any waiting dialog, then opens the screen matching selectedItemView's string tag
	 * with the event id and the sub-item key. The ticket row first requires login_status, and
	 * shows a login prompt otherwise.
	 */
	final void openSelectedItem() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Custom rows branch on their style tag: styles 1 to 7 open NGO_Package_CustomOne, 8 opens
		// NGO_Package_Form, and 9 opens the web browser screen; any other style opens nothing.
		if (selectedItemView.getTag().equals("custom")) {
			if (selectedItemView.getTag(R.id.style).equals("1")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				// The extra key is spelled "stytle", and the receiving screen must read that exact
				// key; its value is the same style string, e.g. "3".
				intent.putExtra("stytle", "1");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			} else if (selectedItemView.getTag(R.id.style).equals("2")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "2");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			} else if (selectedItemView.getTag(R.id.style).equals("3")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "3");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			} else if (selectedItemView.getTag(R.id.style).equals("4")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "4");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			} else if (selectedItemView.getTag(R.id.style).equals("5")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "5");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			} else if (selectedItemView.getTag(R.id.style).equals("6")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "6");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			} else if (selectedItemView.getTag(R.id.style).equals("7")) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_CustomOne.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "7");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			} else if (selectedItemView.getTag(R.id.style).equals("8")) {
				// Form style gets only id, sub-item, style and title, with no sponsor extras.
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Form.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("stytle", "8");
				intent.putExtra("title", String.valueOf(selectedItemView.getTag(R.id.Label)));
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			} else if (selectedItemView.getTag(R.id.style).equals("9")) {
				Intent intent = new Intent(NGO_Activity_Home.this, Common_Website_Browser.class);
				intent.putExtra("webtitle", String.valueOf(selectedItemView.getTag(R.id.Label)));
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", String.valueOf(selectedItemView.getTag(R.id.subItem)));
				intent.putExtra("url", "www.baidu.com");
				startActivity(intent);
			}

		} else if (selectedItemView.getTag().equals("schedual")) {
			try {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Schedule.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", "schedual");
				intent.putExtra("userAccount", sponsorAccount);
				intent.putExtra("userName", sponsorName);
				intent.putExtra("eventname", eventBrief.getexhibitName());
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		} else if (selectedItemView.getTag().equals("guest")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Guests.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "guest");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("notice")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_News.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "notice");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("ticket")) {
			// Login state is read from PrefsStore at tap time; when logged out, the login prompt
			// gets this activity as its listener, and its OK button opens NGO_Login.
			if (PrefsStore.getInstance(NGO_Activity_Home.this).getBoolean("login_status", NGO_Activity_Home.this)) {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Ticket_Get1.class);
				intent.putExtra("eventid", eventId);
				intent.putExtra("subitem", "ticket");
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			} else {
				loginDialog = new DeleteConfirmDialog(NGO_Activity_Home.this, R.style.MyDialog, "登录后方可申请门票", "前往登录", "取消");
				loginDialog.show();
				loginDialog.setListener(this);
			}
		} else if (selectedItemView.getTag().equals("phoneBook")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Activity_Contact.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "phoneBook");
			intent.putExtra("sponsor", eventBrief.getsponsor());
			intent.putExtra("sponsorName", eventBrief.getsponsorName());
			intent.putExtra("exhibitId", eventBrief.getexhibitId());
			intent.putExtra("organizationNo", eventBrief.getorganizationNo());
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("media")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Media.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "media");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("map")) {
			Intent intent = new Intent(NGO_Activity_Home.this, Common_Package_Map.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "map");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("exhibitor")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Join_Company.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "exhibitor");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("dining")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Dining.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "dining");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			intent.putExtra("title", "餐饮指导");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("hotel")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Hotel.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "hotel");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			intent.putExtra("title", "住宿指导");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("logistics")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Transit.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "logistics");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			intent.putExtra("title", "物流运输");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("device")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Devices.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "device");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			intent.putExtra("title", "设备出租");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("traffic")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Transfer.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "traffic");
			intent.putExtra("userAccount", sponsorAccount);
			intent.putExtra("userName", sponsorName);
			intent.putExtra("title", "交通说明");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("survey")) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Form.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "survey");
			intent.putExtra("title", "活动调查");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		} else if (selectedItemView.getTag().equals("custom")) {

		} else if (selectedItemView.getTag().equals("brief")) {

		} else if (selectedItemView.getTag().equals("imageWall")) {
			Intent intent = new Intent(NGO_Activity_Home.this, Common_Picture_Grid.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "imageWall");
			intent.putExtra("title", "图片墙");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		}
	}

	@Override
	public void HttpResult_Event(String data, Map<String, String> paramMap) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		try {
			if (data.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (data.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject responseJson = new JSONObject(data);
				if (requestState == stateInitial) {
					// A reply with an exhibitId carries full home content and replaces the cached
					// JSON. Without it, the cached commonjson is parsed below, so a first visit
					// needs a full reply.
					if (!responseJson.optString("exhibitId").equals("")) {
						exhibitHomeModel.setcommonjson(responseJson.toString());
					}
					// versionId is read with getString, so a reply without it throws here and
					// skips the rest of this branch.
					exhibitHomeModel.setversionid(responseJson.getString("versionId"));

					parseBrief(new JSONObject(exhibitHomeModel.getcommonjson()));
					showBrief();
					if (!responseJson.optString("exhibitId").equals("")) {
						Gson gson = new Gson();
						// Type token for a list of Identity_Model, so Gson builds typed role
						// objects from the roles array.
						TypeToken<List<Identity_Model>> groupListToken = new HomeIdentityListTypeToken(NGO_Activity_Home.this);
						identities = gson.fromJson(responseJson.getJSONArray("roles").toString(), groupListToken.getType());

						// Stored roles for this event are deleted before inserting, so the table
						// ends with exactly the roles from this reply.
						if (AppDatabase.hasRoles(NGO_Activity_Home.this, eventId)) {
							AppDatabase.deleteRoles(NGO_Activity_Home.this, eventId);
							for (int i = 0; i < identities.size(); i++) {
								AppDatabase.insertRole(NGO_Activity_Home.this, identities.get(i), eventId);
							}
						} else {
							for (int i = 0; i < identities.size(); i++) {
								AppDatabase.insertRole(NGO_Activity_Home.this, identities.get(i), eventId);
							}
						}

						roleCount = identities.size();
					} else {
						// No fresh roles in the reply, so the roles saved by an earlier visit are
						// used; roleCount then follows the cached list size.
						identities = AppDatabase.getRoles(NGO_Activity_Home.this, eventId);
						roleCount = identities.size();
					}
					// Chains the details request; requestState changes first, so its reply takes
					// the details branch.
					requestState = stateDetails;
					eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
					eventRequest.loadImmediateMessageComments(eventId, "brief", "", "", noticeVersion, picturesVersion, priceVersion);
				} else if (requestState == stateDetails) {
					JSONArray pictures = null, notices = null;
					// Each section (price, pictures, notices) is taken only when its version field
					// is non-empty. Its value and version go into the cached model, and those keys
					// are removed from the reply so changejson keeps only the remaining fields.
					if (!responseJson.optString("priceVersion").equals("")) {
						exhibitHomeModel.setpriceVersion(responseJson.getString("priceVersion"));
						exhibitHomeModel.setprice(responseJson.getString("price"));

						responseJson.remove("price");
						responseJson.remove("priceVersion");
					}
					if (!responseJson.optString("picturesVersion").equals("")) {
						exhibitHomeModel.setpicturesVersion(responseJson.getString("picturesVersion"));
						exhibitHomeModel.setpictures(responseJson.getJSONArray("pictures").toString());
						String pictureCount = responseJson.getString("pictureCount");

						// pictureCount is removed and put back with the same value, so it stays in
						// changejson while the pictures array itself is dropped.
						responseJson.remove("pictureCount");
						responseJson.put("pictureCount", pictureCount);
						responseJson.remove("picturesVersion");
						responseJson.remove("pictures");
					}
					if (!responseJson.optString("noticeVersion").equals("")) {
						exhibitHomeModel.setnoticeVersion(responseJson.getString("noticeVersion"));
						exhibitHomeModel.setnotices(responseJson.getJSONArray("notice").toString());

						responseJson.remove("noticeVersion");
						responseJson.remove("notice");
					}
					exhibitHomeModel.setchangejson(responseJson.toString());

					// Pictures and notices come from the cached model, not the reply, so sections
					// left out of the reply still render from earlier data.
					if (!exhibitHomeModel.getpictures().equals("")) {
						pictures = new JSONArray(exhibitHomeModel.getpictures());
					}
					if (!exhibitHomeModel.getnotices().equals("")) {
						notices = new JSONArray(exhibitHomeModel.getnotices());
					}
					// Price also comes from the cached model, for the same reason.
					parseDetails(responseJson, exhibitHomeModel.getprice(), pictures, notices);
					showDetails();
					// The row is updated if it exists and inserted otherwise; it is written only
					// after a details reply, not after the home reply.
					if (AppDatabase.hasExhibitHome(NGO_Activity_Home.this, eventId)) {
						AppDatabase.updateExhibitHome(NGO_Activity_Home.this, exhibitHomeModel);
					} else {
						AppDatabase.insertExhibitHome(NGO_Activity_Home.this, exhibitHomeModel);
					}
				} else if (requestState == stateSubItems) {
					// result "NO" shows a toast chosen by ExhibitStatus (1, 3 or 4); other status
					// values fail silently and no tools are built.
					if (responseJson.getString("result").equals("NO")) {
						if (responseJson.getString("ExhibitStatus").equals("1")) {
							ToastUtil.show2(NGO_Activity_Home.this, "抱歉，活动包审核中，暂时不可查看");
						}
						if (responseJson.getString("ExhibitStatus").equals("3")) {
							ToastUtil.show2(NGO_Activity_Home.this, "抱歉，活动包审核失败，不可查看");
						}
						if (responseJson.getString("ExhibitStatus").equals("4")) {
							ToastUtil.show2(NGO_Activity_Home.this, "抱歉，活动包已删除，不可查看");
						}
					} else {
						Event_SubItem_Model subItem_Model = new Event_SubItem_Model();
						// Standard sub-items carry name and versionId; each is appended to
						// subItems and registered with EventHelper in a shared
						// Event_SubItem_Model.
						JSONArray subArray = responseJson.getJSONArray("subItems");
						for (int i = 0; i < subArray.length(); i++) {
							JSONObject subValueObject = subArray.getJSONObject(i);
							SubItem_Model model = new SubItem_Model();
							model.setsubItem(subValueObject.getString("subItem"));
							model.setversionId(subValueObject.getString("versionId"));
							subItems.add(model);
							EventHelper.addSubItem(subItem_Model, model);
						}
						JSONArray customArray = responseJson.getJSONArray("custom");
						for (int i = 0; i < customArray.length(); i++) {
							JSONObject customValueObject = customArray.getJSONObject(i);
							SubItem_Model model = new SubItem_Model();
							// Custom items use their customId as the sub-item key, so showTools
							// sees an unknown name and sends them through its style-based custom
							// branch.
							model.setsubItem(customValueObject.getString("customId"));
							model.setStyle(customValueObject.getString("style"));
							model.setCustomId(customValueObject.getString("customId"));
							model.setVersion(customValueObject.getString("version"));
							model.setLabel(customValueObject.getString("label"));
							subItems.add(model);
							EventHelper.addSubItem(subItem_Model, model);
						}

						subItem_Model.setItemsList(subItems);

						// Builds the tool rows from subItems, which now holds standard entries
						// first and custom ones after.
						showTools();
					}
				} else if (requestState == stateRate) {
					// The waiting dialog was already dismissed at the top of the handler;
					// dismissing again here has no further effect.
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					if (responseJson.getString("result").equals("OK")) {
						ToastUtil.show2(NGO_Activity_Home.this, "评星成功");
					} else {
						// failMessage is read only when result is not "OK"; "not_login_yet" gets
						// its own login hint.
						if (responseJson.getString("failMessage").equals("not_login_yet")) {
							ToastUtil.show2(NGO_Activity_Home.this, "评星失败，请先登录");
						} else {
							ToastUtil.show2(NGO_Activity_Home.this, "评星失败");
						}
					}
				} else if (requestState == stateFollow) {
					if (responseJson.getString("result").equals("OK")) {
						followed = true;
						ToastUtil.show2(NGO_Activity_Home.this, "已关注");
						// Refreshes the options menu so its title switches to the followed text.
						getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
					} else {
						ToastUtil.show2(NGO_Activity_Home.this, "关注失败");
					}
				} else if (requestState == stateCardList) {
					if (responseJson.getString("result").equals("OK")) {
						// Cleared before filling so list indices match the check-state keys that
						// onStatesChanged receives.
						changeModels.clear();
						JSONArray jsonArray = responseJson.getJSONArray("exchangesList");
						// An empty exchange list only shows a toast and opens no dialog.
						if (jsonArray.length() == 0) {
							ToastUtil.show2(NGO_Activity_Home.this, "主办方未提供名片信息");
						} else {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								Dialog_Change_Model changeModel = new Dialog_Change_Model();
								changeModel.setname(jsonObject.getString("Name"));
								changeModel.setcompany(jsonObject.getString("company"));
								changeModel.setpost(jsonObject.getString("post"));
								changeModel.setcontactId(jsonObject.getString("contactId"));
								changeModel.setcontactType(jsonObject.getString("contactType"));
								changeModel.setpicture(jsonObject.getString("image"));
								changeModel.setfriendID(jsonObject.getString("ngoId"));
								changeModel.setisAdded(jsonObject.getString("isAdded"));
								changeModels.add(changeModel);
							}
							// The dialog gets this activity as its listener, so its confirmation
							// arrives in onStatesChanged.
							exchangeDialog = new ChangeDialog(NGO_Activity_Home.this, R.style.MyDialog, "交换名片", "以您的名片交换以下名片", changeModels);
							exchangeDialog.show();
							exchangeDialog.setListener(this);
						}
					} else {
						ToastUtil.show2(NGO_Activity_Home.this, "获取失败");
					}
				} else if (requestState == stateCardExchange) {
					if (responseJson.getString("result").equals("OK")) {
						ToastUtil.show2(NGO_Activity_Home.this, "交换成功");
					} else {
						// On failure the server's errorMessage text is shown as is.
						ToastUtil.show2(NGO_Activity_Home.this, responseJson.getString("errorMessage"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRatingSubmit(String grade, String comment) {
		if (ratingDialog != null) {
			ratingDialog.dismiss();
		}
		loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "评分中...");
		loadingDialog.show();

		requestState = stateRate;
		eventRequest = new EventApiClient(NGO_Activity_Home.this, NGO_Activity_Home.this, null);
		eventRequest.postEventGrade(eventId, "brief", "0", grade);
	}

	@Override
	public void onStatesChanged(HashMap<Integer, Boolean> checkStates) {
		if (exchangeDialog != null) {
			exchangeDialog.dismiss();
		}
		ArrayList<String> contactIds = new ArrayList<String>();
		ArrayList<String> types = new ArrayList<String>();
		loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "");
		loadingDialog.show();

		// Keys are treated as indices 0 to size minus 1 into changeModels, in the order the card
		// list was built.
		for (int i = 0; i < checkStates.size(); i++) {
			if (checkStates.get(i).equals(true)) {
				contactIds.add(changeModels.get(i).getcontactId());
				types.add(changeModels.get(i).getcontactType());
			}
		}
		requestState = stateCardExchange;
		eventRequest = new EventApiClient(NGO_Activity_Home.this, NGO_Activity_Home.this, null);
		try {
			// The event name is URL-encoded as UTF-8 before sending; an encoding error is only
			// printed, and no request is sent then.
			eventRequest.addContacts(contactIds, types, eventBrief.getorganizationNo(), URLEncoder.encode(eventBrief.getexhibitName(), "utf-8"), "exchange", eventBrief.getsponsor());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(boolean success, String subItem, String label, String style, JSONObject value) {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// This local versionId hides the field of the same name, so the cached home version is
			// not changed here.
			String versionId = "", dataJson = "";

			// Standard items carry versionId and custom items carry version; an absent versionId
			// falls back to version, e.g. {"version":"5"} gives "5".
			if (!value.optString("versionId").equals("")) {
				versionId = value.getString("versionId");
			} else {
				versionId = value.getString("version");
			}

			// Every single quote is removed from the stored JSON text, e.g. "it's" becomes "its".
			dataJson = value.toString().replace("'", "");

			Exhibit_Model exhibit_Model = new Exhibit_Model();
			exhibit_Model.setexhibitId(eventId);
			exhibit_Model.setStyle(style);
			exhibit_Model.setsubItem(subItem);
			exhibit_Model.setvalue(dataJson);
			exhibit_Model.setversionId(versionId);
			exhibit_Model.setLabel(label);
			exhibit_Model.setExhibitRoleId(exhibitRoleId);

			JsonImageLoader imageLoader = new JsonImageLoader(NGO_Activity_Home.this);
			imageLoader.loadJsonImages(subItem, dataJson);

			AppDatabase.insertExhibit(NGO_Activity_Home.this, exhibit_Model);
			if (AppDatabase.hasUseRecord(NGO_Activity_Home.this, eventId)) {
				AppDatabase.updateUseRecord(NGO_Activity_Home.this, exhibitRoleId, eventId);
			} else {
				AppDatabase.insertUseRecord(NGO_Activity_Home.this, eventId, exhibitRoleId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if storing failed above, since the try only covers the storage steps.
		if (pendingAction == actionDefault) {
			openSelectedItem();
		} else if (pendingAction == actionTicket) {
			Intent intent = new Intent(NGO_Activity_Home.this, NGO_Package_Ticket_Get1.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("subitem", "ticket");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		}
	}

	@Override
	public void dialog_DeleteClickListenerBtnOnClickListener(int id) {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
		switch (id) {
		case R.id.btn_ok:
			startActivity(new Intent(NGO_Activity_Home.this, NGO_Login.class));
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;

		default:
			break;
		}
	}

	@Override
	public void dialog_Login_ForgetClickListenerBtnOnClickListener(int id, String pass) {
		passwordDialog.dismiss();
		switch (id) {
		case R.id.btn_ok:
			switch (dialogMode) {
			case 1:
				if (pass.equals(identities.get(1).getInviteNo())) {
					requestState = stateSubItems;
					loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "加载中...");
					loadingDialog.show();
					exhibitRoleId = identities.get(1).getExhibitRoleId();
					eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
					eventRequest.downloadEventPacket(currentUser.getuserid(), exhibitRoleId, eventId);
				} else {
					ToastUtil.show2(NGO_Activity_Home.this, "密码不正确");
				}
				break;
			case 2:
				if (pass.equals(identities.get(2).getInviteNo())) {
					requestState = stateSubItems;
					loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "加载中...");
					loadingDialog.show();
					exhibitRoleId = identities.get(2).getExhibitRoleId();
					eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
					eventRequest.downloadEventPacket(currentUser.getuserid(), exhibitRoleId, eventId);
				} else {
					ToastUtil.show2(NGO_Activity_Home.this, "密码不正确");
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void dialog_photoBtnOnClickListener(int id) {
		if (roleDialogRef != null && roleDialogRef.isShowing()) {
			roleDialogRef.dismiss();
			switch (id) {
			case 1:
				requestState = stateSubItems;
				eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
				// Option 1 downloads without a role id; options 2 and 3 ask for an invite password
				// before downloading.
				eventRequest.downloadEventPacket(currentUser.getuserid(), null, eventId);
				loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "加载中...");
				loadingDialog.show();
				break;
			case 2:
				dialogMode = 1;
				passwordDialog = new ForgetPasswordDialog(NGO_Activity_Home.this, R.style.MyDialog, "密码", "", "确定", "取消");
				passwordDialog.show();
				passwordDialog.setListener(this);
				break;
			case 3:
				dialogMode = 2;
				passwordDialog = new ForgetPasswordDialog(NGO_Activity_Home.this, R.style.MyDialog, "密码", "", "确定", "取消");
				passwordDialog.show();
				passwordDialog.setListener(this);
				break;

			default:
				roleDialogRef.dismiss();
				break;
			}
		} else {
			// Photo source choice: the pressed option id is passed on as the select extra with
			// photo node "0".
			photoDialog.dismiss();
			Intent intent = new Intent(NGO_Activity_Home.this, Common_Picture_Share.class);
			intent.putExtra("exhibitId", eventId);
			intent.putExtra("photoNodeID", "0");
			intent.putExtra("select", id);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fl_photo:
			if (PrefsStore.getInstance(NGO_Activity_Home.this).getBoolean("login_status", NGO_Activity_Home.this)) {
				photoDialog = new TwoOptionDialog(NGO_Activity_Home.this, R.style.MyDialog, "分享照片", "拍照", "从照片库中选择");
				photoDialog.show();
				photoDialog.setListener(this);
			} else {
				loginDialog = new DeleteConfirmDialog(NGO_Activity_Home.this, R.style.MyDialog, "登录后方可分享图片", "前往登录", "取消");
				loginDialog.show();
				loginDialog.setListener(this);
			}
			break;
		case R.id.ll_sv:
			Intent intent = new Intent(NGO_Activity_Home.this, Common_Picture_Grid.class);
			intent.putExtra("eventid", eventId);
			intent.putExtra("exhibitName", eventBrief.getexhibitName());
			intent.putExtra("subitem", "imageWall");
			intent.putExtra("title", "图片墙");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.ll_star:
			ratingDialog = new RatingDialog(NGO_Activity_Home.this, R.style.MyDialog, "评价这个活动", "");
			ratingDialog.show();
			ratingDialog.setListener(this);
			break;

		case R.id.rl_center:
			Intent intent2 = new Intent(NGO_Activity_Home.this, NGO_Subject_Center.class);
			intent2.putExtra("lat", eventBrief.getcenterLat());
			intent2.putExtra("lng", eventBrief.getcenterlng());
			intent2.putExtra("centerId", eventBrief.getexhibitionCenterId());
			intent2.putExtra("centerName", eventBrief.getexhibitCenter());
			startActivity(intent2);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.ci_logo:
			Intent intent3 = new Intent(NGO_Activity_Home.this, NGO_Subject_Organization.class);
			intent3.putExtra("organizationNo", eventBrief.getorganizationNo());
			intent3.putExtra("centerName", eventBrief.getorganizationFullName());
			startActivity(intent3);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.btn_change:
			// The card list request; its reply is handled in the stateCardList branch.
			loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "");
			loadingDialog.show();
			requestState = stateCardList;
			eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
			eventRequest.loadExchangeCard(eventId);
			break;
		case R.id.btn_zixun:
			// Does nothing until eventBrief exists, since the extras come from it.
			if (eventBrief != null) {
				Intent intent1 = new Intent(NGO_Activity_Home.this, Common_Sponsor_Message.class);
				intent1.putExtra("title", eventBrief.getsponsorName());
				intent1.putExtra("friend", eventBrief.getsponsor());
				intent1.putExtra("exhibitId", eventBrief.getexhibitId());
				intent1.putExtra("organizationNo", eventBrief.getorganizationNo());
				startActivity(intent1);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			}
			break;
		case R.id.iv_tools:
			if (toolLayout.getVisibility() == View.GONE) {
				// Rows already built from an earlier download are shown again without another
				// request.
				if (toolLayout.getChildCount() > 0) {
					Animation appearAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.down_to_up_appear);
					Animation fadeAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.fade_in);
					toolLayout.startAnimation(appearAnim);
					backgroundView.startAnimation(fadeAnim);
					toolLayout.setVisibility(View.VISIBLE);
					backgroundView.setVisibility(View.VISIBLE);
					toolsDropButton.setBackgroundResource(R.drawable.ic_drop_active);
					return;
				}
				// With two roles the third option is empty; with three, all three role
				// descriptions are shown.
				if (roleCount == 2) {
					roleDialogRef = new ThreeOptionDialog(NGO_Activity_Home.this, R.style.MyDialog, "选择身份", identities.get(0).getExhibitRoleDesc(), identities.get(1).getExhibitRoleDesc(), "");
					roleDialogRef.show();
					roleDialogRef.setListener(this);
				} else if (roleCount == 3) {
					roleDialogRef = new ThreeOptionDialog(NGO_Activity_Home.this, R.style.MyDialog, "选择身份", identities.get(0).getExhibitRoleDesc(), identities.get(1).getExhibitRoleDesc(),
							identities.get(2).getExhibitRoleDesc());
					roleDialogRef.show();
					roleDialogRef.setListener(this);
				} else {
					loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "加载中...");
					loadingDialog.show();
					requestState = stateSubItems;
					eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
					eventRequest.downloadEventPacket(currentUser.getuserid(), null, eventId);
				}
			} else {
				Animation disappearAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.down_to_up_disappear);
				Animation fadeAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.fade_out);
				toolLayout.startAnimation(disappearAnim);
				backgroundView.startAnimation(fadeAnim);
				toolsDropButton.setBackgroundResource(R.drawable.ic_drop_normal);
				disappearAnim.setAnimationListener(new HomeHideAnimListener(NGO_Activity_Home.this));
			}
			break;
		case R.id.btn_buyticket:
			if (PrefsStore.getInstance(NGO_Activity_Home.this).getBoolean("login_status", NGO_Activity_Home.this)) {
				loadingDialog = new WaitingDialog(NGO_Activity_Home.this, R.style.MyDialog, "加载中...");
				loadingDialog.show();
				// A stand-alone ticket sub-item with version "-1" is downloaded for the current
				// exhibitRoleId; onResult then opens the ticket screen because pendingAction is
				// actionTicket.
				SubItem_Model subItemModel = new SubItem_Model();
				subItemModel.setsubItem("ticket");
				subItemModel.setversionId("-1");
				// pendingAction stays actionTicket after this, so later onResult calls also go to
				// the ticket screen.
				pendingAction = actionTicket;
				ticketRequester = new DownloadManager(NGO_Activity_Home.this);
				ticketRequester.startDownload(eventId, exhibitRoleId, subItemModel, this);
			} else {
				loginDialog = new DeleteConfirmDialog(NGO_Activity_Home.this, R.style.MyDialog, "登录后方可申请门票", "前往登录", "取消");
				loginDialog.show();
				loginDialog.setListener(this);
			}

			break;
		case R.id.btn_follow:
			Intent inte = new Intent(NGO_Activity_Home.this, NGO_TuCao.class);
			inte.putExtra("eventid", eventId);
			startActivity(inte);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.view_back:
			// Tapping the dim background hides the tool panel in the same way as the open tool
			// button, with its own animation listener.
			Animation appearAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.down_to_up_disappear);
			Animation fadeAnim = AnimationUtils.loadAnimation(NGO_Activity_Home.this, R.anim.fade_out);
			toolLayout.startAnimation(appearAnim);
			backgroundView.startAnimation(fadeAnim);
			toolsDropButton.setBackgroundResource(R.drawable.ic_drop_normal);
			appearAnim.setAnimationListener(new HomeHideAnimListenerB(NGO_Activity_Home.this));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView inflates the layout containing the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.test_activityhome);
		// Order matters: views and map first, then data, which may render at once, then the action
		// bar, which looks up the scroll view again.
		initViews();
		initData();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yun2_undownloaded_package, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		markerIcon.recycle();
		mapView = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		case R.id.action_share:
			if (eventBrief != null) {
				// Static AppConstants fields hold the share type, title, content and image for
				// whatever reads them next; content is the formatted start and end times followed
				// by the location.
				AppConstants.shareType = "package";
				AppConstants.shareTitle = eventBrief.getexhibitName();
				AppConstants.shareContent = "时间：" + TimeFormatter.formatDateTimeString(eventBrief.getbegintime()) + "至" + TimeFormatter.formatDateTimeString(eventBrief.getendtime()) + "，地点：" + eventBrief.getlocation();
				AppConstants.shareImage = EventHelper.headImagePath(eventBrief.getbigImageURL());
				// The link is the event url with "?code=1" appended, used both in the message text
				// and as the share link.
				EventHelper.share(NGO_Activity_Home.this, "分享个不错的活动给你", "我发现一个不错的活动！分享一下：" + eventBrief.getexhibitName() + "，时间：" + TimeFormatter.formatDateTimeString(eventBrief.getbegintime()) + "，地点："
						+ eventBrief.getlocation() + ",活动链接：" + eventBrief.geturl() + "?code=1" + " ,分享自[搞活动]", EventHelper.headImagePath(eventBrief.getbigImageURL()), eventBrief.geturl() + "?code=1");
			}
			return true;
		case R.id.action_guanzhu:
			if (PrefsStore.getInstance(this).getBoolean("login_status", this)) {
				eventRequest = new EventApiClient(NGO_Activity_Home.this, this, null);
				// Set before the request, so the reply takes the follow branch.
				requestState = stateFollow;
				eventRequest.postEventGradeByMethod("android", eventBrief.getexhibitId(), "interest");
			} else {
				Intent intent = new Intent(NGO_Activity_Home.this, NGO_Login.class);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活动主页");
		if (mapView != null) {
			mapView.onPause();
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_guanzhu);
		if (followed) {
			item.setTitle("已关注");
		} else {
			item.setTitle("关注活动");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动主页");
		if (mapView != null) {
			mapView.onResume();
		}
		MobclickAgent.onResume(this);
	}

}
