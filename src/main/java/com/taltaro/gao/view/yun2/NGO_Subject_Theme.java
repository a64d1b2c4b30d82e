/*
 * Shows one subject page: a header with a cover image, an event count and a summary that can fold
 * to four lines, above a pull-to-refresh list of events. onCreate wires the views, then initData
 * reads the subject id and the stored latitude and longitude and starts the first request.
 * Pull-down and pull-up start further requests anchored on the first or last event id. Every reply
 * comes back through HttpResult_Event, which picks its branch from loadingtype, so each request
 * sets loadingtype just before it is sent. All branches write into the one eventlist, and
 * setAdapter then redraws the list and decides whether loading more is allowed.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Subject_Event_Mode;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Subject_Event_Adapter;
import com.taltaro.gao.viewhelper.mywidget.NotifyingScrollView;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Subject_Theme extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		HttpResultListener, RefreshListener {

	private View headerView;
	private Pull_Refresh_ListView list_content;
	private RelativeLayout top; // 顶部大图片
	private NotifyingScrollView scrollView;

	private TextView tv_eventcount; // 共有多少个活动
	private TextView tv_content; // 专题简介
	private RelativeLayout rl_introduct; // 简介
	private TextView tv_name; // 专题详情
	private TextView tv_more; // 更多
	private TextView tv_shouqi; // 收起

	private ActionBar actionBar; // actionbar
	private Drawable mActionBarBackgroundDrawable;

	private EventApiClient hl;

	private ImageView iv_top; // 背景大图片
	/**
	 * Shared by all three load types: the first load and load more append, refresh inserts at the
	 * front, and list rows read it by position.
	 */
	private ArrayList<Subject_Event_Mode> eventlist; // 活动内容

	private Subject_Event_Adapter adapter;

	private String eventsSubjectId = ""; // 传进来的专题id

	/**
	 * Values for loadingtype; HttpResult_Event compares against them to pick how a reply is
	 * merged.
	 */
	private int GETDATA = 0; // 第一次获取数据
	private int REFRESH = 1; // 下拉刷新
	private int LOADMORE = 2; // 加载更多
	private int loadingtype; // 加载类型

	/**
	 * True while the summary is folded to four lines; a tap on tv_content flips it.
	 */
	private boolean is_close = false; // 是否收起

	private RelativeLayout rl_wait;

	private String lat;
	private String lng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mymessage);
		// initView must run before initData, since initData writes to tv_name and its reply fills
		// header views.
		initView();
		initData();
		initActionBar();
	}

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle(getIntent().getStringExtra("subjectName"));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		mActionBarBackgroundDrawable = this.getResources().getDrawable(
				R.drawable.bg_topbar);
		actionBar.setBackgroundDrawable(mActionBarBackgroundDrawable);
	}

	private void initData() {
		if (eventlist == null) {
			eventlist = new ArrayList<Subject_Event_Mode>();
		}
		// This id goes into every request, for the first load, refresh and load more alike.
		eventsSubjectId = getIntent().getStringExtra("eventsSubjectId");
		SharedPreferences preference = getSharedPreferences("location",
				Context.MODE_PRIVATE);
		// Both coordinates fall back to empty strings when nothing was saved under the "location"
		// preferences, and are passed on as they are.
		lat = preference.getString("latitude", "");
		lng = preference.getString("longitude", "");

		loadingtype = GETDATA;
		hl = new EventApiClient(this, this, null);

		// First page: empty anchor id and direction, page size 10; the reply lands in the GETDATA
		// branch.
		hl.loadSubjectEvents(lat, lng, eventsSubjectId, "", "", "10");
		tv_name.setText("专题详情");

	}

	private void initView() {

		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);

		headerView = getLayoutInflater().inflate(R.layout.test_subject_theme,
				null);

		RelativeLayout rl_location = (RelativeLayout) headerView
				.findViewById(R.id.rl_location);
		rl_location.setVisibility(View.GONE);

		top = (RelativeLayout) headerView.findViewById(R.id.top);
		ViewGroup.LayoutParams params = top.getLayoutParams();
		params.width = AppConstants.screenWidth;
		// Keeps the header image area at 3:2, e.g. a 1080 px wide screen gives a 720 px high area.
		params.height = (int) (AppConstants.screenWidth / 1.5);
		top.setLayoutParams(params);

		iv_top = (ImageView) headerView.findViewById(R.id.iv_top);
		tv_eventcount = (TextView) headerView.findViewById(R.id.tv_eventcount);
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		rl_introduct = (RelativeLayout) findViewById(R.id.rl_introduct);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_more = (TextView) headerView.findViewById(R.id.tv_more);
		tv_shouqi = (TextView) headerView.findViewById(R.id.tv_shouqi);
		tv_shouqi.setOnClickListener(this);

		list_content = (Pull_Refresh_ListView) findViewById(R.id.list_content);
		list_content.setXListViewListener(this);
		// The header scrolls with the rows and shifts item positions, which onItemClick accounts
		// for.
		list_content.addHeaderView(headerView);
		list_content.setOnItemClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No items are added; the home-up button is handled in onOptionsItemSelected.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bool;
		switch (item.getItemId()) {
		// Home-up closes the page and plays the exit animation pair.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			bool = true;
			break;
		default:
			bool = super.onOptionsItemSelected(item);
			break;
		}
		return bool;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_content:
			// A tap on the summary toggles it: folded text expands to up to 100 lines with the
			// collapse label shown, and expanded text folds back to 4 lines with the more label
			// shown.
			if (is_close == true) {
				is_close = false;
				tv_content.setMaxLines(100);
				tv_more.setVisibility(View.GONE);
				tv_shouqi.setVisibility(View.VISIBLE);

			} else {
				is_close = true;
				tv_content.setMaxLines(4);
				tv_more.setVisibility(View.VISIBLE);
				tv_shouqi.setVisibility(View.GONE);

			}

			break;

		// The collapse label only folds; it never expands.
		case R.id.tv_shouqi:

			is_close = true;
			tv_content.setMaxLines(4);
			tv_more.setVisibility(View.VISIBLE);
			tv_shouqi.setVisibility(View.GONE);

			break;

		}

	}

	@Override
	public void HttpResult_Event(String result,
			Map<String, String> responseHeader) {
		try {
			// The waiting overlay is hidden on any reply, failures included.
			rl_wait.setVisibility(View.GONE);
			// Network failure and timeout arrive as fixed message strings rather than JSON; both
			// stop the list's pull indicators so they do not keep spinning.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				list_content.stopRefresh();
				list_content.stopLoadMore();
				ToastUtil.show2(NGO_Subject_Theme.this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				list_content.stopRefresh();
				list_content.stopLoadMore();
				ToastUtil.show2(NGO_Subject_Theme.this, "网络连接超时");
			} else {
				// First load: fills the header, then appends events in reply order.
				if (loadingtype == GETDATA) {
					JSONObject jo_response = new JSONObject(result.toString());
					String result_response = jo_response.getString("result");
					if (result_response.equals("OK")) {
						ImageLoader.getInstance(this).displayImage(iv_top,
								jo_response.getString("subjectImage"),
								R.drawable.view_pic1);
						if (jo_response.getString("exhibitCount") == null
								|| jo_response.getString("exhibitCount")
										.equals("")) {
							tv_eventcount.setVisibility(View.GONE);
						} else {
							tv_eventcount.setText("共有"
									+ jo_response.getString("exhibitCount")
									+ "个活动");
						}
						tv_content
								.setText(Html.fromHtml(jo_response
										.getString("subjectSummary")));
						// The fold test counts characters of the raw summary string, HTML tags
						// included; e.g. a 73-character summary becomes tappable and shows the
						// more label, and a 72-character one does not.
						if (jo_response.getString("subjectSummary").length() > 72) {
							is_close = true;
							tv_content.setOnClickListener(this);
							tv_more.setVisibility(View.VISIBLE);
						} else {
							tv_content.setClickable(false);
							tv_more.setVisibility(View.GONE);
						}
						JSONArray ja_list = jo_response
								.getJSONArray("exhibits");
						for (int i = 0; i < ja_list.length(); i++) {
							JSONObject jo_temp = ja_list.getJSONObject(i);
							Subject_Event_Mode test = new Subject_Event_Mode();
							test.setExhibitName(jo_temp
									.getString("exhibitName"));
							test.setExhibitImage(jo_temp
									.getString("exhibitImage"));
							test.setExhibitLocation(jo_temp
									.getString("exhibitLocation"));
							test.setExhibitStartDate(jo_temp
									.getString("exhibitStartDate"));
							test.setExhibitEndDate(jo_temp
									.getString("exhibitEndDate"));
							test.setIsParticipate(jo_temp
									.getString("isParticipate"));
							test.setExhibitId(jo_temp.getString("exhibitId"));
							test.setExhibitScore(jo_temp
									.getString("exhibitScore"));
							test.setExhibitDistance(jo_temp
									.getString("exhibitDistance"));
							test.setExhibitPrice(jo_temp
									.getString("exhibitPrice"));
							test.setExhibitCenter(jo_temp
									.getString("exhibitCenter"));
							eventlist.add(test);
						}
						setAdapter();
					}
				} else if (loadingtype == REFRESH) {
					// Refresh: repeats the header update, then puts the new events at the front.
					list_content.stopRefresh();
					JSONObject jo_response = new JSONObject(result.toString());
					String result_response = jo_response.getString("result");
					if (result_response.equals("OK")) {
						ImageLoader.getInstance(this).displayImage(iv_top,
								jo_response.getString("subjectImage"),
								R.drawable.view_pic1);
						if (jo_response.getString("exhibitCount") == null
								|| jo_response.getString("exhibitCount")
										.equals("")) {
							tv_eventcount.setVisibility(View.GONE);
						} else {
							tv_eventcount.setText("共"
									+ jo_response.getString("exhibitCount")
									+ "个活动");
						}
						tv_content
								.setText(Html.fromHtml(jo_response
										.getString("subjectSummary")));
						if (jo_response.getString("subjectSummary").length() > 72) {
							is_close = true;
							tv_content.setMaxLines(4);
							tv_content.setOnClickListener(this);
							tv_more.setVisibility(View.VISIBLE);
						} else {
							tv_content.setClickable(false);
							tv_more.setVisibility(View.GONE);
						}
						JSONArray ja_list = jo_response
								.getJSONArray("exhibits");
						for (int i = 0; i < ja_list.length(); i++) {
							JSONObject jo_temp = ja_list.getJSONObject(i);
							Subject_Event_Mode test = new Subject_Event_Mode();
							test.setExhibitName(jo_temp
									.getString("exhibitName"));
							test.setExhibitImage(jo_temp
									.getString("exhibitImage"));
							test.setExhibitLocation(jo_temp
									.getString("exhibitLocation"));
							test.setExhibitStartDate(jo_temp
									.getString("exhibitStartDate"));
							test.setExhibitEndDate(jo_temp
									.getString("exhibitEndDate"));
							test.setIsParticipate(jo_temp
									.getString("isParticipate"));
							test.setExhibitId(jo_temp.getString("exhibitId"));
							test.setExhibitScore(jo_temp
									.getString("exhibitScore"));
							test.setExhibitDistance(jo_temp
									.getString("exhibitDistance"));
							test.setExhibitPrice(jo_temp
									.getString("exhibitPrice"));
							test.setExhibitCenter(jo_temp
									.getString("exhibitCenter"));
							// Each item goes to index 0, so the reply's order is reversed: items
							// A, B, C arriving leave the list starting C, B, A, followed by the
							// events already held.
							eventlist.add(0, test);

						}
						setAdapter();
					}
				} else if (loadingtype == LOADMORE) {
					// Load more: only events are read; the header is left as it is and the new
					// events go to the end.
					list_content.stopLoadMore();
					JSONObject jo_response = new JSONObject(result.toString());
					String result_response = jo_response.getString("result");
					if (result_response.equals("OK")) {
						JSONArray ja_list = jo_response
								.getJSONArray("exhibits");
						for (int i = 0; i < ja_list.length(); i++) {
							JSONObject jo_temp = ja_list.getJSONObject(i);
							Subject_Event_Mode test = new Subject_Event_Mode();
							test.setExhibitName(jo_temp
									.getString("exhibitName"));
							test.setExhibitImage(jo_temp
									.getString("exhibitImage"));
							test.setExhibitLocation(jo_temp
									.getString("exhibitLocation"));
							test.setExhibitStartDate(jo_temp
									.getString("exhibitStartDate"));
							test.setExhibitEndDate(jo_temp
									.getString("exhibitEndDate"));
							test.setIsParticipate(jo_temp
									.getString("isParticipate"));
							test.setExhibitId(jo_temp.getString("exhibitId"));
							test.setExhibitScore(jo_temp
									.getString("exhibitScore"));
							test.setExhibitDistance(jo_temp
									.getString("exhibitDistance"));
							test.setExhibitPrice(jo_temp
									.getString("exhibitPrice"));
							test.setExhibitCenter(jo_temp
									.getString("exhibitCenter"));
							eventlist.add(test);
						}
						setAdapter();
					}
				}
			}

		} catch (Exception e) {
			// Any parse or field error is caught here. Events added before the throw stay in
			// eventlist, so the list is brought up to date and the user is told.
			e.printStackTrace();
			setAdapter();
			ToastUtil.show2(NGO_Subject_Theme.this, "数据加载失败");
		}

	}

	public void setAdapter() {
		// Pull-up loading is allowed only once at least 10 events are held, matching the page size
		// of 10 asked for in each request; e.g. 9 events disable it and 10 enable it.
		if (eventlist.size() > 9) {
			list_content.setPullLoadEnable(true);
		} else {
			list_content.setPullLoadEnable(false);
		}
		// The adapter is built once over eventlist; later calls only notify it so the rows pick up
		// the list's current contents.
		if (adapter == null) {
			adapter = new Subject_Event_Adapter(NGO_Subject_Theme.this,
					eventlist);
			list_content.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are not events; position 2 maps to eventlist index 0, and position 5
		// to index 3.
		if (position >= 2) {
			Subject_Event_Mode mode = eventlist.get(position - 2);
			Intent intent = new Intent(this, NGO_Activity_Home.class);
			// The chosen event's id is passed to the next page under "eventid".
			intent.putExtra("eventid", mode.getExhibitId());
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh asks for items "before" the first event's id, so it waits for a first event.
		if (eventlist.size() != 0) {
		loadingtype = REFRESH;
		hl = new EventApiClient(this, this, null);
		hl.loadSubjectEvents(lat, lng, eventsSubjectId, eventlist.get(0)
				.getExhibitId(), "before", "10");
		}

	}

	@Override
	public void onLoadMore() {
		// This is reached from pull-up, which setAdapter enables only with more than 9 events, so
		// the list has a last element to anchor "after" on.
		loadingtype = LOADMORE;
		// A fresh client is made for each request; loadingtype, set above, tells the callback to
		// append.
		hl = new EventApiClient(this, this, null);
		hl.loadSubjectEvents(lat, lng, eventsSubjectId, eventlist.get(
				eventlist.size() - 1).getExhibitId(), "after", "10");

	}

}
