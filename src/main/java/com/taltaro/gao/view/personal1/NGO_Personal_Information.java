package com.taltaro.gao.view.personal1;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.net.FileUploadTask;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.net.UploadCallback;
import com.taltaro.gao.net.UserCallback;
import com.taltaro.gao.net.UserService;
import com.taltaro.gao.util.FileUtil;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.view.common.Common_Update_Information;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own card settings, opened from the settings item of the own name card. The avatar row
 * picks a picture and uploads it as the new icon; name, company, post and remark are edited through
 * Common_Update_Information; the other rows open account settings, activity experience and the
 * blacklist.
 */
public class NGO_Personal_Information extends BaseActivity implements View.OnClickListener,
		UploadCallback, UserCallback {

	private ActionBar actionBar;
	private TextView nameText, sexText, companyText, postText, remarkText;
	private ImageView headImage;
	private UserModel user;
	private String iconName;
	private Uri picked;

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
		int[] rows = { R.id.rl_head, R.id.rl_name, R.id.rl_company, R.id.rl_post, R.id.rl_remark,
				R.id.rl_account, R.id.rl_experience, R.id.rl_blacklist };
		for (int id : rows) {
			((RelativeLayout) findViewById(id)).setOnClickListener(this);
		}
		nameText = (TextView) findViewById(R.id.tv_name);
		sexText = (TextView) findViewById(R.id.tv_sex);
		companyText = (TextView) findViewById(R.id.tv_company);
		postText = (TextView) findViewById(R.id.tv_post);
		remarkText = (TextView) findViewById(R.id.tv_remark);
		headImage = (ImageView) findViewById(R.id.iv_head);
	}

	private void loadUser() {
		user = PrefsStore.getInstance(this).loadUser(this);
		nameText.setText(user.getname());
		sexText.setText(user.getsex());
		companyText.setText(user.getcompany());
		postText.setText(user.getjob());
		remarkText.setText(user.getRemark());
		ImageLoader.getInstance(this).displayImage(headImage, user.geticonPath(), R.drawable.pic_people);
	}

	private void initActionBar() {
		actionBar.setTitle("个人信息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.icon_app);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_topbar));
	}

	/**
	 * Request codes 1-4 edit name, company, post and remark; the editor returns "update_content".
	 * Request code 5 is the picked avatar: the icon save path is asked for at that moment, for
	 * whoever is logged in now, and its reply uploads the picture (see uploadPicked).
	 */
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
			case 5:
				picked = data.getData();
				new UserService(this, this, null).getIconSavePath();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Copies the picked picture's bytes to a file and uploads it to the icon save path
	 * ("<upload url>#<remote name>", the app appends ".jpg").
	 */
	private void uploadPicked() {
		try {
			// An unfetched path ("#") gives an empty upload url, and the upload then fails.
			String[] target = AppPaths.separator.split("#", -1);
			iconName = target[1] + ".jpg";
			String photoPath = AppPaths.imageDir + iconName;
			FileUtil.saveStream(photoPath, getContentResolver().openInputStream(picked));
			new FileUploadTask(target[0], iconName, photoPath, this, this).execute();
		} catch (Exception e) {
			e.printStackTrace();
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
		case R.id.rl_head:
			// the gallery picker, as the feedback screen opens it
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 5);
			break;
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
	public void onUploadResult(String result, String filePath) {
		if (result == null) {
			ToastUtil.show2(this, "图片上传失败");
			return;
		}
		new UserService(this, this, null).updateIconPath(iconName);
	}

	/**
	 * The icon save path's reply (its request sends no fields) starts the upload. updateIconPath
	 * answers OK only; the own card's reply then carries the new icon's URL, which
	 * is kept in the saved user and shown here; loginStateChanged makes the sliding menu redraw
	 * its user card with it.
	 */
	@Override
	public void HttpResult_PersonalCenter(String result, Map<String, String> map) {
		try {
			JSONObject json = new JSONObject(result);
			if (map.isEmpty()) {
				AppPaths.separator = json.optString("iconPath", "#");
				uploadPicked();
			} else if (json.has("iconPath")) {
				user = PrefsStore.getInstance(this).loadUser(this);
				user.seticonPath(json.getString("iconPath"));
				PrefsStore.getInstance(this).saveUser(this, user);
				AppConstants.loginStateChanged = true;
				ImageLoader.getInstance(this).displayImage(headImage, user.geticonPath(), R.drawable.pic_people);
			} else if (json.getString("result").equals("OK")) {
				new UserService(this, this, null).getBusinessCard(user.getuserid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
