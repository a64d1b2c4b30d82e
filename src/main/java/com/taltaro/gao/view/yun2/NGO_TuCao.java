/*
 * Shows four fixed comment topics for one event, each as a tappable row with a count of people
 * discussing it. initData reads the event id and asks for the event's comment subjects.
 * HttpResult_Event parses the reply into tucao_model_list, and setData writes the first four
 * counts into the rows by position. A row tap opens NGO_TuCao_Subject with the event id, that
 * row's title text and a topic number from "1" to "4".
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.TuCao_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NGO_TuCao extends BaseActivity implements View.OnClickListener,
		HttpResultListener {

	private ActionBar actionBar; // actionbar

	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_title3;
	private TextView tv_tltle4;

	private LinearLayout ll1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private LinearLayout ll4;

	private EventApiClient hl;

	private TextView tv_count1;
	private TextView tv_count2;
	private TextView tv_count3;
	private TextView tv_count4;

	/**
	 * Read from the intent in initData and passed both to the request and to every topic page.
	 */
	private String eventid = "";
	
	/**
	 * Filled in reply order; setData reads indexes 0 to 3 as rows 1 to 4.
	 */
	private ArrayList<TuCao_Model> tucao_model_list;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myactivity_tucao);
		initActionBar();
		// initView runs before initData so the count labels exist by the time the reply arrives.
		initView();
		initData();
	}

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("吐槽");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar));
	}

	private void initView() {
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		ll4 = (LinearLayout) findViewById(R.id.ll4);

		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);

		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		tv_tltle4 = (TextView) findViewById(R.id.tv_tltle4);

		tv_count1 = (TextView) findViewById(R.id.tv_count1);
		tv_count2 = (TextView) findViewById(R.id.tv_count2);
		tv_count3 = (TextView) findViewById(R.id.tv_count3);
		tv_count4 = (TextView) findViewById(R.id.tv_count4);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No items are added; the home-up button is handled in onOptionsItemSelected.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bool;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			bool = true;
			break;
		default:
			bool = super.onOptionsItemSelected(item);
			break;
		}
		return bool;
	}

	private void initData() {
		// The same id is reused by every row tap in onClick.
		eventid = getIntent().getStringExtra("eventid");
		
		if (tucao_model_list==null) {
			tucao_model_list = new ArrayList<TuCao_Model>();
		}
		hl = new EventApiClient(this, this, null);
		hl.loadCommentSubjects(eventid);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll1:

			// The title comes from the label's current text, not from the reply; the topic number
			// is fixed by the row.
			Intent intent = new Intent(NGO_TuCao.this, NGO_TuCao_Subject.class);
			intent.putExtra("eventid", eventid);
			intent.putExtra("title", tv_title1.getText().toString());
			intent.putExtra("subMessageID", "1");
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;

		case R.id.ll2:

			Intent intent2 = new Intent(NGO_TuCao.this, NGO_TuCao_Subject.class);
			intent2.putExtra("eventid", eventid);
			intent2.putExtra("title", tv_title2.getText().toString());
			intent2.putExtra("subMessageID", "2");
			this.startActivity(intent2);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;

		case R.id.ll3:
			Intent intent3 = new Intent(NGO_TuCao.this, NGO_TuCao_Subject.class);
			intent3.putExtra("eventid", eventid);
			intent3.putExtra("title", tv_title3.getText().toString());
			intent3.putExtra("subMessageID", "3");
			this.startActivity(intent3);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;

		case R.id.ll4:

			Intent intent4 = new Intent(NGO_TuCao.this, NGO_TuCao_Subject.class);
			intent4.putExtra("eventid", eventid);
			intent4.putExtra("title", tv_tltle4.getText().toString());
			intent4.putExtra("subMessageID", "4");
			this.startActivity(intent4);
			this.overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);

			break;
		}

	}

	@Override
	public void HttpResult_Event(String result,
			Map<String, String> responseHeader) {
		try {
			// Failure and timeout come as fixed message strings and are only shown as a toast;
			// nothing is retried.
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {

				ToastUtil.show2(NGO_TuCao.this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_TuCao.this, "网络连接超时");
			} else {
				JSONObject jo_response = new JSONObject(result.toString());
				String result_response = jo_response.getString("result");
				if (result_response.equals("OK")) {
					// Each entry becomes a model holding its target id, name and comment count,
					// all kept as strings.
					JSONArray ja_list= jo_response.getJSONArray("commentSuject");
					for (int i = 0; i < ja_list.length(); i++) {
						JSONObject jo_temp = ja_list.getJSONObject(i);
						TuCao_Model model = new TuCao_Model();
						model.setTargetId(jo_temp.getString("targetId"));
						model.setSubjectName(jo_temp.getString("subjectName"));
						model.setCommentCount(jo_temp.getString("commentCount"));
						tucao_model_list.add(model);
					}
					setData();
				}
			}

		} catch (Exception e) {
			// A parse error only prints a trace; the count labels keep their layout text.
			e.printStackTrace();
		}

	}

	private void setData() {
		// With fewer than four topics no count is set; e.g. a reply of 3 leaves all four labels
		// untouched. Topics past the fourth are ignored.
		if (tucao_model_list.size()>=4) {
			tv_count1.setText("目前有"+tucao_model_list.get(0).getCommentCount()+"人在讨论");
			tv_count2.setText("目前有"+tucao_model_list.get(1).getCommentCount()+"人在讨论");
			tv_count3.setText("目前有"+tucao_model_list.get(2).getCommentCount()+"人在讨论");
			tv_count4.setText("目前有"+tucao_model_list.get(3).getCommentCount()+"人在讨论");
		}

	}

}
