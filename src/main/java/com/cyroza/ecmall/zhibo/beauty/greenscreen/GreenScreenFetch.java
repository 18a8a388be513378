/*
 * Fetches a green-screen material list over HTTP and, in a separate step, parses such a reply and
 * stores the list. fetch wraps a GreenScreenPage query in a GreenScreenReques, serializes it with
 * fastjson, posts it asynchronously with OkHttp and hands the raw reply text to the
 * IGreenScreeCallBack. The caller then passes that text to dealGreenScreen, which parses it with
 * Gson and sends a non-empty list with status "200" to LvMuUtils. A static flag shared by all
 * instances blocks further fetches once any response has arrived.
 */
package com.cyroza.ecmall.zhibo.beauty.greenscreen;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.zhibo.beauty.bean.GomeBeautyBean;
import com.cyroza.ecmall.zhibo.beauty.greenscreen.bean.GreenScreenPage;
import com.cyroza.ecmall.zhibo.beauty.greenscreen.bean.GreenScreenReques;
import com.cyroza.ecmall.zhibo.beauty.greenscreen.bean.LvMuResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.ecmall.zhibo.beauty.utils.LvMuUtils;
import com.tencent.liteav.demo.beauty.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GreenScreenFetch {

    /**
     * Static, so one response to any instance makes every later fetch fail at once with the
     * duplicate-request message instead of sending.
     */
    private static boolean isRequestServer;
    private static String TAG = "GreenScreenFetch";

    public void fetch(boolean isOnLineEnv, int appid, final IGreenScreeCallBack iGreenScreeCallBack) {
        if (isRequestServer) {
            if (null != iGreenScreeCallBack) {
                iGreenScreeCallBack.onFailded("重复请求");
            }
            return;
        }
        OkHttpClient client = new OkHttpClient();
        GreenScreenPage greenScreenPage = new GreenScreenPage();
        greenScreenPage.mode = 1;
        greenScreenPage.app = appid;
        greenScreenPage.biz = 2;
        greenScreenPage.effect = 0;
        greenScreenPage.os = 2;
        // Set to 1, which by the field's own comment asks for only the newest version.
        greenScreenPage.latest = 1;

        GreenScreenReques greenScreen = new GreenScreenReques();
        greenScreen.number = 1;
        greenScreen.body = greenScreenPage;

        // fastjson turns the public fields into JSON keys, nesting the page under "body" beside
        // "number".
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JSON.toJSONString(greenScreen));
        Request request = new Request.Builder()
                .url(getURL(isOnLineEnv))
                .post(body)
                .build();

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the caller's
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != iGreenScreeCallBack) {
                    iGreenScreeCallBack.onFailded(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Set for any response, including error HTTP codes, because the status code is
                // never checked.
                isRequestServer = true;
                String json = response.body().string();
                if (null != iGreenScreeCallBack) {
                    iGreenScreeCallBack.onSuccess(json);
                }
            }
        });
    }

    /**
     * Any exception is printed and dropped; Gson returns null for empty input, so an empty string
     * fails at the toString call.
     */
    public void dealGreenScreen(Context context, String json) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            LvMuResponse lvMuResponse = gson.fromJson(json, LvMuResponse.class);
            lvMuResponse.toString();
            if ("200".equals(lvMuResponse.status) && null != lvMuResponse.data) {
                List<GomeBeautyBean> contentList = lvMuResponse.data.content;
                if (null != contentList && contentList.size() > 0) {
                    downloadGreenScreen(context, contentList);
                } else {
                    Log.e(TAG, "素材列表为空");
                }
            } else {
                Log.e(TAG, "素材列表获取失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadGreenScreen(Context context, List<GomeBeautyBean> contentList) {
        // The order is: clear the old data, set the default image, store the version, then store
        // the list.
        LvMuUtils.clear();
        LvMuUtils.setDefaultRes(R.drawable.beauty_screen_default_img);
        long version = getVersion(contentList);
        LvMuUtils.setBeautyVersion(context, version);

        LvMuUtils.setGreenScreenList(context.getApplicationContext(), contentList);
    }

    /**
     * Sums versionId over every item, so items with 5, 7 and 9 give 21; an empty or null list
     * gives 0.
     */
    private long getVersion(List<GomeBeautyBean> contentList) {
        long version = 0;
        if (ListUtils.isEmpty(contentList)) {
            return version;
        }
        for (GomeBeautyBean data : contentList) {
            version += data.versionId;
        }
        return version;
    }

    private String getURL(boolean isOnLineEnv) {
        // The online flag picks the HTTPS host; otherwise a second host is used over plain HTTP.
        return isOnLineEnv ? "https://videorec.example/open/media/query" : "http://videorecuat.example/open/media/query";
    }
}
