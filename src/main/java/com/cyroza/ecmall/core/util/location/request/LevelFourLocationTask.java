/*
 * Request task that sends a longitude, a latitude and an optional coordinate source to the AppUrls
 * lookup address and parses the reply into a LevelFourLocation. Its overrides give the
 * ProgressTask base the request body, the URL and the parser. isShowDialog is passed to the base
 * unchanged.
 */
package com.cyroza.ecmall.core.util.location.request;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppUrls;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;

public class LevelFourLocationTask extends ProgressTask<LevelFourLocation> {

    private Context context;
    private String gpsLongitude;
    private String gpsLatitude;
    public String coordinateSource;

    /**
     * Leaves coordinateSource null unless the public field is set before builder() runs.
     */
    public LevelFourLocationTask(Context context, boolean isShowDialog, String gpsLongitude, String gpsLatitude) {
        super(context, isShowDialog);
        this.context = context;
        this.gpsLongitude = gpsLongitude;
        this.gpsLatitude = gpsLatitude;
    }

    public LevelFourLocationTask(Context context, boolean isShowDialog, String gpsLongitude, String gpsLatitude, String coordinateSource) {
        super(context, isShowDialog);
        this.context = context;
        this.gpsLongitude = gpsLongitude;
        this.gpsLatitude = gpsLatitude;
        this.coordinateSource = coordinateSource;
    }

    @Override
    public LevelFourLocation parser(String json) {
        return LevelFourLocation.parser(json);
    }

    @Override
    public String builder() {
        // Longitude goes first, then latitude, in the same order the constructors take them.
        return LevelFourLocation.createRequestLevelFourLocationJson(gpsLongitude, gpsLatitude, coordinateSource);
    }

    @Override
    public String getServerUrl() {
        return AppUrls.LEVELFOURLOCATION_BYLONGITUDEANDLATITUDE;
    }

    @Override
    public void onPost(boolean result, LevelFourLocation root, String url) {
        // Adds nothing to the base handling of the result.
        super.onPost(result, root, url);
    }
}
