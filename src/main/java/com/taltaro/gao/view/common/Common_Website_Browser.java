/*
 * In-app web page viewer. onCreate reads a title, a URL and an optional isout flag from the
 * intent. For outer links it first shows a confirmation panel whose buttons either call loadPage
 * or finish the activity; otherwise it calls loadPage straight away. loadPage takes the final link
 * from stored exhibit JSON, attaches a progress bar and the two web clients, and then loads the
 * page. The back key walks the WebView history before it leaves the screen.
 */
package com.taltaro.gao.view.common;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.view.main.R;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common_Website_Browser extends Activity {
	private String webTitle = "";
	private String url = "";
	private String itemId = "0";
	private Boolean isOuter = false ;
	private WebView webView;
	private ActionBar actionBar;
	/**
	 * Package-visible so that BrowserChromeClient can update the bar and hide it.
	 */
	ProgressBar progressBar;
	/**
	 * Package-visible so that the confirm listener can hide the panel before loading.
	 */
	RelativeLayout outerLayout;
	private LinearLayout okLayout;
	private LinearLayout cancelLayout;
	private TextView tipsText;

	@SuppressLint("SetJavaScriptEnabled")
	final void loadPage() {
		Intent intent = getIntent();
		String eventid = intent.getStringExtra("eventid");
		String subItem = intent.getStringExtra("subitem");
		// The role id for the event decides which stored exhibit record is read.
		itemId = AppDatabase.getRoleIdByEvent(this, eventid);
		String data = AppDatabase.getExhibit(this, eventid, subItem, itemId)
				.getvalue();
		LogUtils.v("==web==" + data);
		try {
			JSONObject jObject = new JSONObject(data);
			JSONArray groups = jObject.getJSONArray("groups");
			// Every link in every group overwrites url, so the last link in the last group wins.
			// If parsing fails, url keeps the value taken from the intent.
			for (int i = 0; i < groups.length(); i++) {
				JSONObject IntegralObject = groups.getJSONObject(i);
				JSONArray datas = IntegralObject.getJSONArray("datas");
				for (int j = 0; j < datas.length(); j++) {
					JSONObject datasObject = datas.getJSONObject(j);
					url = datasObject.getString("link");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The bar is 3 pixels tall and is added as a child of the WebView, so it sits over the top
		// of the page.
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 3));
		webView.getSettings().setBuiltInZoomControls(true);
		WebSettings settings = webView.getSettings();
		webView.addView(progressBar);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		if (url.startsWith("http")) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl("http://" + url);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_website_browser);
		outerLayout = (RelativeLayout)findViewById(R.id.rl_out);
		okLayout = (LinearLayout)findViewById(R.id.ok);
		cancelLayout = (LinearLayout)findViewById(R.id.cancel);
		tipsText = (TextView)findViewById(R.id.tv_tips);
		webView = (WebView) findViewById(R.id.wv);
		actionBar = this.getActionBar();
		Intent intent = getIntent();
		webTitle = intent.getStringExtra("webtitle");
		url = intent.getStringExtra("url");
		if(getIntent().hasExtra("isout")){	
			isOuter = getIntent().getBooleanExtra("isout", false);
		}
		setupActionBar();
		if(isOuter){
			outerLayout.setVisibility(View.VISIBLE);
			// Only the first 30 characters are shown, so a 45-character URL appears as its first
			// 30 characters followed by "...". A shorter URL appears whole.
			String temp = url.substring(0, (url.length() < 30 ? url.length() : 30));
			tipsText .setText("你正在访问外部网站"+"\n"+temp+"...");
			okLayout.setOnClickListener(new OuterLinkConfirmListener(this));
			cancelLayout.setOnClickListener(new OuterLinkCancelListener(this));
		}
		else{
			
			outerLayout.setVisibility(View.GONE);
			loadPage();
		}
	}

	private void setupActionBar() {
		actionBar.setTitle(webTitle);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page history while there is any, and only falls through to
		// closing the activity when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);

			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("外链");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("外链");
		MobclickAgent.onResume(this);
	}

}
