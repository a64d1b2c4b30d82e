/*
 * Collects a feedback text and an optional single photo, taken with the camera or picked from the
 * gallery, and posts them to the server. Submitting without a photo sends the text right away.
 * With a photo, the code compresses the file, asks the server for an upload location, uploads the
 * file, and only then sends the text with the uploaded name. requestType tells
 * HttpResult_Message_More which reply it is parsing. photoPath is set by the camera or gallery
 * result, may be replaced by compressPhoto, and is read by the upload.
 */
package com.taltaro.gao.view.main;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaro.gao.app.BaseActivity;
import com.taltaro.gao.net.AppConstants;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.net.FileUploadTask;
import com.taltaro.gao.net.MessageCallback;
import com.taltaro.gao.net.MessageService;
import com.taltaro.gao.net.UploadCallback;
import com.taltaro.gao.util.FileUtil;
import com.taltaro.gao.viewhelper.mywidget.ToastUtil;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionDialog;
import com.taltaro.gao.viewhelper.mywidget.TwoOptionListener;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;

/*
 * 意见反馈
 */
public class NGO_FeedBack extends BaseActivity implements OnClickListener,
		UploadCallback, MessageCallback, TwoOptionListener {

	private ActionBar actionBar;
	EditText contentInput;
	TextView indicatorView;
	private WaitingDialog loadingDialog;
	private MessageService apiRequest;
	private ImageView photoView;
	private ImageView pictureView;
	private Button deleteButton;
	private TwoOptionDialog photoDialog;
	private String photoPath = "";
	private Uri photoUri;
	/**
	 * Holds TYPE_UPLOAD while the upload location is requested and TYPE_SUBMIT while the text is
	 * posted; it is set just before each request.
	 */
	private int requestType;
	/**
	 * Built from the server's upload path plus ".jpg" and sent with the text once the upload
	 * finishes.
	 */
	private String remoteName = "";
	/**
	 * True only while a photo is shown; on submit it chooses the upload flow over the text-only
	 * flow.
	 */
	private boolean hasPhoto = false;
	private int TYPE_UPLOAD = 1;
	private int TYPE_SUBMIT = 2;

	private void initActionBar() {
		actionBar = getActionBar();
		actionBar.setTitle("意见反馈");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.bottom_bar));
	}

	private void initView() {
		photoView = (ImageView) findViewById(R.id.iv_photo);
		photoView.setVisibility(View.GONE);
		pictureView = (ImageView) findViewById(R.id.iv_picture);
		indicatorView = (TextView) findViewById(R.id.tv_indicator);
		contentInput = (EditText) findViewById(R.id.et_content);
		contentInput.addTextChangedListener(new ContentTextWatcher(this));
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.INVISIBLE);
		photoView.setOnClickListener(this);
	}

	private void recycleBitmap(Bitmap b) {
		if (b != null) {
			b.recycle();
		}
	}

	/**
	 * 压缩图片
	 */
	private void compressPhoto() {
		try {
			if (!photoPath.contains("gif")) {
				Matrix matrix;
				Bitmap bitmap;
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 1;
				opt.inPurgeable = true;
				FileInputStream fis = new FileInputStream(new File(photoPath));
				bitmap = BitmapFactory.decodeStream(fis, null, opt);
				// Integer division floors the size to whole megabytes before the float conversion.
				// For example, 3,000,000 bytes gives 2, so images under 3 MB are not scaled.
				float bitmapSize = bitmap.getByteCount() / 1024 / 1024;
				matrix = new Matrix();
				if (bitmapSize > 2.0) {
					// Each side is scaled by the square root, so the pixel area shrinks to about 2
					// MB. For example, 11 MB gives a rate of sqrt(2/11) ≈ 0.43 per side.
					double rate = Math.sqrt(2.0 / bitmapSize);
					matrix.postScale((float) rate, (float) rate);
				} else {
					matrix.postScale(1, 1);
				}
				Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// saveBitmap points photoPath at the new file, so the later upload reads the
				// compressed copy.
				saveBitmap(resizeBmp);
				recycleBitmap(bitmap);
				recycleBitmap(resizeBmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	public void HttpResult_Message_More(String result,
			Map<String, String> response_header) {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result.toString().equals(AppConstants.CONNECT_FAILED_MESSAGE)) {
				ToastUtil.show2(NGO_FeedBack.this, "网络无连接");
			} else if (result.toString().equals(AppConstants.CONNECT_TIMEOUT_MESSAGE)) {
				ToastUtil.show2(NGO_FeedBack.this, "网络连接超时");
			} else {
				JSONObject object = new JSONObject(result);
				String resultCode = object.getString("result");
				if (requestType == TYPE_UPLOAD) {
					if (resultCode.equals("OK")) {
						String iconPath = object.getString("iconPath");
						// iconPath is split on "#". Its first part is passed to FileUploadTask,
						// and its second part becomes remoteName.
						String[] imgs = iconPath.split("#");
						String[] names = imgs[1].split("\\/");
						String smallPath = "";
						for (int i = 0; i < names.length; i++) {
							if (i == names.length - 1) {
								smallPath = smallPath + "small/" + names[i];
							} else {
								smallPath = smallPath + names[i] + "/";
							}
						}
						remoteName = imgs[1] + ".jpg";
						// The upload starts only on an "OK" reply. Its outcome arrives in
						// onUploadResult, which sends the text.
						new FileUploadTask(imgs[0], remoteName, photoPath, this,
								NGO_FeedBack.this).execute();
					}
				} else if (requestType == TYPE_SUBMIT) {
					if (resultCode.equals("OK")) {
						ToastUtil.showSuccess(this, object.getString("message"));
						// A successful submit closes the screen. A rejected one shows the server
						// message and stays, so the user can retry.
						finish();
						overridePendingTransition(R.anim.activity_open_enter,
								R.anim.dock_right_exit);
					} else {
						ToastUtil.show2(this, object.getString("message"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the whole file without scaling. Returns null when the file does not exist.
	 */
	public Bitmap loadBitmap(String imgpath) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(imgpath);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into imageDir. The name is the last six digits of
	 * the current millisecond count, so a count ending in 123456 gives 图片123456.jpg. If that file
	 * already exists nothing is written, but photoPath still points at it.
	 */
	public void saveBitmap(Bitmap bitmap) {
		String fileName;
		File file;
		String name = System.currentTimeMillis() + "";
		name = name.substring(name.length() - 6, name.length());
		photoPath = AppPaths.imageDir + "图片" + name + ".jpg";
		String newFolder = AppPaths.imageDir;
		FileUtil.createDir(newFolder);
		String filePath = "图片" + name;
		String savePath = newFolder;
		fileName = filePath;
		file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(file, fileName + ".jpg");
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUploadResult(String result, String pathFamily) {
		// Second step of the photo flow: the text is submitted with remoteName, which was set when
		// the upload path arrived. A failed upload reports null, and then nothing is sent.
		if (result == null) {
			ToastUtil.show2(this, "图片上传失败");
			return;
		}
		requestType = TYPE_SUBMIT;
		apiRequest = new MessageService(NGO_FeedBack.this, this, null);
		apiRequest.sendFeedback(contentInput.getText().toString(), remoteName);
		loadingDialog = new WaitingDialog(NGO_FeedBack.this, R.style.MyDialog,
				"发布中...");
		loadingDialog.show();
	}

	@Override
	public void dialog_photoBtnOnClickListener(int index) {
		if (photoDialog != null) {
			photoDialog.dismiss();
		}
		if (index == 1) {
			String name = System.currentTimeMillis() + "";
			name = name.substring(name.length() - 6, name.length());
			// photoPath is fixed before the camera starts, because EXTRA_OUTPUT makes the camera
			// write to that file. The code-16 result then reads it back by path instead of from
			// the returned intent.
			photoPath = AppPaths.imageDir + "图片" + name + ".jpg";
			String newFolder = AppPaths.imageDir;
			FileUtil.createDir(newFolder);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoUri = Uri.fromFile(new File(newFolder, "图片" + name + ".jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 16);
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 15);
			overridePendingTransition(R.anim.dock_right_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored, and any previous photo state stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 15:
				try {
					Uri newUri = data.getData();
					// The gallery hands a content URI: its bytes are copied to a file in imageDir,
					// which compressPhoto and the upload open by path.
					String name = System.currentTimeMillis() + "";
					name = name.substring(name.length() - 6, name.length());
					photoPath = AppPaths.imageDir + "图片" + name + ".jpg";
					FileUtil.saveStream(photoPath, getContentResolver().openInputStream(newUri));
					pictureView.setImageURI(newUri);
					deleteButton.setVisibility(View.VISIBLE);
					hasPhoto = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 16:
				try {
					Bitmap bitmap = loadBitmap(photoPath);
					pictureView.setImageBitmap(bitmap);
					deleteButton.setVisibility(View.VISIBLE);
					hasPhoto = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			// Clearing hasPhoto is enough to drop the photo, because submit checks only that flag.
			// photoPath is left as it is.
			pictureView.setImageBitmap(null);
			hasPhoto = false;
			deleteButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.iv_photo:
			photoDialog = new TwoOptionDialog(NGO_FeedBack.this,
					R.style.MyDialog, "上传图片", "拍照", "从照片库中选择");
			photoDialog.show();
			photoDialog.setListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_feedback);
		initView();
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.survey_comm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean a = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_open_enter,
					R.anim.dock_right_exit);
			break;
		case R.id.action_submit:
			// Submitting is refused only when the text is empty and no photo is attached, so
			// photo-only feedback is allowed.
			if (contentInput.getText().toString().length() == 0 && !hasPhoto) {
				ToastUtil.show2(this, "请先输入发表内容");
			} else {
				if (hasPhoto) {
					// Compression runs synchronously before the request, so photoPath already
					// names the file to upload when the upload location arrives.
					compressPhoto();
					requestType = TYPE_UPLOAD;
					apiRequest = new MessageService(NGO_FeedBack.this, NGO_FeedBack.this,
							null);
					apiRequest.getFeedbackImageUrl();
					loadingDialog = new WaitingDialog(NGO_FeedBack.this,
							R.style.MyDialog, "正在上传...");
					loadingDialog.show();
				} else {
					requestType = TYPE_SUBMIT;
					apiRequest = new MessageService(NGO_FeedBack.this, NGO_FeedBack.this,
							null);
					apiRequest.sendFeedback(contentInput.getText().toString(), "");
					loadingDialog = new WaitingDialog(NGO_FeedBack.this,
							R.style.MyDialog, "发布中...");
					loadingDialog.show();
				}
			}
			break;
		default:
			a = super.onOptionsItemSelected(item);
		}
		return a;
	}
}
