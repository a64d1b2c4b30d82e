/*
 * Shows the media entries of one event sub-item as an expandable list, parsed from the exhibit
 * record stored for the event, sub-item and the event's role id. onCreate fills the view fields
 * first, then initData reads the intent extras, parses the "medias" array and binds it through
 * setAdapter. Tapping a row goes through onItemClick, which toggles that row's click_type, resets
 * the others and refreshes the adapter. The action bar is set up last, using the field filled by
 * initView.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Media_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Package_Media_Adapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NGO_Package_Media extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView list_content;
	private Context mcontext;
	private Package_Media_Adapter myadapter;
	private ArrayList<Media_Model> fileList;
	private String subitem = "";
	private String eventid = "";
	private String exhibitRoleId = "0";
	
	private ActionBar actionBar;
	
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this must precede
		// setContentView.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yun2_common_package);
		mcontext = this;

		initView();
		initData();
		initActionBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("媒体"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("媒体");
		MobclickAgent.onPause(this);
	}
	
	private void initActionBar() {
		actionBar.setTitle("媒体");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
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
			fileList = new ArrayList<Media_Model>();
		}

		subitem = getIntent().getStringExtra("subitem");
		eventid = getIntent().getStringExtra("eventid");
		// The role id is part of the key getExhibit uses to find the stored record.
		exhibitRoleId = AppDatabase.getRoleIdByEvent(NGO_Package_Media.this,eventid);
		
		String result = AppDatabase.getExhibit(NGO_Package_Media.this,
				eventid, subitem,exhibitRoleId).getvalue();

		try {
			JSONObject result_json = new JSONObject(result);
			JSONArray result_array = result_json.getJSONArray("medias");
			for (int i = 0; i < result_array.length(); i++) {
				JSONObject date_json = result_array.getJSONObject(i);
				Media_Model model = new Media_Model();
				// Every field is read with getString, so one missing key throws, ends the loop and
				// skips setAdapter, leaving the list unbound.
				model.setmediaIcon(date_json.getString("mediaIcon"));
				model.setmediaID(date_json.getString("mediaID"));
				model.setmediaIntro(date_json.getString("mediaIntro"));
				model.setmediaName(date_json.getString("mediaName"));
				model.setUserAccount(date_json.getString("userAccount"));
				model.setSupplyerId(date_json.getString("supplyerId"));
				model.setSupplyerName(date_json.getString("supplyerName"));
				model.setSupplyerEmail(date_json.getString("supplyerEmail"));
				model.setSupplyerPhone(date_json.getString("supplyerPhone"));
				model.setSupplyerImage(date_json.getString("supplyerImage").equals("")?"":date_json.getString("supplyerImage"));
				
				fileList.add(model); 
			}
			setAdapter();
		} catch (JSONException e) {
			e.printStackTrace();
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
	public void onClick(View v) {
		int mId = v.getId();
		switch (mId) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The tapped row goes from 1 to 2, or from any other value to 1. Every other row holding 1
		// or 2 is then reset to 0. For example, [1,0,0] with row 1 tapped becomes [0,1,0].
		Media_Model model = fileList.get(position);
		if(model.getclick_type() == 1){
			model.setclick_type(2);
		}else{
			model.setclick_type(1);
		}
		fileList.set(position, model);
				for(int i = 0;i<fileList.size();i++){
					Media_Model mmodel = fileList.get(i);
					if(i!=position){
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
		// setAdapter here only notifies the adapter, because initData has already created it when
		// parsing succeeded.
		setAdapter();
	}

	/**
	 * The adapter is created and attached once over fileList itself, so changes made in place to
	 * the list appear after each notify.
	 */
	public void setAdapter() {
		if (myadapter == null) {
			myadapter = new Package_Media_Adapter(mcontext, fileList);
		list_content.setAdapter(myadapter);
		}
		// 通知适配器数据更新
		myadapter.notifyDataSetChanged();
	}

}
