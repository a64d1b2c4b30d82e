/*
 * Lets the user attach a message to one photo and post it to an event's picture wall. Creating the
 * screen shows the stored user's name and icon, then at once opens the camera or the gallery
 * according to the "select" extra. onActivityResult previews the image and records its file in
 * filePath. Send starts a chain: fetch an upload target (requestStep 0), POST the file there with
 * HttpUtils, whose reply goes to ShareRequestCallback, and post the wall entry in submitPhoto
 * (requestStep 1). Both server replies reach one listener, so requestStep tells them apart.
 */
package com.taltaro.gao.view.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.data_model.UserModel;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.EventApiClient;
import com.taltaro.gao.net.HttpResultListener;
import com.taltaro.gao.net.PrefsStore;
import com.taltaro.gao.util.ImageLoader;
import com.taltaro.gao.util.MediaFileUtils;
import com.taltaro.gao.util.StorageUtils;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.ConfirmClickListener;
import com.taltaro.gao.viewhelper.mywidget.ConfirmDialog;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionListener;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Common_Picture_Share extends BaseActivity implements
		OnClickListener, HttpResultListener, TwoOptionListener,
		ConfirmClickListener {
	private Button cancelButton, sendButton;
	private TextView titleView, nameView;
	private ImageView headImage, photoImage, userImage;
	private EditText messageEdit;
	private WaitingDialog progressDialog;
	private ConfirmDialog normalDialog;
	private String filePath = "";
	private TwoOptionDialog photoDialog;
	/**
	 * selectMode is 1 for the camera and any other value for the gallery. requestStep tells
	 * HttpResult_Event which reply comes next: 0 for the upload target, 1 for the wall post.
	 */
	private int selectMode = 1, initialSelect = 1, requestStep;
	/**
	 * uploadTarget holds the server's "url#name" string once step 0 succeeds. photoNodeId falls
	 * back to "0".
	 */
	private String exhibitId = "", localPath, imagePath, remotePath, uploadTarget = "#",
			photoNodeId = "0",message = "";
	private EventApiClient httpRequest;

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_text_back);
		cancelButton.setOnClickListener(this);
		cancelButton.setText("取消");
		sendButton = (Button) findViewById(R.id.btn_text_send);
		sendButton.setText("发送");
		sendButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("分享照片");
		headImage = (ImageView) findViewById(R.id.iv_head);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				AppConstants.screenWidth, AppConstants.screenHeight * 3 / 5);
		headImage.setLayoutParams(layoutParams);

		photoImage = (ImageView) findViewById(R.id.iv_photo);
		photoImage.setOnClickListener(this);

		messageEdit = (EditText) findViewById(R.id.et_send_msg);
		
		nameView = (TextView) findViewById(R.id.tv_name);
		userImage = (ImageView) findViewById(R.id.iv_user);
		UserModel userModel = PrefsStore.getInstance(this).loadUser(this);
		nameView.setText(userModel.getname());
		ImageLoader.getInstance(this).displayImage(userImage, userModel.geticonPath(), R.drawable.pic_people);
		// The picker opens as soon as the views are set up, so the user lands in the camera or the
		// gallery first.
		selectMode = this.getIntent().getIntExtra("select", 1);
		photoNodeId = getIntent().getStringExtra("photoNodeID");
		exhibitId = getIntent().getStringExtra("exhibitId");
		openPicker(selectMode);
	}

	/**
	 * Request code 1 is the camera and 0 the gallery; onActivityResult tells the two results apart
	 * by these codes.
	 */
	private void openPicker(int selectMode) {
		if (selectMode == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	private void fetchUploadConfig(String path) {
		// requestStep is set before the request so that HttpResult_Event reads the reply as the
		// upload target. The path is kept for uploadImage.
		requestStep = 0;
		httpRequest = new EventApiClient(Common_Picture_Share.this, Common_Picture_Share.this, null);
		httpRequest.requestUploadPictureWallUrl(exhibitId);
		this.localPath = path;
	}

	final void submitPhoto() {
		// Marks the next reply as the wall-post result. A null or empty node id, as sent for the
		// grid's all-pictures entry, becomes "0". imagePath must already have been set by
		// uploadImage.
		requestStep = 1;
		message = messageEdit.getText().toString().trim();
		
		if (photoNodeId == null || photoNodeId.equals("")) {
			photoNodeId = "0";
		}
		httpRequest = new EventApiClient(Common_Picture_Share.this, Common_Picture_Share.this, null);
		httpRequest.postPhotoToEventImageWall(exhibitId, photoNodeId,imagePath, message);
	}

	private void uploadImage(String path) {
		RequestParams params = new RequestParams();
		// uploadTarget has the form "<upload url>#<remote name>"
		String[] urls = uploadTarget.split("#");
		// The request body is always filePath; the path argument supplies only the name and the
		// extension. Reached from onClick, that argument is filePath as it stood when Send was
		// pressed.
		params.addBodyParameter("file", new File(filePath));
		remotePath = urls[1] + "/" + MediaFileUtils.getFileName(path);
		// The server-side name is the part after '#' plus the source file's extension; for
		// example, the name "abc" with extension "jpg" gives "abc.jpg". A target without '#' makes
		// urls[1] throw.
		imagePath = urls[1] + "." + MediaFileUtils.getFileExtension(path);
		LogUtils.v("imagePath==" + imagePath);
		params.addQueryStringParameter("filename", imagePath);
		String targetURL = urls[0];
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, targetURL, params,
				new ShareRequestCallback(Common_Picture_Share.this));
	}
	
	@Override
	public void HttpResult_Event(String result, Map<String, String> nodemap) {
		// A connection failure ends the wait dialog whichever step was running.
		if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
			dismissProgress();
			ToastUtil.show2(Common_Picture_Share.this, "网络无连接");
		} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
			dismissProgress();
			ToastUtil.show2(Common_Picture_Share.this, "网络连接超时");
		} else {
			switch (requestStep) {
			case 0:
				try {
					JSONObject json = new JSONObject(result);
					// On OK, iconPath carries the upload target and the file upload starts. Any
					// other result, or malformed JSON, ends the chain with the dialog closed.
					if (json.getString("result").equals("OK")) {
						uploadTarget = json.getString("iconPath");
						uploadImage(localPath);
					} else {
						dismissProgress();
					}
				} catch (JSONException e) {
					dismissProgress();
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					JSONObject json = new JSONObject(result);
					// A successful wall post closes this screen, and the grid reloads its images
					// in its own onResume.
					if (json.getString("result").equals("OK")) {
						progressDialog.dismiss();
						ToastUtil.showSuccess(Common_Picture_Share.this, "上传成功！");
						finish();
						overridePendingTransition(R.anim.dock_right_enter, R.anim.activity_close_exit);
					} else {
						dismissProgress();
					}
				} catch (JSONException e) {
					dismissProgress();
					e.printStackTrace();
				}
				break;
			}
		}
	}

	// Ends the wait dialog when the upload chain stops short.
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void dialog_Normal_NoMessageClickListenerBtnOnClickListener(int select) {
		if (normalDialog != null) {
			normalDialog.dismiss();
		}
	}

	@Override
	public void dialog_photoBtnOnClickListener(int select) {
		if (photoDialog != null) {
			photoDialog.dismiss();
		}
		openPicker(select);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker leaves filePath as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					// With no output URI, the camera returns only a small bitmap in the "data"
					// extra. That bitmap is saved to get a file to upload, and only when the SD
					// card is mounted.
					Bitmap uriBytemp = (Bitmap) data.getExtras().get("data");
					if (uriBytemp != null) {
						if (StorageUtils.isSdCardMounted()) {
							filePath = StorageUtils.saveBitmap(uriBytemp);
							LogUtils.v("===filePath==" + filePath);
							headImage.setImageBitmap(uriBytemp);
						}
					}
				}
			} else if (requestCode == 0 && data != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Bitmap bmp = null;
				try {
					// The full image is decoded for the preview and, when MediaStore gives no
					// path, as the bitmap to save.
					bmp = BitmapFactory
							.decodeStream(cr.openInputStream(uri));
					headImage.setImageBitmap(bmp);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// The upload uses the file path read from the MediaStore DATA column; when the
				// provider gives none, the decoded bitmap is saved and that file is used instead.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				String path = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (column_index >= 0) {
							path = cursor.getString(column_index);
						}
					}
					cursor.close();
				}
				if (path == null && bmp != null && StorageUtils.isSdCardMounted()) {
					path = StorageUtils.saveBitmap(bmp);
				}
				if (path != null) {
					filePath = path;
				}
				LogUtils.v("===filePath==" + filePath);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_text_send:
			
			progressDialog = new WaitingDialog(Common_Picture_Share.this,R.style.MyDialog, "图片上传中...");
			progressDialog.show();
		
			fetchUploadConfig(filePath);
			break;
		case R.id.iv_photo:
			photoDialog = new TwoOptionDialog(Common_Picture_Share.this,
					R.style.MyDialog, "上传照片", "拍照", "从照片库中选择");
			photoDialog.show();
			photoDialog.setListener(this);
			break;
		case R.id.btn_text_back:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,R.anim.dock_right_exit);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_picture_share);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}
}
