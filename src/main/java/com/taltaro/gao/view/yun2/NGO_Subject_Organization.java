/*
 * Shows an organizer's profile header above a pull-to-refresh list of its events, paged ten at a
 * time. onCreate builds the views, reads the saved coordinates and the organizationNo intent
 * extra, and requests the first page. Every reply arrives in HttpResult_Event, which branches on
 * loadingtype, set just before each request, to fill the list first, replace it on refresh or
 * append on load-more. eventlist is shared by that callback, the adapter and the click handlers.
 * Tapping a row opens NGO_Activity_Home for that event, and tapping a long description toggles it
 * between four lines and full length.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.DetailDialog;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Subject_Organization extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpResultListener, RefreshListener {
	private Pull_Refresh_ListView list_content;
	private Subject_Event_Adapter adapter;
	private ArrayList<Subject_Event_Mode> eventlist;
	/**
	 * Marks which request is pending, as GETDATA, REFRESH or LOADMORE, so the callback knows how
	 * to apply the reply; it must be set before each loadExhibitionByOrganization call.
	 */
	private int loadingtype;
	private int GETDATA = 0;
	private int REFRESH = 1;
	private int LOADMORE = 2;
	private TextView tv_eventcount, tv_content, tv_more, tv_name,
			tv_time_position;
	private RelativeLayout rl_wait;
	private EventApiClient eventClient;
	private ActionBar actionBar;
	private DetailDialog dialog_detail;
	private View headerView;
	private CircularImage iv_head;
	/**
	 * lat and lng come from the "location" preferences and fall back to empty strings;
	 * organizationNo comes from the launching intent.
	 */
	private String lat, lng,organizationNo;
	/**
	 * True while the description is collapsed to four lines; onClick flips it on each tap.
	 */
	private boolean is_close = false;

	private void initActionBar() {
		actionBar = this.getActionBar();
		actionBar.setTitle("活动主办方");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void initData() {
		// The list is created only once and later cleared in place, because the adapter keeps a
		// reference to this same instance.
		if (eventlist==null){
			eventlist = new ArrayList<>();
		}
		SharedPreferences sp = getSharedPreferences("location", MODE_PRIVATE);
		lat = sp.getString("latitude", "");
		lng = sp.getString("longitude", "");
		organizationNo=getIntent().getStringExtra("organizationNo");
		loadingtype = GETDATA;
		eventClient = new EventApiClient(this, this, null);
		// First page request: an empty cursor id and direction, and a page size of "10".
		eventClient.loadExhibitionByOrganization(lat, lng, organizationNo, "", "", "10");
	}

	private void initView() {
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		headerView = getLayoutInflater().inflate(
				R.layout.test_subject_organzition, null);
		iv_head = (CircularImage) headerView.findViewById(R.id.iv_head);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_time_position = (TextView) headerView
				.findViewById(R.id.tv_time_position);
		tv_eventcount = (TextView) headerView.findViewById(R.id.tv_eventcount);
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		tv_more = (TextView) headerView.findViewById(R.id.tv_more);
		list_content = (Pull_Refresh_ListView) findViewById(R.id.list_content);
		list_content.setXListViewListener(this);
		list_content.addHeaderView(headerView);
		list_content.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature has to be requested before the content view is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mymessage);
		// Views are looked up before the request is sent, because HttpResult_Event writes to them.
		initView();
		initData();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The home arrow closes the screen with the slide-right exit animation.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> maps) {
		// The wait overlay is hidden for every outcome, including failures and parse errors.
		rl_wait.setVisibility(View.GONE);
		try {
			// Connection failure and timeout arrive as fixed strings. Both stop the refresh and
			// load-more indicators, since either gesture might be pending.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				list_content.stopRefresh();
				list_content.stopLoadMore();
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				list_content.stopRefresh();
				list_content.stopLoadMore();
				ToastUtil.show2(this, "网络连接超时");
			} else {
				if (loadingtype == GETDATA) {
					JSONObject jo2 = new JSONObject(result);
					if (jo2.getString("result").equals("OK")) {
						ImageLoader.getInstance(this).displayImage(iv_head,
									jo2.getString("organizationImage"),
									R.drawable.pic_logo_round);
						tv_name.setText(jo2.getString("organizationName"));
						// The city is optional here; a missing key leaves the field blank.
						if (jo2.has("organizationCity")) {
							tv_time_position.setText(jo2
									.getString("organizationCity"));
						} else {
							tv_time_position.setText("");
						}
						// getString throws on a missing key, which the catch below swallows. An
						// empty count hides the count line.
						if (jo2.getString("exhibitCount") != null
								&& !jo2.getString("exhibitCount").equals("")) {
							tv_eventcount.setText("共" + jo2.getString("exhibitCount") + "个活动");
						} else {
							tv_eventcount.setVisibility(View.GONE);
						}
						// A JSON null read through getString becomes the text "null", so it is
						// treated like an absent description.
						if (jo2.has("organizationDescribe") && !jo2.getString("organizationDescribe").equals("null")) {
							tv_content.setText(Html.fromHtml(jo2.getString("organizationDescribe")));
						}else {
							tv_content.setText("");
						}
						// optString gives "" for a missing key, so the collapsed mode is chosen
						// only when the raw text, HTML markup included, is longer than 72
						// characters. For example, 80 characters enables tap-to-expand and shows
						// the "more" label.
						if (jo2.optString("organizationDescribe").length()>72) {
							is_close = true;
							tv_content.setOnClickListener(this);
							tv_more.setVisibility(View.VISIBLE);
						}else {
							tv_content.setClickable(false);
							tv_more.setVisibility(View.GONE);
						}
						
						// Each exhibit is copied field by field into a model and appended. A
						// missing field throws, which abandons the rest of the page.
						JSONArray jsonArray = jo2.getJSONArray("exhibits");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							Subject_Event_Mode mode = new Subject_Event_Mode();
							mode.setExhibitName(json.getString("exhibitName"));
							mode.setExhibitImage(json.getString("exhibitImage"));
							mode.setExhibitLocation(json
									.getString("exhibitLocation"));
							mode.setExhibitCity(json.getString("exhibitCity"));
							mode.setExhibitDistance(json
									.getString("exhibitDistance"));
							mode.setExhibitStartDate(json
									.getString("exhibitStartDate"));
							mode.setExhibitEndDate(json
									.getString("exhibitEndDate"));
							mode.setIsParticipate(json.getString("isParticipate"));
							mode.setExhibitId(json.getString("exhibitId"));
							mode.setExhibitScore(json.getString("exhibitScore"));
							mode.setExhibitPrice(json.getString("exhibitPrice"));
							mode.setExhibitCenter(json.getString("exhibitCenter"));
							eventlist.add(mode);
						}
						setAdapter();
					}
				} else if (loadingtype == REFRESH) {
					list_content.stopRefresh();
					JSONObject jo2 = new JSONObject(result);
					if (jo2.getString("result").equals("OK")) {
						// The list is cleared only after an OK result, so a failed refresh keeps
						// the rows already shown.
						eventlist.clear();
							ImageLoader.getInstance(this).displayImage(iv_head,
										jo2.getString("organizationImage"),
										R.drawable.pic_logo_round);
						tv_name.setText(jo2.getString("organizationName"));
						tv_time_position.setText(jo2.optString("organizationCity"));
						if (jo2.getString("exhibitCount") != null
								&& !jo2.getString("exhibitCount").equals("")) {
							tv_eventcount.setText("共" + jo2.getString("exhibitCount") + "个活动");
						} else {
							tv_eventcount.setVisibility(View.GONE);
						}
						tv_content.setText(Html.fromHtml(jo2.getString("organizationDescribe")));
						if (jo2.getString("organizationDescribe").length()>72){
							is_close = true;
							// Refresh collapses the description to four lines so that it matches
							// the is_close state set on the next line.
							tv_content.setMaxLines(4);
							tv_content.setOnClickListener(this);
							tv_more.setVisibility(View.VISIBLE);
						}else {
							tv_content.setClickable(false);
							tv_more.setVisibility(View.GONE);
						}
						
						JSONArray jsonArray = jo2.getJSONArray("exhibits");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							Subject_Event_Mode mode = new Subject_Event_Mode();
							mode.setExhibitName(json.getString("exhibitName"));
							mode.setExhibitImage(json.getString("exhibitImage"));
							mode.setExhibitLocation(json
									.getString("exhibitLocation"));
							mode.setExhibitDistance(json
									.getString("exhibitDistance"));
							mode.setExhibitCity(json.getString("exhibitCity"));
							mode.setExhibitStartDate(json
									.getString("exhibitStartDate"));
							mode.setExhibitEndDate(json
									.getString("exhibitEndDate"));
							mode.setIsParticipate(json
									.getString("isParticipate"));
							mode.setExhibitId(json.getString("exhibitId"));
							mode.setExhibitScore(json.getString("exhibitScore"));
							mode.setExhibitPrice(json.getString("exhibitPrice"));
							mode.setExhibitCenter(json.getString("exhibitCenter"));
							eventlist.add(mode);
						}
						setAdapter();
					}

				} else if (loadingtype == LOADMORE) {
					list_content.stopLoadMore();
					JSONObject jo2 = new JSONObject(result);
					if (jo2.getString("result").equals("OK")) {
						// Load-more appends the next page after the current rows and leaves the
						// header untouched.
						JSONArray jsonArray = jo2.getJSONArray("exhibits");
						if (jsonArray.length() == 0) {
							list_content.setPullLoadEnable(false);
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							Subject_Event_Mode mode = new Subject_Event_Mode();
							mode.setExhibitName(json.getString("exhibitName"));
							mode.setExhibitImage(json.getString("exhibitImage"));
							mode.setExhibitLocation(json
									.getString("exhibitLocation"));
							mode.setExhibitDistance(json
									.getString("exhibitDistance"));
							mode.setExhibitCity(json.getString("exhibitCity"));
							mode.setExhibitStartDate(json
									.getString("exhibitStartDate"));
							mode.setExhibitEndDate(json
									.getString("exhibitEndDate"));
							mode.setIsParticipate(json
									.getString("isParticipate"));
							mode.setExhibitId(json.getString("exhibitId"));
							mode.setExhibitScore(json
									.getString("exhibitScore"));
							mode.setExhibitPrice(json.getString("exhibitPrice"));
							mode.setExhibitCenter(json.getString("exhibitCenter"));
							eventlist.add(mode);
						}
						setAdapter();
					}

				}
			}
		} catch (Exception e) {
			// JSON and parse errors are only logged, and the list keeps whatever was added before
			// the failure.
			e.printStackTrace();
		}

	}

	public void setAdapter() {
		// Load-more is offered only when the list has at least ten rows. A first page of 10
		// enables it, while a page of 7 means there is nothing further to fetch.
		if (eventlist.size() > 9) {
			list_content.setPullLoadEnable(true);
		} else {
			list_content.setPullLoadEnable(false);
		}
		// The adapter is built once over eventlist. Later calls just notify it, which works
		// because the list object is never replaced.
		if (adapter == null) {
			adapter = new Subject_Event_Adapter(this, eventlist);
			list_content.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are treated as header rows, so list position 2 maps to eventlist index
		// 0. For example, position 5 opens the event at index 3.
		if (position >= 2) {
			Subject_Event_Mode exhibit = eventlist.get(position - 2);
			Intent intent = new Intent(this, NGO_Activity_Home.class);
			intent.putExtra("eventid", exhibit.getExhibitId());
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_content:
			// A tap toggles between expanded (up to 100 lines, "more" hidden) and collapsed (4
			// lines, "more" shown).
			if (is_close) {
				is_close = false;
				tv_content.setMaxLines(100);
				tv_more.setVisibility(View.GONE);
			}else {
				is_close = true;
				tv_content.setMaxLines(4);
				tv_more.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh only refetches when something is already loaded; otherwise the pull indicator is
		// stopped at once. Each request uses a new client bound to this activity as the listener.
		if (eventlist.size() != 0) {
			loadingtype = REFRESH;
			eventClient = new EventApiClient(this, this, null);
			eventClient.loadExhibitionByOrganization(lat, lng, organizationNo, "", "", "10");
		} else {
			list_content.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		loadingtype = LOADMORE;
		eventClient = new EventApiClient(this, this, null);
		// The id of the last loaded exhibit, together with "after", serves as the paging cursor
		// for the next ten. This reads the last element, so it needs a non-empty list, which
		// setAdapter ensures by enabling load-more only once there are ten or more rows.
		eventClient.loadExhibitionByOrganization(lat, lng, organizationNo,
				eventlist.get(eventlist.size() - 1).getExhibitId(), "after",
				"10");
	}

}
