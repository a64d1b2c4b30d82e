/*
 * Uploads one local file as a multipart/form-data POST on a background thread while a progress
 * dialog is shown. onPreExecute creates the dialog, and doInBackground streams the file through
 * upload. onPostExecute dismisses the dialog and hands the response body, or null on failure, to
 * the UploadCallback together with the file path.
 */
package com.taltaro.gao.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUploadTask extends AsyncTask<Void, Void, String> {

	private UploadCallback listener;
	private Context context;
	private File file;
	private ProgressDialog progressDialog = null;
	private long fileLength = 0;
	private String contentType = "";
	private String serverUrl = "";
	private String filePath = "";
	private String fileName = "";
	/**
	 * Multipart framing: each part opens with --boundary, and the body closes with --boundary--,
	 * with every line ending in CRLF.
	 */
	private String lineEnd = "\r\n";
	private String twoHyphens = "--";
	private String boundary = "*****";

	public FileUploadTask(String serverUrl, String fileName, String filePath,
			UploadCallback listener, Context context) {
		this.listener = listener;
		this.serverUrl = serverUrl;
		this.fileName = fileName;
		this.filePath = filePath;
		this.context = context;
		// file is still null here, so it is always built from filePath.
		if (file == null)
			this.file = new File(filePath);
		this.fileLength = file.length();
		// Takes the text after the first dot: /sdcard/a.jpg gives image/jpg.
		this.contentType = "image/" + filePath.split("\\.")[1];
	}

	protected String upload(Void... arg0) {

		try {
			// The file name is sent both in the query string and in the part header.
			URL url = new URL(serverUrl + "?filename=" + fileName);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();

			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(
					httpURLConnection.getOutputStream());

			// The opening boundary, the part header for form field file, and a blank line ending
			// the headers must precede the raw bytes.
			dos.writeBytes(twoHyphens + boundary + lineEnd);

			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ fileName + "\"" + lineEnd);

			dos.writeBytes(lineEnd);

			FileInputStream fis = new FileInputStream(filePath);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
				// progressDialog exists by now because onPreExecute runs before doInBackground.
				progressDialog.incrementProgressBy(8);
			}

			fis.close();

			// The CRLF after the data and the closing boundary end the body. flush sends it before
			// the status is read.
			dos.writeBytes(lineEnd);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

			dos.flush();

			// Only a 200 reply is read, with its lines joined without line breaks. Any other
			// status or any exception yields null.
			if (httpURLConnection.getResponseCode() == 200) {
				InputStream is = httpURLConnection.getInputStream();

				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(is));

				for (String line = bufferedReader.readLine(); line != null; line = bufferedReader
						.readLine()) {
					builder.append(line);
				}
				return builder.toString();
			} else {
				dos.close();
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onUploadResult(String output) {
		// The base AsyncTask onPostExecute does nothing, so this call has no effect.
		super.onPostExecute(output);

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		this.listener.onUploadResult(output, filePath);
	}

	@Override
	protected String doInBackground(Void... value) {
		return upload(value);
	}

	@Override
	protected void onPostExecute(String output) {
		onUploadResult(output);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在上传...");
		progressDialog.show();
	}
}
