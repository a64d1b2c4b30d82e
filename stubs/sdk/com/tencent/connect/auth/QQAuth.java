// Stand-in for the QQ open SDK's QQAuth: the QQ session of one app id (shared with Tencent of that id).
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

	private static final Map<String, QQToken> sessions = new HashMap<String, QQToken>();

	private final QQToken token;

	private QQAuth(QQToken token) {
		this.token = token;
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(session(appId));
	}

	/** The one token kept for an app id in this process. */
	public static synchronized QQToken session(String appId) {
		QQToken token = sessions.get(appId);
		if (token == null) {
			token = new QQToken(appId);
			sessions.put(appId, token);
		}
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}
}
