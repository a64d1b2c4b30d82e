/*
 * Shows the contact people of one event item, read from the local AppDatabase rather than the
 * network. initData takes the event id and subitem from the intent, looks up the role id, loads
 * the stored exhibit JSON and turns its linkUsers array into list rows. The adapter reports taps
 * through package_Activity_Contact_AdapterOnClickListener with a view id. That id selects a name
 * card, the dialer or an SMS draft. The bottom bar opens a message screen addressed to the
 * sponsor, and Umeng page timing is paired in onResume and onPause.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Activity_Contact_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.common.Common_NameCard;
import com.taltaro.gao.view.common.Common_Sponsor_Message;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.ContactClickListener;
import com.taltaro.gao.view_model.Package_Activity_Contact_Adapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGO_Package_Activity_Contact extends BaseActivity implements
		OnItemClickListener, ContactClickListener, OnClickListener {

	private ArrayList<Activity_Contact_Model> fileList;
	private ActionBar actionBar;
	private ListView list_content;
	private Package_Activity_Contact_Adapter myadapter;
	private Context mcontext;
	private RelativeLayout bottom;
	private String subitem = "", eventid = "";
	private String sponsor = "";
	private String sponsorName = "";
	private String exhibitId="";
	private String organizationNo="";
	/**
	 * This stays "0" until initData replaces it with the role id looked up for the event.
	 */
	private String exhibitRoleId="0";

	private void initActionBar() {
		// actionBar must already be set by initView before this runs.
		actionBar.setTitle("活动联系");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void initData() {
		if (fileList == null) {
			fileList = new ArrayList<Activity_Contact_Model>();
		}
		subitem = this.getIntent().getStringExtra("subitem");
		eventid = this.getIntent().getStringExtra("eventid");
		sponsor = this.getIntent().getStringExtra("sponsor");
		sponsorName = this.getIntent().getStringExtra("sponsorName");
		exhibitId = this.getIntent().getStringExtra("exhibitId");
		organizationNo = this.getIntent().getStringExtra("organizationNo");
		// The role id stored for eventid selects which stored exhibit record is read next.
		exhibitRoleId=AppDatabase.getRoleIdByEvent(this, eventid);
		
		// getvalue gives the stored record as a JSON string.
		String json = AppDatabase.getExhibit(this, eventid, subitem,exhibitRoleId).getvalue();

		try {
			JSONObject jsonObject = new JSONObject(json);
			// Only the linkUsers array is read. If it is missing, a JSONException is thrown.
			JSONArray eventsArray = jsonObject.getJSONArray("linkUsers");
			for (int i = 0; i < eventsArray.length(); i++) {
				JSONObject object = eventsArray.getJSONObject(i);
				Activity_Contact_Model file = new Activity_Contact_Model();
				file.setuserIcon(object.getString("userIcon"));
				file.setuserJob(object.getString("userJob"));
				file.setuserPhone(object.getString("userPhone"));
				file.setusername(object.getString("userName"));
				file.setUserAccount(object.getString("userAccount"));
				fileList.add(file);
			}

			// setAdapter runs only after the whole loop. If any entry lacks a field, the catch
			// skips it and the list gets no adapter.
			setAdapter();
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	private void initView() {
		// The action bar is fetched here because initActionBar uses the field without fetching it.
		actionBar = getActionBar();

		bottom = (RelativeLayout) findViewById(R.id.bottom);
		bottom.setOnClickListener(this);
		list_content = (ListView) findViewById(R.id.list_content);
		list_content.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_activity_contact);
		// mcontext must be set before initData, because setAdapter passes it to the adapter.
		mcontext = this;
		// Views are bound before initData, since initData calls setAdapter on list_content.
		initView();
		initData();
		initActionBar();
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

	public void setAdapter() {
		// 创建adapter
		if (myadapter == null) {
			myadapter = new Package_Activity_Contact_Adapter(mcontext, fileList);
			myadapter.setPackage_Activity_Contact_AdapterClickListener(this);
			list_content.setAdapter(myadapter);
		}
		myadapter.notifyDataSetChanged();
	}

	/**
	 * Row taps do nothing here; contact actions arrive through the adapter callback below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void package_Activity_Contact_AdapterOnClickListener(int type,
			int position) {
		// The phone number is read up front for the dial and SMS cases. position indexes fileList
		// directly.
		String moblie = fileList.get(position).getuserPhone();
		switch (type) {
		// type is the id of the view tapped inside the row.
		case R.id.rl_content:
			

			Intent i = new Intent(mcontext, Common_NameCard.class);
			i.putExtra("friendid", fileList.get(position).getUserAccount());
			startActivity(i);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);

			break;
		case R.id.btn_phone:
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Intent phone = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + moblie));

			startActivity(phone);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);

			break;
		case R.id.btn_message:
			// The smsto URI opens a messaging app addressed to the contact, with a preset share
			// text as the body.
			Uri uri = Uri.parse("smsto:" + moblie);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra(
					"sms_body",
					"我在「云活动」上发现了一个精彩的活动，你也许会感兴趣，分享给你："
							+ "【" + "】");

			startActivity(intent);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume.
		MobclickAgent.onPageEnd("活动联系");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动联系");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bottom:
			Intent i = new Intent(this, Common_Sponsor_Message.class);
			// The screen title is "活动方-" followed by the sponsor name, and "friend" carries the
			// sponsor extra.
			i.putExtra("title", "活动方-" + sponsorName);
			i.putExtra("friend", sponsor);
			i.putExtra("exhibitId", exhibitId);
			i.putExtra("organizationNo", organizationNo);
			startActivity(i);
			overridePendingTransition(R.anim.dock_right_enter,R.anim.activity_close_exit);
			

			break;

		default:
			break;
		}
	}

}
