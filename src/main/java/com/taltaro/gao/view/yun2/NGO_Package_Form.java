/*
 * Renders a survey form from cached exhibit JSON and posts the answers for the event. onCreate
 * reads the title and event id, loads the form JSON from AppDatabase, then builds one block per
 * question under optionContainer: checkbox rows for single and multiple choice, and an EditText
 * for text answers. Each row carries its model as a view tag. A row click hands that item and the
 * container to FormUtil, and the submit menu action collects answers from the container and posts
 * them. The submit result returns through HttpResult_Event, while the header image arrives
 * separately through onImageLoaded.
 */
package com.taltaro.gao.view.yun2;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.Coustom_Model;
import com.taltaro.gao.data_model.Coustom_date_Model;
import com.taltaro.gao.data_model.Table_OptionItem_Model;
import com.taltaro.gao.data_model.Table_Option_Model;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppDatabase;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.util.DrawableLoader;
import com.taltaro.gao.util.FormUtil;
import com.taltaro.gao.util.ImageLoadListener;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调查表单的界面
 * 
 */

public class NGO_Package_Form extends BaseActivity implements View.OnClickListener, HttpResultListener, ImageLoadListener {

	/**
	 * UI/环境
	 */
	private ActionBar actionBar;
	private WaitingDialog waitingDialog;
	/**
	 * Looked up only in renderForm after the header is filled, so it stays null if renderForm
	 * throws earlier.
	 */
	private LinearLayout optionContainer;
	/**
	 * apicllient
	 */
	private EventApiClient apiClient;

	/**
	 * modeldata
	 */
	private String formJson;// 表单json数据

	private String title = "";// 标题

	private TextView titleView;// 显示主题的TextView

	private TextView senderView;// 显示发送者的TextView

	private TextView msgView;// 显示消息的TextView

	private TextView introView;// 描述的TextView

	private ImageView imageView;// 图片

	private DrawableLoader drawableLoader;

	private String eventId;

	private String roleId = "0";

	private String style = "";

