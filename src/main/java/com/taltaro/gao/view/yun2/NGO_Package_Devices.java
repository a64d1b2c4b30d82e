/*
 * Lists equipment entries for one event sub-item and lets the user rate, comment on and phone each
 * one. loadData parses the stored record into the services list, then requests grades. Every
 * network reply comes back through HttpResult_Event, which branches on the requestType field set
 * just before each request: 1 merges grades, 2 confirms a submitted rating, and 3 fills star and
 * comment counts for the row at selectedPosition. The adapter reports row clicks through
 * onItemClick, and the rating dialog reports back through onRatingSubmit. refreshList attaches the
 * adapter on first use, so the list stays empty until the first reply or failure.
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
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Package_Devices extends BaseActivity implements
		HttpResultListener, ServiceItemClickListener, RatingSubmitListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_common_package);
		context = this;
		initViews();
		loadData();
		setupActionBar();
	}

	private Context context;
	private ListView listView;

	private String subItem = "";
	private String eventId = "";
	private String title = "";
	private EventApiClient requestTask;
	private int requestType;
	private WaitingDialog loadingDialog;
	private ActionBar actionBar;
	private String userName = "";
	private String userAccount = "";
	private int selectedPosition = 0;
	private String token = "0";

	private void initViews() {
		listView = (ListView) this.findViewById(R.id.list_content);
	}

	private void setupActionBar() {

		actionBar = this.getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);

		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private ArrayList<Service_Model> services;

	/**
	 * 通过eventId这次活动和subItem这个子项读取数据，通过JSON生成list模型，评分通过另外的请求加载
	 */
	private void loadData() {
		if (services == null) {
			services = new ArrayList<Service_Model>();
		}
		subItem = getIntent().getStringExtra("subitem");
		eventId = getIntent().getStringExtra("eventid");
		title = getIntent().getStringExtra("title");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");

		// The role id returned for the event forms part of the record lookup key, together with
		// the event id and sub-item.
		token = AppDatabase.getRoleIdByEvent(this, eventId);

		String value = AppDatabase.getExhibit(this, eventId, subItem, token)
				.getvalue();

		LogUtils.v("value==" + value);

		try {
			JSONObject json_content = new JSONObject(value);
			JSONArray json_infos = json_content.getJSONArray("results");

			for (int i = 0; i < json_infos.length(); i++) {
				JSONObject json_leader = json_infos.getJSONObject(i);
				Service_Model sm = new Service_Model();
				sm.setclick_type(0);
				// The equipment id is stored as exhibitTransitId. It is the key matched against
				// grades and is sent as the item id in count, rating and comment requests.
				sm.setexhibitTransitId(json_leader.getString("exhibitEquitmentId"));
				sm.setintroduce(json_leader.getString("introduce"));
				sm.setis_show_star(false);
				sm.setlogo(json_leader.getString("equitmentImage"));
				sm.setphone(json_leader.getString("equitmentOwnerPhone"));
				sm.settransitLocation("");
				sm.settransitName(json_leader.getString("equitmentName"));
				sm.settransitTypeId(json_leader.getString("equitmentClassId"));
				sm.setsubtitle("租赁费用 :"+json_leader.getString("equitmentPrice"));
				sm.settransitId("");
				// Every entry gets the same fixed coordinates and an empty location and transit
				// id.
				sm.setLng("11.0");
				sm.setLat("11.0");
				services.add(sm);

			}

		} catch (Exception e1) {
			// Entries parsed before a failure stay in the list, and the grade request below is
			// issued either way.
			e1.printStackTrace();
		}
		/**
		 * 原始的数据加载出来已经有了，现在只需要评分
		 */
		requestType=1;
		// requestType must be set before the request starts, because the reply handler reads it
		// only when the response arrives.
		requestTask = new EventApiClient(context, this, null);
		requestTask.loadGrades(eventId, subItem);
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> params) {
		try {

			// Network failures arrive as these sentinel strings rather than JSON. The list is
			// then refreshed with the locally parsed entries and the waiting dialog is dismissed.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
				onRequestFailed();
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
				onRequestFailed();
			} else {
				JSONObject json_content = new JSONObject(result);
				if (requestType == 1) {
					try {
						JSONArray json_infos = json_content
								.getJSONArray("grades");
						for (int i = 0; i < json_infos.length(); i++) {
							JSONObject json_leader = json_infos
									.getJSONObject(i);
							for (int index = 0; index < services.size(); index++) {
								// Each grade is applied to every row whose id equals its
								// subItemOptionID, so rows with duplicate ids all receive it.
								// Grades with no matching row are ignored.
								if (json_leader.getString("subItemOptionID")
										.equals(services.get(index)
												.getexhibitTransitId())) {
									services.get(index).setGrades(json_leader.getInt("grade"));
									services.get(index).setIs_setgrade(true);
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Runs even if grade parsing failed. The adapter is first attached once the
					// grade request completes, so the list appears only after it.
					refreshList();

				} else if (requestType == 2) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

					// A reply whose result is "OK" turns off is_show_star on the row at
					// selectedPosition, which onItemClick set when the star button was pressed.
					if (json_content.getString("result").equals("OK")) {
						Service_Model lm_temp = services.get(selectedPosition);
						lm_temp.setis_show_star(false);
						services.set(selectedPosition, lm_temp);
						refreshList();
						ToastUtil.showSuccess(this, "评星成功");
					} else {
						ToastUtil.show2(this, "评星失败");
					}

				} else if (requestType == 3) {
					// Counts are written only if at least one is non-zero. When both are "0" the
					// row's comment stays empty, so the next click on that row requests the counts
					// again.
					if (!json_content.getString("gradeCount").equals("0")
							|| !json_content.getString("commentNumber").equals(
									"0")) {
						Service_Model lm_temp = services.get(selectedPosition);
						lm_temp.setstar(json_content.getString("gradeCount"));
						lm_temp.setcomment(json_content
								.getString("commentNumber"));
						services.set(selectedPosition, lm_temp);
						refreshList();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onRequestFailed() {
		// The waiting dialog is created only for rating submissions, so other request types skip
		// the dismissal.
		if (requestType == 2 && loadingDialog != null) {
			loadingDialog.dismiss();
		}
		refreshList();
	}

	// 刷新队列
	private Package_Service_Adapter adapter;

	public void refreshList() {
		// The adapter is built once over services and registers this activity for row clicks.
		// Later calls only notify it, so changes to services are redrawn.
		if (adapter == null) {
			adapter = new Package_Service_Adapter(context, services);

			adapter.setPackage_Service_AdapterClickListener(this);

			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int viewId, int position) {
		// selectedPosition is recorded for every clicked view, and the type 2 and 3 replies later
		// update the row at that index.
		selectedPosition = position;
		switch (viewId) {
			case R.id.rl_info:
				Service_Model sm = services.get(position);
				// The clicked row goes from 0 to 1, from 1 to 2, and from 2 back to 1, while every
				// other row in state 1 or 2 resets to 0. For example, states [1, 0, 0] become [0,
				// 1, 0] after clicking row 1.
				if (sm.getclick_type() == 1) {
					sm.setclick_type(2);
				} else {
					sm.setclick_type(1);
				}
				services.set(position, sm);
	
				for (int index = 0; index < services.size(); index++) {
					Service_Model sm_temp = services.get(index);
					if (index != position) {
						switch (sm_temp.getclick_type()) {
						case 1:
	
							sm_temp.setclick_type(0);
							services.set(index, sm_temp);
							break;
						case 2:
	
	
							sm_temp.setclick_type(0);
							services.set(index, sm_temp);
							break;
	
						default:
							break;
						}
					}
				}
				refreshList();
				String proID = sm.getexhibitTransitId();
				String comment = sm.getcomment();
				// Counts are fetched only while the row has no comment value. loadData never sets
				// it, so the first click on each row always triggers the request.
				if (comment == null || comment.length() == 0) {
					requestType = 3;
					requestTask = new EventApiClient(context, this, null);
					requestTask.loadEventImmediateMessage(eventId, subItem,
							proID);
				}
				break;
			case R.id.btn_comment:
				Service_Model sm_comment = services.get(position);
				// The detail screen receives the event, sub-item, the row's image, name and
				// subtitle, the item id, and the user name and account taken from this screen's
				// own intent.
				Intent intent = new Intent(this, Common_Comment_Detail.class);
				intent.putExtra("eventID", eventId);
				intent.putExtra("subMessageType", subItem);
				intent.putExtra("imagepath", sm_comment.getlogo());
				intent.putExtra("title", sm_comment.gettransitName());
				intent.putExtra("info", sm_comment.getsubtitle());
				intent.putExtra("transitId", sm_comment.getexhibitTransitId());
				intent.putExtra("userName", userName);
				intent.putExtra("userAccount", userAccount);
				LogUtils.v("传过去的proID==" + sm_comment.getexhibitTransitId());
				startActivity(intent);
				overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
				break;
			case R.id.btn_star:
	
				String proID2 = services.get(position).getexhibitTransitId();
	
				// The item id is passed to the dialog, and onRatingSubmit receives an id and a
				// rating through the listener registered here.
				ratingDialog = new RatingDialog(NGO_Package_Devices.this,
						R.style.MyDialog, "评价", proID2);
				ratingDialog.show();
				ratingDialog.setListener(NGO_Package_Devices.this);
				break;
			case R.id.btn_phone:
				// ACTION_DIAL opens the dialer prefilled with the number and does not place the
				// call itself.
				Intent phone_intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + services.get(position).getphone()));
				startActivity(phone_intent);
				this.overridePendingTransition(R.anim.dock_right_enter,
						R.anim.activity_close_exit);
			break;
	
		default:
			break;
		} 

	}

	private RatingDialog ratingDialog;

	@Override
	public void onRatingSubmit(String proID, String rating) {
		// The rating dialog is closed before a waiting dialog covers the grade submission. That
		// waiting dialog is dismissed by the type 2 reply or by a connection failure.
		if (ratingDialog != null)
			ratingDialog.dismiss();

		loadingDialog = new WaitingDialog(this, R.style.MyDialog, "评分中...");
		loadingDialog.show();

		requestType = 2;
		requestTask = new EventApiClient(this, this, null);
		requestTask.postEventGrade(eventId, subItem, rating, proID);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		switch (item.getItemId()) {
		// Up navigation finishes the screen with a slide-out animation.
		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			retValue = true;
			break;

		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}

		return retValue;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking under the same label ends here and starts again in onResume, paired with
		// the Umeng session calls.
		MobclickAgent.onPageEnd("设备");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设备");
		MobclickAgent.onResume(this);
	}

}
