/*
 * Builds a discovery screen from a fixed chain of startup requests: a subject list, a subject
 * grid, an ad pager and activity counts per type. Taps on it open other screens. update() starts
 * the chain once, and each reply arrives in HttpResult_Event, which parses it, sends the next
 * request and advances loadingtype, so subjects come first, then ads, then types. A QR scan or an
 * invite code sends its own request through listenerFor, which routes the reply to the same
 * handler under a temporary loadingtype. Replies write into views found in onCreateView, so
 * initView must have run before update().
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.data_model.EventTypesBean_Model;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.common.Common_QrCode_Scanner;
import com.taltaro.gao.view.common.Common_Website_Browser;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view.yun2.NGO_Subject_Theme;
import com.taltaro.gao.view_model.Center_Grid_Adapter;
import com.taltaro.gao.view_model.Find_Detail_Adapter;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordClickListener;
import com.taltaro.gao.viewhelper.mywidget.ForgetPasswordDialog;
import com.taltaro.gao.viewhelper.mywidget.ListView_ToScrollView;
import com.taltaro.gao.viewhelper.mywidget.MyGridView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Find extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
HttpResultListener, ForgetPasswordClickListener{

	private ActionBar actionBar;
	private View mview;//主界面view
	private LayoutInflater inflater;
	private RelativeLayout rl_guanggao,rl_hangye, rl_gongyi, rl_wenhua, rl_xiaoyuan, rl_shequ, rl_personal;
	private TextView tv_hangye, tv_gongyi, tv_wenhua, tv_xiaoyuan, tv_shequ, tv_personal, tv_more;
	private LinearLayout ll_subject;
	private RelativeLayout rl_pager;
	private ScrollView scroll_view;
	private MyGridView gridView;
	private ListView_ToScrollView list_content;
    private Center_Grid_Adapter gridAdapter;
    private Find_Detail_Adapter adapter;
    /**
     * Holds every parsed subject in reply order; the first three feed list_content and the rest
     * feed the grid.
     */
    private ArrayList<Center_Mode> centerlist;
    /**
     * The one list handed to the grid adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<Center_Mode> gridlist;
    
	/**
	 * Request kinds stored in loadingtype. The startup chain uses EVERYDAYPUSH, GETADVERTISE and
	 * GETTYPE in that order, while SCANNER and GETPRIVATE are set only while a user request's
	 * reply is handled.
	 */
	private final  int EVERYDAYPUSH=1,SCANNER=2,GETPRIVATE=3,GETADVERTISE=4,GETTYPE=5;
	private int loadingtype;
	private EventApiClient httpRequest;
	private ForgetPasswordDialog dialog_login_forget;
	Activity mactivity;
	
	private ViewPager pager;
	public List<EventTypesBean_Model> evenTypeList;
	LinearLayout ll_dots;
	ArrayList<View> mViewList;
	ArrayList<Center_Mode> adslist;
	private FindPagerAdapter mPagerAdapter;
	private WaitingDialog dialog_wait;
	private ImageView riv_ads;
	
	Context mcontext;
	/**
	 * 初始化相关数据
	 */
	private void initData(){
		// Lists are created only when null and are later appended to, so they keep their contents
		// if this runs again.
		if(centerlist==null)centerlist=new ArrayList<Center_Mode>();
		if(gridlist==null)gridlist=new ArrayList<Center_Mode>();
		if(adslist==null)adslist=new ArrayList<Center_Mode>();
		if(evenTypeList==null)evenTypeList=new ArrayList<EventTypesBean_Model>();
	
		// Set before sending so that the reply is parsed as subjects.
		loadingtype=EVERYDAYPUSH;
		httpRequest = new EventApiClient(mcontext,Fragment_Find.this,null);
		httpRequest.loadEventSubjects();
	}
	
	private void initPagerView() {

		if (mViewList == null) {
			mViewList = new ArrayList<View>();
		}

		// Builds one page and one indicator dot per ad. With no ads the pager gets an adapter with
		// no pages and no dots are added.
		for (int i = 0; i < adslist.size(); i++) {

			View rootView = inflater.inflate(R.layout.test_ads, null);
			ImageView image = (ImageView) rootView.findViewById(R.id.riv_ads);
			
			// Each image carries its ad index as a tag under R.id.position, and every image gets a
			// FindItemClickListener2.
			image.setTag(R.id.position, i);
			image.setOnClickListener(new FindItemClickListener2(Fragment_Find.this));
			
			
			ImageLoader.getInstance(mcontext).displayImage(image,adslist.get(i).getSupplyerImage(), R.drawable.view_pic1);

			mViewList.add(rootView);

			ImageView dotImage = new ImageView(mcontext);

			// Only the first dot starts highlighted, matching the pager's initial page 0.
			if (i == 0) {
				dotImage.setImageResource(R.drawable.ic_dot_current);
			}
			else {
				dotImage.setImageResource(R.drawable.ic_dot_normal);
			}

			dotImage.setPadding(ScreenUtil.dpToPx(mcontext, 5.0),0, ScreenUtil.dpToPx(mcontext, 5.0), 0);
			ll_dots.addView(dotImage);
					
		}

		// The adapter and the page listener are attached only after every page and dot has been
		// added.
		mPagerAdapter = new FindPagerAdapter(Fragment_Find.this);
		pager.setAdapter(mPagerAdapter);
		pager.setOnPageChangeListener(new FindPageChangeListener(Fragment_Find.this));
	}
	private void initType() {
		// Counts are read by position: entries 0 to 4 fill tv_hangye, tv_xiaoyuan, tv_gongyi,
		// tv_wenhua and tv_shequ in that order, so the reply must list at least five types in that
		// order. An empty list leaves the layout's texts unchanged.
		if(evenTypeList.size() != 0){
			tv_hangye.setText("共"+evenTypeList.get(0).getEventsCount()+"个活动");//行业
			tv_xiaoyuan.setText("共"+evenTypeList.get(1).getEventsCount()+"个活动");//教育
			tv_gongyi.setText("共"+evenTypeList.get(2).getEventsCount()+"个活动");//公益
			tv_wenhua.setText("共"+evenTypeList.get(3).getEventsCount()+"个活动");//文化
			tv_shequ.setText("共"+evenTypeList.get(4).getEventsCount()+"个活动");//社区
			// The personal tile gets a fixed prompt instead of a count.
			tv_personal.setText("输入活动邀请码");//私人
		}
	}
	
	
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		scroll_view = (ScrollView) mview.findViewById(R.id.scroll_view);
		ll_subject = (LinearLayout) mview.findViewById(R.id.ll_subject);
		rl_pager = (RelativeLayout) mview.findViewById(R.id.rl_pager);
		list_content = (ListView_ToScrollView) mview.findViewById(R.id.list_content);
		// The divider is half a dp, converted to pixels for this screen.
		list_content.setDividerHeight(ScreenUtil.dpToPx(mcontext,0.5));
		list_content.setOnItemClickListener(Fragment_Find.this);
		scroll_view.smoothScrollBy(0, 0);
		
		pager = (ViewPager) mview.findViewById(R.id.vPager);
		ll_dots = (LinearLayout) mview.findViewById(R.id.ll_dots);
		
		gridView = (MyGridView) mview.findViewById(R.id.gridview);
		
		tv_more = (TextView) mview.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		//五大类按钮点击事件
		rl_hangye = (RelativeLayout) mview.findViewById(R.id.rl_hangye);
		rl_gongyi = (RelativeLayout) mview.findViewById(R.id.rl_gongyi);
		rl_wenhua = (RelativeLayout) mview.findViewById(R.id.rl_wenhua);
		rl_xiaoyuan = (RelativeLayout) mview.findViewById(R.id.rl_xiaoyuan);
		rl_shequ = (RelativeLayout) mview.findViewById(R.id.rl_shequ);
		rl_personal = (RelativeLayout) mview.findViewById(R.id.rl_personal);
		rl_guanggao = (RelativeLayout) mview.findViewById(R.id.rl_guanggao);
		rl_hangye.setOnClickListener(this);
		rl_gongyi.setOnClickListener(this);
		rl_wenhua.setOnClickListener(this);
		rl_xiaoyuan.setOnClickListener(this);
		rl_shequ.setOnClickListener(this);
		rl_personal.setOnClickListener(this);
		rl_guanggao.setOnClickListener(this);
		mview.findViewById(R.id.fl1).setOnClickListener(this);//扫描二维码
		
		//五大类数目
		tv_hangye = (TextView) mview.findViewById(R.id.tv_hangye);
		tv_gongyi = (TextView) mview.findViewById(R.id.tv_gongyi);
		tv_wenhua = (TextView) mview.findViewById(R.id.tv_wenhua);
		tv_xiaoyuan = (TextView) mview.findViewById(R.id.tv_xiaoyuan);
		tv_shequ = (TextView) mview.findViewById(R.id.tv_shequ);
		tv_personal = (TextView) mview.findViewById(R.id.tv_personal);
		
		// Grid taps go to FindItemClickListener, while list taps go to this fragment's
		// onItemClick.
		gridView.setOnItemClickListener(new FindItemClickListener(Fragment_Find.this));
	}

	/**
	 * Replies are routed by loadingtype, which holds the startup request sent last, or the user
	 * request whose reply is being handled. Any
	 * exception, such as a missing JSON key, is caught below and only printed, and it ends the
	 * handling of that reply.
	 */
	@Override
	public void HttpResult_Event(String results, Map<String, String> paramsMap) {
		// The waiting dialog is shown only for invite-code checks. It is dismissed before the
		// reply is examined, so it also closes on a network failure.
		if(loadingtype==GETPRIVATE&&dialog_wait!=null)dialog_wait.dismiss();
		try {
			// Failure and timeout replies are fixed strings. No parsing branch runs for them,
			// loadingtype stays as it was, and the startup chain stops there.
			if(results.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)){
				ToastUtil.show2(mcontext, "网络无连接");
			}else if(results.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){
				ToastUtil.show2(mcontext, "网络连接超时");
			}else{
				if(loadingtype==EVERYDAYPUSH){
					JSONObject jsonObject = new JSONObject(results);//创建JSONObject对象
					// The ads request is sent once the JSON parses but before "result" is checked,
					// so ads still load when subjects fail. A reply that isn't JSON throws above
					// and ends the chain.
					loadingtype=GETADVERTISE;httpRequest = new EventApiClient(mcontext,Fragment_Find.this,null);
					httpRequest.loadAppAdvertisement();
					if(jsonObject.getString("result").equals("OK")){//请求成功
						ll_subject.setVisibility(View.VISIBLE);
						JSONArray jsonResult= jsonObject.getJSONArray("EventsSubject");
						for (int i = 0; i < jsonResult.length(); i++) {//活动主题
							Center_Mode mode = new Center_Mode();
							JSONObject savepage = jsonResult.getJSONObject(i);
							mode.setDistance(savepage.getString("summary"));
							mode.setSupplyerId(savepage.getString("eventsSubjectId"));
							mode.setSupplyerName(savepage.getString("subject"));
							// The image URL joins the top-level filePath with the item's bg value.
							mode.setSupplyerImage(jsonObject.getString("filePath")+savepage.getString("bg"));
							centerlist.add(mode);
						}
						setAdapter();
					}
				}
				else if(loadingtype==SCANNER){
					JSONObject jsonObject = new JSONObject(results);//创建JSONObject对象
					JSONArray jsonResult= jsonObject.getJSONArray("events");
					String eventid = "";
					String eventname = "";
					String root  = jsonObject.getString("filePath");
					Main_Event_Model event = new Main_Event_Model();//新建一个活动
					//---------------------对得到的json进行解析------------
					if(jsonResult.length() == 0){
						ToastUtil.showSuccess(mcontext, "暂未搜索到任何活动");
					}else{
						// Each pass overwrites eventid, eventname and the event fields, so with
						// several matches the last entry is the one opened.
						for(int i = 0; i < jsonResult.length(); i++){// 活动信息
							JSONObject event_gk = jsonResult.getJSONObject(i);  //得到每个活动
							eventid = event_gk.getString("exhibitId");
							eventname = root+event_gk.getString("smallImage");           	
							event.setaddress(event_gk.getString("address"));//地址
							event.setbeginTime(event_gk.getString("beginTime"));//开始时间
							event.setendTime(event_gk.getString("endTime"));//结束时间
							event.setbigImage(root + event_gk.getString("bigImageURL"));//大图路径
							event.setexhibitId(event_gk.getString("exhibitId"));//id
							event.setexhibitName(event_gk.getString("exhibitName"));
							event.setsmallImage(root + event_gk.getString("smallImage"));
						}
						Intent intent = new Intent(mcontext,NGO_Activity_Home.class);//进入活动主页
						intent.putExtra("eventid", eventid);
						intent.putExtra("logo", eventname);
						startActivity(intent);
						mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
					}
				}
				else if(loadingtype==GETPRIVATE){
					JSONObject jsonObject = new JSONObject(results);//创建JSONObject对象
					// On any result other than OK, the server's failMessage is shown instead of
					// opening the event.
					if(jsonObject.getString("result").equals("OK")){//邀请码验证成功
						String eventname = jsonObject.getString("filePath")+jsonObject.getString("smallImage");
						String eventid = jsonObject.getString("exhibitId");
						Intent intent = new Intent(mcontext,NGO_Activity_Home.class);//进入活动主页
						intent.putExtra("eventid", eventid);
						intent.putExtra("logo", eventname);
						startActivity(intent);
						mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
					}else{
						ToastUtil.show2(mcontext, jsonObject.getString("failMessage"));
					}
				}
				else if(loadingtype==GETADVERTISE){
					// The types request is sent before the ad reply is parsed, so type counts
					// still load when this reply is malformed or not OK.
					loadingtype=GETTYPE;httpRequest = new EventApiClient(mcontext,Fragment_Find.this,null);
					httpRequest.loadEventTypes();

					JSONObject jsonObject = new JSONObject(results);//创建JSONObject对象
					if(jsonObject.getString("result").equals("OK")){//请求成功
						rl_pager.setVisibility(View.VISIBLE);
						JSONArray jsonResult= jsonObject.getJSONArray("advetisement");
						for (int i = 0; i < jsonResult.length(); i++) {// 广告信息
							Center_Mode mode = new Center_Mode();
							JSONObject savepage = jsonResult.getJSONObject(i);
							mode.setSupplyerImage(savepage.getString("advertisementImage"));
							mode.setSupplyerName(savepage.getString("advertisementDscr"));
							mode.setDistance(savepage.getString("advertisementUrl"));
							adslist.add(mode);
						}
					}
					// Runs even when result is not OK, in which case the pager gets zero pages.
					initPagerView();
				}else if(loadingtype==GETTYPE){
					JSONObject jsonObject = new JSONObject(results);//创建JSONObject对象
					Gson gson = new Gson();
					Type type = new TypeToken<List<EventTypesBean_Model>>() {}.getType();
					// Gson maps the "results" array straight onto the models; evenTypeList is
					// replaced, not appended to.
					evenTypeList = gson.fromJson(jsonObject.getJSONArray("results").toString(), type);
					initType();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dialog_Login_ForgetClickListenerBtnOnClickListener(
			int i, String code) {
		// The dialog closes on any button, but only btn_ok sends a request, with the code as the
		// user typed it.
		dialog_login_forget.dismiss();
		switch (i) {
		case  R.id.btn_ok:
				dialog_wait = new WaitingDialog(mcontext, R.style.MyDialog,"验证中...");dialog_wait.show();
				// Routing through listenerFor(GETPRIVATE) sends the reply to the invite-code
				// branch, which also dismisses dialog_wait.
				httpRequest = new EventApiClient(mcontext,listenerFor(GETPRIVATE),null);
				httpRequest.loadPrivateExhibit(code);
			break;
		}
	}
	/**
	 * Saves loadingtype, sets it to type for one call to the shared handler, then restores it.
	 * Example: while the ads reply is pending (GETADVERTISE), an invite-code reply is handled as
	 * GETPRIVATE, then loadingtype returns to GETADVERTISE so the ads reply is still parsed as
	 * ads.
	 */
	private HttpResultListener listenerFor(final int type){
		return new HttpResultListener(){
			@Override
			public void HttpResult_Event(String results, Map<String, String> paramsMap) {
				int saved=loadingtype;
				loadingtype=type;
				Fragment_Find.this.HttpResult_Event(results, paramsMap);
				loadingtype=saved;
			}
		};
	}
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {//根据requestCode 分别执行各个resultCode die code
		// Request code 1 matches the scanner launched from the fl1 case in onClick.
		case 1:
			if (mactivity.RESULT_OK == resultCode) {//判断是不是扫描成功了
				// The scanned text in the "result" extra is used as the id to search for; an
				// Activity that is cancelled or fails is ignored.
				String result = data.getExtras().getString("result");//读出扫描好的二维码信息
				 httpRequest = new EventApiClient(mcontext,listenerFor(SCANNER),null);
				 httpRequest.searchEvents("id", result, "1", "20", "now");
			}
			break;
		}
	}
	@Override
	public void onClick(View view) {
		Intent intent ;
		switch (view.getId()) {
		case R.id.tv_more:// 加载更多专题
			// The toggle state is read from the label text, so this branch depends on that exact
			// string. Example with 12 subjects: setGridAdapter(12) shows indices 3 to 11 in the
			// grid.
			if(tv_more.getText().toString().equals("加载更多专题")){
				setGridAdapter(centerlist.size());
				tv_more.setText("收起");
			}else{
				// A limit of 9 returns the grid to indices 3 to 8, six items at most.
				setGridAdapter(9); 
				tv_more.setText("加载更多专题");
			}
			break;
		
		case R.id.fl1://扫描二维码
			intent = new Intent();
			intent.setClass(mcontext, Common_QrCode_Scanner.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing scanner instance in the task instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 1);
			break;
		// Each type tile opens NGO_Search_Result with its own fixed keyword and title, and
		// searchWay "type".
		case R.id.rl_hangye:// 行业
			intent= new Intent(mcontext,NGO_Search_Result.class);
			intent.putExtra("keywords", "profession");
			intent.putExtra("title", "行业");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.rl_gongyi:// 公益
			intent= new Intent(mcontext,NGO_Search_Result.class);
			intent.putExtra("keywords", "public");
			intent.putExtra("title", "公益");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.rl_wenhua:// 文化
			intent= new Intent(mcontext,NGO_Search_Result.class);
			intent.putExtra("keywords", "culture");
			intent.putExtra("title", "文化");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.rl_xiaoyuan:// 教育
			intent= new Intent(mcontext,NGO_Search_Result.class);
			intent.putExtra("keywords", "education");
			intent.putExtra("title", "教育");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.rl_shequ:// 社区
			intent= new Intent(mcontext,NGO_Search_Result.class);
			intent.putExtra("keywords", "community");
			intent.putExtra("title", "社区");
			intent.putExtra("searchWay", "type");
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.rl_personal:// 私人
			dialog_login_forget = new ForgetPasswordDialog(mcontext,R.style.MyDialog,"活动邀请码","输入活动方提供的邀请码查看活动","确定","取消");
			dialog_login_forget.show();
			// The listener is set after show(); the button callback arrives in
			// dialog_Login_ForgetClickListenerBtnOnClickListener.
			dialog_login_forget.setListener(Fragment_Find.this);
			break;
		case R.id.rl_guanggao://广告点进去啊
			// Opens a fixed external page in Common_Website_Browser, with isout set to true.
			intent = new Intent(mcontext,Common_Website_Browser.class);
			intent.putExtra("webtitle", "网通社－为你智能选车");
			intent.putExtra("url", "http://auto.news18a.com/m/price/product/20140827/index.php?from=gaohuodong");
			intent.putExtra("isout", true);
			startActivity(intent);
			mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mcontext and mactivity refer to the same host Activity object.
		mcontext = (MainActivity1) getActivity();
		mactivity = (Activity) mcontext;
		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflation or lookup errors are only printed, so the returned view may be null or only
		// partly wired.
		try {
			mview = inflater.inflate(R.layout.main_find, container, false);
			this.inflater=inflater;
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes centerlist directly; this holds because list_content shows centerlist's
		// first entries in the same order.
		Center_Mode mode = centerlist.get(position);
		Intent intent = new Intent(mcontext,NGO_Subject_Theme.class);
		intent.putExtra("eventsSubjectId", mode.getSupplyerId());
		intent.putExtra("subjectName", mode.getSupplyerName());
		startActivity(intent);
		mactivity.overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
	}

	/**
	 * 普通适配器
	 */
	public void setAdapter() {
		 ArrayList<Center_Mode> modes = new ArrayList<Center_Mode>();
		// Takes at most the first three subjects; with two subjects the list shows two rows, with
		// twelve it shows indices 0 to 2.
		for(int i = 0; i < 3 && i < centerlist.size(); i++){
			 modes.add(centerlist.get(i));
		}
		 // The adapter is built on the first call with that call's list; later calls only notify
		 // it.
		 if (adapter == null) {
			 adapter = new Find_Detail_Adapter(mcontext, modes);
			 list_content.setAdapter(adapter);
		 }
		 adapter.notifyDataSetChanged();
		 // A limit of 9 gives the grid indices 3 to 8.
		 setGridAdapter(9);
	}
	
	/**
	 * 九宫格适配器
	 */
	public void setGridAdapter(int num) {
		// With fewer than three subjects nothing here runs, and the grid keeps its layout
		// visibility.
		if(centerlist.size() >= 3){
			gridlist.clear();
			gridView.setVisibility(View.VISIBLE);
			// Starts at 3 because the first three subjects are in list_content. The upper bound is
			// exclusive and capped by the list size: num 9 with 7 subjects adds indices 3 to 6.
			for(int i = 3; i < num && i < centerlist.size(); i++){
				gridlist.add(centerlist.get(i));
			}
			 if (gridAdapter == null) {
				 gridAdapter = new Center_Grid_Adapter(mcontext, gridlist);
				 gridView.setAdapter(gridAdapter);
			 }
			 gridAdapter.notifyDataSetChanged();
			 // The more button is shown only when there are more than nine subjects, so the
			 // default grid can't hold them all. Nothing here hides it again.
			 if(centerlist.size()>9){
				 tv_more.setVisibility(View.VISIBLE);
			 }
			 scroll_view.smoothScrollBy(0, 0);
		}
	}

	///////-------数据----=========刷新
	private boolean is_loaded = false;
	/**
	 * The is_loaded flag lets the startup chain run once per fragment instance; later calls do
	 * nothing.
	 */
	public void update(){
		//刷新数据	
		if (!is_loaded) {
			initData();
			is_loaded = true;
		}
	}

	
}
