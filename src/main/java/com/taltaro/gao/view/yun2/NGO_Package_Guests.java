/*
 * Shows the guests of one event sub-item as an expandable list, built from an exhibit record
 * stored on the device. onCreate runs initView, initData and initActionBar in that order, because
 * the later two use the list and action bar fields that initView fills. initData reads "subitem"
 * and "eventid" from the launching intent and looks up the event's role id. It parses the record's
 * "guests" array into Guests_Model rows and binds them through setAdapter. The adapter reports
 * taps to package_Guests_AdapterOnClickListener, which either toggles a row's click_type or opens
 * a name card for that guest.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Guests_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Package_Guests_Adapter;
import com.taltaro.gao.view_model.PackageGuestsClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NGO_Package_Guests extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PackageGuestsClickListener {

	private ListView list_content;
	private Context mcontext;
	private Package_Guests_Adapter myadapter;
	private ArrayList<Guests_Model> fileList;
	private String subitem = "";
	private String eventid = "";
	/**
	 * Holds "0" only until initData replaces it with the role id stored for the event.
	 */
	private String exhibitRoleId = "0";
	
	private ActionBar actionBar;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On Android, window features must be requested before content is added, so this call has
		// to come before setContentView.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yun2_common_package);
		mcontext = this;

		initView();
		initData();
		initActionBar();
	}
	
	private void initActionBar() {
		actionBar.setTitle("嘉宾");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("嘉宾"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("嘉宾");
		MobclickAgent.onPause(this);
	}

	// 初始化view
	private void initView() {
		actionBar = getActionBar();
		list_content = (ListView) findViewById(R.id.list_content);
		list_content.setOnItemClickListener(this);
	}

	// 初始化数据
	private void initData() {
		if (fileList == null) {
			fileList = new ArrayList<Guests_Model>();
		}
		
		subitem = getIntent().getStringExtra("subitem");
		eventid = getIntent().getStringExtra("eventid");
		// The role id, event id and sub-item together select which stored exhibit record
		// getExhibit returns.
		exhibitRoleId = AppDatabase.getRoleIdByEvent(NGO_Package_Guests.this,eventid);
		
		String result = AppDatabase.getExhibit(NGO_Package_Guests.this,
				eventid,subitem,exhibitRoleId).getvalue();
		

		try {
			// The record is expected to hold a "filePath" prefix next to the "guests" array. For
			// example, filePath "img/" and userIconURL "a.png" give the icon path "img/a.png".
			JSONObject result_json = new JSONObject(result);
			JSONArray result_array = result_json.getJSONArray("guests");
			for (int i = 0; i < result_array.length(); i++) {
				JSONObject date_json = result_array.getJSONObject(i);
				Guests_Model model = new Guests_Model();
				// getString throws when guestID, intro, post, userIconURL or contactId is missing.
				// The loop then stops and setAdapter is never reached, so the list is not bound at
				// all.
				model.setguestID(date_json.getString("guestID"));
				model.setintro(date_json.getString("intro"));
				model.setjob(date_json.getString("post"));
				model.setuserIconURL(result_json.getString("filePath")   + date_json.getString("userIconURL"));
				// optString gives an empty string instead of throwing when userName is absent.
				model.setusername(date_json.optString("userName"));
				
				// The optional fields are set only when present, so a missing key leaves the
				// model's own default in place.
				if (date_json.has("userAccount")) {
					model.setUserAccount(date_json.getString("userAccount"));
				} 
				
				model.setContactId(date_json.getString("contactId"));
				
				if (date_json.has("contactCompany")
						) {
					model.setContactCompany(date_json
							.getString("contactCompany"));
				} 
				if (date_json.has("contactEmail")
						) {
					model.setContactEmail(date_json.getString("contactEmail"));
				} 
				if (date_json.has("contactPhoneNumber")
						) {
					model.setContactPhoneNumber(date_json
							.getString("contactPhoneNumber"));
				} 
				
				if (date_json.has("contactPost")) {
					model.setContactPost(date_json.getString("contactPost"));
				}
				fileList.add(model); 
			}
			setAdapter();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int mId = v.getId();
		switch (mId) {

		default:
			break;
		}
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}

	/**
	 * The adapter is created and attached once over fileList itself. Later calls only notify it,
	 * so edits made in place to fileList appear after the notify.
	 */
	public void setAdapter() {
		if (myadapter == null) {
			myadapter = new Package_Guests_Adapter(mcontext, fileList);
			myadapter.setPackage_Guests_AdapterClickListener(this);
			list_content.setAdapter(myadapter);
		}
		// 通知适配器数据更新
		myadapter.notifyDataSetChanged();
	}

	@Override
	public void package_Guests_AdapterOnClickListener(int id, int position) {
		// The two switches test different view ids, so only one of them acts on a given tap.
		switch (id) {
		case R.id.rl_info:
			Guests_Model model = fileList.get(position);
			// The tapped row's click_type goes from 1 to 2 and from any other value to 1. Every
			// other row holding 1 or 2 is then reset to 0, so at most one row is non-zero. For
			// example, [0,1,0] with row 2 tapped becomes [0,0,1], and tapping row 2 again gives
			// [0,0,2].
			if (model.getclick_type() == 1) {
				model.setclick_type(2);
			} else {
				model.setclick_type(1);
			}
			fileList.set(position, model);
			for (int i = 0; i < fileList.size(); i++) {
				Guests_Model mmodel = fileList.get(i);
				if (i != position) {
					switch (mmodel.getclick_type()) {
					case 1:
						mmodel.setclick_type(0);
						fileList.set(i, mmodel);
						break;
					case 2:
						mmodel.setclick_type(0);
						fileList.set(i, mmodel);
						break;
					default:
						break;
					}
				}
			}
			setAdapter();
			break;

		default:
			break;
		}

		switch (id) {
		case R.id.rl_content:
			Intent it = new Intent(mcontext, Common_NameCard.class);
			// The account is only set when the record had "userAccount", so the card can receive a
			// null "friendid".
			it.putExtra("friendid", fileList.get(position).getUserAccount());
			startActivity(it);
			overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
			break;

		default:
			break;
		}
	}

	
}
