/*
 * Shows a list of transfer routes for one event sub-item, built from JSON cached in the local
 * database. The user can expand a row, see its grade and comment counts, rate it, open its
 * comments or dial. loadData fills serviceList and starts a grade request. HttpResult_Event
 * handles every network reply and reads requestStep, set just before each request, to treat the
 * reply as grades (1), a rating result (2) or comment and grade counts (3). selectedPosition,
 * written by onItemClick, tells the step 2 and 3 branches which row to update, and all redraws go
 * through refreshList.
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

/**
 * 云导览化--交通
 */
public class NGO_Package_Transfer extends BaseActivity implements
		HttpResultListener, ServiceItemClickListener,RatingSubmitListener {

	// 组件变量
	private ActionBar actionBar;
	private ListView listView;

	private Context context;
	/**
	 * Rows shown by the list. The list is created once in loadData and then changed in place by
	 * the click and reply handlers, so every position they use indexes this list.
	 */
	private ArrayList<Service_Model> serviceList;
	/**
	 * Built lazily by refreshList and null until the first refresh.
	 */
	private Package_Service_Adapter adapter;

	// 通信层
	private int requestStep;// 按顺序请求
	private EventApiClient requestHelper;
	private WaitingDialog loadingDialog; 
	/**
	 * Kept as a field so onRatingSubmit can close the dialog opened from the star button.
	 */
	private RatingDialog ratingDialog;

	// 传递过来的 子公共机构 主要用于判断对应请求哪个子公共机构信息
	private String subItem = "";

	// 传递过来 事件ID
	private String eventId = "";

	// 传递过来 标题
	private String title = "";

	/**
	 * Read from the launching intent and passed unchanged to the comment screen.
	 */
	private String userName = "";
	private String userAccount = "";
	// 用于记录选择的项目表格下标
	private int selectedPosition = 0;

	// 用于请求具体事件的详细信息 携带参数
	private String eventKey = "0";

	/**
	 * Must run before loadData, because loadData calls refreshList, which attaches the adapter to
	 * this ListView.
	 */
	private void initListView() {
		listView = (ListView) this.findViewById(R.id.list_content);
	}

	private void initActionBar() {
		// Uses the title that loadData reads from the intent, so onCreate calls this after
		// loadData.
		actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true); // 设置应用程序图标是否可点击
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar)); // actionbar的背景颜色等
	}

	/**
	 * Reads the launch extras, loads the cached exhibit JSON for this event, sub-item and role,
	 * and turns each entry of its results array into a collapsed, unrated row. A JSON error ends
	 * the loop but keeps the rows already added, and the list is still shown. The grade request is
	 * sent last, with requestStep set first so that its reply is read as grades.
	 */
	private void loadData() {
		if (serviceList == null)
			serviceList = new ArrayList<Service_Model>();

		// 获取 传递过来的 子公共机构 id
		subItem = this.getIntent().getStringExtra("subitem");
		// 获取 传递过来的 事件 id
		eventId = this.getIntent().getStringExtra("eventid");
		// 获取 传递过来 标题
		title = this.getIntent().getStringExtra("title");
		// 获取 传递过来 我的帐号
		userName = this.getIntent().getStringExtra("userName");
		userAccount = this.getIntent().getStringExtra("userAccount");
		// 获取该活动下面的角色信息
		eventKey = AppDatabase.getRoleIdByEvent(NGO_Package_Transfer.this,
				eventId);
		// 获取响应列表的值
		String value = AppDatabase.getExhibit(NGO_Package_Transfer.this,
				eventId, subItem, eventKey).getvalue();

		LogUtils.v("==========" + value);

		try {
			JSONObject obj = new JSONObject(value);
			JSONArray array = obj.getJSONArray("results");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.getJSONObject(i);

				Service_Model model = new Service_Model();

				model.setclick_type(0);
				// exhibitTransferId becomes the row id. Grade replies, rating submits and
				// comment-count requests all match rows on this value.
				model.setexhibitTransitId(jsonObj.getString("exhibitTransferId")); // 交通编号
				model.setintroduce(jsonObj.getString("transfer"));// 详情
				model.setis_show_star(false);
				model.setlogo("");
				model.setphone("");
				model.settransitLocation(jsonObj.getString("keyword"));// 起点--终点
				// The start location is shown as the row name, and the keyword is stored as the
				// row location.
				model.settransitName("" 
						+ jsonObj.getString("startLocation"));// 起点
				model.settransitTypeId("");
				// transferMethodId "0" picks the first label, and any other value picks the
				// second.
				model.setsubtitle(jsonObj.getString("transferMethodId").equals("0") ? "自驾"
						: "公共交通");
				model.settransitId(jsonObj.getString("cityId"));// 城市id
				serviceList.add(model);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		refreshList();

		// 请求评分
		requestStep = 1;
		// A fresh client is built for each request. This activity is passed as its result
		// listener, so the reply comes to HttpResult_Event.
		requestHelper = new EventApiClient(context, this, null);
		requestHelper.loadGrades(eventId, subItem);
	}

	/**
	 * Handles replies to all three request kinds. A connection failure or timeout arrives as a
	 * fixed message string and only shows a toast. Any other reply is parsed as JSON and routed by
	 * requestStep, so it is read according to the most recent request started. Parse or lookup
	 * errors are caught and printed, and the list is left as it was.
	 */
	@Override
	public void HttpResult_Event(String result, Map<String, String> params) {
		// The waiting dialog is shown only for a rating submit, so it is closed here before any
		// branch runs, the network-error branches included.
		if (requestStep == 2 && loadingDialog != null)
			loadingDialog.dismiss();
		try {
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
			} else {
				JSONObject jsonObj = new JSONObject(result);

				if (requestStep == 1) {// 评分
					try {
						// Each grade is compared with every row. A grade whose subItemOptionID
						// matches no row is ignored, and one that matches several rows marks them
						// all. Example: {subItemOptionID:"12", grade:4} sets grade 4 and the rated
						// flag on the row whose exhibitTransitId is "12".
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
					// in loadData, so this only shows the grades that were matched.
					refreshList();
				} else if (requestStep == 2) {// 提交评分
					if (loadingDialog != null)
						loadingDialog.dismiss();

					// Only the literal result "OK" counts as success. On success, the row at
					// selectedPosition hides its star control.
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
					// The counts are compared as strings, and the row is updated unless both are
					// "0". Example: commentNumber "0" with gradeCount "3" still stores both values
					// on the selected row.
					if (jsonObj.getString("commentNumber").equals("0")
							&& jsonObj.getString("gradeCount").equals("0")) {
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
	 * Creates the adapter on the first call and registers this activity for its row clicks. Later
	 * calls only notify it, so in-place changes to serviceList become visible.
	 */
	public void refreshList() {
		if (adapter == null) {
			adapter = new Package_Service_Adapter(context, serviceList);
			adapter.setPackage_Service_AdapterClickListener(this);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Records the tapped row in selectedPosition before any branch runs, so that the later reply
	 * to a rating or count request updates that row.
	 */
	@Override
	public void onItemClick(int viewID, int position) {
		selectedPosition = position;
		switch (viewID) {
		case R.id.rl_info: // 显示隐藏 评分和电话按钮
		{
			Service_Model _service_Model = serviceList.get(position);
			// click_type cycles from 1 to 2, and from 0 or 2 to 1. Example: a collapsed row (0)
			// becomes 1, the next tap gives 2, and the tap after that gives 1.
			if (_service_Model.getclick_type() == 1) {
				_service_Model.setclick_type(2);// 显示评论
			} else {
				_service_Model.setclick_type(1);// 显示评分电话
			}
			serviceList.set(position, _service_Model);// 把数据替换到原集合里

			// Every other row with type 1 or 2 falls back to 0, so at most one row is expanded at
			// a time.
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
			// Counts are fetched only while the row has no stored comment count, so once step 3
			// stores one, later taps skip the request. When both counts come back "0" nothing is
			// stored, and the request repeats on the next tap.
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

			// The comment screen receives the row's logo, name, subtitle and id along with the
			// event, sub-item and user extras.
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
			Service_Model _service_model = serviceList.get(position);
			String transitId = _service_model.getexhibitTransitId();
			// The dialog is given the row id and hands it back to onRatingSubmit together with the
			// chosen grade.
			ratingDialog = new RatingDialog(NGO_Package_Transfer.this,R.style.MyDialog,"评价",transitId);
			ratingDialog.show();
			ratingDialog.setListener(NGO_Package_Transfer.this);
		}
			break;
		case R.id.btn_phone: // 电话
		{
			// ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
			Intent myIntentDial = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + serviceList.get(position).getphone()));
			this.startActivity(myIntentDial);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Closes the rating dialog and shows the waiting dialog that the step 2 branch of
	 * HttpResult_Event later closes. It then posts the grade for the id the dialog returned.
	 */
	@Override
	public void onRatingSubmit(String grade, String transitId) {
		if(ratingDialog !=null){
			ratingDialog.dismiss();
		}
		loadingDialog = new WaitingDialog(this, R.style.MyDialog, "评分中...");
		loadingDialog.show();
		
		requestStep = 2;
		requestHelper = new EventApiClient(this, this, null);
		requestHelper.postEventGrade(eventId, subItem, transitId, grade);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes before
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yun2_common_package);

		// Assigned before loadData, which passes it to the adapter and to the request client.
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
		// The home button closes the screen with the reverse slide animation, and every other item
		// goes to the base class.
		case android.R.id.home: {
			super.finish();
			NGO_Package_Transfer.this.overridePendingTransition(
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
		// This page name must match the one passed in onResume so the analytics agent can pair the
		// start and end of the page.
		MobclickAgent.onPageEnd("交通");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("交通");
		MobclickAgent.onResume(this);
	}


}
