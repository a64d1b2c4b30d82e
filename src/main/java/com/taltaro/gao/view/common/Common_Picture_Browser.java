/*
 * Hosts the full-screen picture browser. onCreate reads three intent extras: the start position,
 * the serialized list of Schedule_Picture_Model and a list of picture names. It then inflates the
 * layout and styles the action bar. The browsing fragment reads this state back through the
 * getters, so the extras are read before setContentView inflates the layout.
 */
package com.taltaro.gao.view.common;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.Window;

import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

// 图片浏览主类
public class Common_Picture_Browser extends FragmentActivity {
	private ActionBar actionBar;

	/**
	 * Index of the picture to open first; 0 when the intent has no "position" extra.
	 */
	private int position = 0;
	private ArrayList<Schedule_Picture_Model> pictureModels;
	private ArrayList<String> pictureNames;
	private ArrayList<String> pictureUrls;

	// 初始化ActionBar
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("图片详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(this.getResources()
				.getDrawable(R.color.bottom_bar));
	}

	public int getPosition() {
		return position;
	}

	public ArrayList<String> getPictureUrls() {
		// Each call appends one URL per model to the same cached list, so a second call would hold
		// every URL twice: three models give six entries.
		if (pictureUrls == null) {
			pictureUrls = new ArrayList<String>();
		}
		for (int i = 0; i < pictureModels.size(); i++) {
			String url = pictureModels.get(i).getPicture();
			pictureUrls.add(url);
		}
		return pictureUrls;
	}
	public ArrayList<String> getPictureNames() {
		return pictureNames;
	}

	public ArrayList<Schedule_Picture_Model> getPictureModels() {
		return pictureModels;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, the point by which window
		// features must be requested.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		position = getIntent().getIntExtra("position", 0);
		pictureModels = (ArrayList<Schedule_Picture_Model>) getIntent()
				.getSerializableExtra("picturelist");
		pictureNames =  getIntent().getStringArrayListExtra("pictures");
		setContentView(R.layout.common_picture_browser);
		setupActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;

		default:
			handle = super.onOptionsItemSelected(item);
			break;
		}
		return handle;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
