/*
 * Finds events by recommended keyword, typed text or scanned QR code. At start it loads the
 * recommended words for the city stored in the "location" preferences into both dataList and
 * pushList. Each text change clears dataList, and an empty query puts pushList back while other
 * text sends a "notice" search whose reply fills dataList with event names. Every request gets a
 * listener from replyAs, which sets loadingType before handing off to HttpResult_Event, where that
 * type picks the parsing branch. Choosing a row or submitting text opens NGO_Search_Result; a
 * submit is also added to the "search_history" set, and a scan result searches by id and opens
 * NGO_Activity_Home.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.view.common.Common_QrCode_Scanner;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view_model.Search_Result_Adapter;
import com.taltaro.gao.viewhelper.mywidget.KeyboardVisibilityDetector;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Search extends BaseActivity implements OnClickListener, 
OnItemClickListener, OnCloseListener, OnQueryTextListener, HttpResultListener{
	
	/**
	 * Shows dataList through setSearchAdapter; row positions index dataList directly in
	 * onItemClick.
	 */
	private ListView list; 
	private LinearLayout ll_bottom;
	
	private ActionBar actionBar;
	private SearchView searchView;
	
	private RelativeLayout rl_view;
	
	private EventApiClient searchTask;//搜索任务
	
	/**
	 * Must equal the literal 1 passed to startActivityForResult in onClick, or scan results are
	 * ignored by onActivityResult.
	 */
	private final static int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * GETPUSH, SCANNER and NOTICE only need distinct values, because HttpResult_Event compares
	 * loadingType against each of them.
	 */
	private int GETPUSH = 0;//加载推荐词
	private int SCANNER = 1;//扫描搜索活动
	private int NOTICE = 2;//文字搜索活动
	/**
	 * This selects how HttpResult_Event parses a reply. Each request's replyAs listener sets it to
	 * that request's kind when its reply arrives.
	 */
	private int loadingType;
	
	/**
	 * Changed in place by clear and add and never reassigned after initTextView creates it.
	 */
	ArrayList<String> dataList;
	/**
	 * Only appended to by the GETPUSH branch and copied into dataList whenever the query text
	 * becomes empty.
	 */
	private ArrayList<String> pushList;
	private Search_Result_Adapter myadapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_search);
		initActionBar();
		initData();
		initTextView();
	}

	/** 
	 * 初始化标题栏
	 */
	private void initActionBar() {
		actionBar = this.getActionBar();
		actionBar.setTitle("查找活动");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}
	
	//加载本地的推荐词
	private void initData() {
		// Falls back to a default city when nothing is stored, and any "市" character is stripped
		// before the city is sent as a parameter.
		SharedPreferences perference = getSharedPreferences("location", 0);
		String cityName = perference.getString("city", "广州");
		cityName = cityName.replace("市", "");
		// The keyword reply is parsed as recommended words, even when typing has begun.
		loadingType = GETPUSH;
		searchTask = new EventApiClient(NGO_Search.this, replyAs(GETPUSH), null);
		searchTask.loadSearchKeys(cityName);
	}
	
	/**
	 * init TextViews
	 */
	private void initTextView() {
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ll_bottom.setVisibility(View.GONE);
		ll_bottom.setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(this);
		// Both lists must exist before any reply reaches HttpResult_Event, which adds to them.
		if(dataList==null){
			dataList = new ArrayList<String>();/*此list用于显示搜索模糊查询过后的值*/
		}
		if(pushList == null){
			pushList = new ArrayList<String>();/*此list用于保存推荐词*/
		}
		
		/*监视屏幕高度变化*/
		rl_view = (RelativeLayout) findViewById(R.id.rl_view);
		// Height changes of rl_view are reported to a SearchHistoryListener built on this
		// activity.
		KeyboardVisibilityDetector mDetector = new KeyboardVisibilityDetector(findViewById(R.id.rl_view));
		mDetector.addListener(new SearchHistoryListener(this));

	}
	/**
	 * 设置搜索列表适配器
	 */
	final void setSearchAdapter() {
		// The adapter is built from dataList on the first call only; later calls set it again and
		// refresh it after dataList changes.
		if(myadapter == null){
			myadapter = new Search_Result_Adapter(this, dataList);
		}
		list.setAdapter(myadapter);
		myadapter.notifyDataSetChanged();
	}
	
	@Override
	public void HttpResult_Event(String result, Map<String, String> map) {
		try {
			// The connection failure and timeout values are checked before the text is parsed as
			// JSON.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject jsonObject = new JSONObject(result.toString());
				// The loop writes every event into the same Main_Event_Model and exhibitId, so
				// both end up holding the last event. For example, with two events the intent
				// carries the second event's id, and only exhibitId is passed on.
				if (loadingType == SCANNER) {//扫描二维码带出的活动信息
					JSONArray jsonArray = jsonObject.getJSONArray("events");
					String exhibitId = "";
					String filePath = jsonObject.getString("filePath");
					Main_Event_Model event = new Main_Event_Model();
					// No events means a toast and no navigation.
					if (jsonArray.length() == 0) {
						ToastUtil.showSuccess(this, "暂未搜索到任何活动");
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {//这里主要是获得展会ID，其他的没有用到
							JSONObject object = jsonArray.getJSONObject(i);
							exhibitId = object.getString("exhibitId");
							String imageURL = filePath+ object.getString("smallImage");
							event.setaddress(object.getString("address"));
							event.setbeginTime(object.getString("beginTime"));
							event.setendTime(object.getString("endTime"));
							event.setbigImage(filePath+ object.getString("bigImageURL"));
							event.setexhibitId(object.getString("exhibitId"));
							event.setexhibitName(object.getString("exhibitName"));
							event.setsmallImage(filePath+ object.getString("smallImage"));
						}
						Intent intent = new Intent(NGO_Search.this, NGO_Activity_Home.class);
						intent.putExtra("eventid", exhibitId);
						startActivity(intent);
						overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
					}
				} else if (loadingType == GETPUSH) {//加载本地的所有推荐词
					// Words are appended to both lists without clearing them first, so each
					// keyword appears once in dataList and once in pushList per reply.
					JSONArray jsonArray = jsonObject.getJSONArray("searchKeyWord");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						dataList.add(object.getString("keyWord"));
						pushList.add(object.getString("keyWord"));
					}
					setSearchAdapter();
				} else if (loadingType == NOTICE) {//模糊查询
					// Each keystroke sends a request; the reply replaces the list, so the replies
					// to earlier prefixes do not pile up.
					dataList.clear();
					JSONArray jsonArray = jsonObject.getJSONArray("events");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						dataList.add(object.getString("exhibitName"));
					}
					setSearchAdapter();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 返回扫描的界面，主要是二维码获取返回资料
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			// A cancelled or failed scan does nothing, and data is read only on RESULT_OK.
			if (resultCode == RESULT_OK) {
				Bundle bunde = data.getExtras();
				String id = bunde.getString("result");
				loadingType = SCANNER;
				searchTask = new EventApiClient(NGO_Search.this, replyAs(SCANNER), null);
				// The scanned string is sent as an "id" search, and its reply goes to the SCANNER
				// branch.
				searchTask.searchEvents("id", id, "1", "20", "now");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	/**
	 *  点击事件处理函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bottom://点击扫描二维码
			Intent intent = new Intent();
			intent.setClass(NGO_Search.this, Common_QrCode_Scanner.class);
			// The literal 1 here is the value checked as SCANNIN_GREQUEST_CODE in
			// onActivityResult.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除activity
			startActivityForResult(intent, 1);
			break;

		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			break;
		}
	}
	/**
	 * 点击搜索框右边的cancle，要清除模糊查询的数组
	 */
	@Override
	public boolean onClose() {
		// Returning false lets SearchView also run its default close handling after the list is
		// emptied.
		dataList.clear();
		setSearchAdapter();
		return false;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		searchView = (SearchView) searchItem.getActionView();
		if (searchView != null) {
			searchView.setQueryHint("搜索活动");
			searchView.setOnQueryTextListener(this);
			searchView.setOnCloseListener(this);
			searchView.setIconifiedByDefault(true);
			// setIconified(false) opens the search field, and clearFocus then keeps the keyboard
			// from showing at once.
			searchView.setIconified(false);
			searchView.clearFocus();
			
			// The framework's internal views are found by resource name through getIdentifier so
			// their colours and icons can be changed.
			int textViewID = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			EditText searchTextView = (EditText) searchView.findViewById(textViewID);
			searchTextView.setTextColor(getResources().getColor(R.color.white));//设置搜索的字体颜色白色
			searchTextView.setHintTextColor(getResources().getColor(R.color.qianwhite));//设置提示文字的颜色
			
			int clearId = getResources().getIdentifier("android:id/search_close_btn", null, null);
			// now that you have it, go ahead and obtain the image view
			ImageView closebtn = (ImageView) searchView.findViewById(clearId);
			closebtn.setImageResource(R.drawable.icon_searchclear);
			
			int searchId = getResources().getIdentifier("android:id/search_button", null, null);
			ImageView searchbtn = (ImageView) searchView.findViewById(searchId);
			searchbtn.setImageResource(R.drawable.icon_search);
			
			// SearchAutoComplete is a hidden framework class reached by reflection; any failure is
			// caught and printed, and the hint set above stays in place.
			try {
				int searchIconId = getResources().getIdentifier("android:id/search_src_text",null, null);
				View searchIcon = searchView.findViewById(searchIconId);
				Class<?> searchViewClass = Class.forName("android.widget.SearchView$SearchAutoComplete");
				SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
				ssb.append("搜索活动");
				Drawable searchBitmap = getResources().getDrawable(
						R.drawable.icon_search);
				float textSize = (Float) searchViewClass.getMethod("getTextSize").invoke(searchIcon);
				// The icon is sized at 1.25 times the text size; for example, a 40px text size
				// gives 50x50 bounds.
				int textSize1 = (int) (textSize * 1.25);
				searchBitmap.setBounds(0, 0, textSize1, textSize1);//这两个数字是控制图片的大小的
				// The span covers index 0 to 1, replacing the first of the three leading spaces
				// with the icon before the hint text.
				ssb.setSpan(new ImageSpan(searchBitmap), 0, 1,android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				Method method = searchViewClass.getMethod("setHint",CharSequence.class);
				method.invoke(searchIcon, ssb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning true makes the inflated menu show.
		return true;
	}

	/**
	 * 点击搜索模糊查询出来的项目，跳转到搜索结果展示页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//item的点击事件
		String str = dataList.get(position);
		Intent intent = new Intent(NGO_Search.this, NGO_Search_Result.class);
		intent.putExtra("keywords", str);
		intent.putExtra("title", str);
		intent.putExtra("searchWay", "name");
		startActivity(intent);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}
	
	
	/**
	 * 返回主页
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			result = true;
			break;
		case R.id.action_add_activity:
			startActivity(new Intent(NGO_Search.this, NGO_Add_Activity.class));
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPageEnd("活动搜索");
	}
	
	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onPageStart("活动搜索");
		// The city tab loads its list once it is shown.
		((NGO_Search_City) getSupportFragmentManager().findFragmentById(R.id.fragment_city)).update();
	}

	@Override
	public boolean onQueryTextChange(String str) {
		// dataList is cleared on every change. Empty text restores the recommended words; other
		// text shows an empty list until the notice reply fills it.
		dataList.clear();
		if(str.length() == 0){
			dataList.addAll(pushList);
	        setSearchAdapter();
		}else{
			setSearchAdapter();
			loadingType = NOTICE;
			searchTask = new EventApiClient(NGO_Search.this, replyAs(NOTICE), null);
			searchTask.searchEvents("notice", str, "1", "20",  "");
		}
		// Returning false leaves SearchView free to run its default handling of the change.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String str) {
		// The submitted text joins the search history shown when the keyboard opens.
		Set<String> history = new HashSet<String>(PrefsStore.getInstance(this).getStringSet("search_history", this));
		history.add(str);
		PrefsStore.getInstance(this).putStringSet("search_history", history, this);
		Intent intent = new Intent(NGO_Search.this, NGO_Search_Result.class);
		intent.putExtra("keywords", str);
		intent.putExtra("title", str);
		intent.putExtra("searchWay", "name");
		startActivity(intent);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
		// Returning false lets SearchView go on with its default submit handling after the result
		// screen is started.
		return false;
	}

	/** A listener that reads the reply as the given kind of request, whatever was sent since. */
	private HttpResultListener replyAs(final int type) {
		return new HttpResultListener() {
			@Override
			public void HttpResult_Event(String result, Map<String, String> map) {
				loadingType = type;
				NGO_Search.this.HttpResult_Event(result, map);
			}
		};
	}
	
}
