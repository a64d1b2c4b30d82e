/*
 * Shows one center's header (cover image, location, distance, event count, a collapsible
 * introduction and a map button) above a pull-to-refresh list of its exhibitions. onCreate builds
 * the views, reads the center's coordinates and id from the launching Intent, and sends the first
 * request with loadingtype set to GETDATA. Every reply comes back through HttpResult_Event, which
 * reads loadingtype to decide whether to rebuild the header and list or to append a page.
 * onRefresh and onLoadMore set loadingtype before sending their own requests, and setAdapter binds
 * eventlist and turns paging on or off after each reply.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Subject_Event_Mode;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.TimeFormatter;
import com.taltaro.gao.view.common.Common_Package_Map_Two;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Subject_Event_Adapter;
import com.taltaro.gao.viewhelper.mywidget.CircularImage;
import com.taltaro.gao.viewhelper.mywidget.ListView_ToScrollView;
import com.taltaro.gao.viewhelper.mywidget.NotifyingScrollView;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Subject_Center extends BaseActivity implements
		OnClickListener, OnItemClickListener, HttpResultListener,
		RefreshListener {
	private RelativeLayout top, rl_wait;
	private ArrayList<Subject_Event_Mode> eventlist;
	private Pull_Refresh_ListView list_content;
	private NotifyingScrollView scrollView;
	private ImageView iv_top;
	private CircularImage ci_map;
	private View headerView;
	private TextView tv_distance, tv_location, tv_eventcount, tv_shouqi,
			tv_name, tv_content, tv_more;
	private EventApiClient eventApiClient;
	private String lat, lng, centerId, dlat, dlng;
	/**
	 * GETDATA, REFRESH and LOADMORE are request kinds; loadingtype holds the kind of the latest
	 * request sent, and HttpResult_Event and stopLoading read it to choose how to handle the
	 * reply.
	 */
	private int GETDATA = 0, REFRESH = 1, LOADMORE = 2, loadingtype;
	/**
	 * True while the introduction is collapsed to four lines; onClick flips it to expand or
	 * collapse tv_content.
	 */
	private boolean is_close = false;
	private Subject_Event_Adapter adapter;
	private Drawable mActionBarBackgroundDrawable;
	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle arg0) {
		// Window features must be requested before content is added, so this call comes ahead of
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(arg0);
		setContentView(R.layout.main_mymessage);
		// initView runs before initData so that the views HttpResult_Event touches (rl_wait,
		// list_content, the header fields) exist before the first request is sent.
		initView();
		initData();
		initActionBar();
	}

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle(getIntent().getStringExtra("centerName"));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	private void initData() {
		if (eventlist == null) {
			eventlist = new ArrayList<>();
		}
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		centerId = getIntent().getStringExtra("centerId");
		loadingtype = GETDATA;
		eventApiClient = new EventApiClient(this, this, null);
		// The empty anchor id and direction ask for the first page; "10" is the page size that
		// setAdapter's more-than-nine check relies on.
		eventApiClient.loadCenterExhibition(lat, lng, centerId, "", "", "10");
	}

	private void initView() {
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
		headerView = getLayoutInflater().inflate(R.layout.test_subject_theme,
				null);
		// the header layout's own list is hidden; events go into the outer list
		ListView_ToScrollView lv_inner = (ListView_ToScrollView) headerView
				.findViewById(R.id.list_content);
		lv_inner.setVisibility(View.GONE);
		top = (RelativeLayout) headerView.findViewById(R.id.top);
		ViewGroup.LayoutParams topparams = ((ViewGroup) top).getLayoutParams();
		topparams.width = AppConstants.screenWidth;
		// The header image area keeps a 3:2 ratio, for example a 1080-pixel-wide screen gives a
		// height of 720.
		topparams.height = (int) (AppConstants.screenWidth / 1.5);
		top.setLayoutParams(topparams);
		iv_top = (ImageView) headerView.findViewById(R.id.iv_top);
		tv_distance = (TextView) headerView.findViewById(R.id.tv_distance);
		tv_location = (TextView) headerView.findViewById(R.id.tv_location);
		tv_eventcount = (TextView) headerView.findViewById(R.id.tv_eventcount);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		ci_map = (CircularImage) headerView.findViewById(R.id.ci_map);
		ci_map.setOnClickListener(this);
		tv_more = (TextView) headerView.findViewById(R.id.tv_more);
		tv_shouqi = (TextView) headerView.findViewById(R.id.tv_shouqi);
		tv_shouqi.setOnClickListener(this);
		list_content = (Pull_Refresh_ListView) findViewById(R.id.list_content);
		list_content.setXListViewListener(this);
		// The header is added before any adapter is set, as older ListView versions require; the
		// adapter is attached later in setAdapter.
		list_content.addHeaderView(headerView);
		list_content.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// tv_content only gets this listener when the introduction is longer than 72 characters;
		// when collapsed it expands to 100 lines and swaps tv_more for tv_shouqi, otherwise it
		// collapses back to four lines.
		case R.id.tv_content:
			if (is_close) {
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
		// dlat and dlng come from the last successful first-page reply and stay null until one
		// arrives.
		case R.id.ci_map:
			Intent mintent = new Intent(this, Common_Package_Map_Two.class);
			mintent.putExtra("lat", dlat);
			mintent.putExtra("lng", dlng);
			mintent.putExtra("name", getIntent().getStringExtra("centerName"));
			startActivity(mintent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		// Collapses the introduction to four lines and shows tv_more again, leaving is_close as it
		// is.
		case R.id.tv_shouqi:
			tv_content.setMaxLines(4);
			tv_more.setVisibility(View.VISIBLE);
			tv_shouqi.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> param) {
		// The wait overlay is hidden on every reply, including failures; onRefresh checks its
		// visibility to know the first reply has arrived.
		rl_wait.setVisibility(View.GONE);
		try {
			// Failure and timeout arrive as the result string equal to these constants;
			// stopLoading then ends whichever pull indicator loadingtype points to.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				stopLoading();
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				stopLoading();
				ToastUtil.show2(this, "网络连接超时");
			} else {
				// A first load or a refresh rebuilds the header and replaces the whole list.
				if (loadingtype == GETDATA || loadingtype == REFRESH) {
					list_content.stopRefresh();
					JSONObject json = new JSONObject(result);
					if (json.getString("result").equals("OK")) {
						// The list is cleared only after an OK reply, so a failed refresh keeps
						// the old items on screen.
						eventlist.clear();
						dlat = json.getString("centerLat");
						dlng = json.getString("centerLng");
						ImageLoader.getInstance(this).display(iv_top,
								json.getString("centerImage"), -1);
						tv_location.setText(json.getString("centerLocation"));
						if (json.has("centerDistance")
								&& json.getString("centerDistance") != null
								&& !json.getString("centerDistance")
										.equals("")) {
							// The distance is parsed as a float; a non-numeric value throws, and
							// the catch below skips the rest of this reply.
							tv_distance.setText(TimeFormatter
									.formatDistance(Float.valueOf(json
											.getString("centerDistance"))));
						} else {
							tv_distance.setVisibility(View.GONE);
						}
						if (json.has("centerEventsCount")
								&& json.getString("centerEventsCount") != null
								&& !json.getString("centerEventsCount")
										.equals("")) {
							tv_eventcount.setText("共"
									+ json.getString("centerEventsCount")
									+ "个活动");
						} else {
							tv_eventcount.setVisibility(View.GONE);
						}
						// A missing key or the literal text "null" leaves the introduction empty.
						if (!json.has("centerIntroduce")
								|| json.getString("centerIntroduce").equals(
										"null")) {
							tv_content.setText("");
						} else {
							tv_content.setText(json
									.getString("centerIntroduce"));
						}
						// optString returns "" for a missing key, so an absent introduction counts
						// as length 0 and is not made collapsible; over 72 characters starts in
						// the collapsed state.
						if (json.optString("centerIntroduce").length() > 72) {
							is_close = true;
							tv_content.setOnClickListener(this);
							tv_more.setVisibility(View.VISIBLE);
						} else {
							tv_content.setClickable(false);
							tv_more.setVisibility(View.GONE);
						}
						// getString throws on any missing item field, which ends parsing before
						// setAdapter, leaving the items read so far unshown.
						JSONArray jsonarray = json.getJSONArray("exhibitions");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject tmpobj = jsonarray.getJSONObject(i);
							Subject_Event_Mode mode = new Subject_Event_Mode();
							mode.setExhibitName(tmpobj
									.getString("exhibitName"));
							mode.setExhibitImage(tmpobj
									.getString("exhibitImage"));
							mode.setExhibitLocation(tmpobj
									.getString("exhibitLocation"));
							mode.setExhibitCity(tmpobj.getString("exhibitCity"));
							mode.setExhibitStartDate(tmpobj
									.getString("exhibitStartDate"));
							mode.setExhibitEndDate(tmpobj
									.getString("exhibitEndDate"));
							mode.setIsParticipate(tmpobj
									.getString("isParticipate"));
							mode.setExhibitId(tmpobj.getString("exhibitId"));
							mode.setExhibitScore(tmpobj
									.getString("exhibitScore"));
							mode.setExhibitPrice(tmpobj
									.getString("exhibitPrice"));
							mode.setExhibitCenter(tmpobj
									.getString("exhibitCenter"));
							eventlist.add(mode);
						}
						setAdapter();
					}
				} else if (loadingtype == LOADMORE) {
					// A load-more reply appends to eventlist instead of clearing it.
					list_content.stopLoadMore();
					JSONObject json = new JSONObject(result);
					if (json.getString("result").equals("OK")) {
						JSONArray jsonarray = json.getJSONArray("exhibitions");
						// An empty page means no more items, so paging is switched off and
						// setAdapter is skipped.
						if (jsonarray.length() == 0) {
							list_content.setPullLoadEnable(false);
							return;
						}
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject tmpobj = jsonarray.getJSONObject(i);
							Subject_Event_Mode mode = new Subject_Event_Mode();
							mode.setExhibitName(tmpobj
									.getString("exhibitName"));
							mode.setExhibitImage(tmpobj
									.getString("exhibitImage"));
							mode.setExhibitLocation(tmpobj
									.getString("exhibitLocation"));
							mode.setExhibitCity(tmpobj.getString("exhibitCity"));
							mode.setExhibitStartDate(tmpobj
									.getString("exhibitStartDate"));
							mode.setExhibitEndDate(tmpobj
									.getString("exhibitEndDate"));
							mode.setIsParticipate(tmpobj
									.getString("isParticipate"));
							mode.setExhibitId(tmpobj.getString("exhibitId"));
							mode.setExhibitScore(tmpobj
									.getString("exhibitScore"));
							mode.setExhibitPrice(tmpobj
									.getString("exhibitPrice"));
							mode.setExhibitCenter(tmpobj
									.getString("exhibitCenter"));
							eventlist.add(mode);
						}
						setAdapter();
					}
				}
			}
		} catch (Exception e) {
			// Parsing errors are only logged; the pull indicator has already been stopped before
			// parsing began.
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Positions 0 and 1 are treated as header rows, so position 2 maps to eventlist index 0;
		// downloadposition is sent as that index plus one.
		if (arg2 >= 2) {
			Subject_Event_Mode mode = eventlist.get(arg2 - 2);
			Intent intent = new Intent(this, NGO_Activity_Home.class);
			intent.putExtra("eventid", mode.getExhibitId());
			intent.putExtra("logo", mode.getExhibitImage());
			intent.putExtra("downloadposition", arg2 - 1);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	public void setAdapter() {
		// More than nine items, for example a full first page of 10, enables load-more; seven
		// items leave it off.
		if (eventlist.size() > 9) {
			list_content.setPullLoadEnable(true);
		} else {
			list_content.setPullLoadEnable(false);
		}
		// The adapter is created once over this same eventlist, so the list must be changed in
		// place and then notified, never replaced.
		if (adapter == null) {
			adapter = new Subject_Event_Adapter(this, eventlist);
			list_content.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	private void stopLoading() {
		if (loadingtype == LOADMORE) {
			list_content.stopLoadMore();
		} else {
			list_content.stopRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh is ignored while the initial request is still pending on an empty list; that
		// request's reply ends the refresh header.
		if (eventlist.size() != 0 || rl_wait.getVisibility() == View.GONE) {
			loadingtype = REFRESH;
			eventApiClient = new EventApiClient(this, this, null);
			// A refresh asks again for the first page with the same arguments as initData.
			eventApiClient.loadCenterExhibition(lat, lng, centerId, "", "", "10");
		}
	}

	@Override
	public void onLoadMore() {
		loadingtype = LOADMORE;
		eventApiClient = new EventApiClient(this, this, null);
		// The last loaded item's exhibit id with "after" asks for the next page; setAdapter turns
		// load-more on only once the list has more than nine items, so the list is not empty when
		// paging is reached that way.
		eventApiClient.loadCenterExhibition(lat, lng, centerId, eventlist.get(
				eventlist.size() - 1).getExhibitId(), "after", "10");
	}
}
