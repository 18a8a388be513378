/*
 * Request task that posts a region choice made of province, city, district and town ids, together
 * with an optional address id, coordinates, coordinate source, address name and stId, to the area
 * cookie update page. The reply is read as an UpdateCookieResponse. The three constructors fill
 * progressively more fields, and builder() turns whatever was set into the JSON body, dropping
 * empty optional values.
 */
package com.cyroza.ecmall.core.util.location.request;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.AppUrls;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.UpdateCookieResponse;

import org.json.JSONObject;

public class UpdateCookieTask extends ProgressTask<UpdateCookieResponse>{
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String townCode;
    private String mAddressId;
    private String longitude;
    private String latitude;
    private String coordinateSource;
    private String addr_name;
    private String stId;
    /**
     * Defaults to "Y". Only the twelve-argument constructor can change it, and only to a non-empty
     * value, so this key is always sent.
     */
    private String isUpdateArea = "Y";

    /**
     * Shortest form: coordinates, source, address name and stId stay null and are left out of the
     * body.
     */
    public UpdateCookieTask(Context context,String provinceCode,String cityCode,String districtCode,String townCode,String mAddressId) {
        super(context);
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
        this.mAddressId = mAddressId;
    }


    public UpdateCookieTask(Context context,String provinceCode,String cityCode,
            String districtCode,String townCode,String mAddressId,String longitude,
            String latitude,String coordinateSource,String addr_name) {
        super(context);
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
        this.mAddressId = mAddressId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateSource = coordinateSource;
        this.addr_name = addr_name;
    }

    public UpdateCookieTask(Context context,String provinceCode,String cityCode,
            String districtCode,String townCode,String mAddressId,String longitude,
            String latitude,String coordinateSource,String addr_name,String stId,
            String isUpdateArea) {
        super(context);
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
        this.mAddressId = mAddressId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateSource = coordinateSource;
        this.addr_name = addr_name;
        this.stId = stId;
        // Null or empty keeps the "Y" default instead of clearing it.
        if (!TextUtils.isEmpty(isUpdateArea)) {
            this.isUpdateArea = isUpdateArea;
        }
    }




    @Override
    public String getServerUrl() {
        return AppUrls.SERVER_URL + "/product/details/updateAreaCookie.jsp";
    }

    @Override
    public String builder() {
        return updateAreaCookieJson(provinceCode, cityCode, districtCode, townCode);
    }


    private String updateAreaCookieJson(String provinceCode,String cityCode,
            String districtCode,String townCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Region ids are put even when null. org.json removes a key that is put with null, so
            // a missing id is simply absent from the body.
            jsonObject.put("provinceId", provinceCode);
            jsonObject.put("cityId", cityCode);
            jsonObject.put("districtId", districtCode);
            jsonObject.put("townId", townCode);
            // The address id is sent only while AppState.isUpdating is set and the id is
            // non-empty. Otherwise the body carries no addr_id.
            if (AppState.isUpdating) {
                if (!TextUtils.isEmpty(mAddressId)) {
                    jsonObject.put("addr_id", mAddressId);
                }
            }
            // Each optional value is added only when non-empty, so the server never receives a
            // blank string for these keys.
            if (!TextUtils.isEmpty(longitude)) {
                jsonObject.put("longitude", longitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                jsonObject.put("latitude", latitude);
            }
            if (!TextUtils.isEmpty(coordinateSource)) {
                jsonObject.put("coordinateSource", coordinateSource);
            }
            if (!TextUtils.isEmpty(addr_name)) {
                jsonObject.put("addr_name", addr_name);
            }
            if (!TextUtils.isEmpty(stId)) {
                jsonObject.put("stId", stId);
            }
            if (!TextUtils.isEmpty(isUpdateArea)) {
                jsonObject.put("isUpdateArea", isUpdateArea);
            }
        } catch (Exception e) {
            // If a put fails, the stack trace is printed and the JSON built up to that point is
            // still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public Class<UpdateCookieResponse> getTClass() {
        // Supplies the response class that the reply is read into.
        return  UpdateCookieResponse.class;
    }
}
