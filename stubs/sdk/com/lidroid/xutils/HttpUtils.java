// Stand-in for xUtils' HttpUtils: sends a request, a POST as multipart/form-data, reporting to a callback.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends on a background thread (a POST carries the file parameters as multipart/form-data) and reports
 * start, upload progress, and the reply or failure to the callback on the main thread.
 */
public class HttpUtils {

	private static final int TIMEOUT = 15000;

	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing here, so a request can't be cancelled; xUtils' send returns an HttpHandler
	 * for that.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final String fullUrl;
		try {
			fullUrl = withQuery(url, params);
		} catch (IOException e) {
			callBack.onFailure(new HttpException(e), e.getMessage());
			return;
		}
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(method, fullUrl, params, callBack);
			}
		}, "xUtils-http").start();
	}

	private static String withQuery(String url, RequestParams params) throws IOException {
		if (params == null || params.getQueryStringParams().isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
		boolean first = true;
		for (String[] p : params.getQueryStringParams()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
		}
		return sb.toString();
	}

	private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			// A POST always goes out as multipart, and with no file parameters it carries just the
			// closing boundary; xUtils sends no body when there are no parameters.
			if (method == HttpRequest.HttpMethod.POST) {
				writeMultipart(conn, params, callBack);
			}
			final int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			final String body = in == null ? "" : readAll(in);
			final String reason = conn.getResponseMessage();
			main.post(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					if (code < 300) {
						callBack.onSuccess(new ResponseInfo<T>((T) body, code));
					} else {
						// msg is the reply body here, whereas xUtils passes the status reason
						// phrase as msg.
						callBack.onFailure(new HttpException(code, reason), body);
					}
				}
			});
		} catch (final IOException e) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(new HttpException(e), e.getMessage());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void writeMultipart(HttpURLConnection conn, RequestParams params, final RequestCallBack<?> callBack) throws IOException {
		String boundary = "----xUtils" + UUID.randomUUID().toString().replace("-", "");
		List<byte[]> heads = new ArrayList<byte[]>();
		List<File> files = new ArrayList<File>();
		if (params != null) {
			for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
				File f = e.getValue();
				String type = URLConnection.guessContentTypeFromName(f.getName());
				heads.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type)
						+ "\r\nContent-Transfer-Encoding: binary\r\n\r\n").getBytes("UTF-8"));
				files.add(f);
			}
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
		long total = tail.length;
		for (int i = 0; i < files.size(); i++) {
			total += heads.get(i).length + files.get(i).length() + 2;
		}
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		long sent = 0;
		byte[] buf = new byte[16 * 1024];
		for (int i = 0; i < files.size(); i++) {
			out.write(heads.get(i));
			sent += heads.get(i).length;
			InputStream in = new FileInputStream(files.get(i));
			try {
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					sent += n;
					progress(callBack, total, sent);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
			sent += 2;
		}
		out.write(tail);
		out.flush();
		progress(callBack, total, sent + tail.length);
		out.close();
	}

	private void progress(final RequestCallBack<?> callBack, final long total, final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
