/*
 * Runs HTTP GET requests through Apache HttpClient and returns the response body as one string.
 * Each public get method builds a URL from URL-encoded key=value pairs, creates a fresh client
 * with createHttpClient, sets a connect timeout, attaches the cookie string CookieStore keeps
 * under the key "cookie", and reads the body only on status 200. getWithLoginCookies also clears
 * that stored cookie first and, on success, has saveCookies write the client's cookies back.
 * saveCookies takes its Context from a static field that each public call sets on entry.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.text.TextUtils;

import com.taltaro.gao.util.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 封装HttpClient
 */

public class HttpUtils2 {
	/**
	 * Shared by all calls: each public method overwrites it before requesting, and saveCookies
	 * uses it to reach CookieStore.
	 */
	private static Context context;

	/**
	 * 发起get请求，参数列表中的所有参数拼接到地址后
	 * 
	 * @param urlPath
	 * @return 响应内容，失败时为null或错误信息
	 */
	public static String getWithParamList(String urlPath,
			List<Map<String, String>> paramList, Context context)
			{
		HttpUtils2.context = context;
		
		try {

			StringBuilder sb = new StringBuilder();
			sb.append(urlPath);
			// A null list skips the query entirely; a non-empty list gets a single '?', then each
			// map's entries are appended in iteration order, so several maps merge into one query
			// string.
			if (paramList != null) {
				if(paramList.size()>0){
					sb.append("?");
				}
				for (int i = 0; i < paramList.size(); i++) {

					for (Map.Entry<String, String> entry : paramList.get(i)
							.entrySet()) {
						// URLEncoder with UTF-8 turns spaces into '+' and escapes '&' and '=', so
						// values cannot break the query syntax; a null key or value makes encode
						// throw, which lands in the generic catch and yields null.
						sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
								.append('=')
								.append(URLEncoder.encode(entry.getValue(),
										"UTF-8"));
						sb.append("&");
					}
				}

			}

			DefaultHttpClient httpClient = HttpUtils2.createHttpClient();

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					AppConstants.TIMEOUT);

			HttpGet httpGet = new HttpGet(sb.toString());

			DebugLog.log("==接口地址====" + sb.toString());

			// Sends whatever CookieStore holds under "cookie", so a cookie string saved earlier by
			// getWithLoginCookies goes along with this request.
			httpGet.setHeader("Cookie",
					CookieStore.getCookie("cookie", context));

			HttpResponse httpResponse = httpClient.execute(httpGet);

			int res = httpResponse.getStatusLine().getStatusCode();

			DebugLog.log("httputil--res==" + res);

			if (res == 200) {

				StringBuilder stringBuilder = new StringBuilder();
				// InputStreamReader without a charset decodes with the platform default, and
				// readLine drops line terminators, so a multi-line body comes back joined with no
				// newlines.
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpResponse.getEntity().getContent()));
				String s = br.readLine();
				while (s != null) {
					stringBuilder.append(s);
					s = br.readLine();
				}
				return stringBuilder.toString();
			}

		} catch (ConnectTimeoutException e) {
			// Timeouts and refused connections return fixed AppConstants messages instead of null,
			// so callers must compare the result against those constants before treating it as
			// data.
			return AppConstants.CONNECT_TIMEOUT_MESSAGE;
		} catch (ConnectException e) {
			return AppConstants.CONNECT_FAILED_MESSAGE;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 拼接参数发起get请求，请求前清除已保存的cookie，成功后保存返回的cookie
	 * 
	 * @param urlPath
	 *            请求路径
	 * @param urlArguments
	 *            请求参数
	 * @param context
	 *            上下文
	 * @return 响应内容，失败时为null或错误信息
	 */
	public static String getWithLoginCookies(String urlPath,
			Map<String, String> urlArguments, Context context)
			{
	
		HttpUtils2.context = context;
		try {

			StringBuilder sb = new StringBuilder();
			sb.append(urlPath);
			// A non-null map always gets '?', and the iterator check puts '&' only between pairs:
			// {user=a b, pwd=1} gives urlPath?user=a+b&pwd=1, with pair order following the map's
			// iteration order.
			if (urlArguments != null) {
				sb.append("?");
				Set<Map.Entry<String, String>> set = urlArguments.entrySet();
				for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
						.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
							.append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					if (it.hasNext()) {
						sb.append("&");
					}
				}

			}

			DefaultHttpClient httpClient = HttpUtils2.createHttpClient();

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					AppConstants.TIMEOUT);

			HttpGet httpGet = new HttpGet(sb.toString());

			DebugLog.log("==接口地址====" + sb.toString());
			CookieStore.removeCookie("cookie", context);

			httpGet.setHeader("Cookie",
					CookieStore.getCookie("cookie", context));
			HttpResponse httpResponse = httpClient.execute(httpGet);

			int res = httpResponse.getStatusLine().getStatusCode();

			if (res == 200) {
				// Cookies are handed to CookieStore before the body is read, so they are saved
				// even if reading then throws and the method returns null.
				saveCookies(httpClient);

				StringBuilder stringBuilder = new StringBuilder();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpResponse.getEntity().getContent()));
				String s = br.readLine();
				while (s != null) {
					stringBuilder.append(s);
					s = br.readLine();
				}
				return stringBuilder.toString();
			}

		} catch (ConnectTimeoutException e) {
			return AppConstants.CONNECT_TIMEOUT_MESSAGE;
		} catch (ConnectException e) {
			return AppConstants.CONNECT_FAILED_MESSAGE;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// httpclient创建
	public static DefaultHttpClient createHttpClient() {
		DefaultHttpClient client = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// ThreadSafeClientConnManager lets one client serve several threads, but each get call
			// builds its own client, so connections are not pooled across calls.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If building the configured client throws, a default DefaultHttpClient is returned
			// instead, so callers always receive a non-null client.
			client = new DefaultHttpClient();

		}

		return client;
	}

	/**
	 * 保存各个cookie
	 * 
	 * @param httpClient
	 */
	private static void saveCookies(DefaultHttpClient httpClient) {

		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		StringBuffer cookie = new StringBuffer();

		for (int i = 0; i < cookies.size(); i++) {

			Cookie c = cookies.get(i);

			String name = c.getName();
			String value = c.getValue();
			// Cookies with an empty name or value are skipped: sid=abc, lang="" and uid=7 produce
			// "sid=abc; uid=7", the form a Cookie request header uses.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				// 多个cookie之间用分号分隔
				if (cookie.length() > 0) {
					cookie.append("; ");
				}
				cookie.append(name + "=");
				cookie.append(value);
			}

		}

		// Stores the joined string even when it is empty, replacing what was saved before; the
		// static context set by the calling get method supplies the Context.
		CookieStore.setCookie("cookie", cookie.toString(),context);

	}

	/**
	 * 拼接参数并带上已保存的cookie发起get请求
	 * 
	 * @param urlPath
	 *            请求路径
	 * @param urlArguments
	 *            请求参数
	 * @param context
	 *            上下文
	 * @return 响应内容，失败时为null或错误信息
	 */
	public static String getWithCookie(String urlPath,
			Map<String, String> urlArguments, Context context){

		HttpUtils2.context = context;
		try {

			StringBuilder sb = new StringBuilder();
			sb.append(urlPath);
			// A null or empty map leaves the URL unchanged; otherwise '?' is added and '&' goes
			// only between pairs, so {id=5, q=a&b} yields urlPath?id=5&q=a%26b.
			if (urlArguments != null) {
				if(urlArguments.size()>0){
					sb.append("?");
				}
				Set<Map.Entry<String, String>> set = urlArguments.entrySet();
				for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
						.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
							.append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					if (it.hasNext()) {
						sb.append("&");
					}
				}

			}

			DefaultHttpClient httpClient = HttpUtils2.createHttpClient();

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					AppConstants.TIMEOUT);

			HttpGet httpGet = new HttpGet(sb.toString());

			DebugLog.log("==接口地址====" + sb.toString());

			httpGet.setHeader("Cookie",
					CookieStore.getCookie("cookie", context));

			HttpResponse httpResponse = httpClient.execute(httpGet);

			int res = httpResponse.getStatusLine().getStatusCode();

			DebugLog.log("httputil--res==" + res);

			if (res == 200) {

				StringBuilder stringBuilder = new StringBuilder();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpResponse.getEntity().getContent()));
				String s = br.readLine();
				while (s != null) {
					stringBuilder.append(s);
					s = br.readLine();
				}
				return stringBuilder.toString();
			}

		} catch (ConnectTimeoutException e) {
			return AppConstants.CONNECT_TIMEOUT_MESSAGE;
		} catch (ConnectException e) {
			return AppConstants.CONNECT_FAILED_MESSAGE;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
