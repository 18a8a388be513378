/*
 * Wraps a JSON request body in an encrypted envelope. encryptRequest may add a shareuid field,
 * then makes a random 8-character key. It encrypts the body with that key and encrypts the key
 * itself with RsaChunkEncryptor. It also hashes the key joined to the ciphertext, then puts the
 * three results into one JSON object.
 */
package com.cyroza.ecmall.business.login.task.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.login.crypto.RsaChunkEncryptor;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;
import com.cyroza.mobile.frame.gutils.crypto.HashUtils;
import com.cyroza.mobile.login.LoginManager;

import java.security.SecureRandom;
import java.util.Random;

public class RequestEncryptor {
	/**
	* 描述 ：随机生成8位字符串
	*/
	public static String generateRandomKey() {
		return generateRandomString(8);
	}

	/**
	 * Each character is drawn from letters and digits by a SecureRandom, so an 8-character key has
	 * 62^8 possible values.
	 */
	public static String generateRandomString(int length) {
		Random r = new SecureRandom();
		final String table = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(table.charAt(r.nextInt(table.length())));
		}
		return sb.toString();
	}
	/**
	 * ===============================
	 * 描述 ：1、生成8位随机字符串
	 *       2、对请求的json进行加密
	 *       3、对随机字符串进行加密
	 *       4、生成加密数据请求包
	 * ===============================
	 */
	public static String encryptRequest(Context context, String rawBodyData) {
		if(TextUtils.isEmpty(rawBodyData)){
			return "";
		}
		
		// When this value is present, it is put into the body as shareuid before encryption. The
		// body must then parse as a JSON object, and a parse failure is not caught here.
		String shareUid=LoginManager.getInstance().getCookieBaseUrl();
		if(!TextUtils.isEmpty(shareUid)){
			JSONObject json= JSON.parseObject(rawBodyData);
			json.put("shareuid", shareUid);
			rawBodyData=JSON.toJSONString(json);
		}
		
		LogUtils.logDebug("jsondata","-----"+rawBodyData);//请求json原包
		// A fresh key is made on every call, so two requests with the same body give different
		// envelopes.
		String randomKey = generateRandomKey();
		org.json.JSONObject dataBody = new org.json.JSONObject();
		try {
			String aesEnc = CryptoUtils.encrypt(rawBodyData, randomKey);
			String rsaEnc = RsaChunkEncryptor.encrypt(context, randomKey);
			// The hash covers the key and the ciphertext together. For example, key "aB3dE9xZ" and
			// ciphertext C give the hash input "aB3dE9xZ" + C.
			String macStr = randomKey + aesEnc;
			String macEnc = HashUtils.hash(macStr);
			
			dataBody.put("", aesEnc);
			dataBody.put("", rsaEnc);
			dataBody.put("", macEnc);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataBody.toString();
	}

}
