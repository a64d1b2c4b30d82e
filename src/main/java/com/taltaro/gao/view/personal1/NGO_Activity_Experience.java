/*
 * Lists the user's activity experiences and lets each be deleted or switched between public and
 * non-public. initData asks UserService for the saved user's business card, and every reply lands
 * in HttpResult_PersonalCenter. That handler reads requestType to tell which request it answers: 1
 * loads the list, 2 is a visibility change and 3 is a delete. The shared experiences list backs
 * the adapter, so onItemClick edits it in place and updateList refreshes the view.
 */
package com.taltaro.gao.view.personal1;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.data_model.NGO_Activity_Experience_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Activity_Experience_Adapter;
import com.taltaro.gao.view_model.ExperienceItemClickListener;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_Activity_Experience extends BaseActivity implements UserCallback, ExperienceItemClickListener{
	/**
	 * Set in onCreate before initData, because the response handler uses it for toasts and the
	 * adapter.
	 */
	private Context context;
	private UserService request;
	private ActionBar actionBar;
	private ListView listView;
	/**
	 * requestType must be set before each request, since the single callback branches on it.
	 * pendingDeletePosition keeps the row to drop when a delete reply arrives.
	 */
	private int requestType,pendingDeletePosition = 0;
	
	private ArrayList<NGO_Activity_Experience_Model> experiences;
	private Activity_Experience_Adapter adapter;
	
	private void initViews(){
		actionBar = getActionBar();
		listView = (ListView) findViewById(R.id.list_content);
	}
	 
	private void initActionBar() {
		actionBar.setTitle("活动经历");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}
	
	private void initData() {
		if (experiences == null) {
			experiences = new ArrayList<NGO_Activity_Experience_Model>();
		}
		requestType = 1;
		request = new UserService(this, this, null);
		request.getBusinessCard(PrefsStore.getInstance(this).loadUser(this).getuserid());
	}
	
	@SuppressLint("ShowToast") 
	@Override
	public void HttpResult_PersonalCenter(String result,Map<String, String> debugRequestLog) {
		try {
			if(result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)){
				ToastUtil.show2(this, "网络无连接");
			} else  if(result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)){
				ToastUtil.show2(this, "网络连接超时");
			} else{
				JSONObject object = new JSONObject(result);
				if (requestType == 1) {
					JSONArray jsonArray = object.getJSONArray("events");
					// Each eventIcon is a relative name appended to this filePath.
					String exhibitIconPath = object.getString("filePath");
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject subObject = jsonArray.getJSONObject(i);
						NGO_Activity_Experience_Model model = new NGO_Activity_Experience_Model();
						model.seteventIcon(exhibitIconPath+ subObject.getString("eventIcon"));
						model.setexhibitId(subObject.getString("exhibitId"));
						model.setexhibitName(subObject.getString("exhibitName"));
						model.setis_public(subObject.getString("public"));
						model.setmessageId(subObject.getString("messageId"));
						model.setbeginTime(subObject.getString("beginTime"));
						model.setendTime(subObject.getString("endTime"));
						model.setaddress(subObject.getString("address")); 
						
						// Public entries go to the front and others are appended, so events A
						// (public), B (not), C (public) end up as C, A, B.
						if(subObject.getString("public").equals("yes")){
							experiences.add(0, model);
						}else{
							experiences.add(model);
						}
					}
					
					updateList();
				} else if(requestType == 2) {
					ToastUtil.showSuccess(context, "操作成功");
				} else if(requestType == 3) {
					experiences.remove(pendingDeletePosition);
					updateList();
					ToastUtil.showSuccess(context, "删除成功");
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateList() {
		if (adapter == null) {
			// This pass only runs when the adapter is first built; later calls just notify the
			// existing adapter.
			int unpublicIndex = 0;
			boolean finflag = true; 
			
			for (int i = 0; i < experiences.size(); i++) {
				NGO_Activity_Experience_Model model = experiences.get(i);
				model.setclick_type(0);
				if (model.getis_public().equals("yes")) {
					model.setis_unpublic(false);
				} else {
					model.setis_unpublic(true);
					if (finflag) {
						finflag = false;
						unpublicIndex = i;
					}
				}
				experiences.set(i, model);
			}

			// separator row in front of the first non-public entry
			if (unpublicIndex != 0) {
				NGO_Activity_Experience_Model model = new NGO_Activity_Experience_Model();
				model.setis_show_unpublic(true);
				experiences.add(unpublicIndex, model);
			}
			
			adapter = new Activity_Experience_Adapter(context, experiences);
			adapter.setActivity_Experience_AdapterClickListener(this);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onItemClick(int id, int position) {
		switch (id) {
		case R.id.btn_delete:
			requestType = 3;
			// The request carries the row's messageId; the row itself is removed only when a
			// type-3 reply arrives.
			request.deleteUserJob(experiences.get(position).getmessageId());
			pendingDeletePosition = position;
			break;
		case R.id.tv_unpublic:
			NGO_Activity_Experience_Model model = experiences.get(position);
			// A public row is marked non-public, moved to the end and reported with "0". A
			// non-public row goes the other way and is reported with "1".
			if(!model.getis_unpublic()){
				model.setis_unpublic(true);
				model.setclick_type(0);
				model.setis_show_unpublic(false);
				experiences.remove(position);
				experiences.add(model);
				requestType = 2;
				request.updateBusinessCardFile("0", model.getmessageId());
			}else{
				try {
					model.setis_unpublic(false);
					model.setclick_type(0);
					model.setis_show_unpublic(false);
					experiences.remove(position);
					// The row is reinserted one place before the first non-public entry, or at 0
					// if that entry is first. If the first non-public entry is at 3 after removal,
					// the row lands at 2.
					int index = 0;
					for(int j = 0; j<experiences.size(); j++){
						if(experiences.get(j).getis_unpublic() ==true){
							index = j==0?j:j-1;
							break;
						}
					}
					experiences.add(index, model);
					requestType = 2;
					request.updateBusinessCardFile("1", model.getmessageId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			updateList();
			break;
		// Id 0 is a tap on the row itself. It sets the row's click_type to 1 for public rows or 2
		// for non-public ones and resets every other row to 0, so at most one row is non-zero. A
		// second tap on that row sets it back to 0.
		case 0:
			NGO_Activity_Experience_Model model_0 = experiences.get(position);
			if(!model_0.getis_unpublic()){
				if (model_0.getclick_type() == 0) {
					model_0.setclick_type(1);
					this.experiences.set(position, model_0);
					for(int j = 0; j<experiences.size(); j++){
						if(j!=position){
							NGO_Activity_Experience_Model model_j = experiences.get(j);
							model_j.setclick_type(0);
							this.experiences.set(j, model_j);
						}
					}
				} else {
					model_0.setclick_type(0);
					this.experiences.set(position, model_0);
				}
			}else{
				if (model_0.getclick_type() == 0) {
					model_0.setclick_type(2);
					this.experiences.set(position, model_0);
					for(int j = 0; j<experiences.size(); j++){
						if(j!=position){
							NGO_Activity_Experience_Model model_j = experiences.get(j);
							model_j.setclick_type(0);
							this.experiences.set(j, model_j);
						}
					}
				} else {
					model_0.setclick_type(0);
					this.experiences.set(position, model_0);
				}
			}
			updateList();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal1_activity_experience);
		context = this;
		// initViews must run before initData so that listView exists by the time a reply reaches
		// updateList.
		initViews();
		initData();
		initActionBar();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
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
		MobclickAgent.onPageEnd("活动经历编辑");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动经历编辑");
		MobclickAgent.onResume(this);
	}
}
