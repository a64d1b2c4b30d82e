/*
 * Shows the logistics providers of one event sub-item as a list built from locally cached JSON.
 * The user can expand a row, load its grade and comment counts, pick and submit a star rating,
 * open its comments or call its phone. loadData builds serviceList and asks for grades. Every
 * network reply comes back to HttpResult_Event, which reads requestStep, set just before each
 * request, to treat the reply as grades (1), a rating result (2) or counts (3). Rating happens
 * inside the row: btn_star toggles the star control and tv_tijiao posts the row's chosen grade,
 * while selectedPosition marks the row that the step 2 and 3 replies update.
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
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云导览化--物流
 */
public class NGO_Package_Transit extends BaseActivity implements HttpResultListener,ServiceItemClickListener {

	// 组件变量
	private ActionBar actionBar;
	private ListView listView;

	private Context context;
	/**
	 * Created once in loadData and changed in place afterwards. The positions reported by
	 * onItemClick and stored in selectedPosition index into this list.
	 */
	private ArrayList<Service_Model> serviceList;
	/**
	 * Stays null until the first refreshList call creates and attaches it.
	 */
	private Package_Service_Adapter adapter;

	// 通信层
	private int requestStep;// 按顺序请求
	/**
	 * Replaced by a new client for each request, and requestStep is set just before each
	 * replacement.
	 */
	private EventApiClient requestHelper;
	/**
	 * Exists only after a rating submit and is closed by the step 2 reply.
	 */
	private WaitingDialog loadingDialog;

	// 传递过来的 子公共机构 主要用于判断对应请求哪个子公共机构信息
	private String subItem = "";

	// 传递过来 事件ID
	private String eventId = "";

	// 传递过来 标题
	private String title = "";

	// 用于记录选择的项目表格下标
	private int selectedPosition = 0;

	// 用于请求具体事件的详细信息 携带参数
	private String eventKey = "0";

	/**
	 * Taken from the launching intent and forwarded to the comment screen as is.
	 */
	private String userName = "";
	private String userAccount = "";

	/**
	 * Needed before loadData, because loadData's refreshList sets the adapter on this view.
	 */
	private void initListView() {
		listView = (ListView) this.findViewById(R.id.list_content);
	}

