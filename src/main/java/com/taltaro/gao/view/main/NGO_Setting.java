/*
 * Settings screen: it keeps the push, sound and vibration switches in the private "push"
 * preferences, shows and clears the image cache under AppPaths.headDir, checks for updates, shares
 * the app, opens the browser, about and feedback screens, and logs out. onCreate builds the views,
 * then the action bar, then starts an update check that writes into the version label. Clearing
 * the cache goes through a ConfirmDialog that reports its buttons back to this activity, and
 * logout reports to this activity as its UserCallback.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.net.EventHelper;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.AppUpdater;
import com.taltaro.gao.util.FileUtil;
import com.taltaro.gao.view.common.Common_Browser_Select;
import com.taltaro.gao.view.personal1.NGO_AboutUs;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class NGO_Setting extends Activity implements OnClickListener, OnCheckedChangeListener, ConfirmClickListener, UserCallback {

	private ActionBar actionBar;
	private RelativeLayout rl1;
	private RelativeLayout rl2;
	private RelativeLayout rl3;
	private RelativeLayout rl4;
	private RelativeLayout rl5;
	private RelativeLayout rl6;
	private RelativeLayout rl7;
	private RelativeLayout rl8;
	private RelativeLayout rl9;
	private RelativeLayout rl10;
	private CheckBox cbPush;
	private CheckBox cbVoice;
	private  CheckBox cbVibrate;
	private boolean isupdate;
	private TwoButtonDialog Updatedialog;
	private TextView cacheSize;
	private ConfirmDialog dialog;
	private MessageService hmm;
	private Vibrator vibrator;
	/**
	 * Version label handed to AppUpdater; it is found at the end of initView, so initDate must run
	 * after initView.
	 */
	private TextView tvVersonName;

	private void initActionBar() {
		actionBar.setTitle("设置");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.bottom_bar));

	}

	private void initDate() {
		new AppUpdater(this, tvVersonName, false, false).checkUpdate();
	}

	private void initView() {

		actionBar = getActionBar();
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);

		rl3 = (RelativeLayout) findViewById(R.id.rl3);

		rl4 = (RelativeLayout) findViewById(R.id.rl4);
		rl5 = (RelativeLayout) findViewById(R.id.rl5);
		rl6 = (RelativeLayout) findViewById(R.id.rl6);
		rl7 = (RelativeLayout) findViewById(R.id.rl7);
		rl8 = (RelativeLayout) findViewById(R.id.rl8);
		rl9 = (RelativeLayout) findViewById(R.id.rl9);
		rl10 = (RelativeLayout) findViewById(R.id.rl10);
		cacheSize = (TextView) findViewById(R.id.cache_size);
		// Computed once when the screen opens, with "M" appended; after a confirmed clear the
		// dialog callback replaces it with "0M".
		cacheSize.setText(FileUtil.getFolderSize(new File(AppPaths.headDir))+"M");
		cbVoice = (CheckBox) findViewById(R.id.cb_voice);
		cbVibrate = (CheckBox) findViewById(R.id.cb_vibrate);
		cbPush = (CheckBox) findViewById(R.id.cb_push);

		// All three switches live in the "push" preferences file, and each reads as true when it
		// was never saved.
		SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
		cbPush.setChecked(sp.getBoolean("push", true));
		
		// Saved sound and vibration values are loaded only when push is on; with push off the two
		// boxes keep the layout's initial state.
		if(cbPush.isChecked())
		{
			cbVoice.setChecked(sp.getBoolean("voice", true));
			cbVibrate.setChecked(sp.getBoolean("vibrate", true));
		}
		// Listeners are attached after the initial setChecked calls, so loading the saved values
		// writes nothing back.
		cbPush.setOnCheckedChangeListener(this);
		cbVoice.setOnCheckedChangeListener(this);
		cbVibrate.setOnCheckedChangeListener(this);
		rl4.setOnClickListener(this);
		rl5.setOnClickListener(this);
		rl6.setOnClickListener(this);
		rl7.setOnClickListener(this);
		rl8.setOnClickListener(this);
		rl9.setOnClickListener(this);
		rl10.setOnClickListener(this);
		// 退出登录 is offered only while logged in.
		if (PrefsStore.getInstance(this).getBoolean("login_status", this))
			rl10.setVisibility(View.VISIBLE);
		tvVersonName = (TextView) findViewById(R.id.versonName);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		vibrator=(Vibrator)this.getSystemService(NGO_Setting.this.VIBRATOR_SERVICE);
		initView();
		initActionBar();
		// Runs after initView so that the version label already exists.
		initDate();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NGO_Setting.this.finish();
			SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
			overridePendingTransition(R.anim.down_to_up_appear,R.anim.down_to_up_disappear); 
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A fresh editor per change; each case commits its own writes.
		SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
		
		Editor edit = sp.edit();
		switch (buttonView.getId()) {

		case R.id.cb_push:
			// Turning push on restores sound and vibration from their saved values and enables
			// them; turning it off unchecks and disables both. setChecked on a box whose state
			// changes calls this method again for that box, before push is committed below.
			if (isChecked)
			{
				cbVoice.setChecked(sp.getBoolean("voice", true));
			cbVibrate.setChecked(sp.getBoolean("vibrate", true));
				cbVoice.setEnabled(true);
				cbVibrate.setEnabled(true);
				edit.putBoolean("push", true);
			}
			else
			{
				cbVoice.setChecked(false);
			cbVibrate.setChecked(false);
				cbVoice.setEnabled(false);
				cbVibrate.setEnabled(false);
				edit.putBoolean("push", false);
			}

			edit.commit();
			break;
		case R.id.cb_voice:
			// Sound is saved only while the stored push flag is true; otherwise the change is not
			// written.
			boolean isPush = sp.getBoolean("push", true);
			if (isPush)
			{
				edit.putBoolean("voice", isChecked);
				edit.commit();
			}
			break;
		case R.id.cb_vibrate:
			boolean isPushs = sp.getBoolean("push", true);
			if (isPushs)
			{
				edit.putBoolean("vibrate", isChecked);
				edit.commit();
			}
			break;
		

		}
	}
   
	
	/**
	 * Writes the bitmap as a full-quality PNG named filename inside the directory imageurl,
	 * creating the directory if needed. An existing file of that name is left as it is, so the
	 * first saved image is kept; failures are only printed.
	 */
	public void storeImageToSDCARD(Bitmap colorImage, String filename,String imageurl) {
		File file = new File(imageurl);
		if (!file.exists())
			file.mkdirs();
		File file1 = new File(file, filename);
		if (!file1.exists()) {
			try {
				file1.createNewFile();
				FileOutputStream fos = new FileOutputStream(file1);
				colorImage.compress(CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
	
		case R.id.rl4:
			startActivity(new Intent(NGO_Setting.this, Common_Browser_Select.class));
			break;
		case R.id.rl5:
		
			// The dialog reports its buttons through
			// dialog_Normal_NoMessageClickListenerBtnOnClickListener below.
			dialog = new ConfirmDialog(this, R.style.MyDialog, "清除缓存",
					"确认要清除缓存吗？", "确定", "取消");
			dialog.show();
			dialog.setListener(this);
			break;
		case R.id.rl6:
			
			Intent intentAbout=new Intent(NGO_Setting.this,NGO_AboutUs.class);
			startActivity(intentAbout);
			break;
		case R.id.rl7:
			
			// Same checker as in initDate, started on demand with both flags true instead of
			// false.
			new AppUpdater(this, tvVersonName, true, true).checkUpdate();
			break;
		case R.id.rl8:
			
			// The share image is first saved as logo.png in headDir; the path handed to share is
			// headDir and "logo.png" joined as text, so it names the saved file only when headDir
			// ends with a separator.
			Bitmap pyqimage = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.home_screen);
			storeImageToSDCARD(pyqimage, "logo.png", AppPaths.headDir);
			// Type, title and content go into static AppConstants fields rather than the share
			// call, so they stay set for whatever reads them next.
			AppConstants.shareType = "app";
			AppConstants.shareTitle="搞活动，会玩才会生活";
			AppConstants.shareContent="[搞活动]是一款汇聚海量线下活动的手机应用。在这里你可以轻松找到你想参加的活动；如果你是主办方，还可以在线轻松发布及管理你的活动。";
			EventHelper.share(this, "分享个不错的应用给你", "我最近在用「搞活动」查询活动，这是一款汇聚海量线下活动的手机应用。在「搞活动」里你可以轻松找到你想参加的活动；如果你是主办方，还可以在线轻松发布及管理你的活动。快加入我吧！http://app.example/downloadapp.jsp", AppPaths.headDir+"logo.png", "http://app.example/downloadapp.jsp");
			break;
		case R.id.rl9:
			Intent intent7=new Intent(NGO_Setting.this,NGO_FeedBack.class);
			startActivity(intent7);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
			break;
		case R.id.rl10:
			// The phone forgets the login at once, as LoginManager does when a saved login is
			// refused; loginStateChanged makes the sliding menu redraw its user card.
			new UserService(this, this, null).logout();
			PrefsStore.getInstance(this).putBoolean("login_status", false, this);
			AppConstants.loginStateChanged = true;
			rl10.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> map) {
		// The reply to logout is not read: the phone is logged out whatever it says.
	}

	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int id) {
		if (dialog != null)
			dialog.dismiss();
		switch (id) {
		case R.id.btn_ok:
			ToastUtil.show2(this, "缓存清除成功");
			FileUtil.deleteFolder(new File(AppPaths.headDir));
			cacheSize.setText("0M");
			break;
		}

	}

}
