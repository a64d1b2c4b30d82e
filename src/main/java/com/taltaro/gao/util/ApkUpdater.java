/*
 * Downloads an APK from a URL, saves it as ngo.apk under AppPaths.appDir and starts the system
 * installer for it. startUpdate shows a horizontal progress dialog, then starts UpdateThread,
 * which runs downloadApk. downloadApk posts the content length, the running byte count and
 * completion to UpdateHandler2, which updates or dismisses the dialog on the handler's thread. A
 * false return makes UpdateThread send message 9, which closes the dialog.
 */
package com.taltaro.gao.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.taltaro.gao.net.AppPaths;

public class ApkUpdater {
	Context context;
	ProgressDialog progressDialog = null;
	private String savePath = "";
	private String apkName = "ngo.apk";
	private String url = "";
	/**
	 * Created once per instance, so startUpdate works only once; starting the same Thread a second
	 * time throws IllegalThreadStateException.
	 */
	private Thread updateThread = new UpdateThread(this);

	public ApkUpdater(Context context, String url) {
		this.context = context;
		this.url = url;
		this.savePath = AppPaths.appDir + "/";
	}

	public void startUpdate() {
		showProgressDialog();
		updateThread.start();
	}

	/**
	 * Built during field initialization, so it runs on the looper of the thread that constructs
	 * the updater.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler2(this);

	public boolean downloadApk(Context context) {
		boolean flag = true;
		Message msg = new Message();
		msg.what = 5;
		msg.obj = "正在解析地址...";
		handler.sendMessage(msg);
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		try {
			response = client.execute(get);
			// A non-200 status returns false before any file is written.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return false;
			}
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			Message length_msg = new Message();
			length_msg.arg1 = (int) length;
			length_msg.what = 1;
			handler.sendMessage(length_msg);
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			File ApkFile = new File(savePath + apkName);
			fileOutputStream = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024 * 10];
			int numread;
			// Each read posts the running total as message 2, e.g. reads of 10240 and then 4000
			// bytes give progress 10240 and then 14240.
			while ((numread = is.read(buf)) != -1) {
				fileOutputStream.write(buf, 0, numread);
				count += numread;
				Message msg2 = new Message();
				msg2.what = 2;
				msg2.arg1 = count;
				handler.sendMessage(msg2);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			is.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			handler.sendEmptyMessage(3);
			intent.setDataAndType(
					Uri.parse("file://" + ApkFile.getAbsolutePath()),
					"application/vnd.android.package-archive");

			context.startActivity(intent);
			handler.sendEmptyMessage(105);
		} catch (Exception e) {
			// Any exception, such as a failed connection or file write, also returns false.
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/** 进度对话框 */
	void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在更新");
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("准备下载……");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/** 取消进度对话框 */
	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

}