	private void initActionBar() {
		// The title is read in loadData, which is why onCreate calls this method after it.
		actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true); // 设置应用程序图标是否可点击
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar)); // actionbar的背景颜色等
	}

	/**
	 * Reads the launch extras, fetches the cached exhibit JSON for this event, sub-item and role,
	 * and adds one collapsed, unrated row per entry in its results array. A parse error stops at
	 * the failing entry but keeps the earlier rows, and the list is still shown. The grade request
	 * goes out last, after requestStep is set to 1.
	 */
	private void loadData() {
		if (serviceList == null)
			serviceList = new ArrayList<Service_Model>();

		// 获取 传递过来的 子公共机构 id
		subItem = this.getIntent().getStringExtra("subitem");
		// 获取 传递过来的 事件 id
		eventId = this.getIntent().getStringExtra("eventid");
		
		userName = this.getIntent().getStringExtra("userName");
		userAccount = this.getIntent().getStringExtra("userAccount");
		
		// 获取 传递过来 标题
		title = this.getIntent().getStringExtra("title");
		// 获取该活动下面的角色信息
		eventKey = AppDatabase.getRoleIdByEvent(NGO_Package_Transit.this,
				eventId);
		// 获取响应列表的值
		String value = AppDatabase.getExhibit(NGO_Package_Transit.this,
				eventId, subItem, eventKey).getvalue();

		LogUtils.v("==value==" + value);

		try {
			JSONObject obj = new JSONObject(value);
			JSONArray array = obj.getJSONArray("results");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.getJSONObject(i);

				Service_Model model = new Service_Model();

				model.setclick_type(0);
				// exhibitTransitId is the key that grade replies, rating posts and count requests
				// use to find this row.
				model.setexhibitTransitId(jsonObj.getString("exhibitTransitId"));// 展品交通Id
				model.setintroduce(jsonObj.getString("introduce"));// 介绍
				model.setis_show_star(false);
				model.setlogo(jsonObj.getString("logo"));// 企业logo
				model.setphone(jsonObj.getString("phone"));// 电话
				model.settransitLocation(jsonObj.getString("transitLocation"));// 展品交通地址
				model.settransitName(jsonObj.getString("transitName"));// 展品交通名称
				model.settransitTypeId(jsonObj.getString("transitTypeId"));// 展品交通类型Id
				// The work time text is stored as the subtitle, which the comment screen receives
				// as info.
				model.setsubtitle(jsonObj.getString("workTime"));// 展品交通工作时间描述
				model.settransitId(jsonObj.getString("transitId"));// 交通编号
				// 固定坐标
				model.setLng("11.0");
				model.setLat("11.0");
				serviceList.add(model);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		refreshList();

		// 请求评分
		requestStep = 1;
		// This activity is the result listener, so the reply to loadGrades is handled in
		// HttpResult_Event.
		requestHelper = new EventApiClient(context, this, null);
		requestHelper.loadGrades(eventId, subItem);
	}

	/**
	 * Routes each reply by requestStep. The fixed failure and timeout messages only show a toast,
	 * and any other text is parsed as JSON. Because requestStep holds the last request started, a
	 * reply is interpreted by that step. Any exception is caught and printed, and the list stays
	 * unchanged.
	 */
	@Override
	public void HttpResult_Event(String result, Map<String, String> params) {
		try {
			// Closed before the branches, so a network error during a rating submit also removes
			// the waiting dialog.
			if (requestStep == 2 && loadingDialog != null)
				loadingDialog.dismiss();
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject jsonObj = new JSONObject(result);
				if (requestStep == 1) {// 评分
					try {
						// Nested match of each grade against every row. A grade with no matching
						// row is dropped, and one that matches several rows marks each of them.
						// Example: subItemOptionID "5" with grade 3 gives grade 3 and the rated
						// flag to the row whose id is "5".
						JSONArray array = jsonObj.getJSONArray("grades");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							for (int a = 0; a < serviceList.size(); a++) {
								if (obj.getString("subItemOptionID").equals(
										serviceList.get(a)
												.getexhibitTransitId())) {
									serviceList.get(a).setGrades(
											obj.getInt("grade"));
									serviceList.get(a).setIs_setgrade(true);
								}
							}

						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					// Runs even if the grades could not be read. The adapter is already attached
					// by loadData, so this only redraws the rows.
					refreshList();
				} else if (requestStep == 2) {// 提交评分
					if (loadingDialog != null)
						loadingDialog.dismiss();

					// Only the exact string "OK" counts as success, and then the selected row's
					// star control is hidden.
					if (jsonObj.getString("result").equals("OK")) {
						Service_Model _service_Model = serviceList
								.get(selectedPosition);
						_service_Model.setis_show_star(false);
						serviceList.set(selectedPosition, _service_Model);
						refreshList();

						ToastUtil.showSuccess(this, "评星成功");
					} else {
						ToastUtil.show2(this, "评星失败");
					}
				} else if (requestStep == 3) {// 评论
					// The row is left alone only when both counts are the string "0". Example:
					// gradeCount "2" with commentNumber "0" still stores both counts.
					if (jsonObj.getString("gradeCount").equals("0")
							&& jsonObj.getString("commentNumber").equals("0")) {
						// 没有评论和评分时不更新
					} else {
						Service_Model _service_Model = serviceList
								.get(selectedPosition);
						_service_Model.setstar(jsonObj.getString("gradeCount"));
						_service_Model.setcomment(jsonObj
								.getString("commentNumber"));
						serviceList.set(selectedPosition, _service_Model);
						refreshList();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call builds the adapter and sets this activity as its click listener. Every call
	 * then notifies it so that in-place changes to serviceList are redrawn.
	 */
	public void refreshList() {
		if (adapter == null) {
			adapter = new Package_Service_Adapter(context, serviceList);
			adapter.setPackage_Service_AdapterClickListener(this);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int viewID, int position) {
		// Set first, so that the step 2 and 3 replies update the row tapped here.
		selectedPosition = position;

		switch (viewID) {//根据item界面的控件来确定这里要进行的操作。
		case R.id.rl_info: // 显示隐藏 评分和电话按钮
		{
			Service_Model _service_Model = serviceList.get(position);
			// The tapped row goes from 1 to 2, and from 0 or 2 to 1. Example: three taps on a
			// collapsed row give 1, 2, then 1.
			if (_service_Model.getclick_type() == 1) {
				_service_Model.setclick_type(2);// 显示评论
			} else {
				_service_Model.setclick_type(1);// 显示评分电话
			}
			serviceList.set(position, _service_Model);// 把数据替换到原集合里

			// Resets every other expanded row (type 1 or 2) to 0, so only the tapped row stays
			// open.
			for (int i = 0; i < serviceList.size(); i++) {
				Service_Model _service_model2 = serviceList.get(i);
				if (i != position) {
					switch (_service_model2.getclick_type()) {
					case 1:// 如果为1则改变为0
						_service_model2.setclick_type(0);
						serviceList.set(i, _service_model2);
						break;
					case 2:// 如果为2则改变为0
						_service_model2.setclick_type(0);
						serviceList.set(i, _service_model2);
						break;
					default:
						break;
					}
				}
			}
			refreshList();
			// 请求评论
			String transitId = _service_Model.getexhibitTransitId();
			String comment = _service_Model.getcomment();
			// Counts are requested only while no comment count is stored. A reply with both counts
			// "0" stores nothing, so the request repeats on later taps.
			if (comment == null || comment.length() == 0) {
				requestStep = 3;
				requestHelper = new EventApiClient(context, this, null);
				requestHelper.loadEventImmediateMessage(eventId, subItem,
						transitId);
			}
		}
			break;
		case R.id.btn_comment: // 评论
		{
			Service_Model _service_model = serviceList.get(position);

			// Passes the event, sub-item, user extras and this row's logo, name, subtitle and id
			// to the comment screen.
			Intent intent = new Intent(this, Common_Comment_Detail.class);
			intent.putExtra("eventID", eventId);
			intent.putExtra("subMessageType", subItem);
			intent.putExtra("imagepath", _service_model.getlogo());
			intent.putExtra("title", _service_model.gettransitName());
			intent.putExtra("info", _service_model.getsubtitle());
			intent.putExtra("transitId", _service_model.getexhibitTransitId());
			intent.putExtra("userName", userName);
			intent.putExtra("userAccount", userAccount);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
			break;
		case R.id.btn_star: // 评星
		{
			Service_Model service_model = serviceList.get(position);
			// Flips is_show_star to show or hide this row's star control. A successful submit in
			// step 2 sets it back to false.
			service_model
					.setis_show_star(service_model.getis_show_star() ? false
							: true);
			serviceList.set(position, service_model);
			refreshList();
		}
			break;
		case R.id.btn_phone: // 电话
		{
			// ACTION_DIAL fills the number into the dialer without placing the call.
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + serviceList.get(position).getphone()));
			this.startActivity(myIntentDial);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
			break;
		case R.id.tv_tijiao:// 提交评分
		{
			Service_Model _service_model = serviceList.get(position);

			String transitId = _service_model.getexhibitTransitId();
			// The grade stored on the row when submit is tapped is sent as a decimal string, so 4
			// becomes "4".
			int getstargrade = _service_model.getstargrade();
			requestStep = 2;
			loadingDialog = new WaitingDialog(this, R.style.MyDialog, "评星提交中...");
			loadingDialog.show();
			requestHelper = new EventApiClient(context, this, null);
			// requestStep is already 2 here, so the reply is handled as a rating result and closes
			// this waiting dialog.
			requestHelper.postEventGrade(eventId, subItem, transitId, getstargrade + "");
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The action bar feature is requested before super.onCreate and setContentView, since
		// window features cannot be added once content is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yun2_common_package);

		// Assigned before loadData, which hands it to the adapter and the request client.
		context = this;
		// 初始化加载
		initListView();
		loadData();
		initActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Home closes the screen with the reverse slide animation, and other items fall through to
		// the base class.
		case android.R.id.home: {
			super.finish();
			NGO_Package_Transit.this.overridePendingTransition(
					R.anim.activity_open_enter, R.anim.dock_right_exit);
		}
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// This page name matches the one started in onResume, so the analytics agent can close the
		// page it opened.
		MobclickAgent.onPageEnd("物流");
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("物流");
		MobclickAgent.onResume(this);
	}

}
