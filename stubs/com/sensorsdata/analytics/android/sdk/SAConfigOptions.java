// Stand-in for the Sensors Analytics Android SDK, which no registry serves. Analytics is a reporting
// service that is not rebuilt: events are put together as the SDK would (super properties merged in)
// and written to the log instead of being sent to a collection server.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean trackAppCrash;
    boolean javaScriptBridge;
    boolean visualizedAutoTrack;
    boolean visualizedAutoTrackConfirmDialog;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Bit set of the automatic events: 1 app start, 2 app end, 4 app click, 8 app view screen. */
    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        this.trackAppCrash = true;
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        this.javaScriptBridge = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        this.visualizedAutoTrack = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrackConfirmDialog(boolean enable) {
        this.visualizedAutoTrackConfirmDialog = enable;
        return this;
    }
}
