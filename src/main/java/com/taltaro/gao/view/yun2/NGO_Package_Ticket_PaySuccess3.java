/*
 * Shows the confirmation screen after a ticket application succeeds. It keeps the eventid extra
 * from the launching intent, and its Up button closes the screen and opens NGO_Downloaded_Package
 * for that event. Resume and pause report page start and end to analytics.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付成功页面
 */
public class NGO_Package_Ticket_PaySuccess3 extends BaseActivity{
	private ActionBar actionBar;
	/**
	 * 活动ID
	 */
	private String eventId = "";
	/*** 初始化数据资源。 ***/
	private void initViews() {
		actionBar = getActionBar();
		// Null if the launching intent lacks the extra; it is only passed on in
		// onOptionsItemSelected.
		eventId=getIntent().getStringExtra("eventid");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The action bar feature must be requested before setContentView, and initViews must run
		// before setupActionBar, which uses actionBar.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun2_package_payticketsuccess3);
		initViews();
		setupActionBar();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
			{
			case android.R.id.home:
				// Up leads on to the downloaded-package screen rather than back to the payment
				// form, which finished when this screen opened.
				Intent intent=new Intent(this, NGO_Downloaded_Package.class);
				intent.putExtra("eventid", eventId);
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open_enter,
						R.anim.dock_right_exit);
				return true;
			default:
				break;
			}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置ActionBar相关功能
	 */
	private void setupActionBar()
	{
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_topbar));
	}
	
	 @Override
	 public void onResume() {
	        super.onResume();
	        //友盟统计
	        MobclickAgent.onPageStart("");
	        MobclickAgent.onResume(this);
	    }
	    
	    @Override
	    public void onPause() {
	        super.onPause();
	        //友盟统计
	        MobclickAgent.onPageEnd("");
	        MobclickAgent.onPause(this);        
	    }

}
