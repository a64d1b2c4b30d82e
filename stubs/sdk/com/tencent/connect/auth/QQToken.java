// Stand-in for the QQ open SDK's QQToken: the signed-in user's openid and access token for one app id.
package com.tencent.connect.auth;

public class QQToken {

	private String openId;
	private String accessToken;
	private long expiresAt;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** expiresIn: seconds from now, as text. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds;
		try {
			seconds = Long.parseLong(expiresIn.trim());
		} catch (RuntimeException e) {
			seconds = 0;
		}
		expiresAt = System.currentTimeMillis() + seconds * 1000L;
	}

	/** Seconds the token is still valid. */
	public long getExpireTimeInSecond() {
		return Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000L);
	}

	public boolean isSessionValid() {
		return openId != null && openId.length() > 0 && accessToken != null && accessToken.length() > 0
				&& expiresAt > System.currentTimeMillis();
	}
}
