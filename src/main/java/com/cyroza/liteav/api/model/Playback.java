/*
 * Holds replay metadata parsed from a JSON reply and also acts as the data source that receives
 * that reply. onResponse reads the stream in PlaybackTask on a background thread, and
 * parsePlayback builds a new Playback from the text. onPostExecute then hands that object to this
 * instance's NetCallBack, while network errors go through ErrorTask instead. Parsing stops at the
 * first JSONException but keeps the fields already set.
 */
package com.cyroza.liteav.api.model;

import android.os.AsyncTask;

import com.cyroza.liteav.api.stream.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放
 */

public class Playback extends BaseData {
    // 异常字符串
    private String message;
    private String title;
    private String image;
    private String length;
    private String videoId;

    private List<ResolutionData.Resolution> resolution;
    private List<String> address;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }

    public List<ResolutionData.Resolution> getClarity() {
        return resolution;
    }

    public void setClarity(List<ResolutionData.Resolution> resolution) {
        this.resolution = resolution;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * 解析字符串
     * @param string String
     */
    public static Playback parsePlayback(String string) {
        // The no-argument constructor still runs BaseData's, so each parsed Playback gets its own
        // NetworkPresenter and a null callback.
        Playback playback = new Playback();
        if(string == null) {
            // Null input gives a Playback with every field null.
            return playback;
        }
        try {
            JSONObject root = new JSONObject(string);
            playback.setMessage(root.optString("message"));
            JSONObject jsonObject = root.optJSONObject("data");
            if(jsonObject != null) {
                playback.setVideoId(jsonObject.optString("video_id"));
                playback.setTitle(jsonObject.optString("title"));
                playback.setImage(jsonObject.optString("image"));
                playback.setLength(jsonObject.optString("length"));
                // For a missing key optString returns empty text, which the nested parsers reject
                // with JSONException; so a reply without clarity keeps video_id, title, image and
                // length but leaves clarity and address null.
                playback.setClarity(parseClarity(jsonObject.optString("clarity")));
                playback.setAddress(parseAddress(jsonObject.optString("videos")));
            }
        } catch (JSONException e) {
        }
        return playback;
    }

    /**
     * 解析清晰度
     * @param s String
     */
    private static List<ResolutionData.Resolution> parseClarity(String s) throws JSONException {
        List<ResolutionData.Resolution> clarityList = new ArrayList<>();
        // optString gave the nested object's JSON text, so it is parsed again; each key becomes
        // both name and tag and its value the bandwidth, e.g. {"720":"1500"} gives name 720 and
        // bandwidth 1500.
        JSONObject clarity = new JSONObject(s);
        Iterator<String> iterator = clarity.keys();
        while (iterator.hasNext()) {
            ResolutionData.Resolution resolution = new ResolutionData.Resolution();
            String name = iterator.next();
            resolution.setName(name);
            resolution.setTag(name);
            // Integer.parseInt throws NumberFormatException, not JSONException, so a non-numeric
            // value escapes parsePlayback and reaches PlaybackTask's catch.
            int bandWidth = Integer.parseInt(clarity.optString(name));
            resolution.setBandWidth(bandWidth);
            clarityList.add(resolution);
        }
        return clarityList;
    }

    /**
     * 解析地址
     * @param s String
     */
    private static List<String> parseAddress(String s) throws JSONException {
        List<String> addressList = new ArrayList<>();
        JSONArray array = new JSONArray(s);
        if(array.length() < 0) {
            return null;
        } else {
            // Keeps array order; an element without an address field adds empty text.
            for (int i = 0; i < array.length(); i++) {
                JSONObject address = array.optJSONObject(i);
                addressList.add(address.optString("address"));
            }
            return addressList;
        }
    }

    public Playback(NetCallBack netCallBack) {
        super(netCallBack);
    }

    public Playback() {

    }

    @Override
    public void onResponse(InputStream response) {
        // A null stream ends here with no callback at all.
        if(response == null) {
            return;
        }
        new PlaybackTask(response).execute();
    }

    @Override
    public void onNetError(String error) {
        // The message goes through ErrorTask so the callback runs on the main thread.
        new ErrorTask().execute(new Exception(error));
    }

    /**
     * 回放任务
     */
    private final class PlaybackTask extends AsyncTask<Void, Void, AsyncTaskResult<Playback>> {
        private InputStream mInputStream;

        public PlaybackTask(InputStream inputStream) {
            mInputStream = inputStream;
        }
        @Override
        protected AsyncTaskResult<Playback> doInBackground(Void... params) {
            try {
                // Reading and parsing run off the main thread.
                String string = StreamUtils.readToString(mInputStream);
                Playback playback = Playback.parsePlayback(string);
                return new AsyncTaskResult<>(playback);
            } catch (Exception e) {
                if(mNetCallBack != null) {
                    // This callback runs on the background thread.
                    mNetCallBack.onError("播放地址请求失败");
                }
                // Once the task is cancelled, AsyncTask calls onCancelled instead of
                // onPostExecute, so the onError above is the only report of this failure.
                cancel(true);// 取消任务
                return new AsyncTaskResult<>(e);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<Playback> asyncTaskResult) {
            if(asyncTaskResult.getError() != null) {// 出现异常
                if(mNetCallBack != null) {
                    mNetCallBack.onError("播放地址请求失败");// 传递错误
                }
            } else if(isCancelled()) {// 任务被取消
                if(mNetCallBack != null) {
                    mNetCallBack.onError("播放地址请求失败");// 传递错误
                }
            } else {// 正常情况
                if(mNetCallBack != null) {
                    // The object delivered is the newly parsed Playback, not this one, and it may
                    // be only partly filled if parsing stopped at a JSONException.
                    mNetCallBack.onPlayback(asyncTaskResult.getResult());// 传递回放类对象
                }
            }
        }
    }
}
