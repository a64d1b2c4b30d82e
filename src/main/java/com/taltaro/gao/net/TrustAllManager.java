/*
 * Implements X509TrustManager by handing every check to the platform's default trust manager,
 * found once at construction. If no default is found, both checks throw CertificateException and
 * getAcceptedIssuers returns an empty array.
 */
package com.taltaro.gao.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;

	// 系统默认的证书校验
	private final X509TrustManager defaultManager;

	TrustAllManager(TrustAllSocketFactory factory) {
		this.factory = factory;
		this.defaultManager = findDefaultManager();
	}

	/**
	 * A null KeyStore makes the factory load the system's default trust store. The first
	 * X509TrustManager it yields is used. Null comes back when there is none or setup fails.
	 */
	private static X509TrustManager findDefaultManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void checkClientTrusted(X509Certificate chain[],
			String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate chain[],
			String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return defaultManager == null ? new X509Certificate[0]
				: defaultManager.getAcceptedIssuers();
	}

}
