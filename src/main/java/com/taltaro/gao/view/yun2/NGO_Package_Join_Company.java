package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ExpandableListView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Join_Company_Model;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.Package_Join_Company_Adapter;
import com.taltaro.gao.viewhelper.pinyin.AssortView2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参展商: the exhibitors of the downloaded package, grouped by the pinyin initial of their names,
 * with a letter side bar.
 */
public class NGO_Package_Join_Company extends BaseActivity {

	Context mcontext;
	Package_Join_Company_Adapter adapter;
	ExpandableListView eListView;
	private ArrayList<Join_Company_Model> companyList = new ArrayList<Join_Company_Model>();

	private void initData() {
		String eventid = getIntent().getStringExtra("eventid");
		String subitem = getIntent().getStringExtra("subitem");
		String exhibitRoleId = AppDatabase.getRoleIdByEvent(this, eventid);
		String json = AppDatabase.getExhibit(this, eventid, subitem, exhibitRoleId).getvalue();
		try {
			JSONArray array = new JSONObject(json).getJSONArray("exhibitors");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Join_Company_Model company = new Join_Company_Model();
				company.setexhibitorName(object.getString("exhibitorName"));
				company.setstandNumber(object.optString("standNumber"));
				company.setcompanyIntro(object.optString("companyIntro"));
				company.setWebsite(object.optString("website"));
				company.setUserAccount(object.optString("userAccount"));
				companyList.add(company);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new Package_Join_Company_Adapter(mcontext, companyList);
		eListView.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			eListView.expandGroup(i);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_join_company);
		mcontext = this;
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("参展商");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
		eListView = (ExpandableListView) findViewById(R.id.list_content);
		((AssortView2) findViewById(R.id.assort)).setOnTouchAssortListener(new LetterOverlayListener(this));
		initData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