	/**
	 * Runs after setContentView, since the views are looked up in the inflated layout.
	 */
	private void readIntentAndViews() {
		title = getIntent().getStringExtra("title");
		style = getIntent().getStringExtra("stytle");
		// 初始化
		titleView = (TextView) findViewById(R.id.sr_title);
		senderView = (TextView) findViewById(R.id.sr_sender);
		msgView = (TextView) findViewById(R.id.sr_msg);
		introView = (TextView) findViewById(R.id.des);
		imageView = (ImageView) findViewById(R.id.image);

	}

	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle(title);// 设置ActionBar标题栏
		actionBar.setDisplayHomeAsUpEnabled(true);// 给左上角的图标的左边加上一个返回的图标
		actionBar.setHomeButtonEnabled(true);// 设置Home按钮点击有效，可自定义功能
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));// 设置背景图
	}

	/**
	 * Reads the cached form JSON for the event, the sub-item and the user's role in that event; no
	 * network call is made here.
	 */
	private void loadFormData() {
		eventId = getIntent().getStringExtra("eventid");
		String subItem = getIntent().getStringExtra("subitem");
		System.out.println("subitem:" + subItem);

		roleId = AppDatabase.getRoleIdByEvent(this, eventId);

		formJson = AppDatabase.getExhibit(NGO_Package_Form.this, eventId, subItem, roleId).getvalue();
		System.out.println("获取到的表单数据：" + formJson);

	}

	private void renderForm() {
		// 解析得到表单数据开始渲染.
		ArrayList<Coustom_Model> formGroups = FormUtil.parseGroups(formJson);

		// Only the first group, and the first entry of its pList, are rendered. An empty list
		// throws, which onCreate catches, leaving the header views as the layout defines them.
		Coustom_Model formGroup = formGroups.get(0);

		// 得到表单中的各标题
		Coustom_date_Model tmpdate = (Coustom_date_Model) formGroup.getpList().get(0);
		// 标题
		String primaryitem = tmpdate.getPrimaryTitle();
		if (!TextUtils.isEmpty(primaryitem)) {
			titleView.setText(primaryitem);
		}
		// 描述
		String introduce = tmpdate.getIntroduce();
		if (!TextUtils.isEmpty(introduce)) {
			introView.setText(introduce);
		} else {
			introView.setVisibility(View.GONE);
		}
		// 主办方
		String sponsor = tmpdate.getSponsor();
		if (!TextUtils.isEmpty(sponsor)) {
			senderView.setText(sponsor);
		} else {
			senderView.setVisibility(View.GONE);
		}

		String imageUrl = tmpdate.getPicture();
		// The literal string "null" counts as no image. Otherwise the image loads asynchronously
		// and is shown by onImageLoaded.
		if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
			drawableLoader.loadDrawable(imageUrl, this);
		} else {
			imageView.setVisibility(View.GONE);
		}

		// 留言
		msgView.setVisibility(View.GONE);// 直接隐藏
		// 外层布局
		optionContainer = (LinearLayout) findViewById(R.id.linrearlayout);
		// 渲染.
		LayoutInflater inflater = LayoutInflater.from(this);
		// Question numbers count every option, including options of an unknown input type, which
		// get no view. For example, types 2, 5 and 3 give Q1 and Q3.
		int i = 1;
		for (Table_Option_Model option : tmpdate.getOptionList()) {
			// 每个选项：标题及其输入控件
			LinearLayout viewLayout = new LinearLayout(this);
			viewLayout.setOrientation(LinearLayout.VERTICAL);
			// 1.得到选项的标题 TextView
			View optionTitleView = inflater.inflate(R.layout.view_title, null);
			TextView tv_title = (TextView) optionTitleView.findViewById(R.id.textView1);
			tv_title.setTextColor(getResources().getColor(R.color.black));
			viewLayout.addView(optionTitleView);
			// Single choice: the first checkbox is drawn checked, but unlike the multiple-choice
			// branch, the item model itself is not marked here.
			if ("2".equals(option.getInputType()))// 单选
			{
				tv_title.setText("Q" + i + "." + option.getName() + "?" + "\t(单选)");
				ArrayList<Table_OptionItem_Model> itemList = option.getItemList();
				for (int j = 0; j < itemList.size(); j++) {
					final Table_OptionItem_Model item = itemList.get(j);
					View optionItemView = inflater.inflate(R.layout.view_checkbox, null);
					CheckBox checkBox1 = (CheckBox) optionItemView.findViewById(R.id.checkBox1);
					if (j == 0) {
						checkBox1.setChecked(true);
					}
					TextView checknameView = (TextView) optionItemView.findViewById(R.id.tv_option);
					checknameView.setText(item.getOption());
					RelativeLayout ll_option = (RelativeLayout) optionItemView.findViewById(R.id.ll_option);
					ll_option.setOnClickListener(this);
					// The item is stored on the row so onClick can get it back from the clicked
					// view.
					ll_option.setTag(item);
					viewLayout.addView(optionItemView);

					// After the last option the block gets one full divider, and that option's own
					// small line is hidden so the two lines do not stack.
					if (j == itemList.size() - 1) {
						View line = inflater.inflate(R.layout.view_divider, null);
						viewLayout.addView(line);
						View small_line = optionItemView.findViewById(R.id.line_down);
						small_line.setVisibility(View.GONE);
					}
				}
				optionContainer.addView(viewLayout);
			} else if ("3".equals(option.getInputType()))// 多选
			{
				tv_title.setText("Q" + i + "." + option.getName() + "?" + "\t(多选)");
				ArrayList<Table_OptionItem_Model> itemList = option.getItemList();
				for (int j = 0; j < itemList.size(); j++) {
					final Table_OptionItem_Model item = itemList.get(j);
					View optionItemView = inflater.inflate(R.layout.view_checkbox, null);
					CheckBox checkBox1 = (CheckBox) optionItemView.findViewById(R.id.checkBox1);
					if (j == 0) {
						checkBox1.setChecked(true);
						// Multiple choice marks both the checkbox and the model of the first
						// option.
						item.setChecked(true);
					}
					TextView checknameView = (TextView) optionItemView.findViewById(R.id.tv_option);
					checknameView.setText(item.getOption());
					RelativeLayout ll_option = (RelativeLayout) optionItemView.findViewById(R.id.ll_option);
					ll_option.setOnClickListener(this);
					ll_option.setTag(item);
					viewLayout.addView(optionItemView);

					if (j == itemList.size() - 1) {
						View line = inflater.inflate(R.layout.view_divider, null);
						viewLayout.addView(line);
						View small_line = optionItemView.findViewById(R.id.line_down);
						small_line.setVisibility(View.GONE);
					}
				}
				optionContainer.addView(viewLayout);
			} else if ("1".equals(option.getInputType()) || "4".equals(option.getInputType())) {
				// Text questions are labelled without the dot, for example "Q3name?", and the
				// option model is tagged onto the EditText.
				tv_title.setText("Q" + i + option.getName() + "?");
				View optionEditView = inflater.inflate(R.layout.view_edit, null);
				EditText editText = (EditText) optionEditView.findViewById(R.id.editText1);
				editText.setTag(option);
				viewLayout.addView(optionEditView);
				// The divider is appended after the block is already in the container; it still
				// shows because it goes into the same block.
				optionContainer.addView(viewLayout);
				View line = inflater.inflate(R.layout.view_divider, null);
				viewLayout.addView(line);
			}
			i++;
		}
	}

	@Override
	public void HttpResult_Event(String str, Map<String, String> map) {
		// Every reply, including network failures, closes the dialog opened by the submit action.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
		try {

			if (str.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(this, "网络无连接");
				return;
			}
			if (str.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(this, "网络连接超时");
				return;
			}
			// A reply without a result key throws JSONException, which is caught, and no toast is
			// shown.
			JSONObject jsonObj = new JSONObject(str);
			if (jsonObj.getString("result").equals("OK")) {
				ToastUtil.showSuccess(this, "提交成功");
			} else {

				ToastUtil.show2(this, "提交失败，请重试");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 选项点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_option:
			// The tag is the option item set in renderForm; rows without one are ignored.
			Table_OptionItem_Model item = (Table_OptionItem_Model) v.getTag();
			if (item != null) {
				FormUtil.applyFormValues(optionContainer, item);
				System.out.println("选中了");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView for the window feature to be accepted.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		// Created before renderForm, which uses it to start the header image load.
		drawableLoader = new DrawableLoader(this);
		// 初始化
		readIntentAndViews();
		// 读表单数据
		loadFormData();
		// 设置actionbar
		setupActionBar();
		// 渲染表单
		try {
			// A form that fails to parse or render is caught here, so the activity stays open with
			// whatever was built so far.
			renderForm();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.survey_comm, menu);

		return true;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		// A null drawable leaves the image view visible but without a background.
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:// ActionBar 的
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		case R.id.action_submit:

			LogUtils.v("提交");
			waitingDialog = new WaitingDialog(this, R.style.MyDialog, "提交中...");
			waitingDialog.show();
			Map<String, String> answers = FormUtil.collectFormValues(optionContainer);
			// The client is built on the first submit and reused for later ones.
			if (apiClient == null) {
				apiClient = new EventApiClient(this, this, null);
			}
			apiClient.postEventSurvey(eventId, answers);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking; the page name matches the one started in onResume.
		MobclickAgent.onPageEnd("调查");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("调查");
		MobclickAgent.onResume(this);
	}

}
