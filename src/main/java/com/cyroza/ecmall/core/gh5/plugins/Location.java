/*
 * Cordova plugin that exposes the device's location to web pages through two actions. "getInfo"
 * reads the stored inventory division from LocationHelper and returns up to four levels (town,
 * district, city, province) as name/code objects by walking the parent chain. "geographyLocation"
 * asks for coarse location permission, then starts a LocationServer and reports through the
 * context kept in mCallbackContext. Status "0" carries longitude and latitude, "2" means the
 * location attempt failed, and "1" means permission was refused.
 */
package com.cyroza.ecmall.core.gh5.plugins;

import android.Manifest;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.util.location.LocationServer;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class Location extends CordovaPlugin {
    /**
     * Context of the latest geographyLocation call, read by the asynchronous permission and
     * location listeners. onDestroy clears it, so a location result that arrives later is dropped.
     */
    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        if ("getInfo".equals(action)) {
            // getInfo answers synchronously. If anything throws, the exception is only printed and
            // no callback is sent, though the action still returns true.
            try {
                InventoryDivision divisionBean = LocationHelper.getInstance(cordova.getActivity())
                        .getInventoryDivision();
                Map<String, JSONObject> map = getFourLocation(divisionBean);
                callbackContext.success(new JSONObject(map));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("geographyLocation".equals(action)) {
            mCallbackContext = callbackContext;
            checkPermissions(new GomePermissionListener() {

                @Override
                public void onGomePermission(String[] permissions, int[] grantResults) {
                    // Only the first grant result is checked because exactly one permission is
                    // requested below.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LocationServer server = LocationServer.create(cordova.getActivity().getApplicationContext());
                        server.setListener(new LocationServer.onLocationServerInterface() {
                            @Override
                            public void onLocationFinish(boolean success, double latitude, double longitude, String province, String city, String district, String address) {
                                if (mCallbackContext != null) {
                                    // Both outcomes go through the success channel, and the page
                                    // tells them apart by the status field. Coordinates are sent
                                    // as decimal strings.
                                    if (success) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("status", "0");
                                        map.put("longitude", String.valueOf(longitude));
                                        map.put("latitude", String.valueOf(latitude));
                                        mCallbackContext.successJsonString(GWapJsonUtils.mapToJson(map));
                                    } else {
                                        mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", "2"));
                                    }
                                }

                            }

                            @Override
                            public void onLocationStart() {
                            }

                        });
                        server.start();
                    } else {
                        mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("status", "1"));
                    }
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Holder that fastjson serializes into an object with name and code fields; divisionCode is
     * stored under code.
     */
    public static class Area {
        public Area(String name, String divisionCode) {
            this.name = name;
            code = divisionCode;
        }

        public String name;
        public String code;
    }

    /**
     * Adds one key for each level that exists, starting with the given division as town and moving
     * up through parentDivision. For example, a division with only one parent yields town and
     * district, and a null division yields an empty map.
     */
    private Map<String, JSONObject> getFourLocation(InventoryDivision division) {
        Map<String, JSONObject> map = new HashMap<String, JSONObject>(4);
        if (division != null) {
            put(map, "town", new Area(division.divisionName, division.divisionCode));
            if (division.parentDivision != null) {
                put(map, "district", new Area(division.parentDivision.divisionName, division.parentDivision.divisionCode));
                if (division.parentDivision.parentDivision != null) {
                    put(map, "city", new Area(division.parentDivision.parentDivision.divisionName, division.parentDivision.parentDivision.divisionCode));
                    if (division.parentDivision.parentDivision.parentDivision != null)
                        put(map, "province", new Area(division.parentDivision.parentDivision.parentDivision.divisionName, division.parentDivision.parentDivision.parentDivision.divisionCode));
                }
            }
        }
        return map;
    }

    /**
     * Serializes the Area with fastjson and reparses the string into an org.json object. If
     * parsing fails, the key is left out of the map.
     */
    public void put(Map<String, JSONObject> map, String key, Area area) {
        String json = JSON.toJSONString(area);
        try {
            map.put(key, new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallbackContext = null;
    }

}
