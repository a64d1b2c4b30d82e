/*
 * Shows events found by a search, or the single private event reached by an invite code, in a
 * pull-to-refresh list. onCreate reads the Intent extras in initView, starts one request in
 * initData and then sets up the action bar. The reply comes back through HttpResult_Event, which
 * parses it by loadingType into dataList (and, for searches, Downlist) and hands the list to
 * setAdapter. Tapping a row opens that event's home screen by its exhibitId, and the city labels
 * restart this same screen as a city search.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.data_model.Search_Result_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.view.yun2.NGO_Activity_Home;
import com.taltaro.gao.view_model.NGO_Search_Result_Adapter;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.Mode;
import com.taltaro.gao.viewhelper.listview.PullToRefreshListView;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGO_Search_Result extends BaseActivity implements OnClickListener,OnItemClickListener,HttpResultListener{
	/**
	 * Filled from the Intent in initView and passed unchanged to searchEvents; for a city search
	 * started by onClick it holds the id string put there.
	 */
	String keywords="";
	private String title="";
	String searchWay="";
	/**
	 * 1 selects the invite-code lookup in initData; any other value, including the default 0 when
	 * the extra is absent, runs a search.
	 */
	private int personal=0;
	private String inviteNo="";
	/**
	 * Page number sent with the search request, starting at 1; the request always asks for 20
	 * events per page.
	 */
	int pageIndex=1;
	
	private WaitingDialog dialog_wait;
	private NGO_Search_Result_Adapter myadapter;
	PullToRefreshListView list;
	private ActionBar actionBar;
	/**
	 * Rows shown by the adapter; HttpResult_Event appends to it and never clears it, so several
	 * replies accumulate, and onItemClick indexes into it.
	 */
	private ArrayList<Search_Result_Model> dataList;
	private ArrayList<Main_Event_Model> homeDateList;
	/**
	 * Filled only for searches, in step with dataList, holding the same fields read as strings
	 * plus the big image.
	 */
	private ArrayList<Main_Event_Model> Downlist;
	EventApiClient hrl;
	boolean topReflas;
	private int totalPage;
	int loadingType; //1是按邀请码查询 2是搜索活动
	private TextView tv_beijing;
	private TextView tv_shanghai;
	private TextView tv_guangzhou;
	private TextView tv_shenzhen;
	private TextView tv_chengdu;
	private TextView tv_xianggang;
	private TextView tv_wuhan;
	private LinearLayout ll_list;
	
	private LinearLayout ll_bottom;
	
	private int pageSize=20;
	private void initActionBar() {
		actionBar.setTitle(title);
		actionBar.setSubtitle("搜索结果");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));

	}

	private void initData()
	{
		// The lists are created only while still null, so a second call keeps rows already loaded.
		if(dataList==null)
		{
			dataList=new ArrayList<Search_Result_Model>();
		}
		if(Downlist==null)
		{
			Downlist = new ArrayList<Main_Event_Model>();
		}
		// loadingType is set before the request so that HttpResult_Event parses the reply in the
		// matching shape.
		if(personal==1)
		{
			loadingType=1;
			inviteNo=getIntent().getStringExtra("inviteNo");
			hrl=new EventApiClient(this, this,null);
			hrl.loadPrivateExhibitByInvite(inviteNo);
		}
		else
		{
			loadingType=2;
			hrl=new EventApiClient(this, this,null);
			// For example, the Intent built by the first city label sends searchWay city, keywords
			// 1, page 1 and page size 20.
			hrl.searchEvents(searchWay, keywords, ""+pageIndex, "20", "");
		}
		
	}
	
	private void initView() {
		actionBar = getActionBar();
		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setOnItemClickListener(this);
		// Pulling stays off until setAdapter sees a full page.
		list.setMode(Mode.DISABLED);
		list.setOnRefreshListener(new SearchRefreshListener(this));
        list.setOnLastItemVisibleListener(new SearchTopListener(this));
        // Extras are read here, before initData uses them; extras missing from the Intent leave
        // keywords, title and searchWay null and personal 0.
        keywords=getIntent().getStringExtra("keywords");
        title=getIntent().getStringExtra("title");
        searchWay=getIntent().getStringExtra("searchWay");
        personal=getIntent().getIntExtra("personal", 0);
        ll_list=(LinearLayout)findViewById(R.id.ll_citylist);
        
        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_beijing =(TextView)findViewById(R.id.tv_beijing);
		tv_shanghai=(TextView)findViewById(R.id.tv_shanghai);
		tv_guangzhou=(TextView)findViewById(R.id.tv_guangzhou);
		tv_shenzhen =(TextView)findViewById(R.id.tv_shenzhen);
		tv_chengdu =(TextView)findViewById(R.id.tv_chengdu);
		tv_xianggang =(TextView)findViewById(R.id.tv_xianggang);	
		tv_wuhan =(TextView)findViewById(R.id.tv_wuhan);
		tv_beijing.setOnClickListener(this);
		tv_shanghai.setOnClickListener(this);
		tv_shenzhen.setOnClickListener(this);
		tv_guangzhou.setOnClickListener(this);
		tv_chengdu.setOnClickListener(this);
		tv_xianggang.setOnClickListener(this);
		tv_wuhan.setOnClickListener(this);
			
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, since Android only accepts window
		// features requested before the content is set; the action bar used later relies on it.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search_result);
		// Order matters: initView reads the extras and finds actionBar, initData sends the request
		// built from those extras, and initActionBar needs both actionBar and title.
		initView();
		initData();
		initActionBar();
		
	}

	@Override
	public void HttpResult_Event(String jsonstr, Map<String, String> headers) {
		if (dialog_wait != null) {
			dialog_wait.dismiss();
		}
		if (jsonstr.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			ToastUtil.show2(this, "网络无连接");
		} else if (jsonstr.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			ToastUtil.show2(this, "网络连接超时");
		}

		else {
			// Invite lookup: the reply is one JSON object, and its icon URL is filePath joined
			// with smallImage. A missing field throws before the add, yet setAdapter still runs,
			// so the list shows whatever dataList already held.
			if (1==loadingType)
			{
				try {
					JSONObject jsonobj=new JSONObject(jsonstr);
					{
						Search_Result_Model model = new Search_Result_Model();
						model.setaddress(jsonobj.getString("address"));
						model.setBeginTime(jsonobj.getLong("beginTime"));
						model.setEndTime(jsonobj.getLong("endTime"));
						model.setExhibitId(jsonobj.getLong("exhibitId"));
						model.setexhibitName(jsonobj.getString("exhibitName"));
						model.setsmallIcon(jsonobj.getString("filePath")+ jsonobj
								.getString("smallImage"));
					
						dataList.add(model);
					}
				}
				catch(JSONException e){e.printStackTrace();}
				setAdapter();
			}
			else if(2==loadingType)
			{
				try {
					// Search reply: an object with an events array and a filePath prefix that is
					// joined to every image name.
					JSONObject json = new JSONObject(jsonstr);
					JSONArray array = json.getJSONArray("events");
					String URL = json.getString("filePath");
				 
					// Only a toast; the loop and the checks below still run on the empty array.
					if(array.length() == 0)
					{
						ToastUtil.show2(this, "没有更多活动了") ;
					}
					for (int j = 0; j < array.length(); j++) {
						JSONObject jsonobj = array.getJSONObject(j);
						Search_Result_Model model = new Search_Result_Model();
						model.setaddress(jsonobj.getString("address"));
						model.setBeginTime(jsonobj.getLong("beginTime"));
						model.setEndTime(jsonobj.getLong("endTime"));
						model.setExhibitId(jsonobj.getLong("exhibitId"));
						model.setexhibitName(jsonobj.getString("exhibitName"));
						model.setsmallIcon(URL+ jsonobj
								.getString("smallImage"));
						
						// Each event is stored twice: as Search_Result_Model for the rows, with
						// times and id as longs, and as Main_Event_Model in Downlist, with the
						// same values read as strings.
						Main_Event_Model downmodel = new Main_Event_Model();
						downmodel.setaddress(jsonobj.getString("address"));
						downmodel.setbeginTime(jsonobj.getString("beginTime"));
						downmodel.setendTime(jsonobj.getString("endTime"));
						downmodel.setbigImage(URL+ jsonobj.getString("bigImageURL"));
						downmodel.setexhibitId(jsonobj.getString("exhibitId"));
						downmodel.setexhibitName(jsonobj.getString("exhibitName"));
						downmodel.setsmallImage(URL + jsonobj.getString("smallImage"));

						Downlist.add(downmodel);
						dataList.add(model);
					}
					// Checked on the accumulated list, not on this page: only when no event has
					// ever arrived is the city list shown; otherwise the adapter is refreshed.
					if(dataList.size()==0)
					{
					ll_list.setVisibility(View.VISIBLE);
					}
					else
					{
						setAdapter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		
		
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each city label restarts this activity as a city search: keywords carries an id string,
		// title the city name for the action bar, and searchWay "city"; no personal extra is put,
		// so the new screen searches. The current screen is finished before the new one starts, so
		// it is not left underneath.
		switch (arg0.getId()) {
		
		// Opens the city picker while this screen stays open.
		case R.id.ll_bottom:
			Intent intent_city=new Intent(NGO_Search_Result.this,NGO_City.class);
			startActivity(intent_city);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_beijing:
			Intent intent_beijing=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_beijing.putExtra("keywords", "1");
			intent_beijing.putExtra("title", "北京");
			intent_beijing.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_beijing);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_shanghai:
			Intent intent_shanghai=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_shanghai.putExtra("keywords", "2");
			intent_shanghai.putExtra("title", "上海");
			intent_shanghai.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_shanghai);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_guangzhou:
			Intent intent_guangzhou=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_guangzhou.putExtra("keywords", "28");
			intent_guangzhou.putExtra("title", "广州");
			intent_guangzhou.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_guangzhou);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_shenzhen:
			Intent intent_shenzhen=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_shenzhen.putExtra("keywords", "29");
			intent_shenzhen.putExtra("title", "深圳");
			intent_shenzhen.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_shenzhen);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_xianggang:
			Intent intent_xianggang=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_xianggang.putExtra("keywords", "35");
			intent_xianggang.putExtra("title", "香港");
			intent_xianggang.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_xianggang);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_chengdu:
			Intent intent_chengdu=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_chengdu.putExtra("keywords", "27");
			intent_chengdu.putExtra("title", "成都");
			intent_chengdu.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_chengdu);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.tv_wuhan:
			Intent intent_wuhan=new Intent(NGO_Search_Result.this,NGO_Search_Result.class);
			intent_wuhan.putExtra("keywords", "20");
			intent_wuhan.putExtra("title", "武汉");
			intent_wuhan.putExtra("searchWay", "city");
			NGO_Search_Result.this.finish();
			startActivity(intent_wuhan);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position is reduced by one before indexing dataList, so the first data row is taken to
		// sit at list position 1; the event is passed on as its exhibitId in string form.
		Search_Result_Model model = dataList.get(position-1);

		Intent intent1 = new Intent(NGO_Search_Result.this, NGO_Activity_Home.class);
		intent1.putExtra("eventid", model.getExhibitId()+"");
		startActivity(intent1);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button closes this screen with the reverse slide animation.
		case android.R.id.home:
			NGO_Search_Result.this.finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume so the analytics page is closed.
		MobclickAgent.onPageEnd("搜索结果");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("搜索结果");
		MobclickAgent.onResume(this);
	}

	/**
	 * Pulling from the end is enabled only when dataList holds at least 20 rows, the page size
	 * requested: with 20 rows pull is on, with 19 it is off. The adapter is built once around
	 * dataList itself, so later appends need only notifyDataSetChanged.
	 */
	public void setAdapter() {
		if (dataList.size()>=20) {
        	list.setMode(Mode.PULL_FROM_END);
        	
		} else {
			list.setMode(Mode.DISABLED);
        	
		}

		if (myadapter == null) {
			myadapter = new NGO_Search_Result_Adapter(NGO_Search_Result.this, dataList);
			list.setAdapter(myadapter);

		}
		myadapter.notifyDataSetChanged();
	}
	
	/**
	 * Same pull rule as setAdapter, but it always builds a new adapter and sets it on the list, so
	 * the list restarts from dataList's current contents.
	 */
	public void setChangeAdapter() {
		if (dataList.size()>=20) {
        	list.setMode(Mode.PULL_FROM_END);
        	
		} else {
			list.setMode(Mode.DISABLED);
        	
		}
		
		myadapter = new NGO_Search_Result_Adapter(NGO_Search_Result.this, dataList);
		list.setAdapter(myadapter);

		myadapter.notifyDataSetChanged();
	}

	
}
