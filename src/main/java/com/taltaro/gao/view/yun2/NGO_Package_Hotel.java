/*
 * Lists the hotels of one event sub-item from a stored exhibit record, then fills in grades and
 * counts over the network. It also lets the user grade a hotel, open its comments or dial its
 * number. HttpResult_Event handles every response, and requestType, set just before each request,
 * picks the branch. Type 1 loads grades after initData, type 2 posts a grade from onRatingSubmit,
 * and type 3 loads the star and comment counts of a row expanded in onItemClick. selectedPosition,
 * updated on every row callback, tells the type 2 and 3 branches which row to change. requestType
 * is one shared field, so a response is handled as whichever type was set last.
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

@SuppressWarnings("deprecation")
public class NGO_Package_Hotel extends BaseActivity implements  HttpResultListener,
		ServiceItemClickListener, RatingSubmitListener {
	private int requestType; // 1:请求评分信息；2：评分；3：请求点击的那行信息
	private Context context;

	private ListView listContent;
	private String subitem = "";
	private String eventId = "";
	private String title = "";
	private String userName = "";
	private String userAccount = "";
	private Package_Service_Adapter adapter;
	private ArrayList<Service_Model> serviceList;
	private EventApiClient request;
	private WaitingDialog loadingDialog; // 评分中...
	private RatingDialog gradeDialog; // 评分
	/**
	 * Updated by every row callback; the type 2 and type 3 responses write to this row.
	 */
	private int selectedPosition = 0;

	private ActionBar actionBar;

	private String exhibitRoleId = "0";
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle arg0) {
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(arg0);
		setContentView(R.layout.yun2_common_package);
		context = this;
		
		initView();
		initData();
		// initActionBar runs after initData because the title comes from the intent extras read
		// there.
		initActionBar();
	}

	private void initActionBar() {
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("住宿"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("住宿");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		actionBar = getActionBar();
		listContent = (ListView) findViewById(R.id.list_content);
	}

	private void initData() {
		if (serviceList == null) {
			serviceList = new ArrayList<Service_Model>();
		}

		subitem = getIntent().getStringExtra("subitem");
		eventId = getIntent().getStringExtra("eventid");
		title = getIntent().getStringExtra("title");
		userName = getIntent().getStringExtra("userName");
		userAccount = getIntent().getStringExtra("userAccount");
		exhibitRoleId = AppDatabase.getRoleIdByEvent(NGO_Package_Hotel.this,eventId);
		
		String result = AppDatabase.getExhibit(NGO_Package_Hotel.this,
				eventId, subitem,exhibitRoleId).getvalue();
		LogUtils.v("===hotel==="+result);
		try {
			JSONObject json = new JSONObject(result);
			// Each entry of "results" is mapped onto Service_Model's transit-named fields.
			// exhibitHotelId is used both as exhibitTransitId and as transitId, and grades and
			// counts are matched by that id.
			JSONArray resultArray = json.getJSONArray("results");
			for(int i = 0;i<resultArray.length();i++){
				JSONObject data = resultArray.getJSONObject(i);
				Service_Model model = new Service_Model();
				// Every row starts collapsed (click_type 0) with the star control hidden.
				model.setclick_type(0);
				model.setexhibitTransitId(data.getString("exhibitHotelId")); // 子项ID
				model.setintroduce(data.getString("introduce")); 
				model.setis_show_star(false);
				model.setlogo(data.getString("hotelImage"));
				model.setphone(data.getString("hotelPhone"));
				model.settransitLocation(data.getString("hotelLocation"));
				model.settransitName(data.getString("hotelName"));
				model.settransitTypeId("");
				model.setsubtitle(data.getString("hotelLocation"));
				model.settransitId(data.getString("exhibitHotelId"));
				model.setLng(data.getString("lng"));
				model.setLat(data.getString("lat"));
				serviceList.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 获取评分
		requestType = 1;
		// The list is not bound here. setAdapter first runs when the grades response arrives,
		// including a no-network or timeout result.
		request = new EventApiClient(context, this, null);
		request.loadGrades(eventId, subitem);
	}

	@Override
	public void HttpResult_Event(String result, Map<String, String> mTag) {
		// Closing the grading dialog before the result is checked means it also closes on a
		// no-network or timeout result.
		if (requestType == 2 && loadingDialog != null)
			loadingDialog.dismiss();
		try {
			// On a connection failure or timeout the list is still bound, so the local rows appear
			// without grades.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(NGO_Package_Hotel.this, "网络无连接");
				setAdapter();
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_Package_Hotel.this, "网络连接超时");
				setAdapter();
			} else {
				// A body that is not JSON throws here and is caught at the end, leaving the list
				// unchanged.
				JSONObject jo = new JSONObject(result);
				if (requestType == 1) {
					// 将评分显示出来
					try {
						// 解析评分
						JSONArray ary = jo.getJSONArray("grades");
						// Every grade entry is compared with every row. For example, the entry
						// subItemOptionID "7", grade 4 marks only the row whose id is "7" and sets
						// its grade to 4. If several entries share an id, the last one wins.
						for (int i = 0; i < ary.length(); i++) {
							JSONObject data = ary.getJSONObject(i);
							for (int j = 0; j < serviceList.size(); j++) {
								if (data.getString("subItemOptionID").equals(
										serviceList.get(j).getexhibitTransitId())) {
									serviceList.get(j).setGrades(data.getInt("grade"));
									serviceList.get(j).setIs_setgrade(true);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// This call sits outside the inner try, so the list is bound even when
					// "grades" is missing or malformed.
					setAdapter();
				} else if (requestType == 2) {
					// 加载结束
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

					String resultString = jo.getString("result");
					// Only the exact string "OK" counts as success. The graded row then hides its
					// star control.
					if (resultString.equals("OK")) {
						Service_Model model = serviceList.get(selectedPosition);
						model.setis_show_star(false);
						serviceList.set(selectedPosition, model);
						setAdapter();
						ToastUtil.showSuccess(NGO_Package_Hotel.this, "评星成功");
					} else {
						ToastUtil.show2(NGO_Package_Hotel.this, "评星失败");
					}
				} else if (requestType == 3) {
					// 这一行ID的评分信息
					if (jo.getString("gradeCount").equals("0")
							&& jo.getString("commentNumber").equals("0")) {

					} else {
						Service_Model model = serviceList.get(selectedPosition);
						model.setstar(jo.getString("gradeCount"));
						model.setcomment(jo.getString("commentNumber"));

						serviceList.set(selectedPosition, model);
						setAdapter();
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * The adapter is created, given this activity as its row listener and attached only on the
	 * first call. Later calls only notify it.
	 */
	public void setAdapter() {
		if (adapter == null) {
			adapter = new Package_Service_Adapter(context, serviceList);
			adapter.setPackage_Service_AdapterClickListener(this);
			listContent.setAdapter(adapter);
		}
		// 通知适配器数据更新
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int id, int position) {
		selectedPosition = position;
		switch (id) {
		case R.id.rl_info:
			// 请求信息
			Service_Model model = serviceList.get(position);
			// Same toggle as the other package lists. The tapped row goes from 1 to 2, or from
			// anything else to 1, and every other row holding 1 or 2 returns to 0.
			if (model.getclick_type() == 1) {
				model.setclick_type(2);
			} else {
				model.setclick_type(1);
			}
			serviceList.set(position, model);

			for (int i = 0; i < serviceList.size(); i++) {
				Service_Model mmodel = serviceList.get(i);
				if (i != position) {
					switch (mmodel.getclick_type()) {
					case 1:
						mmodel.setclick_type(0);
						serviceList.set(i, mmodel);
						break;
					case 2:
						mmodel.setclick_type(0);
						serviceList.set(i, mmodel);
						break;
					default:
						break;
					}
				}
			}
			setAdapter();

			// 获取这个子项的评分
			String eventSubIteminfoId1 = model.getexhibitTransitId();
			String comment = model.getcomment();

			// The counts are requested only while the row's comment is null or empty. A row whose
			// counts came back as zero stores nothing, so it asks again each time it is tapped.
			if (comment != null && comment.length() != 0) {

			} else {
				// 展开且评论数为0
				requestType = 3;
				request = new EventApiClient(context, this, null);
				request.loadEventImmediateMessage(eventId, subitem,
						eventSubIteminfoId1);
			}
			break;

		case R.id.btn_star:
			// 评星
			String eventSubIteminfoId2 = serviceList.get(position)
					.getexhibitTransitId();
			// The dialog receives the row's id. The grade comes back through onRatingSubmit once
			// the listener set below is attached.
			gradeDialog = new RatingDialog(NGO_Package_Hotel.this,
					R.style.MyDialog, "评价", eventSubIteminfoId2);
			gradeDialog.show();
			gradeDialog.setListener(this);
			break;		
		case R.id.btn_comment:
			// 进入评论页面
			Service_Model model2 = serviceList.get(position);
			Intent it = new Intent(NGO_Package_Hotel.this,
					Common_Comment_Detail.class);
			it.putExtra("eventID", eventId);
			it.putExtra("subMessageType", subitem);
			it.putExtra("imagepath", model2.getlogo());
			it.putExtra("title", model2.gettransitName());
			it.putExtra("info", model2.getsubtitle());
			it.putExtra("transitId", model2.getexhibitTransitId());
			it.putExtra("userName", userName);
			it.putExtra("userAccount", userAccount);
			startActivity(it);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		case R.id.btn_phone:
			 // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
			 // by this code.
			 Intent callphone_intent = new Intent( Intent.ACTION_DIAL ,    
	                 Uri.parse( "tel:"  + serviceList.get(position).getphone() )); 
			 startActivity(callphone_intent);
			 overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRatingSubmit(String grade, String content) {
		// The rating dialog closes first, then the waiting dialog is shown. requestType is set to
		// 2 before posting, so the response takes the grading branch.
		if (gradeDialog != null) {
			gradeDialog.dismiss();
		}

		// 加载数据
		loadingDialog = new WaitingDialog(NGO_Package_Hotel.this,
				R.style.MyDialog, "评分中...");
		loadingDialog.show();

		requestType = 2;
		request = new EventApiClient(NGO_Package_Hotel.this, this, null);
		request.postEventGrade(eventId, subitem, content, grade);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
