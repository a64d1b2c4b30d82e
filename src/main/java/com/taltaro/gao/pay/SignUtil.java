/*
 * Base64-decodes the key text into PKCS8 bytes, builds an RSA private key from them, and signs the
 * content's UTF-8 bytes. The signature comes back as a single Base64 line with no line breaks.
 */
package com.taltaro.gao.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名：用商户RSA私钥（PKCS8，Base64）对订单信息做SHA1withRSA签名，结果Base64编码。
 * 私钥为空或无效时抛出异常。
 */
public class SignUtil {

	public static String sign(String content, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
