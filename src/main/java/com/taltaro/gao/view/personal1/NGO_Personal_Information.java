package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.view.common.Common_Update_Information;
import com.taltaro.gao.view.main.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The user's own card settings, opened from the settings item of the own name card. Name, company,
 * post and remark are edited through Common_Update_Information; the other rows open account
 * settings, activity experience and the blacklist.
 */
public class NGO_Personal_Information extends BaseActivity implements View.OnClickListener {

	private ActionBar actionBar;
	private TextView nameText, sexText, companyText, postText, remarkText;
	private UserModel user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal1_personal_information);
		initViews();
		loadUser();
		initActionBar();
	}

	private void initViews() {
		actionBar = getActionBar();
		int[] rows = { R.id.rl_name, R.id.rl_company, R.id.rl_post, R.id.rl_remark, R.id.rl_account,
				R.id.rl_experience, R.id.rl_blacklist };
		for (int id : rows) {
			((RelativeLayout) findViewById(id)).setOnClickListener(this);
		}
		nameText = (TextView) findViewById(R.id.tv_name);
		sexText = (TextView) findViewById(R.id.tv_sex);
		companyText = (TextView) findViewById(R.id.tv_company);
		postText = (TextView) findViewById(R.id.tv_post);
		remarkText = (TextView) findViewById(R.id.tv_remark);
	}

	private void loadUser() {
		user = PrefsStore.getInstance(this).loadUser(this);
		nameText.setText(user.getname());
		sexText.setText(user.getsex());
		companyText.setText(user.getcompany());
		postText.setText(user.getjob());
		remarkText.setText(user.getRemark());
	}

	private void initActionBar() {
		actionBar.setTitle("个人信息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	/** Request codes 1-4 edit name, company, post and remark; the editor returns "update_content". */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String update_content = data.getStringExtra("update_content");
			switch (requestCode) {
			case 1:
				nameText.setText(update_content);
				break;
			case 2:
				companyText.setText(update_content);
				break;
			case 3:
				postText.setText(update_content);
				break;
			case 4:
				remarkText.setText(update_content);
				break;
			default:
				break;
			}
		}
	}

	private void edit(String title, TextView field, String key, int requestCode) {
		Intent intent = new Intent(this, Common_Update_Information.class);
		intent.putExtra("update_title", title);
		intent.putExtra("update_content", field.getText().toString());
		intent.putExtra("is_update_personal_information", true);
		intent.putExtra("update_value", key);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
	}

	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
		overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_name:
			edit("姓名", nameText, "name", 1);
			break;
		case R.id.rl_company:
			edit("公司", companyText, "company", 2);
			break;
		case R.id.rl_post:
			edit("职位", postText, "post", 3);
			break;
		case R.id.rl_remark:
			edit("个人简介", remarkText, "remark", 4);
			break;
		case R.id.rl_account:
			open(NGO_Account_Setting.class);
			break;
		case R.id.rl_experience:
			open(NGO_Activity_Experience.class);
			break;
		case R.id.rl_blacklist:
			open(NGO_BlackList.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter, R.anim.dock_right_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人信息");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人信息");
		MobclickAgent.onResume(this);
	}
}
