/*
 * Implements the live room's Tracker: events go to the SensorsData SDK's shared instance unless
 * tracking has been turned off. The host's setters only store the room's state in public fields.
 * Views and clicks are tracked as the "LiveRoomClick" event, and gifts are reported as off.
 */
package cn.cyroza.staff.zhibo.provider;

import android.content.Context;
import android.view.View;

import com.cyroza.ecmall.zhibobus.liveroom.tracking.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room's audience state as the host keeps it (living, playing, float window, explain
 * video, audience list), and its tracking: views and events go to the analytics SDK. The staff app
 * offers no gifts.
 */
public class LiveRoomAudienceTracker implements Tracker {
    /**
     * When false, trackEvent drops every event, including those sent through trackView and
     * trackClick.
     */
    private boolean enabled = true;
    private boolean debugMode;
    /**
     * Public, so the host can read them directly; each is written only by its matching setter.
     */
    public boolean living;
    public boolean playing;
    public boolean windowOpen;
    public boolean explainPlaying;
    public boolean audienceEnabled = true;
    public boolean audienceVisible = true;

    @Override
    public int getTrackType() {
        return 0;
    }

    @Override
    public void trackView(View v, Map param) {
        // Every view gives the same event name; a null view passes a null context, which
        // trackEvent does not read.
        trackEvent(v == null ? null : v.getContext(), "LiveRoomClick", param);
    }

    @Override
    public void trackEvent(Context context, String action, Map param) {
        if (!enabled) {
            return;
        }
        // Null parameters become an empty JSON object; otherwise the map's entries become the
        // event's properties.
        SensorsDataAPI.sharedInstance().track(action, param == null ? new JSONObject() : new JSONObject(param));
    }

    @Override
    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public void setDebugMode(boolean flag) {
        debugMode = flag;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getPageName() {
        return "直播间";
    }

    @Override
    public Object getTracker() {
        // Returns the SDK's shared instance, the same one that trackEvent sends to.
        return SensorsDataAPI.sharedInstance();
    }

    @Override
    public void setLiving(boolean living) {
        this.living = living;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void setWindowOpen(boolean open) {
        windowOpen = open;
    }

    @Override
    public void setExplainPlaying(boolean playing) {
        explainPlaying = playing;
    }

    @Override
    public void setAudienceEnabled(boolean enabled) {
        audienceEnabled = enabled;
    }

    @Override
    public void setAudienceVisible(boolean visible) {
        audienceVisible = visible;
    }

    @Override
    public boolean isGiftEnabled() {
        // Always false, so the room shows no gifts.
        return false;
    }

    @Override
    public void trackClick(View view, HashMap<String, Object> properties) {
        // A click becomes a LiveRoomClick event, with its properties passed as the parameters.
        trackView(view, properties);
    }
}
