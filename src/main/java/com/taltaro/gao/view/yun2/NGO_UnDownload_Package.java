/*
 * Shows the brief page of one not-yet-downloaded event package and starts the package download,
 * with a chosen identity where the event offers more than one. onCreate wires up the views, then
 * requests the brief. Every server reply comes back through HttpResult_Event, and the field
 * loading_type decides how that reply is read. A brief reply saves the roles and fills the page,
 * then requests the rating and joined-friend figures; download, identity and rating steps set
 * their own loading_type before each request. Horizontal flings on the header replace this screen
 * with the neighbouring entry of the list passed in the intent, using the shared index
 * MediaFileUtils.defaultIndex.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Event_Brief_Model;
import com.taltaro.gao.data_model.Event_SubItem_Model;
import com.taltaro.gao.data_model.Identity_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.SubItem_Model;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Activity_Info_Detail;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.common.Common_Sponsor_Message;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.EventPicture_Adapter;
import com.taltaro.gao.view_model.JoinFriends_Adapter;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordClickListener;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordDialog;
import com.taltaro.gao.viewhelper.mywidget.NotifyingScrollView;
import com.taltaro.gao.viewhelper.mywidget.RoundProgressBar;
import com.taltaro.gao.viewhelper.mywidget.ScrollChangedListener;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.ThreeOptionListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for gestures, clicks, touch, grid items, check boxes, network replies,
 * image loads and both dialogs, so all callbacks read and write the same fields on the main
 * thread.
 */
