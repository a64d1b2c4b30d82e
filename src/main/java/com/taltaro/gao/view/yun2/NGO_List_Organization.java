/*
 * Lists the organizations of a city in a pull-to-refresh list, fetched ten per page through
 * loadOrganizations. Each request sets loadingtype first. HttpResult_Event reads that value to
 * choose one of three paths: append the first load, replace all rows on refresh, or append the
 * next page. It then stops the matching spinner. page holds the last page requested. setAdapter
 * enables load-more once at least ten rows are held, and tapping a row opens
 * NGO_Subject_Organization.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Center_Mode;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.ScreenUtil;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Organization_List_Adapter;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_List_Organization extends BaseActivity implements
		OnItemClickListener, HttpResultListener, RefreshListener {

	private ActionBar actionBar;

	/**
	 * This stays empty until initData reads the "city" extra. initActionBar runs after that, so
	 * the title is the extra.
	 */
	private String city = "";

	private Pull_Refresh_ListView list_content;
	private RelativeLayout rl_wait;
	private Organization_List_Adapter adapter;
	// 声明对象
	private ArrayList<Center_Mode> centerlist;
	private EventApiClient eventApiClient;
	/**
	 * These are the mode codes compared with loadingtype. None of them is reassigned in this file.
	 */
	private int GETDATA = 0, REFRESH = 1, LOADMORE = 2;
	/**
	 * This is set just before each request and read when a reply arrives. A request sent before
	 * the previous reply comes back changes how that earlier reply is handled.
	 */
	private int loadingtype;
	/**
	 * A refresh reply sets this back to 1, and onLoadMore raises it before requesting.
	 */
	private int page = 1;


	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle(city);
		actionBar.setSubtitle("本地主办方");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void initData() {
		city = getIntent().getStringExtra("city");
		if (centerlist == null) {
			centerlist = new ArrayList<Center_Mode>();
		}

		loadingtype = GETDATA;
		eventApiClient = new EventApiClient(this, this, null);
		// The first request asks for page "1" with size "10". The rl_wait overlay stays visible
		// until a reply arrives.
		eventApiClient.loadOrganizations(city, "1", "10");
	}

	private void initView() {
		rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);

		list_content = (Pull_Refresh_ListView) findViewById(R.id.list_content);
		// The divider is 2dp and the side padding 3dp, converted to pixels for the screen density.
		list_content.setDividerHeight(ScreenUtil.dpToPx(this, 2.0));
		list_content.setPadding(ScreenUtil.dpToPx(this, 3.0), 0,
				ScreenUtil.dpToPx(this, 3.0), 0);
		list_content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Pull gestures on the list call onRefresh and onLoadMore here.
		list_content.setXListViewListener(this);
		list_content.setOnItemClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mymessage);
		initView();
		initData();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// It returns true without inflating anything, so the menu has no items. Up is still
		// handled in onOptionsItemSelected.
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
	public void HttpResult_Event(String json, Map<String, String> parameter) {
		// The wait overlay is hidden on every reply, failures included.
		rl_wait.setVisibility(View.GONE);
		try {
			if (json.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				// Only the spinner of the current mode is stopped. The first load has no spinner,
				// only the rl_wait overlay.
				if (loadingtype == REFRESH) { list_content.stopRefresh(); } else if (loadingtype == LOADMORE) { list_content.stopLoadMore(); }
				ToastUtil.show2(this, "网络无连接");
			} else if (json.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				if (loadingtype == REFRESH) { list_content.stopRefresh(); } else if (loadingtype == LOADMORE) { list_content.stopLoadMore(); }
				ToastUtil.show2(this, "网络连接超时");
			}

			else {
				if (loadingtype == GETDATA) {
					JSONObject json_Object = new JSONObject(json);
					String result = json_Object.getString("result");
					if (result.equals("OK")) {
						JSONArray eventsArray = json_Object
								.getJSONArray("organization");
						for (int i = 0; i < eventsArray.length(); i++) {
							Center_Mode organization = new Center_Mode();
							JSONObject object = eventsArray.getJSONObject(i);

							// Center_Mode is reused for organizations. The distance field holds
							// the city text and supplyerId holds organizationNo, which onItemClick
							// passes on.
							organization.setDistance(object
									.getString("organizationCity"));
							organization.setSupplyerId(object
									.getString("organizationNo"));
							organization.setSupplyerName(object
									.getString("organizationFullName"));
							organization.setSupplyerImage(object
									.getString("organizationImage"));
							organization.setSupplyerEventCount(object
									.getString("organizationCount"));
							centerlist.add(organization);
						}
					}
					// The adapter is refreshed even when result is not "OK".
					setAdapter();
				} else if (loadingtype == REFRESH) {
					// The spinner is stopped before parsing, so it stops even if the reply cannot
					// be parsed.
					list_content.stopRefresh();
					JSONObject json_Object = new JSONObject(json);
					String result = json_Object.getString("result");
					if (result.equals("OK")) {
						JSONArray eventsArray = json_Object
								.getJSONArray("organization");
						// Rows are cleared only after an "OK" result, so a refresh that fails
						// keeps the old rows.
						centerlist.clear();
						page = 1;
						for (int i = 0; i < eventsArray.length(); i++) {
							Center_Mode organization = new Center_Mode();
							JSONObject object = eventsArray.getJSONObject(i);

							organization.setDistance(object
									.getString("organizationCity"));
							organization.setSupplyerId(object
									.getString("organizationNo"));
							organization.setSupplyerName(object
									.getString("organizationFullName"));
							organization.setSupplyerImage(object
									.getString("organizationImage"));
							organization.setSupplyerEventCount(object
									.getString("organizationCount"));
							// Page 1 replaces the rows held, in server order.
							centerlist.add(organization);

						}
					}

					setAdapter();
				} else if (loadingtype == LOADMORE) {
					// As with refresh, the load-more spinner stops before the reply is parsed.
					list_content.stopLoadMore();
					JSONObject json_Object = new JSONObject(json);
					String result = json_Object.getString("result");
					if (result.equals("OK")) {
						JSONArray eventsArray = json_Object
								.getJSONArray("organization");
						for (int i = 0; i < eventsArray.length(); i++) {
							Center_Mode organization = new Center_Mode();
							JSONObject object = eventsArray.getJSONObject(i);
							organization.setDistance(object
									.getString("organizationCity"));
							organization.setSupplyerId(object
									.getString("organizationNo"));
							organization.setSupplyerName(object
									.getString("organizationFullName"));
							organization.setSupplyerImage(object
									.getString("organizationImage"));
							organization.setSupplyerEventCount(object
									.getString("organizationCount"));
							// New rows go after the existing ones. For example, page 2 fills
							// positions 11 to 20.
							centerlist.add(organization);
						}
					}
					setAdapter();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setAdapter() {
		// 创建adapter
		if (centerlist.size() > 9) {
			list_content.setPullLoadEnable(true);
		} else {
			list_content.setPullLoadEnable(false);
		}

		// The adapter is built once over centerlist; later calls only notify it.
		if (adapter == null) {
			adapter = new Organization_List_Adapter(this, centerlist);
			list_content.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so positions are shifted by one
		Center_Mode center = centerlist.get(position - 1);
		Intent i = new Intent(this, NGO_Subject_Organization.class);
		i.putExtra("organizationNo", center.getSupplyerId());
		i.putExtra("centerName", center.getSupplyerName());
		startActivity(i);
		overridePendingTransition(R.anim.dock_right_enter,
				R.anim.activity_close_exit);
	}

	@Override
	public void onRefresh() {
		// Refresh does nothing while the list is empty and the first load is still pending.
		if (centerlist.size() != 0 || rl_wait.getVisibility() == View.GONE) {
			loadingtype = REFRESH;
			// A new client is created for each request, always asking for page 1.
			eventApiClient = new EventApiClient(this, this, null);
			eventApiClient.loadOrganizations(city, "1", "10");
		}

	}

	@Override
	public void onLoadMore() {
		loadingtype = LOADMORE;
		// page is raised before the request, so after page 1 the request sends "2".
		page++;
		String mypage = String.valueOf(page);
		eventApiClient = new EventApiClient(this, this, null);
		eventApiClient.loadOrganizations(city, mypage, "10");
	}

}
