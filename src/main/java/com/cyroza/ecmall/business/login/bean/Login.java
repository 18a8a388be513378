package com.cyroza.ecmall.business.login.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The login pictures' download (third-party icons, the captcha picture) and the new password's answer. */
public class Login extends BaseResponse {

    /** The picture at the address, without the session's cookie; null when it can't be read. */
    public static Bitmap downloadBitmapNoSN(String url) {
        return downloadNetworkBitmap(url);
    }

    /** The new password's answer; null for an answer that is no JSON. */
    public static GetActivateCode parseJsonMobile(String json) {
        try {
            return JSON.parseObject(json, GetActivateCode.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bitmap downloadNetworkBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
