/*
 * Pages through the downloaded event packages passed in by the launching screen, one page per
 * package. initView reads the list from the intent, inflates one page view for each entry and
 * hands both lists to a ViewPager adapter, so the two lists have the same length and order. The
 * action bar is captured in initView and styled afterwards. onDestroy closes the share dialog if
 * one is set.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Main_Event_Model;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.view_model.EventPagerAdapter;
import com.taltaro.gao.viewhelper.mywidget.ShareClickListener;
import com.taltaro.gao.viewhelper.mywidget.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：下载产品包页面
 * 
 */
public class NGO_Package_VP_Main extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ShareClickListener {
	/**
	 * Created once, and the null check in initView keeps a second call from replacing it.
	 */
	private EventPagerAdapter vadAdapter;// 适配器
	private ViewPager Vpager;// 布局内容
	private ShareDialog dialog_share;

	/**
	 * Read from the intent extra "dateList". initView needs it to be non-null, because the page
	 * loop reads its size.
	 */
	private ArrayList<Main_Event_Model> dataList;// 数据

	private ActionBar actionBar;

	/** 设置actionbar */
	private void initActionBar() {
		actionBar.setTitle("活动包");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true); // 设置应用程序图标是否可点击
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bg_topbar)); // actionbar的背景颜色等
	}

	
	
	private View viewPackge_undown;
	private View viewPackge_down;
	private LayoutInflater layoutInflater;
	private List<View> viewList;

	private void initView() {
		// 获取传递过来的 数据 集合
		actionBar = this.getActionBar();

		dataList = (ArrayList<Main_Event_Model>) getIntent()
				.getSerializableExtra("dateList");

		getLayoutInflater();
		layoutInflater = LayoutInflater.from(this);
		viewList = new ArrayList<View>();
		// Each page is a fresh inflation of the same layout with no parent. The adapter receives
		// view i alongside data item i.
		for (int i = 0; i < dataList.size(); i++) {

			viewPackge_down = layoutInflater.inflate(
					R.layout.yun2_downloaded_package, null);
			viewList.add(viewPackge_down);
		}

		// 实例化 ViewPager Adapter 组件
		Vpager = (ViewPager) this.findViewById(R.id.viewpager_pack);
		if (vadAdapter == null) {
			vadAdapter = new EventPagerAdapter(this, dataList, viewList);
			Vpager.setAdapter(vadAdapter);
		}

	}
	
	
	@Override
	public void onClick(View view) {
		

	}

	/**
	 * Closes the share dialog, if one exists, when a share button is pressed.
	 */
	@Override
	public void dialog_ShareBtnOnClickListener(View view) {
		if (dialog_share != null)
			dialog_share.dismiss();
	}

	/* 首先进行初始化操作 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, because window features must be set
		// before the content.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vp_yun_downloaded_package);

		initView();// 初始化方法
		/** 设置actionbar */
		initActionBar();
	}

	// 创建下载产品包管理的菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yun2_downloaded_package, menu);
		return true;
	}

	@Override
	// actionbar 按钮 监听函数
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Home closes the screen with the reverse slide animation, and unhandled items go to the
		// base class.
		case android.R.id.home: {
			super.finish();
			NGO_Package_VP_Main.this.overridePendingTransition(
					R.anim.activity_open_enter, R.anim.dock_right_exit);
		}
			break;
		case R.id.action_more: {

		}
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Only session timing is reported here. Unlike the list screens, no page name is sent.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		// Dismissing the share dialog here keeps it from outliving the activity's window.
		super.onDestroy();
		if (dialog_share != null)
			dialog_share.dismiss();
	}

}