public class NGO_UnDownload_Package extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, HttpResultListener,
		ImageLoadListener, ThreeOptionListener, ForgetPasswordClickListener {

	/**
	 * 浸入效果布局
	 */
	private RelativeLayout top, rl_location, rl_picture, rl_star, rl_company,
			rl_guest, rl_wait, rl_info, rl_time;
	/**
	 * Bound once in setEventAdapter to the events list, so later changes to that list show after
	 * notifyDataSetChanged.
	 */
	private EventPicture_Adapter myadapter_event;// 活动剧照适配器
	private JoinFriends_Adapter myadapter;// 已参与好友适配器

	/**
	 * 活动数据列表
	 */
	private ArrayList<Main_Event_Model> dataList;// 前页数据
	/**
	 * 手势监听
	 */
	private GestureDetector mGestureDetector;
	/**
	 * A fling must travel more than 100 pixels horizontally; with a minimum velocity of 0, any
	 * nonzero horizontal speed passes.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 0;
	String eventid = "";// 当前活动feeds标识
	/**
	 * Replaced by a new client before every request, always with this activity as result listener,
	 * so replies reach HttpResult_Event.
	 */
	private EventApiClient hrl;
	/**
	 * 获取简介查封包加载状态
	 */
	private int loading_type = 1;// 1 下载 2 获取封包版本号 3 简介 4 星星信息，参与好友信息 5评星

	/**
	 * Created on the first brief or figures reply and filled by both; most click handlers do
	 * nothing until it exists.
	 */
	private Event_Brief_Model event_Brief_Model;// 活动简介
	/**
	 * 好友列表
	 */
	private ArrayList<String> friends;// 已参与好友
	/**
	 * Filled by Gson from the brief reply; index 0, 1 and 2 match the first, second and third
	 * options of the identity dialog.
	 */
	private ArrayList<Identity_Model> roles;// 用户角色
	/**
	 * 活动剪辑列表
	 */
	private ArrayList<String> events;
	/**
	 * Set from roles.size() after the brief reply; 2 or 3 makes the download button ask for an
	 * identity, any other value downloads at once.
	 */
	private int roleSize = 1;// 用户角色数量

	private ActionBar actionBar;
	/**
	 * Action bar background whose alpha follows the scroll position, starting fully transparent.
	 */
	Drawable mActionBarBackgroundDrawable;
	private DrawableLoader imageloader;

	/**
	 * 各个控件
	 */
	private TextView tv_name, tv_comment, tv_host_name, tv_join_number,
			tv_time, tv_location, tv_info, tv_more;

	private GridView gridview_join, gridview_event;
	private CircularImage ci_logo;
	private ImageView iv_top;
	private View view1, view2, view3, view4, view5;
	/**
	 * 评星控件
	 */
	private CheckBox check1, check2, check3, check4, check5;

	private TextView tv_tijiao;
	private UserModel muserModel;
	RoundProgressBar rpb_download;
	TextView tv_download;
	View view_download;
	private Button btn_comment, btn_star;
	private LinearLayout ll_comment, ll_star;
	/**
	 * Runs the package download once the server has listed the sub-items to fetch.
	 */
	private ExhibitDownloadTask mTask;
	private ThreeOptionDialog dialog_change_id;
	private ForgetPasswordDialog dialog_login_forget;
	private int inputType;// 输入类型：1 校验第二个身份的邀请码，2 校验第三个身份的邀请码
	/**
	 * Set while initStarView rewrites the check boxes, so the listener calls those writes cause
	 * are ignored.
	 */
	private boolean starUpdating = false;// 正在刷新评星控件
	private WaitingDialog dialog_wait;
	String logo = "";

	/**
	 * 
	 * 功能说明：初始化界面
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData reads eventid, logo and ci_logo,
		// which initView fills in.
		setContentView(R.layout.yun2_undownload_package);
		/**
		 * 初始化控件
		 */
		initView();

		/**
		 * 初始化数据
		 */
		initData();

		/**
		 * 初始化actionbar
		 */
		initActionBar();

	}

	/**
	 * 初始化actionbar
	 */
	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("活动简介");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		mActionBarBackgroundDrawable = getResources().getDrawable(
				R.drawable.bg_topbar);
		// Alpha 0 lets the header image show through the bar until the user scrolls.
		mActionBarBackgroundDrawable.setAlpha(0);
		// Below API 17 changes to the drawable are sent through mDrawableCallback, which sets it
		// on the bar again so the new alpha is drawn.
		if (Build.VERSION.SDK_INT < 17)
			mActionBarBackgroundDrawable.setCallback(mDrawableCallback);
		// The scroll listener maps the scroll offset to the bar alpha; see
		// mOnScrollChangedListener.
		actionBar.setBackgroundDrawable(mActionBarBackgroundDrawable);
		((NotifyingScrollView) findViewById(R.id.scroll_view)).smoothScrollBy(
				0, 0);
		((NotifyingScrollView) findViewById(R.id.scroll_view))
				.setOnScrollChangedListener(mOnScrollChangedListener);
	}

	/**
	 * 
	 * 功能说明：初始化数据
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	private void initData() {
		/**
		 * 1 初始化图片加载器
		 */
		if (imageloader == null)
			imageloader = new DrawableLoader(NGO_UnDownload_Package.this);
		// The intent may carry no list, so an empty one keeps the later size checks in onFling
		// from failing.
		if (dataList == null) {
			dataList = new ArrayList<Main_Event_Model>();
		}
		// The logo URL comes from the intent; a drawable returned now is shown at once, and
		// onImageLoaded places ones that arrive later.
		android.graphics.drawable.Drawable drawable = imageloader.loadDrawable(
				logo, NGO_UnDownload_Package.this);
		if (drawable != null) {
			ci_logo.setImageDrawable(drawable);
		}
		// The stored user supplies the user id sent with every download request.
		muserModel = PrefsStore.getInstance(NGO_UnDownload_Package.this)
				.loadUser(NGO_UnDownload_Package.this);
		/**
		 * 2 加载封包简介
		 */
		loading_type = 3;
		// loading_type is set to 3 just before this request, so its reply goes to the brief branch
		// of HttpResult_Event.
		hrl = new EventApiClient(NGO_UnDownload_Package.this, this, null);
		// Requests the brief with version argument "-1"; the brief branch of HttpResult_Event
		// reads the reply.
		hrl.loadEventBrief(eventid, "-1");// 下载简介
	}

	/**
	 * Fills the cover, text rows and picture strip from event_Brief_Model; it is called from the
	 * brief branch of HttpResult_Event after the model is parsed.
	 */
	private void initDataView() {
		/**
		 * 封面
		 */
		if (event_Brief_Model != null) {
			android.graphics.drawable.Drawable drawable = imageloader
					.loadDrawable(event_Brief_Model.getbigImageURL(),
							NGO_UnDownload_Package.this);
			if (drawable != null) {
				iv_top.setImageDrawable(drawable);
			}
			// Kept so that both comment screens opened from onClick can be given the sponsor's
			// account and name.
			userAccount = event_Brief_Model.getsponsor();
			userName = event_Brief_Model.getsponsorName();

			tv_name.setText(event_Brief_Model.getexhibitName());

			tv_host_name.setText(event_Brief_Model.getsponsorName());

			// With an empty start date the time row keeps its layout text; otherwise it reads
			// start date, "至", end date.
			if (event_Brief_Model.getbegintime().length() > 0) {
				tv_time.setText(TimeFormatter.formatDate(event_Brief_Model
						.getbegintime())
						+ "至"
						+ TimeFormatter.formatDate(event_Brief_Model
								.getendtime()));
			}

			tv_location.setText(event_Brief_Model.getlocation());

			tv_info.setText(event_Brief_Model.getcontent());
			// Only an introduction longer than 72 characters opens the full-text screen; a shorter
			// one is shown whole and its row stops taking clicks.
			if (event_Brief_Model.getcontent().length() > 72) {
				rl_info.setOnClickListener(this);
			} else {
				rl_info.setClickable(false);
			}

			if (events == null) {
				events = new ArrayList<String>();
			}

			// Picture URLs are added to events, which still holds whatever earlier calls added.
			ArrayList<String> picturelist = event_Brief_Model.getpictures();
			for (int i = 0; i < event_Brief_Model.getpictures().size(); i++) {
				events.add(picturelist.get(i));
			}

			// Pads the strip with blank entries: with 3 pictures leng is 2 and three blanks are
			// added, giving 6 entries; with none, five blanks are added.
			int leng = 0;
			if (events.size() > 0) {
				leng = events.size() - 1;
			}

			for (int j = leng; j < 5; j++) {
				events.add("");
			}

		}
		// Hides the loading overlay once the brief has been applied, or when no model exists.
		rl_wait.setVisibility(View.GONE);
	}

	/**
	 * 
	 * 功能说明：刷新评分和已参与好友
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	private void initJoinFriendsView() {
		/**
		 * 赋值
		 */
		int count = 0;
		// The average rating is gradeNumber divided by gradeCount; a count of 0 skips the division
		// and shows no stars.
		if (event_Brief_Model.getgradeCount() != 0) {
			count = Math.round((event_Brief_Model.getgradeNumber() / event_Brief_Model
					.getgradeCount()));
		} else {
			count = 0;
		}
		/**
		 * 刷新小星
		 */
		switch (count) {
		// count n lights the first n small stars; the default case covers 5 and above, so every
		// star is lit.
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
		default:
			view1.setBackgroundResource(R.drawable.icon_star_p);
			view2.setBackgroundResource(R.drawable.icon_star_p);
			view3.setBackgroundResource(R.drawable.icon_star_p);
			view4.setBackgroundResource(R.drawable.icon_star_p);
			view5.setBackgroundResource(R.drawable.icon_star_p);
			break;
		}
		// The rating count label shows how many ratings were given, not the average.
		tv_comment.setText(event_Brief_Model.getgradeCount() + "个评分");
		// A null friend list shows the "no one yet" text; a list that is present shows its size.
		if (event_Brief_Model.getjoinedFriends() != null) {
			tv_join_number.setText(event_Brief_Model.getjoinedFriends().size()
					+ "人参加");
		} else {
			tv_join_number.setText("暂时还没有人参与");
		}

		if (event_Brief_Model.getjoinedFriends() != null) {
			if (event_Brief_Model.getjoinedFriends().size() > 0) {
				if (friends == null) {
					friends = new ArrayList<String>();
				}
				// More than six friends: only the first six icons are appended to friends. Six or
				// fewer: friends becomes the model's own list.
				if (event_Brief_Model.getjoinedFriends().size() > 6) {
					for (int j = 0; j < 6; j++) {
						friends.add(event_Brief_Model.getjoinedFriends().get(j));
					}
				} else {
					friends = event_Brief_Model.getjoinedFriends();
				}
				// The friend grid is bound only when there is at least one friend; the picture
				// strip is refreshed in every case.
				setAdapter();
			}
		}
		setEventAdapter();

		// The comment button shows the comment count from the figures reply.
		btn_comment.setText(" 评论  " + event_Brief_Model.getcommentNumber());
		btn_star.setText(" 评星  ");
	}

	/**
	 * 
	 * 功能说明：刷新评星
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	private void initStarView() {
		// Grade n checks the first n boxes and clears the rest; values outside 0 to 5 leave the
		// boxes as they are.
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

	/**
	 * 
	 * 功能说明：初始化控件
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	private void initView() {
		// The event id and the optional list, logo and position all come from the opening intent;
		// onFling passes only eventid and dateList when it opens the next screen.
		eventid = getIntent().getStringExtra("eventid");
		downloadposition = getIntent().getIntExtra("downloadposition", -1);
		/**
		 * 左右手势
		 */
		mGestureDetector = new GestureDetector(this);

		// The list of neighbouring events that onFling moves through, by the shared index
		// MediaFileUtils.defaultIndex.
		dataList = (ArrayList<Main_Event_Model>) getIntent()
				.getSerializableExtra("dateList");

		logo = getIntent().getStringExtra("logo");

		/**
		 * top
		 */
		top = (RelativeLayout) findViewById(R.id.top);
		// Being long-clickable, the header claims the whole touch sequence even though onDown
		// returns false, so move and up events still reach the gesture detector.
		top.setLongClickable(true);
		top.setOnTouchListener(this);
		ViewGroup.LayoutParams layout;
		layout = top.getLayoutParams();
		// The header is sized to half the screen width, e.g. 540 pixels high on a 1080-pixel-wide
		// screen.
		layout.width = AppConstants.screenWidth;
		layout.height = AppConstants.screenWidth / 2;
		top.setLayoutParams(layout);
		/**
		 * 活动名称
		 */
		tv_name = (TextView) findViewById(R.id.tv_name);
		/**
		 * 评论
		 */
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		/**
		 * 主办人
		 */
		tv_host_name = (TextView) findViewById(R.id.tv_host_name);
		/**
		 * 参与人数
		 */
		tv_join_number = (TextView) findViewById(R.id.tv_join_number);
		/**
		 * 时间
		 */
		tv_time = (TextView) findViewById(R.id.tv_time);
		/**
		 * 地点
		 */
		tv_location = (TextView) findViewById(R.id.tv_location);
		/**
		 * 介绍
		 */
		tv_info = (TextView) findViewById(R.id.tv_info);
		/**
		 * 小头像
		 */
		ci_logo = (CircularImage) findViewById(R.id.ci_logo);
		/**
		 * 大头像
		 */
		iv_top = (ImageView) findViewById(R.id.iv_top);

		/**
		 * star
		 */
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);
		/**
		 * 已参与gridview
		 */
		gridview_join = (GridView) findViewById(R.id.gridview_join);

		/**
		 * 地点
		 */
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		/**
		 * 加载
		 */
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		// The loading overlay also passes touches to the gesture detector, so flings work while
		// the brief loads.
		rl_wait.setLongClickable(true);
		rl_wait.setOnTouchListener(this);
		view_download = findViewById(R.id.view_download);
		view_download.setOnClickListener(this);
		rpb_download = (RoundProgressBar) findViewById(R.id.rpb_download);
		// The progress ring stays hidden until a download starts, and the download button hides at
		// that moment.
		rpb_download.setVisibility(View.GONE);
		tv_download = (TextView) findViewById(R.id.tv_download);

		rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		rl_company = (RelativeLayout) findViewById(R.id.rl_company);
		rl_guest = (RelativeLayout) findViewById(R.id.rl_guest);
		rl_info = (RelativeLayout) findViewById(R.id.rl_info);
		rl_location.setOnClickListener(this);
		rl_company.setOnClickListener(this);

		/**
		 * 活动剪辑
		 */
		rl_picture = (RelativeLayout) findViewById(R.id.rl_picture);
		/**
		 * star
		 */
		rl_star = (RelativeLayout) findViewById(R.id.rl_star);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_star = (Button) findViewById(R.id.btn_star);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_star = (LinearLayout) findViewById(R.id.ll_star);
		tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
		gridview_event = (GridView) findViewById(R.id.gridview_event);
		gridview_event.setOnItemClickListener(this);
		ll_comment.setOnClickListener(this);
		ll_star.setOnClickListener(this);
		// The star-picking panel starts hidden; the ll_star click toggles it, and a successful
		// rating hides it again.
		rl_star.setVisibility(View.GONE);
		tv_tijiao.setOnClickListener(this);
		rl_picture.setOnClickListener(this);
		/**
		 * 评星
		 */
		check1 = (CheckBox) findViewById(R.id.check1);
		check2 = (CheckBox) findViewById(R.id.check2);
		check3 = (CheckBox) findViewById(R.id.check3);
		check4 = (CheckBox) findViewById(R.id.check4);
		check5 = (CheckBox) findViewById(R.id.check5);
		// All five boxes share onCheckedChanged, which turns the box touched into a grade.
		check1.setOnCheckedChangeListener(this);
		check2.setOnCheckedChangeListener(this);
		check3.setOnCheckedChangeListener(this);
		check4.setOnCheckedChangeListener(this);
		check5.setOnCheckedChangeListener(this);
	}

	/**
	 * 
	 * 功能说明：加载活动剪辑
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	private void setEventAdapter() {
		// The adapter is created on the first call and kept; later calls only tell it that events
		// has changed.
		if (myadapter_event == null) {
			myadapter_event = new EventPicture_Adapter(
					NGO_UnDownload_Package.this, events);
			gridview_event.setAdapter(myadapter_event);
		}
		myadapter_event.notifyDataSetChanged();
	}

	/**
	 * 
	 * 功能说明：网络加载结果（一）
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	@Override
	public void HttpResult_Event(String result, Map<String, String> params) {
		// One callback serves every request; loading_type, set before each request, picks the
		// branch (1 download, 2 version, 3 brief, 4 figures, 5 rating). Any exception, including a
		// missing JSON key, is printed and the rest of that branch is skipped.
		try {
			// The rating wait dialog is closed first, so it also closes on connection errors and
			// parse failures.
			if (loading_type == 5 && dialog_wait != null)
				dialog_wait.dismiss();
			JSONObject json = null;
			// Failure and timeout are sent as fixed marker strings; both show a toast, hide the
			// overlay and progress ring and show the download button again.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(NGO_UnDownload_Package.this, "网络无连接");
				rl_wait.setVisibility(View.GONE);
				rpb_download.setVisibility(View.GONE);
				view_download.setVisibility(View.VISIBLE);
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_UnDownload_Package.this, "网络连接超时");
				rl_wait.setVisibility(View.GONE);
				rpb_download.setVisibility(View.GONE);
				view_download.setVisibility(View.VISIBLE);
			} else {
				json = new JSONObject(result);
				// Download reply: "NO" means refused, and ExhibitStatus 1, 3 or 4 picks a toast;
				// any other result starts the download task.
				if (loading_type == 1) {
					String login = json.getString("result");
					if (login.equals("NO")) {
						rpb_download.setVisibility(View.GONE);
						view_download.setVisibility(View.VISIBLE);
						if (json.getString("ExhibitStatus").equals("1")) {
							ToastUtil.show2(NGO_UnDownload_Package.this,
									"抱歉，活动包审核中，暂时不可下载");
						}
						if (json.getString("ExhibitStatus").equals("3")) {
							ToastUtil.show2(NGO_UnDownload_Package.this,
									"抱歉，活动包审核失败，不可下载");
						}
						if (json.getString("ExhibitStatus").equals("4")) {
							ToastUtil.show2(NGO_UnDownload_Package.this,
									"抱歉，活动包已删除，不可下载");
						}
					} else {
						// 获取数据库的字段，
						Event_SubItem_Model event_SubItem_Model = new Event_SubItem_Model();
						// Only custom items go into hlists; the standard sub-items are added to
						// the model through EventHelper.addSubItem.
						ArrayList<SubItem_Model> hlists = new ArrayList<SubItem_Model>();
						JSONArray picturelist = json.getJSONArray("subItems");
						for (int i = 0; i < picturelist.length(); i++) {
							JSONObject json_report = picturelist
									.getJSONObject(i);
							SubItem_Model sub = new SubItem_Model();
							// Each standard sub-item keeps its name and versionId.
							sub.setsubItem(json_report.getString("subItem"));
							sub.setversionId(json_report
									.getString("versionId"));
							EventHelper.addSubItem(event_SubItem_Model, sub);
						}

						JSONArray custom = json.getJSONArray("custom");
						for (int i = 0; i < custom.length(); i++) {
							JSONObject customid = custom.getJSONObject(i);
							SubItem_Model sub = new SubItem_Model();
							// A custom item uses its customId as its sub-item name and also keeps
							// style, version and label.
							sub.setsubItem(customid.getString("customId"));
							sub.setStyle(customid.getString("style"));
							sub.setCustomId(customid.getString("customId"));
							sub.setVersion(customid.getString("version"));
							sub.setLabel(customid.getString("label"));
							hlists.add(sub);
							EventHelper.addSubItem(event_SubItem_Model, sub);
						}
						event_SubItem_Model.setItemsList(hlists);

						// The task is handed this activity twice, once as Context and once as
						// listener, with the event id, "0" and the assembled item list.
						mTask = new ExhibitDownloadTask(
								NGO_UnDownload_Package.this,
								NGO_UnDownload_Package.this, eventid, "0",
								event_SubItem_Model);
						mTask.execute("");

					}
				} else if (loading_type == 2) {
					// Version reply: takes the versionId of the first sub-item named "brief", or
					// "" when there is none, then requests the brief with it.
					String versionid = "";
					JSONArray picturelist = json.getJSONArray("subItems");
					for (int i = 0; i < picturelist.length(); i++) {
						JSONObject json_report = picturelist.getJSONObject(i);
						if (json_report.getString("subItem").equals("brief")) {
							versionid = json_report.getString("versionId");
							break;
						}
					}
					loading_type = 3;
					hrl = new EventApiClient(NGO_UnDownload_Package.this, this,
							null);
					hrl.loadEventBrief(eventid, versionid);
				} else if (loading_type == 3) {
					// The model may already exist from an earlier reply; it is reused and its
					// fields are overwritten.
					if (event_Brief_Model == null) {
						event_Brief_Model = new Event_Brief_Model();
					}

					// The cover URL is filePath followed by bigImageURL; if either key is missing,
					// the cover is left unset and parsing goes on.
					try {
						event_Brief_Model.setbigImageURL(json
								.getString("filePath")
								+ json.getString("bigImageURL"));

					} catch (Exception e) {
						e.printStackTrace();
					}
					// These keys are required: if any is missing, the outer catch ends the branch
					// before the roles are saved or the page is filled.
					event_Brief_Model.setcontent(json.getString("content"));
					event_Brief_Model.setexhibitId(json.getString("exhibitId"));
					event_Brief_Model.setexhibitName(json
							.getString("exhibitName"));
					event_Brief_Model.setsponsor(json.getString("sponsor"));
					event_Brief_Model.setsponsorName(json
							.getString("sponsorName"));
					event_Brief_Model.setversionId(json.getString("versionId"));
					event_Brief_Model.setlocation(json
							.getString("exhibitLocation"));
					event_Brief_Model.setbegintime(json
							.getString("exhibitStartDate"));
					event_Brief_Model.setendtime(json
							.getString("exhibitEndDate"));
					event_Brief_Model.setorganizationNo(json
							.getString("organizationNo"));

					// url and pictures are optional, each guarded alone, so their absence leaves
					// only that field unset.
					try {
						event_Brief_Model.seturl(json.getString("url"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						JSONArray picturelist = json.getJSONArray("pictures");
						if (picturelist != null && picturelist.length() > 0) {
							ArrayList<String> pictures = new ArrayList<String>();
							for (int i = 0; i < picturelist.length(); i++) {
								JSONObject sort = picturelist.getJSONObject(i);
								String token_access_i = sort
										.getString("picture");
								pictures.add(token_access_i);
							}
							event_Brief_Model.setpictures(pictures);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A TypeToken is needed so Gson builds a List of Identity_Model and not of
					// untyped maps.
					TypeToken<List<Identity_Model>> typeToken = new TypeToken<List<Identity_Model>>() {
					};
					Gson gson = new Gson();
					roles = gson
							.fromJson(json.getJSONArray("roles").toString(),
									typeToken.getType());

					/**
					 * 保存活动的身份列表
					 */
					if (AppDatabase
							.hasRoles(NGO_UnDownload_Package.this, eventid)) {
						// Roles already stored for this event are deleted before inserting, so the
						// table matches the latest reply without duplicate rows.
						AppDatabase.deleteRoles(NGO_UnDownload_Package.this,
								eventid);
						for (int m = 0; m < roles.size(); m++) {
							AppDatabase.insertRole(
									NGO_UnDownload_Package.this, roles.get(m),
									eventid);
						}
					} else {
						for (int m = 0; m < roles.size(); m++) {
							AppDatabase.insertRole(
									NGO_UnDownload_Package.this, roles.get(m),
									eventid);
						}
					}

					// Counts the roles for the download-button choice in onClick.
					roleSize = roles.size();
					LogUtils.v("==roleSize==" + roleSize);

					/**
					 * 赋值封包简介页面
					 */
					initDataView();

					/**
					 * 4 加载参与情况和星星等级
					 */
					loading_type = 4;
					// The next step loads the rating and friend figures for the "brief" item; its
					// reply is handled under loading_type 4.
					hrl = new EventApiClient(NGO_UnDownload_Package.this, this,
							null);
					hrl.loadEventImmediateMessage(eventid, "brief", "");
				} else if (loading_type == 4) {
					// The numbers arrive as strings and are parsed with Integer.parseInt; a
					// failure here is printed and skipped, and initJoinFriendsView still runs on
					// whatever was set.
					try {
						if (event_Brief_Model == null) {
							event_Brief_Model = new Event_Brief_Model();
						}
						event_Brief_Model.setgradeNumber(Integer.parseInt(json
								.getString("gradeNumber")));
						event_Brief_Model.setgradeCount(Integer.parseInt(json
								.getString("gradeCount")));
						event_Brief_Model.setcommentNumber(Integer.parseInt(json
								.getString("commentNumber")));
						JSONArray picturelist = json
								.getJSONArray("joinedFriends");
						if (picturelist != null && picturelist.length() > 0) {
							ArrayList<String> pictures = new ArrayList<String>();
							for (int i = 0; i < picturelist.length(); i++) {
								JSONObject sort = picturelist.getJSONObject(i);
								String token_access_i = sort
										.getString("userIcon");
								pictures.add(token_access_i);
							}
							event_Brief_Model.setjoinedFriends(pictures);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					/**
					 * 赋值已参与人数和星星
					 */
					initJoinFriendsView();
				} else if (loading_type == 5) {
					// These writes pass through onCheckedChanged because starUpdating is not set:
					// clearing a checked first box sets the grade to 0 and clears the rest.
					check1.setChecked(false);
					check2.setChecked(false);
					check3.setChecked(false);
					check4.setChecked(false);
					check5.setChecked(false);
					if (dialog_wait != null)
						dialog_wait.dismiss();
					// On "OK" the star panel closes; otherwise the failMessage "not_login_yet"
					// gets its own toast asking the user to log in.
					if (json.getString("result").equals("OK")) {
						rl_star.setVisibility(View.GONE);
						ToastUtil.showSuccess(NGO_UnDownload_Package.this,
								"评星成功");
					} else {
						if (json.getString("failMessage").equals(
								"not_login_yet")) {
							ToastUtil
									.show2(NGO_UnDownload_Package.this, "评星失败，请先登录");
						} else {
							ToastUtil.show2(NGO_UnDownload_Package.this, "评星失败");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dialog_Login_ForgetClickListenerBtnOnClickListener(int id,
			String edittitle) {
		// The password dialog is closed before the button id is checked, so every button, confirm
		// or not, dismisses it.
		dialog_login_forget.dismiss();
		switch (id) {
		case R.id.btn_ok:
			// inputType says which identity asked for the code: 1 checks against roles.get(1), 2
			// against roles.get(2).
			switch (inputType) {
			case 1:
				String id_input = edittitle;
				// The typed text must equal that role's invite number exactly; a match starts the
				// download as that role.
				if (id_input.equals(roles.get(1).getInviteNo())) {
					rpb_download.setVisibility(View.VISIBLE);
					view_download.setVisibility(View.GONE);
					// The ring starts at 1 as soon as the request is sent, before any real
					// progress is known.
					rpb_download.setProgress(1);

					/**
					 * 1 下载封包
					 */
					loading_type = 1;
					// The chosen role's id goes with the request and stays in exhibitRoleId.
					exhibitRoleId = roles.get(1).getExhibitRoleId();
					hrl = new EventApiClient(NGO_UnDownload_Package.this, this,
							null);
					hrl.downloadEventPacket(muserModel.getuserid(),
							exhibitRoleId, eventid);
				} else {
					ToastUtil.showSuccess(NGO_UnDownload_Package.this, "密码不正确");
				}
				break;
			case 2:
				String id_input_2 = edittitle;
				if (id_input_2.equals(roles.get(2).getInviteNo())) {
					rpb_download.setVisibility(View.VISIBLE);
					view_download.setVisibility(View.GONE);
					rpb_download.setProgress(1);

					/**
					 * 1 下载封包
					 */
					loading_type = 1;
					exhibitRoleId = roles.get(2).getExhibitRoleId();
					hrl = new EventApiClient(NGO_UnDownload_Package.this, this,
							null);
					hrl.downloadEventPacket(muserModel.getuserid(),
							exhibitRoleId, eventid);
				} else {
					ToastUtil.showSuccess(NGO_UnDownload_Package.this, "密码不正确");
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
	public void dialog_photoBtnOnClickListener(int count) {
		dialog_change_id.dismiss();
		// Option 1 downloads at once with no role id; options 2 and 3 first ask for that
		// identity's invite code in the password dialog.
		switch (count) {
		case 1:
			loading_type = 1;
			hrl = new EventApiClient(NGO_UnDownload_Package.this, this, null);
			// Unlike the other download paths, this one does not show the progress ring or hide
			// the button.
			hrl.downloadEventPacket(muserModel.getuserid(), null, eventid);
			break;
		case 2:
			// inputType tells the password callback which role's invite code to compare against.
			inputType = 1;
			dialog_login_forget = new ForgetPasswordDialog(
					NGO_UnDownload_Package.this, R.style.MyDialog, "密码", "",
					"确定", "取消");
			dialog_login_forget.show();
			dialog_login_forget.setListener(this);
			break;
		case 3:
			inputType = 2;
			dialog_login_forget = new ForgetPasswordDialog(
					NGO_UnDownload_Package.this, R.style.MyDialog, "密码", "",
					"确定", "取消");
			dialog_login_forget.show();
			dialog_login_forget.setListener(this);
			break;
		default:
			dialog_change_id.dismiss();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Skips the calls made by initStarView's own setChecked writes, which would otherwise
		// re-enter this method.
		if (starUpdating) {
			return;
		}
		// Checking box n sets grade n; unchecking box n sets grade n-1. E.g. checking box 3 sets
		// 3, then initStarView checks boxes 1 to 3 and clears 4 and 5.
		switch (buttonView.getId()) {
		case R.id.check1:
			if (isChecked) {
				event_Brief_Model.setstargrade(1);
			} else {
				event_Brief_Model.setstargrade(0);
			}
			break;
		case R.id.check2:
			if (isChecked) {
				event_Brief_Model.setstargrade(2);
			} else {
				event_Brief_Model.setstargrade(1);
			}
			break;
		case R.id.check3:
			if (isChecked) {
				event_Brief_Model.setstargrade(3);
			} else {
				event_Brief_Model.setstargrade(2);
			}
			break;
		case R.id.check4:
			if (isChecked) {
				event_Brief_Model.setstargrade(4);
			} else {
				event_Brief_Model.setstargrade(3);
			}
			break;
		case R.id.check5:
			if (isChecked) {
				event_Brief_Model.setstargrade(5);
			} else {
				event_Brief_Model.setstargrade(4);
			}
			break;
		default:
			break;
		}
		// The flag is set only around the redraw, so later taps by the user are handled again.
		starUpdating = true;
		initStarView();
		starUpdating = false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_picture:
			if (event_Brief_Model != null) {
				intent = new Intent(NGO_UnDownload_Package.this,
						Common_Picture_Grid.class);
				intent.putExtra("pictures", event_Brief_Model.getpictures());
				intent.putExtra("picturelist",
						event_Brief_Model.getPictureList());
				intent.putExtra("eventid", eventid);
				intent.putExtra("type", "brief");
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;
		// Only reached when initDataView added this listener, i.e. when the introduction is longer
		// than 72 characters.
		case R.id.rl_info:
			intent = new Intent(NGO_UnDownload_Package.this,
					Common_Activity_Info_Detail.class);
			intent.putExtra("t_title",
					event_Brief_Model.getexhibitName());
			intent.putExtra("t_content",
					event_Brief_Model.getcontent());
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.ll_star:
			// Each tap toggles the star panel between shown and hidden.
			if (rl_star.getVisibility() == View.GONE) {
				rl_star.setVisibility(View.VISIBLE);
			} else {
				rl_star.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_comment:
			intent = new Intent(NGO_UnDownload_Package.this,
					Common_Comment_Detail.class);
			intent.putExtra("eventID", event_Brief_Model.getexhibitId());
			intent.putExtra("subMessageType", "brief");
			intent.putExtra("imagepath", event_Brief_Model.getbigImageURL());
			intent.putExtra("transitId", "0");
			intent.putExtra("userName", userName);
			intent.putExtra("userAccount", userAccount);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.rl_company:
			if (event_Brief_Model != null) {
				intent = new Intent(NGO_UnDownload_Package.this,
						Common_Sponsor_Message.class);
				intent.putExtra("title", event_Brief_Model.getsponsorName());
				intent.putExtra("friend", event_Brief_Model.getsponsor());
				intent.putExtra("exhibitId", event_Brief_Model.getexhibitId());
				intent.putExtra("organizationNo",
						event_Brief_Model.getorganizationNo());
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;
		case R.id.tv_tijiao:
			if (event_Brief_Model != null) {
				// Sends the grade currently held in the model, 0 to 5, as a string; the reply is
				// handled under loading_type 5.
				int pf = event_Brief_Model.getstargrade();
				dialog_wait = new WaitingDialog(NGO_UnDownload_Package.this,
						R.style.MyDialog, "评星提交中...");
				dialog_wait.show();
				loading_type = 5;
				hrl = new EventApiClient(NGO_UnDownload_Package.this, this,
						null);
				hrl.postEventGrade(eventid, "brief", "0", pf + "");
			}
			break;
		case R.id.ll_comment:
			if (event_Brief_Model != null) {
				intent = new Intent(NGO_UnDownload_Package.this,
						Common_Comment_Detail.class);
				intent.putExtra("eventID", event_Brief_Model.getexhibitId());
				intent.putExtra("subMessageType", "brief");
				intent.putExtra("transitId", "0");
				intent.putExtra("userName", userName);
				intent.putExtra("imagepath", event_Brief_Model.getbigImageURL());
				intent.putExtra("userAccount", userAccount);
				intent.putExtra("title", event_Brief_Model.getexhibitName());
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			}
			break;

		case R.id.view_download:
			// With two roles the dialog's third option is left blank; with three, all three role
			// descriptions are offered.
			if (roleSize == 2) {
				dialog_change_id = new ThreeOptionDialog(
						NGO_UnDownload_Package.this, R.style.MyDialog, "选择身份",
						roles.get(0).getExhibitRoleDesc(), roles.get(1)
								.getExhibitRoleDesc(), "");
				dialog_change_id.show();
				dialog_change_id.setListener(this);
			} else if (roleSize == 3) {
				dialog_change_id = new ThreeOptionDialog(
						NGO_UnDownload_Package.this, R.style.MyDialog, "选择身份",
						roles.get(0).getExhibitRoleDesc(), roles.get(1)
								.getExhibitRoleDesc(), roles.get(2)
								.getExhibitRoleDesc());
				dialog_change_id.show();
				dialog_change_id.setListener(this);
			} else {
				// With one role, or none, the download starts at once with no role id.
				rpb_download.setVisibility(View.VISIBLE);
				view_download.setVisibility(View.GONE);
				rpb_download.setProgress(1);

				/**
				 * 1 下载封包
				 */
				loading_type = 1;
				hrl = new EventApiClient(NGO_UnDownload_Package.this, this,
						null);
				hrl.downloadEventPacket(muserModel.getuserid(), null, eventid);
			}
			break;
		}
	}

	/**
	 * 
	 * 功能说明：加载已参与好友
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	public void setAdapter() {
		// Created on the first call with the friends list at that moment and then only notified;
		// if friends is later swapped for another list, the adapter keeps the first one.
		if (myadapter == null) {
			myadapter = new JoinFriends_Adapter(NGO_UnDownload_Package.this,
					friends);
			gridview_join.setAdapter(myadapter);
		}
		myadapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yun2_undownloaded_package, menu);
		return true;
	}

	/**
	 * 
	 * 功能说明：actionbar按钮监听
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only unhandled items are passed to the superclass; home and share report the event as
		// handled.
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		case R.id.action_share:// 分享
			if (event_Brief_Model != null) {
				// The share data are written to static fields of AppConstants, which other code
				// can read, before EventHelper.share is called.
				AppConstants.shareType = "package";
				AppConstants.shareTitle = event_Brief_Model.getexhibitName();
				AppConstants.shareContent = "时间："
						+ TimeFormatter.formatDate(event_Brief_Model
								.getbegintime())
						+ "至"
						+ TimeFormatter.formatDate(event_Brief_Model
								.getendtime()) + "，地点："
						+ event_Brief_Model.getlocation();
				// The share image comes from the intent's logo, while the share text uses the
				// event's cover URL and link.
				AppConstants.shareImage = EventHelper.headImagePath(logo);

				EventHelper.share(
						NGO_UnDownload_Package.this,
						"分享个不错的活动包给你",
						"我发现一个不错的活动包！分享一下："
								+ event_Brief_Model.getexhibitName() + "，时间："
								+ TimeFormatter.formatDate(event_Brief_Model
										.getbegintime()) + "，地点："
								+ event_Brief_Model.getlocation()
								+ ",活动链接：" + event_Brief_Model.geturl()
								+ ",分享自[协会客户端]", EventHelper
								.headImagePath(event_Brief_Model
										.getbigImageURL()), event_Brief_Model
								.geturl());
			}
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * 
	 * 功能说明：前后页切换逻辑
	 * 
	 * 参数类型： 返回类型：
	 * 
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Moves to the previous or next event of dataList without going back to the list screen.
		Intent intent = null;

		// 从右向左滑动（左移）
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// A leftward fling moves to the next entry only if the index is not already at the
			// last one.
			if (dataList != null && MediaFileUtils.defaultIndex < dataList.size() - 1) {
				MediaFileUtils.defaultIndex++;
				Main_Event_Model mm = dataList
						.get(MediaFileUtils.defaultIndex);

				// The download flag of the target entry decides between this screen and the
				// downloaded-package screen.
				if (!mm.getis_download()) {
					intent = new Intent(NGO_UnDownload_Package.this,
							NGO_UnDownload_Package.class);
					intent.putExtra("eventid", mm.getexhibitId());
					intent.putExtra("dateList", dataList);
					// The current screen finishes before the next one starts, so flings replace
					// screens instead of stacking them.
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					intent = new Intent(NGO_UnDownload_Package.this,
							NGO_Downloaded_Package.class);
					intent.putExtra("eventid", mm.getexhibitId());
					intent.putExtra("dateList", dataList);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// 从左向右滑动（右移）

			if (dataList != null && MediaFileUtils.defaultIndex != 0) {
				// A rightward fling moves back only while the shared index is above 0.
				MediaFileUtils.defaultIndex--;
				Main_Event_Model mm = dataList
						.get(MediaFileUtils.defaultIndex);

				if (!mm.getis_download()) {
					intent = new Intent(NGO_UnDownload_Package.this,
							NGO_UnDownload_Package.class);
					intent.putExtra("eventid", mm.getexhibitId());
					intent.putExtra("dateList", dataList);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				} else {
					intent = new Intent(NGO_UnDownload_Package.this,
							NGO_Downloaded_Package.class);
					intent.putExtra("eventid", mm.getexhibitId());
					intent.putExtra("dateList", dataList);
					finish();
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			}
		}
		// Returning false leaves the event to the view, which is what keeps the long-clickable
		// views receiving the gesture.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The header and loading overlay pass raw touches here, so flings reach onFling.
		return mGestureDetector.onTouchEvent(event);
	}

	int downloadposition = -1;
	/**
	 * Sponsor name and account, set in initDataView and passed on to the comment screens.
	 */
	private String userName = "";
	private String userAccount = "";
	/**
	 * Holds the role id of the last identity confirmed by invite code; starts as "0".
	 */
	String exhibitRoleId = "0";

	static int download_current = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any item of the picture strip, blank padding included, opens the same picture grid as
		// the picture row.
		if (event_Brief_Model != null) {
			Intent intent = new Intent(NGO_UnDownload_Package.this,
					Common_Picture_Grid.class);
			intent.putExtra("pictures", event_Brief_Model.getpictures());
			intent.putExtra("picturelist", event_Brief_Model.getPictureList());
			intent.putExtra("eventid", eventid);
			intent.putExtra("type", "brief");
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	// 随滚动距离调整actionbar背景透明度
	private ScrollChangedListener mOnScrollChangedListener = new ScrollChangedListener() {
		public void onScrollChanged(ScrollView who, int l, int t, int oldl,
				int oldt) {
			// The fade distance is the header height minus the action bar height.
			final int headerHeight = findViewById(R.id.top).getHeight()
					- actionBar.getHeight();
			// Clamps the scroll offset to 0..headerHeight and maps it to alpha 0..255, e.g. header
			// 400, offset 200 gives 0.5 and alpha 127.
			final float ratio = (float) Math.min(Math.max(t, 0), headerHeight)
					/ headerHeight;
			final int newAlpha = (int) (ratio * 255);
			mActionBarBackgroundDrawable.setAlpha(newAlpha);
		}
	};
	/**
	 * Used only below API 17; redraw requests from the drawable are answered by setting it on the
	 * action bar again.
	 */
	private Drawable.Callback mDrawableCallback = new Drawable.Callback() {
		@Override
		public void invalidateDrawable(Drawable who) {
			actionBar.setBackgroundDrawable(who);
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
		}
	};

	@Override
	public void onImageLoaded(Drawable drawable, String id) {
		if (drawable != null) {
			// An image whose id matches the logo URL goes to the small round logo; any other goes
			// to the header cover.
			if (id.equals(logo)) {
				ci_logo.setImageDrawable(drawable);
			} else {
				iv_top.setImageDrawable(drawable);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page-end and pause analytics are paired with the page-start and resume calls in
		// onResume, under the same page name.
		MobclickAgent.onPageEnd("活动简介");
		MobclickAgent.onPause(NGO_UnDownload_Package.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动简介");
		MobclickAgent.onResume(NGO_UnDownload_Package.this);
	}
}
