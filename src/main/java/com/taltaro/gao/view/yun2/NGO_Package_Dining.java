/*
 * Shows the restaurants of an event in a list and lets the user rate, call, open comments for or
 * expand each one. Intent extras and the cached exhibit JSON fill services, then a grades request
 * is sent. Every server reply comes back to HttpResult_Event, which uses requestType to tell which
 * request it answers: grades, rating submit, or comment and star counts. requestType and position
 * are shared between the click handlers and that callback, so each request sets them before it is
 * sent. The adapter is first created in refreshAdapter, so the list appears only when the first
 * reply arrives, whether it succeeds or fails.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Service_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.view.common.Common_Comment_Detail;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Package_Service_Adapter;
import com.taltaro.gao.view_model.ServiceItemClickListener;
import com.taltaro.gao.viewhelper.mywidget.RatingDialog;
import com.taltaro.gao.viewhelper.mywidget.RatingSubmitListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Package_Dining extends BaseActivity implements HttpResultListener, ServiceItemClickListener, RatingSubmitListener {

	/**
	 * UI/环境
	 */
	private ActionBar actionBar;
	private Context context;
	private ListView listView;
	private Package_Service_Adapter adapter;
	/**
	 * 1 means the grades load, 2 the rating submit and 3 the comment and star counts; it is set
	 * just before each request so the shared callback knows how to read the reply.
	 */
	private int requestType;
	private WaitingDialog waitingDialog;
	private RatingDialog ratingDialog;

	/**
	 * 网络
	 */
	private EventApiClient apiClient;

	/**
	 * data_model
	 */
	private String subItem = "";// 分类的项目id即数据请求参数

	private String eventId = "";

	private String title = "";// 标题名即ActionBar标题

	private ArrayList<Service_Model> services;

	private String userName = "";// 参会人的name

	private String userAccount = "";// 参会人的账号

	/**
	 * Index of the row clicked last. The rating and count replies write into this row, so they
	 * land on whichever row was clicked most recently when the reply arrives.
	 */
	private int position = 0;

	private String roleId = "0";

	private void initViews() {
		actionBar = getActionBar();
		listView = (ListView) findViewById(R.id.list_content);
	}

	private void setupActionBar() {
		actionBar.setTitle(title);// 设置ActionBar标题栏
		actionBar.setDisplayHomeAsUpEnabled(true);// 给左上角的图标的左边加上一个返回的图标
		actionBar.setHomeButtonEnabled(true);// 设置Home按钮点击有效，可自定义功能
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));// 设置背景图
	}

	private void loadData() {
		if (services == null)
			services = new ArrayList<Service_Model>();

		subItem = getIntent().getStringExtra("subitem");
		eventId = getIntent().getStringExtra("eventid");
		title = getIntent().getStringExtra("title");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");

		roleId = AppDatabase.getRoleIdByEvent(this, eventId);

		String vlaue = AppDatabase.getExhibit(NGO_Package_Dining.this, eventId, subItem, roleId).getvalue();

		// Each result item needs every key read below. A missing key throws, and the catch drops
		// that item and all later ones, while items already added stay in the list.
		try {
			JSONObject jsonObj = new JSONObject(vlaue);
			JSONArray jsonArray = jsonObj.getJSONArray("results");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Service_Model model = new Service_Model();
				model.setclick_type(0);
				// The restaurant id becomes both exhibitTransitId and transitId; grades, ratings
				// and comment lookups all match rows on it.
				model.setexhibitTransitId(json.getString("exhibitRestaurantId"));
				model.setintroduce(json.getString("introduce"));
				model.setis_show_star(false);
				model.setlogo(json.getString("restaurantImage"));
				model.setphone(json.getString("restaurantPhone"));
				model.settransitLocation(json.getString("restaurantLocation"));
				model.settransitName(json.getString("restaurantName"));
				model.settransitTypeId("");
				model.setsubtitle(json.getString("restaurantLocation"));
				model.settransitId(json.getString("exhibitRestaurantId"));
				model.setLng(json.getString("lng"));
				model.setLat(json.getString("lat"));
				services.add(model);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 请求
		requestType = 1;
		apiClient = new EventApiClient(context, this, null);
		apiClient.loadGrades(eventId, subItem);
	}

	@Override
	public void HttpResult_Event(String str, Map<String, String> map) {
		if (requestType == 2 && waitingDialog != null)
			waitingDialog.dismiss();
		try {
			// On failure or timeout the list is still refreshed, so the cached restaurants show
			// even without grades.
			if (str.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
				refreshAdapter();
				return;
			}
			if (str.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
				refreshAdapter();
				return;
			}
			JSONObject jsonObj = new JSONObject(str);
			if (requestType == 1) {
				try {
					JSONArray jsonArray = jsonObj.getJSONArray("grades");
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject gradeObj = jsonArray.getJSONObject(i);
						// Each grade is applied to every row with the same restaurant id; if two
						// grades share an id, the later one wins.
						for (int j = 0; j < services.size(); j++) {
							if (gradeObj.getString("subItemOptionID").equals(services.get(j).getexhibitTransitId())) {
								services.get(j).setGrades(gradeObj.getInt("grade"));
								services.get(j).setIs_setgrade(true);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshAdapter();
			}

			else if (requestType == 2) {
				if (waitingDialog != null) {
					waitingDialog.dismiss();
				}
				// On success is_show_star is cleared on the rated row, the same value loadData
				// gives every row.
				if (jsonObj.getString("result").equals("OK")) {
					Service_Model model = services.get(position);
					model.setis_show_star(false);
					services.set(position, model);
					refreshAdapter();
					ToastUtil.showSuccess(this, "评星成功");
				} else {
					ToastUtil.show2(this, "评星失败");
				}
			}

			else if (requestType == 3) {
				// Counts are stored only if at least one is non-zero. For example, gradeCount "0"
				// with commentNumber "0" leaves comment empty, so the next expand of that row asks
				// again.
				if (!jsonObj.getString("gradeCount").equals("0") || !jsonObj.getString("commentNumber").equals("0")) {
					Service_Model model = services.get(position);
					model.setstar(jsonObj.getString("gradeCount"));
					model.setcomment(jsonObj.getString("commentNumber"));
					services.set(position, model);
					refreshAdapter();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter is built once over the same services list, so later calls only notify it of
	 * changes.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			adapter = new Package_Service_Adapter(context, services);
			adapter.setPackage_Service_AdapterClickListener(this);
			listView.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int id, int position) {
		this.position = position;
		switch (id) {
		case R.id.btn_star:
			// The restaurant id goes to the dialog and comes back as userId in onRatingSubmit.
			String accountString = services.get(position).getexhibitTransitId();
			ratingDialog = new RatingDialog(NGO_Package_Dining.this, R.style.MyDialog, "评价", accountString);
			ratingDialog.show();
			ratingDialog.setListener(this);
			break;
		case R.id.btn_phone:
			Intent intent_dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + services.get(position).getphone()));
			startActivity(intent_dial);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			break;
		case R.id.btn_comment:

			Service_Model model = services.get(position);
			// 跳转到Common_Comment_Detail
			Intent intent = new Intent(NGO_Package_Dining.this, Common_Comment_Detail.class);
			intent.putExtra("eventID", eventId);
			intent.putExtra("subMessageType", subItem);
			intent.putExtra("imagepath", model.getlogo());
			intent.putExtra("title", model.gettransitName());
			intent.putExtra("info", model.getsubtitle());
			intent.putExtra("transitId", model.getexhibitTransitId());
			intent.putExtra("userName", userName);
			intent.putExtra("userAccount", userAccount);
			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);

			break;

		case R.id.rl_info:

			Service_Model model_info = services.get(position);

			// Toggles the clicked row between 1 and 2 (0 or 2 becomes 1, and 1 becomes 2) and
			// resets every other row to 0. For example, clicking row 3 twice gives 1, then 2;
			// clicking row 5 next sets it to 1 and row 3 back to 0.
			if (model_info.getclick_type() == 1) {
				model_info.setclick_type(2);
			} else {
				model_info.setclick_type(1);
			}

			services.set(position, model_info);

			for (int i = 0; i < services.size(); i++) {
				Service_Model model_info_new = services.get(i);

				if (i != position) {
					switch (model_info_new.getclick_type()) {
					case 1:
						model_info_new.setclick_type(0);
						services.set(i, model_info_new);
						break;
					case 2:
						model_info_new.setclick_type(0);
						services.set(i, model_info_new);
						break;

					default:
						break;
					}
				}
			}

			refreshAdapter();

			String accountString_1 = services.get(position).getexhibitTransitId();

			String name = model_info.getcomment();

			// Counts are fetched only while the row has no comment count, so a row is asked again
			// only when both counts came back zero.
			if (name == null || name.length() == 0) {
				// 请求评论数和星数
				requestType = 3;
				apiClient = new EventApiClient(context, this, null);
				apiClient.loadEventImmediateMessage(eventId, subItem, accountString_1);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Posts the grade for the restaurant whose id came from the dialog. requestType 2 makes the
	 * reply close the waiting dialog and update the row at position.
	 */
	@Override
	public void onRatingSubmit(String userId, String grade) {
		if (ratingDialog != null) {
			ratingDialog.dismiss();
		}
		// 等待框
		waitingDialog = new WaitingDialog(NGO_Package_Dining.this, R.style.MyDialog, "评分中...");
		waitingDialog.show();

		// 请求提交评分
		requestType = 2;
		apiClient = new EventApiClient(this, this, null);
		apiClient.postEventGrade(eventId, subItem, grade, userId);
	}

	/**
	 * The window feature is requested before setContentView, as Android requires. context is set
	 * before loadData because the API client is built with it, and setupActionBar runs after
	 * loadData because title is read there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 启用ActionBar
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_common_package);
		context = this;
		initViews();
		loadData();
		setupActionBar();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:// ActionBar 的
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking; the page name matches the one started in onResume.
		MobclickAgent.onPageEnd("餐饮");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("餐饮");
		MobclickAgent.onResume(this);
	}

}
