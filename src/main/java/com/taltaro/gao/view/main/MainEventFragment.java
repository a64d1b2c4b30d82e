/*
 * Shows the user's saved events in a list under a header holding one daily featured event, its
 * news and weibo pages, and links to two city list screens. loadData first shows what AppDatabase
 * has cached, then asks EventApiClient for the daily event. That reply starts the request for the
 * user's events, and every reply comes back through replyAs into HttpResult_Event, which picks its
 * branch from the shared requestState. Parsed events are written back to AppDatabase and handed to
 * the list adapter through updateList. Following or dismissing the featured event clears the
 * SharedPreferences flag isEverydaypush, which hides backLayout on later loads.
 */
package com.taltaro.gao.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.News_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.personal1.NGO_Login;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_List_Center;
import com.taltaro.gao.view.yun2.NGO_List_Organization;
import com.taltaro.gao.view_model.MyActivity_Adapter;
import com.taltaro.gao.view_model.MyActivityAdapterListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.RoundRectImageView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//数据加载 关注取消 加载列表 点击
public class MainEventFragment extends Fragment implements OnClickListener,
HttpResultListener, MyActivityAdapterListener, RefreshListener, ConfirmClickListener{	
	private View rootView;
	private View headerView;
	private LayoutInflater inflater;
	private RelativeLayout waitLayout;
	private Pull_Refresh_ListView listView;
	private MyActivity_Adapter eventAdapter;
	/**
	 * The rows the adapter shows. loadData replaces it with the AppDatabase copy; the list replies
	 * clear it, append to it or prepend to it, and a delete reply removes from it.
	 */
	private ArrayList<Main_Event_Model> eventList;
	/**
	 * Holds the single exhibitId picked in onMyActivityItemClick; the delete request sends it and
	 * the delete reply matches rows against its first entry.
	 */
	private ArrayList<String> deleteIds;
	/**
	 * Replaced by a new client for each request, so only the latest one is kept here; each client
	 * carries its own replyAs listener.
	 */
	private EventApiClient request;
	private ConfirmDialog deleteDialog;
	private WaitingDialog loadingDialog;
	
	//APP 启动后的Head
	private FrameLayout centerLayout, organizationLayout;
	private RelativeLayout backLayout;
	private ImageView bannerImage;
	private TextView nameText, addressText, dateText, priceText;
	private RatingBar scoreBar;
	private Button followButton, noFollowButton;
	//最近活动 图片 及新闻
	private RoundRectImageView cityImage;
	private ViewPager pager;
	LinearLayout dotsLayout;
	/**
	 * Pages for the header pager. bindEvent adds entries or replaces equal ones, and nothing here
	 * clears it, so pages from earlier bound events stay.
	 */
	ArrayList<News_Model> newsList;
	private ArrayList<View> pageViews;
	private ViewListPagerAdapter pagerAdapter;
	private ImageView noticeImage;
	private TextView noticeText, timeText, sourceText;
	/**
	 * The last news and weibo items parsed by bindEvent.
	 */
	private News_Model exhibitNews;
	private News_Model exhibitWeibo;
	Activity activity;
	Context context;
	// 当前请求类型
	private int STATE_NONE = 0;
	private int STATE_LOAD = 1;
	private int STATE_LOAD_MORE = 2;
	private int STATE_REFRESH = 3;
	private int STATE_DELETE = 4;
	private int STATE_FOLLOW = 5;
	/**
	 * Starts as STATE_LOAD, but loadData sets STATE_NONE before its first request.
	 */
	private int requestState = STATE_LOAD;
	/**
	 * Id of the event bound last by bindEvent. While it is empty, the banner tap and the screen
	 * opened after a follow are skipped.
	 */
	private String eventId = "";
	// Set when the login that btn_follow opened succeeds; onResume then sends the follow.
	private boolean followAfterLogin = false;
	// 标识首次加载时加载数据
	private boolean dataLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (MainActivity1)this.getActivity();
		activity = (Activity)context;
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			rootView = inflater.inflate(R.layout.main_mymessage, container, false);
			this.inflater = inflater;
			initViews();
			loadData();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Finds the list and builds its header from test_myactivity, wiring the click listeners that
	 * onClick dispatches on by view id.
	 */
	private void initViews() {
		waitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_wait);
		listView = (Pull_Refresh_ListView) rootView.findViewById(R.id.list_content);
		
		headerView = inflater.inflate(R.layout.test_myactivity, null);
		centerLayout = (FrameLayout) headerView.findViewById(R.id.fl1);
		organizationLayout = (FrameLayout) headerView.findViewById(R.id.fl2);
		centerLayout.setOnClickListener(this);
		organizationLayout.setOnClickListener(this);
		cityImage = (RoundRectImageView) headerView.findViewById(R.id.iv_city);
		
		backLayout = (RelativeLayout) headerView.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		bannerImage = (ImageView) headerView.findViewById(R.id.iv_back);
		nameText = (TextView) headerView.findViewById(R.id.tv_name);
		addressText = (TextView) headerView.findViewById(R.id.tv_address);
		dateText = (TextView) headerView.findViewById(R.id.tv_date);
		scoreBar = (RatingBar) headerView.findViewById(R.id.rb_score);
		priceText = (TextView) headerView.findViewById(R.id.tv_price);
		
		pager = (ViewPager) headerView.findViewById(R.id.vPager);
		dotsLayout = (LinearLayout)headerView.findViewById(R.id.ll_dots);
		
		followButton = (Button) headerView.findViewById(R.id.btn_follow);
		noFollowButton = (Button) headerView.findViewById(R.id.btn_nofollow);
		followButton.setOnClickListener(this);
		noFollowButton.setOnClickListener(this);
		
		listView.setXListViewListener(this);
		listView.setAdapter(null);	
		// The header is added here, before updateList attaches the event adapter; keep that order.
		// A recreated view gets a new adapter from updateList too.
		eventAdapter = null;
		listView.addHeaderView(headerView);
		// A gap of 8 dp between rows, converted to pixels for this screen.
		listView.setDividerHeight(ScreenUtil.dpToPx(context, 8.0));
		//禁用下拉刷新
		listView.setPullRefreshEnable(false);
	}
	
	//加载数据
	private void loadData() {
		
		// The lists are created only when null, so newsList keeps its entries across calls;
		// eventList is replaced below anyway.
		if (newsList == null)
			newsList = new ArrayList<News_Model>();
		if (eventList == null)
			eventList = new ArrayList<Main_Event_Model>();
		
		//只在第一次安装打开时显示
		SharedPreferences setting = activity.getSharedPreferences("isEverydaypush", 0);
		// A missing flag counts as true, so the cached daily event is shown until the user follows
		// or dismisses it.
		Boolean appOpened = setting.getBoolean("isEverydaypush", true);
		if (!appOpened)
			backLayout.setVisibility(View.GONE);
		else{
			// Only the first cached daily event is bound; a null or empty cache leaves the header
			// as it was.
			ArrayList<Main_Event_Model> cachedEventList = AppDatabase.getEverydayPush(context);
			if(cachedEventList != null && cachedEventList.size() != 0){
				bindEvent(cachedEventList.get(0));
				bindNewsPages();
			}
		}
		
		// The cached list is shown before any request is sent; the daily-event request then starts
		// the chain handled in the STATE_NONE branch.
		eventList = AppDatabase.getMainEvents(context);
		updateList();
		requestState = STATE_NONE;
		request = new EventApiClient(context, replyAs(STATE_NONE), null);
		request.loadEveryDayPush();
	}
	
	/**
	 * Turns load-more on only above nine rows: 10 events enable it, 9 disable it. The adapter is
	 * created once per view and afterwards only handed the current list, which matters because
	 * loadData gives eventList a new object.
	 */
	private void updateList() {
		if (eventList.size() > 9)
			listView.setPullLoadEnable(true);
		else
			listView.setPullLoadEnable(false);
		if (eventAdapter == null) {
			eventAdapter = new MyActivity_Adapter(context, eventList);
			eventAdapter.setMyActivity_AdapterListener(this);	
			listView.setAdapter(eventAdapter);
		}
		eventAdapter.setNotify(eventList);
	}
	
	@Override
	public void HttpResult_Event(String response, Map<String, String> map) {
		try {
			waitLayout.setVisibility(View.GONE);	
			if(loadingDialog != null)
				loadingDialog.dismiss();
			listView.stopLoadMore();
			
			// Error markers are checked before parsing because they are not JSON. The wait layout,
			// loading dialog and load-more footer are closed for every reply, including these.
			if (response.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE))
				ToastUtil.show2(context, "网络无连接");
			else if (response.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE))
				ToastUtil.show2(context, "网络连接超时");
			else {

				// Every branch below reads result first; getString throws when the key is missing,
				// which sends the reply to the catch below.
				JSONObject message_Main = new JSONObject(response);// 获得服务器返回的整个包
				
				// Replies are dispatched on requestState, one shared field, which each request's
				// replyAs listener sets to that request's kind when its reply arrives.
				if (requestState == STATE_NONE) {

					// The daily-event reply chains into the my-events request, whose reply is
					// parsed as the list.
					request = new EventApiClient(context, replyAs(STATE_LOAD), null);
					requestState = STATE_LOAD;
					request.loadMyExhibits("", "before", "0");
					
					//用户已关注或忽略后不再显示
					SharedPreferences setting = activity.getSharedPreferences("isEverydaypush", 0);
					// Read again here because the user may have followed or dismissed the event
					// since loadData ran.
					Boolean appOpened = setting.getBoolean("isEverydaypush", true);
					if(!appOpened)
						backLayout.setVisibility(View.GONE);
					
					if (message_Main.getString("result").equals("OK") && appOpened) {

						String filePath = message_Main.getString("filePath");
						JSONObject oneEvent = message_Main.getJSONObject("exhibits");
						Main_Event_Model eventModel_Main = new Main_Event_Model();// 活动
						
						eventModel_Main.setFilePath(filePath);
						eventModel_Main.setaddress(oneEvent.getString("exhibitLocation"));
						eventModel_Main.setbeginTime(oneEvent.getString("exhibitStartDate"));
						eventModel_Main.setendTime(oneEvent.getString("exhibitEndDate"));
						// optString yields an empty string when exhibitImage is missing, so a
						// missing image is stored as empty text instead of failing the parse.
						eventModel_Main.setbigImage(oneEvent.optString("exhibitImage").equals("") ? "" : oneEvent.optString("exhibitImage"));
						eventModel_Main.setexhibitId(oneEvent.getString("exhibitId"));
						eventModel_Main.setexhibitName(oneEvent.getString("exhibitName"));
						eventModel_Main.setExhibitScore(oneEvent.getString("exhibitScore"));
						eventModel_Main.setExhibitCenter(oneEvent.getString("exhibitCenter"));
						eventModel_Main.setExhibitCity(oneEvent.getString("exhibitCity"));
						eventModel_Main.setExhibitPrice(oneEvent.getString("exhibitPrice"));
						// The nested news, weibo and recommend objects are kept as JSON text only
						// when present and non-empty; bindEvent parses the news and weibo text
						// again.
						if(oneEvent.optJSONObject("exhibitNews") != null && oneEvent.optJSONObject("exhibitNews").length() != 0)
							eventModel_Main.setExhibitNews(oneEvent.optJSONObject("exhibitNews").toString());
						if(oneEvent.optJSONObject("exhibitWeibo") != null && oneEvent.optJSONObject("exhibitWeibo").length() != 0)
							eventModel_Main.setExhibitWeibo(oneEvent.optJSONObject("exhibitWeibo").toString());
						if(oneEvent.optJSONObject("exhibitRecommend") != null && oneEvent.optJSONObject("exhibitRecommend").length() != 0)
							eventModel_Main.setExhibitRecommend(oneEvent.optJSONObject("exhibitRecommend").toString());
						
						// The cache holds only the newest daily event, so it is cleared before the
						// insert; loadData binds it on the next start, before the reply arrives.
						AppDatabase.clearEverydayPush(context);
						AppDatabase.insertEverydayPush(context, eventModel_Main);
						bindEvent(eventModel_Main);
						bindNewsPages();
					}
					else
						backLayout.setVisibility(View.GONE);
				}
				
				else if (requestState == STATE_LOAD) {
					
					// A non-OK reply leaves both the shown list and the cache untouched.
					if(message_Main.getString("result").equals("OK")){
						
						// The list and the cache are cleared together, so that both are rebuilt
						// from this reply alone.
						eventList.clear();
					    AppDatabase.clearMainEvents(context);

						JSONArray eventJsonArray = message_Main.getJSONArray("exhibitResult");
						String filePath = message_Main.getString("filePath");

						for (int i = 0; i < eventJsonArray.length(); i++) {
							JSONObject oneEvent = eventJsonArray.getJSONObject(i);
							Main_Event_Model eventModel = new Main_Event_Model();// 活动

							eventModel.setFilePath(filePath);
							eventModel.setaddress(oneEvent.getString("exhibitLocation"));
							eventModel.setbeginTime(oneEvent.getString("exhibitStartDate"));
							eventModel.setendTime(oneEvent.getString("exhibitEndDate"));
							eventModel.setbigImage(oneEvent.optString("exhibitImage").equals("") ? "" : oneEvent.optString("exhibitImage"));

				
							eventModel.setexhibitId(oneEvent.getString("exhibitId"));
							eventModel.setexhibitName(oneEvent.getString("exhibitName"));
							eventModel.setMyEventID(oneEvent.getString("myEventId"));
							eventModel.setExhibitScore(oneEvent.getString("exhibitScore"));
							eventModel.setExhibitCenter(oneEvent.getString("exhibitCenter"));
							eventModel.setExhibitCity(oneEvent.getString("exhibitCity"));
							eventModel.setExhibitPrice(oneEvent.getString("exhibitPrice"));
							if(oneEvent.optJSONObject("exhibitNews") != null && oneEvent.optJSONObject("exhibitNews").length() != 0)
								eventModel.setExhibitNews(oneEvent.optJSONObject("exhibitNews").toString());
							if(oneEvent.optJSONObject("exhibitWeibo") != null && oneEvent.optJSONObject("exhibitWeibo").length() != 0)
								eventModel.setExhibitWeibo(oneEvent.optJSONObject("exhibitWeibo").toString());
							if(oneEvent.optJSONObject("exhibitRecommend") != null && oneEvent.optJSONObject("exhibitRecommend").length() != 0)
								eventModel.setExhibitRecommend(oneEvent.optJSONObject("exhibitRecommend").toString());
						
							
							// Insert or update is keyed by exhibitId, so an id seen twice
							// overwrites its cached row, while eventList still gets both copies.
							if(!AppDatabase.hasMainEvent(context, eventModel.getexhibitId()))
								AppDatabase.insertMainEvent(context, eventModel);
							else
								AppDatabase.updateMainEvent(context, eventModel, eventModel.getexhibitId());
							eventList.add(eventModel);
							// Called once per item, so the adapter is notified once for every
							// parsed event.
							updateList();
						}
					}
				}
				
				//下拉刷新请求返回
				else if (requestState == STATE_REFRESH) {

					if(message_Main.getString("result").equals("OK")){
						JSONArray eventJsonArray = message_Main.getJSONArray("exhibitResult");
						String filePath = message_Main.getString("filePath");

						for (int i = 0; i < eventJsonArray.length(); i++) {
							JSONObject oneEvent = eventJsonArray.getJSONObject(i);
							Main_Event_Model eventModel = new Main_Event_Model();

							eventModel.setFilePath(filePath);
							eventModel.setaddress(oneEvent.getString("exhibitLocation"));
				
							eventModel.setbeginTime(oneEvent.getString("exhibitStartDate"));
							eventModel.setendTime(oneEvent.getString("exhibitEndDate"));
							eventModel.setbigImage(oneEvent.optString("exhibitImage").equals("") ? "" : oneEvent.optString("exhibitImage"));

							eventModel.setexhibitId(oneEvent.getString("exhibitId"));
							eventModel.setexhibitName(oneEvent.getString("exhibitName"));
							eventModel.setMyEventID(oneEvent.getString("myEventId"));
							eventModel.setExhibitScore(oneEvent.getString("exhibitScore"));
							eventModel.setExhibitCenter(oneEvent.getString("exhibitCenter"));
							eventModel.setExhibitCity(oneEvent.getString("exhibitCity"));
							eventModel.setExhibitPrice(oneEvent.getString("exhibitPrice"));
							if(oneEvent.optJSONObject("exhibitNews") != null && oneEvent.optJSONObject("exhibitNews").length() != 0)
								eventModel.setExhibitNews(oneEvent.optJSONObject("exhibitNews").toString());
							if(oneEvent.optJSONObject("exhibitWeibo") != null && oneEvent.optJSONObject("exhibitWeibo").length() != 0)
								eventModel.setExhibitWeibo(oneEvent.optJSONObject("exhibitWeibo").toString());
							if(oneEvent.optJSONObject("exhibitRecommend") != null && oneEvent.optJSONObject("exhibitRecommend").length() != 0)
								eventModel.setExhibitRecommend(oneEvent.optJSONObject("exhibitRecommend").toString());
						
							
							if(!AppDatabase.hasMainEvent(context, eventModel.getexhibitId()))
								AppDatabase.insertMainEvent(context, eventModel);
							else
								AppDatabase.updateMainEvent(context, eventModel, eventModel.getexhibitId());
							// Each item goes to index 0, so the reply's order ends up reversed at
							// the top: a reply of A then B shows B, A, then the older rows.
							eventList.add(0, eventModel);
							updateList();
						}
					}
				}
				
				else if (requestState == STATE_LOAD_MORE) {
					listView.stopLoadMore();
					
					if(message_Main.getString("result").equals("OK")){
						JSONArray eventJsonArray = message_Main.getJSONArray("exhibitResult");
						String filePath = message_Main.getString("filePath");
						// An empty page ends paging: load-more stays off until updateList runs
						// again with more than nine rows.
						if (eventJsonArray.length() == 0){
							ToastUtil.show2(context, "没有更多活动了");
							listView.setPullLoadEnable(false);
						}
						for (int i = 0; i < eventJsonArray.length(); i++) {
							JSONObject oneEvent = eventJsonArray.getJSONObject(i);
							Main_Event_Model eventModel = new Main_Event_Model();

							eventModel.setFilePath(filePath);
							eventModel.setaddress(oneEvent.getString("exhibitLocation"));
				
							eventModel.setbeginTime(oneEvent.getString("exhibitStartDate"));
							eventModel.setendTime(oneEvent.getString("exhibitEndDate"));
							eventModel.setbigImage(oneEvent.optString("exhibitImage").equals("") ? "" : oneEvent.optString("exhibitImage"));

							eventModel.setexhibitId(oneEvent.getString("exhibitId"));
							eventModel.setexhibitName(oneEvent.getString("exhibitName"));
							eventModel.setMyEventID(oneEvent.getString("myEventId"));
							eventModel.setExhibitScore(oneEvent.getString("exhibitScore"));
							eventModel.setExhibitCenter(oneEvent.getString("exhibitCenter"));
							eventModel.setExhibitCity(oneEvent.getString("exhibitCity"));
							eventModel.setExhibitPrice(oneEvent.getString("exhibitPrice"));
							if(oneEvent.optJSONObject("exhibitNews") != null && oneEvent.optJSONObject("exhibitNews").length() != 0)
								eventModel.setExhibitNews(oneEvent.optJSONObject("exhibitNews").toString());
							if(oneEvent.optJSONObject("exhibitWeibo") != null && oneEvent.optJSONObject("exhibitWeibo").length() != 0)
								eventModel.setExhibitWeibo(oneEvent.optJSONObject("exhibitWeibo").toString());
							if(oneEvent.optJSONObject("exhibitRecommend") != null && oneEvent.optJSONObject("exhibitRecommend").length() != 0)
								eventModel.setExhibitRecommend(oneEvent.optJSONObject("exhibitRecommend").toString());
						
							
							if(!AppDatabase.hasMainEvent(context, eventModel.getexhibitId()))
								AppDatabase.insertMainEvent(context, eventModel);
							else
								AppDatabase.updateMainEvent(context, eventModel, eventModel.getexhibitId());
							// Appended after the rows already shown, since onLoadMore asked for
							// those after the last one.
							eventList.add(eventModel);
							updateList();
						}
					}
				}
				
				else if (requestState == STATE_DELETE) {
					if(message_Main.getString("result").equals("OK")){
						// Removes rows whose exhibitId equals the one id picked for deletion; a
						// non-OK reply removes nothing.
						for (int i = 0; i < eventList.size(); i++) {
							if (eventList.get(i).getexhibitId().equals(deleteIds.get(0))){
								eventList.remove(i);
							}
						}
						updateList();
					}
				}
				
				else if (requestState == STATE_FOLLOW) {
					// A successful follow also clears the isEverydaypush flag, so the event card
					// stays hidden on later loads, and opens that event's page.
					if(message_Main.getString("result").equals("OK")){
						ToastUtil.showSuccess(context, "已关注");
						backLayout.setVisibility(View.GONE);

						SharedPreferences setting = activity.getSharedPreferences("isEverydaypush", 0);
						setting.edit().putBoolean("isEverydaypush", false).commit();
						
						if(!eventId.equals("")){
							Intent intent = new Intent(context, NGO_Activity_Home.class);
							intent.putExtra("eventid", eventId);
							startActivity(intent);
							activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the header card from one event and merges its weibo and news into newsList;
	 * bindNewsPages must run afterwards to turn newsList into pages.
	 */
	private void bindEvent(Main_Event_Model event){
		
		nameText.setText(event.getexhibitName());
		// The address is the city alone when there is no center; otherwise city A and center B
		// show as "A , B".
		if(event.getExhibitCenter().equals(""))
			addressText.setText(event.getExhibitCity());
		else
			addressText.setText(event.getExhibitCity() + " , " + event.getExhibitCenter());
		//免费显示优先
		if(event.getExhibitPrice().equals("-1") || event.getExhibitPrice().equals(""))
			priceText.setVisibility(View.GONE);
		else{
			priceText.setVisibility(View.VISIBLE);
			// A price of 0 shows the free text and any other value gets a yuan sign, e.g. 30 shows
			// as ¥30; -1 or an empty price hid the field above.
			priceText.setText(event.getExhibitPrice().equals("0") ? "免费" : "¥" + event.getExhibitPrice());
		}
		
		// Both times are parsed as longs, so a non-numeric time throws NumberFormatException out
		// of this method, since this runs outside the try below.
		Boolean ifBegin = TimeFormatter.isFuture(Long.parseLong(event.getbeginTime()));
		Boolean ifEnd = TimeFormatter.isFuture(Long.parseLong(event.getendTime()));
		// A future start shows the relative start time. A past start with a future end shows the
		// running text, and a past end shows the expired text.
		if(ifBegin)
			dateText.setText(TimeFormatter.formatRelativeTime(TimeFormatter.formatDate(event.getbeginTime())));
		else if(ifEnd)
			dateText.setText("正在进行");
		else
			dateText.setText("已过期");

		// An empty score shows the full five stars.
		if(event.getExhibitScore().equals(""))
			scoreBar.setRating(5);
		else
			scoreBar.setRating(Float.valueOf(event.getExhibitScore()));
		
		// Recorded for the banner tap and the follow request.
		eventId = event.getexhibitId();
		//大图  默认显示头图
		ImageLoader.getInstance(context).displayImage(bannerImage, event.getbigImage(), R.drawable.view_pic1);
		try{
			//微博
			if(event.getExhibitWeibo() != null && event.getExhibitWeibo().length() != 0){
				// Weibo is handled before news, so when both are new the weibo page comes first.
				exhibitWeibo = new News_Model();
				JSONObject weibo = new JSONObject(event.getExhibitWeibo());
				exhibitWeibo.setnoticeID(weibo.getString("noticeId"));
				exhibitWeibo.setpicture(weibo.getString("image").equals("") ? "" : weibo.getString("image"));
				exhibitWeibo.setsender(weibo.getString("publisher"));
				exhibitWeibo.setsendTime(weibo.getString("noticeDate"));           
				exhibitWeibo.setcontent(weibo.getString("noticeName"));
				exhibitWeibo.setSource(weibo.getString("url"));
				exhibitWeibo.setNoticeClass(weibo.getString("noticeClass"));
				exhibitWeibo.setpublisher(weibo.getString("publisher"));
				exhibitWeibo.seturl(weibo.getString("url"));
				//已存在则替换
				if(!newsList.contains(exhibitWeibo))
					newsList.add(exhibitWeibo);
				else
					newsList.set(newsList.indexOf(exhibitWeibo), exhibitWeibo);
			}
			
			//新闻
			if(event.getExhibitNews() != null && event.getExhibitNews().length() != 0){
				// Same fields as the weibo item. A missing key in either throws into the catch and
				// skips what follows, so a weibo can be added while the news is not.
				exhibitNews = new News_Model();
				JSONObject weibo = new JSONObject(event.getExhibitNews());
				exhibitNews.setnoticeID(weibo.getString("noticeId"));
				exhibitNews.setpicture(weibo.getString("image").equals("") ? "" : weibo.getString("image"));
				exhibitNews.setsender(weibo.getString("publisher"));
				exhibitNews.setsendTime(weibo.getString("noticeDate"));           
				exhibitNews.setcontent(weibo.getString("noticeName"));
				exhibitNews.setSource(weibo.getString("url"));
				exhibitNews.setNoticeClass(weibo.getString("noticeClass"));
				exhibitNews.setpublisher(weibo.getString("publisher"));
				exhibitNews.seturl(weibo.getString("url"));
				if(!newsList.contains(exhibitNews))
					newsList.add(exhibitNews);
				else
					newsList.set(newsList.indexOf(exhibitNews), exhibitNews);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds one pager page per newsList entry, plus the matching dots; with no entries it hides
	 * the pager and the dots and keeps the old adapter.
	 */
	private void bindNewsPages(){
		
		if (pageViews == null)
			pageViews = new ArrayList<View>();
		
		if (newsList.size() == 0){
			pager.setVisibility(View.GONE);
			dotsLayout.setVisibility(View.GONE);
		}
		else{
			//防止下拉刷新 页面接着添加
			pageViews.clear();
			// The old pages and dots are removed first, since both are rebuilt from all of
			// newsList on each call.
			dotsLayout.removeAllViews();
			
			for (int i = 0; i < newsList.size(); i++) {
				View newsView = inflater.inflate(R.layout.test_news, null);
				// These fields are overwritten on each pass and end up pointing at the last page's
				// views.
				noticeImage = (ImageView) newsView.findViewById(R.id.iv_notice);
				noticeText = (TextView) newsView.findViewById(R.id.tv_notice);
				timeText = (TextView) newsView.findViewById(R.id.tv_time);
				sourceText = (TextView) newsView.findViewById(R.id.tv_source);
				RelativeLayout noticeLayout = (RelativeLayout) newsView.findViewById(R.id.rl_notice);
				// The page index is stored under R.id.position for the click listener to read.
				noticeLayout.setTag(R.id.position, Integer.valueOf(i));
				noticeLayout.setOnClickListener(new NewsItemClickListener(this));
								
				News_Model eventModel = newsList.get(i);
				
				//无图片时隐藏
				if(eventModel.getpicture().equals(""))
					noticeImage.setVisibility(View.GONE);
				else
					ImageLoader.getInstance(context).displayImage(noticeImage, eventModel.getpicture(), -1);
				noticeText.setText(eventModel.getcontent());
				timeText.setText(TimeFormatter.formatPostTime(eventModel.getsendTime()));
				sourceText.setText(eventModel.getpublisher());
				
				pageViews.add(newsView);
				
				//每条新闻只显示一个点 位置与滑动的页面一致
				if(newsList.size()>1){
					
					// Dots are added only for two or more items, one per page, with the first
					// marked current; a single item shows no dot.
					ImageView imageDot = new ImageView(context);
					if(i == 0)
						imageDot.setImageResource(R.drawable.ic_dot_current);
					else
						imageDot.setImageResource(R.drawable.ic_dot_normal);
					// 3 dp of horizontal padding on each side, converted to pixels.
					imageDot.setPadding(ScreenUtil.dpToPx(context, 3.0), 0, ScreenUtil.dpToPx(context, 3.0), 0);
		
					dotsLayout.addView(imageDot);
				}
			}
			
			// A new adapter and page listener are made on each call, built from the rebuilt page
			// list.
			pagerAdapter = new ViewListPagerAdapter(this, pageViews);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(new DotPageChangeListener(this));
		}
	}
	
	@Override
	public void onLoadMore() {
		// The events older than the last one shown; the reply is appended.
		String lastEventId = "";
		// With no rows the cursor stays empty.
		if (eventList.size() != 0)
			lastEventId = eventList.get(eventList.size() - 1).getMyEventID();
		requestState = STATE_LOAD_MORE;
		request = new EventApiClient(context, replyAs(STATE_LOAD_MORE), null);
		request.loadMyExhibits(lastEventId, "after", "0");
	}

	@Override
	public void onRefresh() {
	}	
	
	/**
	 * Loads at most once per fragment instance, guarded by dataLoaded; onResume calls loadData
	 * directly, whatever this flag says.
	 */
	public void loadOnce() {
		if (!dataLoaded) {
			loadData();
			dataLoaded = true;
		}
	}
	
	@Override
	public void onMyActivityItemClick(int position) {
		// A fresh one-item list each time, holding the tapped row's exhibitId; nothing is sent
		// until the dialog's OK button is pressed.
		deleteIds = new ArrayList<String>();
		deleteIds.add(eventList.get(position).getexhibitId());
		deleteDialog = new ConfirmDialog(context, R.style.MyDialog,
				"删除", "确定要删除所选的项吗？", "确定", "取消");
		deleteDialog.show();
		// The listener is set after show; the dialog answers through
		// dialog_Normal_NoMessageClickListenerBtnOnClickListener.
		deleteDialog.setListener(this);
	}		

	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(
			int btnId) {
		// Any button closes the dialog. Only btn_ok sends the delete, with a waiting dialog that
		// the reply handler dismisses.
		if(deleteDialog!=null)
			deleteDialog.dismiss();
		switch (btnId) {
		case R.id.btn_ok:
			loadingDialog = new WaitingDialog(activity, R.style.MyDialog,"活动删除中...");
			loadingDialog.show();
			requestState = STATE_DELETE;
			request = new EventApiClient(context, replyAs(STATE_DELETE), null);
			request.deleteMyExhibits(deleteIds);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Opens the featured event only when one has been bound.
			if(!eventId.equals("")){
				Intent intent = new Intent(context, NGO_Activity_Home.class);
				intent.putExtra("eventid", eventId);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			}
			break;
		case R.id.btn_follow:
			// Following needs login. Without it the login screen opens with request code 1 and
			// slideindex 1, and the follow is sent when it comes back logged in.
			if(PrefsStore.getInstance(context).getBoolean("login_status", context)){
				sendFollow();
			}
			else{
				Intent intent = new Intent(context, NGO_Login.class);
				intent.putExtra("slideindex", 1);
				startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			}
			break;
		case R.id.fl1:
			// Both list screens receive the current AppConstants.city under "city".
			Intent intent = new Intent(context, NGO_List_Center.class);
			intent.putExtra("city", AppConstants.city);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.fl2:
			Intent intent1 = new Intent(context, NGO_List_Organization.class);
			intent1.putExtra("city", AppConstants.city);
			startActivity(intent1);
			activity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.btn_nofollow:
			// Dismissing clears the flag for good, so loadData and the daily-event reply hide this
			// card from then on.
			backLayout.setVisibility(View.GONE);
			SharedPreferences setting = activity.getSharedPreferences("isEverydaypush", 0);
			setting.edit().putBoolean("isEverydaypush", false).commit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("活动");
		// loadData runs on every resume, so the cached lists are shown again and both requests
		// repeat each time the page appears. Back from the login for a follow, the follow is sent
		// instead, so that its reply is read as one.
		if (followAfterLogin) {
			followAfterLogin = false;
			sendFollow();
		} else
			loadData();
	}

	/** Follows the event bound last (eventId); the reply is read in the STATE_FOLLOW branch. */
	private void sendFollow() {
		request = new EventApiClient(context, replyAs(STATE_FOLLOW), null);
		requestState = STATE_FOLLOW;
		// Sends the bound event id with the android and interest values as given.
		request.postEventGradeByMethod("android", eventId, "interest");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android calls onActivityResult before onResume, so the flag set here is read by the
		// onResume that follows.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK)
			followAfterLogin = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活动");
	}

	/** A listener that reads the reply as the given kind of request, whatever was sent since. */
	private HttpResultListener replyAs(final int state) {
		return new HttpResultListener() {
			@Override
			public void HttpResult_Event(String response, Map<String, String> map) {
				// Overrides the value written when the request was sent, so that earlier write
				// only counts until a reply arrives.
				requestState = state;
				MainEventFragment.this.HttpResult_Event(response, map);
			}
		};
	}
}
