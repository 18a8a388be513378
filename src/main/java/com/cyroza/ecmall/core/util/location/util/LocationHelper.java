/*
 * Keeps the chosen four-level region (province, city, district, town) and the delivery address in
 * shared preferences and in a cached LocationAddressInfo, and pushes region changes to the server
 * as a cookie update. Setters build or accept a town-rooted parent chain and pass it to
 * saveDivision. saveDivision clears the stored region keys, and writeDivisionFields then walks
 * from the town up to the province, writing one key pair per level. When a town with a parent is
 * written and cookie updates are enabled, updateCookie runs UpdateCookieTask, and a successful
 * response is written back through applyCookieResponse as a temporary division. locateWithListener
 * resolves coordinates to four levels with LevelFourLocationTask and can save the result the same
 * way.
 */
package com.cyroza.ecmall.core.util.location.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.bean.LocationAddressInfo;
import com.cyroza.ecmall.core.util.location.bean.UpdateCookieResponse;
import com.cyroza.ecmall.core.util.location.request.LevelFourLocationTask;
import com.cyroza.ecmall.core.util.location.request.UpdateCookieTask;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;

public class LocationHelper {
    private static LocationHelper instance;

    /**
     * Created on first call. Later calls ignore their context argument, because the instance keeps
     * the application context of the call that created it.
     */
    public static LocationHelper getInstance(Context context) {
        if (null == instance) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * Holds the application context, so the long-lived singleton does not keep an Activity alive.
     * Most preference methods return early or return "" when it is null.
     */
    private Context context;
    /**
     * Package-private so that locateWithListener and UpdateCookieWithAreaTask can read and swap
     * it. updateCookie passes each result to the listener set at the moment the request starts.
     */
    CookieUpdateListener cookieListener;
    /**
     * In-memory mirror of the stored region. writeDivisionFields sets its region fields, and
     * getAddressInfo refreshes its address fields from preferences.
     */
    private LocationAddressInfo addressInfo;
    public InventoryDivision division;
    /**
     * Checked only in the level-4 branch of writeDivisionFields. setPreferenceDivision turns it on
     * and setTemporaryDivision turns it off, and the value stays until one of them runs again.
     */
    private boolean cookieUpdateEnabled = true;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
        // Creating addressInfo here keeps it non-null, so writeDivisionFields always has somewhere
        // to mirror region fields.
        ensureAddressInfo();
    }

    public InventoryDivision getInventoryDivision() {
        // Re-reads preferences on every call and overwrites the division field, which becomes null
        // when neither a town code nor a district code is stored.
        division = loadDivision();
        return division;
    }

    /**
     * 获取地址信息
     */
    public LocationAddressInfo getAddressInfo() {
        // Region fields come from whatever writeDivisionFields last put in memory. Only the
        // address id, suffix and name are re-read from preferences. The cached object itself is
        // returned, so caller changes affect the cache.
        LocationAddressInfo addressInfo = ensureAddressInfo();
        if (null != addressInfo) {
            addressInfo.addressId = getAddressId();
            addressInfo.addressSuffix = getAddressSuffix();
            addressInfo.addressName = getAddressName();
        }
        return addressInfo;
    }

    private LocationAddressInfo ensureAddressInfo() {
        if (null == addressInfo) {
            addressInfo = new LocationAddressInfo();
        }
        return addressInfo;
    }

    public void setCookieUpdateListener(CookieUpdateListener listener) {
        this.cookieListener = listener;
    }

    public void setCookieUpdateEnabled(boolean enabled) {
        this.cookieUpdateEnabled = enabled;
    }

    public void saveAddress(String addressId, String addressName, String addressSuffix) {
        if (this.context == null) {
            return;
        }
        SharedPreferences.Editor e = PreferenceUtils.getPreferences(context).edit();
        // Null or empty values are stored as "", which matches the "" default the getters use.
        e.putString("addressId", TextUtils.isEmpty(addressId) ? "" : addressId);
        e.putString("addressName", TextUtils.isEmpty(addressName) ? "" : addressName);
        e.putString("addressSuffix", TextUtils.isEmpty(addressSuffix) ? "" : addressSuffix);
        // commit writes synchronously, so the getters see the new values right after this returns.
        e.commit();
    }

    public void clearAddress() {
        if (this.context == null) {
            return;
        }
        SharedPreferences.Editor e = PreferenceUtils.getPreferences(context).edit();
        e.putString("addressId", "");
        e.putString("addressName", "");
        e.putString("addressSuffix", "");
        e.commit();
        // Clears the in-memory copy too, so getAddressInfo and the cached fields agree. Region
        // keys and fields are left untouched.
        clearAddressInfo();
    }

    private void clearAddressInfo() {
        if (null != addressInfo) {
            addressInfo.addressSuffix = "";
            addressInfo.addressName = "";
            addressInfo.addressId = "";
        }
    }

    public String getAddressId() {
        if (this.context == null) {
            return "";
        }
        return PreferenceUtils.getPreferences(context).getString("addressId", "");
    }

    public String getAddressName() {
        if (this.context == null) {
            return "";
        }
        return PreferenceUtils.getPreferences(context).getString("addressName", "");
    }

    public String getAddressSuffix() {
        if (this.context == null) {
            return "";
        }
        return PreferenceUtils.getPreferences(context).getString("addressSuffix", "");
    }

    public void setPreferenceDivision(InventoryDivision divisionT) {
        try {
            // The field is assigned before saving, so it keeps the new division even if saving
            // throws, because the exception is only logged.
            this.division = divisionT;
            // Enabling updates before saving means that saving a town with a parent starts a
            // server cookie update from inside writeDivisionFields.
            setCookieUpdateEnabled(true);
            saveDivision(divisionT);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug("gome", "setPreferenceDivision 有异常");
        }
    }

    /**
     * 保存地区，不更新cookie
     *
     * @param divisionT
     */
    public void setTemporaryDivision(InventoryDivision divisionT) {
        try {
            this.division = divisionT;
            // Disabling updates before saving means no cookie request is sent. applyCookieResponse
            // saves through this path, so applying a server response does not trigger another
            // update and another response in a loop. The flag stays off for later direct
            // saveDivision calls until setPreferenceDivision runs.
            setCookieUpdateEnabled(false);
            saveDivision(divisionT);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug("gome", "setPreferenceDivision 有异常");
        }
    }

    public void setPreferenceDivisionByCodes(
            String provinceCode, String provinceName,
            String cityCode, String cityName,
            String districtCode, String districtName,
            String townCode, String townName) {
        // Each division is created with the level number that writeDivisionFields switches on. The
        // links form town → district → city → province, so passing the town saves all four levels.
        InventoryDivision town = new InventoryDivision(4);
        town.divisionCode = townCode;
        town.divisionName = townName;
        InventoryDivision district = new InventoryDivision(3);
        district.divisionCode = districtCode;
        district.divisionName = districtName;
        InventoryDivision city = new InventoryDivision(2);
        city.divisionCode = cityCode;
        city.divisionName = cityName;
        InventoryDivision province = new InventoryDivision(1);
        province.divisionCode = provinceCode;
        province.divisionName = provinceName;

        city.parentDivision = province;
        district.parentDivision = city;
        town.parentDivision = district;

        setPreferenceDivision(town);
    }

    public void setPreferenceDivisionWithLocation(
            String provinceCode, String provinceName,
            String cityCode, String cityName,
            String districtCode, String districtName,
            String townCode, String townName,
            String longitude, String latitude, String coordinateSource, String addr_name) {
        // Only the town carries coordinates and the address name, because only the level-4 branch
        // of writeDivisionFields stores them.
        InventoryDivision town = new InventoryDivision(4);
        town.divisionCode = townCode;
        town.divisionName = townName;
        town.longitude = longitude;
        town.latitude = latitude;
        town.coordinateSource = coordinateSource;
        town.addr_name = addr_name;


        InventoryDivision district = new InventoryDivision(3);
        district.divisionCode = districtCode;
        district.divisionName = districtName;
        InventoryDivision city = new InventoryDivision(2);
        city.divisionCode = cityCode;
        city.divisionName = cityName;
        InventoryDivision province = new InventoryDivision(1);
        province.divisionCode = provinceCode;
        province.divisionName = provinceName;

        city.parentDivision = province;
        district.parentDivision = city;
        town.parentDivision = district;

        // Saved as temporary, so this path never sends a cookie update and leaves cookie updates
        // disabled.
        setTemporaryDivision(town);
    }

    public void saveDivision(InventoryDivision division) {
        if (this.context == null) {
            return;
        }
        // Removing all twelve region keys first means levels missing from the new chain do not
        // keep old values. For example, saving a district with no town leaves sonDivisionCode
        // unset.
        SharedPreferences.Editor e = PreferenceUtils.getPreferences(context).edit();
        e.remove("sonDivisionCode");
        e.remove("sonDivisionName");
        e.remove("divisionCode");
        e.remove("divisionName");
        e.remove("parentDivisionCode");
        e.remove("parentDivisionName");
        e.remove("parentParentDivisionCode");
        e.remove("parentParentDivisionName");
        e.remove("longitude");
        e.remove("latitude");
        e.remove("coordinateSource");
        e.remove("addr_name");
        // The removals are committed before writeDivisionFields opens its own editors, so the new
        // values are written over already-cleared keys.
        e.commit();

        writeDivisionFields(division);
    }

    public InventoryDivision loadDivision() {
        // Rebuilds the chain from stored keys, and missing keys become "". If context is null, a
        // bare level-4 division with no parent is returned instead of null.
        InventoryDivision town = new InventoryDivision(4);
        InventoryDivision district = new InventoryDivision(3);
        InventoryDivision city = new InventoryDivision(2);
        InventoryDivision province = new InventoryDivision(1);

        if (this.context == null) {
            return town;
        }
        town.divisionCode = PreferenceUtils.getPreferences(context).getString("sonDivisionCode", "");
        town.divisionName = PreferenceUtils.getPreferences(context).getString("sonDivisionName", "");
        town.longitude = PreferenceUtils.getPreferences(context).getString("longitude", "");
        town.latitude = PreferenceUtils.getPreferences(context).getString("latitude", "");
        town.coordinateSource = PreferenceUtils.getPreferences(context).getString("coordinateSource", "");
        town.addr_name = PreferenceUtils.getPreferences(context).getString("addr_name", "");

        district.divisionCode = PreferenceUtils.getPreferences(context).getString("divisionCode", "");
        district.divisionName = PreferenceUtils.getPreferences(context).getString("divisionName", "");
        city.divisionCode = PreferenceUtils.getPreferences(context).getString("parentDivisionCode", "");
        city.divisionName = PreferenceUtils.getPreferences(context).getString("parentDivisionName", "");
        province.divisionCode = PreferenceUtils.getPreferences(context).getString("parentParentDivisionCode", "");
        province.divisionName = PreferenceUtils.getPreferences(context).getString("parentParentDivisionName", "");

        city.parentDivision = province;
        district.parentDivision = city;
        town.parentDivision = district;

        String sonDivisionCode = PreferenceUtils.getPreferences(context).getString("sonDivisionCode", "");
        String divisionCode = PreferenceUtils.getPreferences(context).getString("divisionCode", "");
        // Only the town and district codes decide the result. For example, storing just a province
        // and a city still returns null.
        if (TextUtils.isEmpty(sonDivisionCode) && TextUtils.isEmpty(divisionCode)) {
            return null;
        } else {
            return town;
        }
    }

    /**
     * Each call writes its own level's keys with its own editor, recurses into the parent, and
     * commits at the end, so parent levels are committed before this level's keys. Recursion stops
     * at level 1. A division with a level outside 1 to 4, or a null division, writes nothing.
     */
    private void writeDivisionFields(InventoryDivision curDivision) {
        if (this.context == null) {
            return;
        }
        SharedPreferences.Editor e = PreferenceUtils.getPreferences(context).edit();
        if (null != curDivision) {
            String divisionCode = curDivision.divisionCode;
            String divisionName = curDivision.divisionName;
            String longitude = curDivision.longitude;
            String latitude = curDivision.latitude;
            String coordinateSource = curDivision.coordinateSource;
            String addr_name = curDivision.addr_name;
            switch (curDivision.divisionLevel) {
                case 1: // 省
                    // Null or empty names and codes are normalised to "" before being stored and
                    // mirrored.
                    divisionName = TextUtils.isEmpty(divisionName) ? "" : divisionName;
                    divisionCode = TextUtils.isEmpty(divisionCode) ? "" : divisionCode;
                    if (null != this.addressInfo) {
                        this.addressInfo.provinceName = divisionName;
                        this.addressInfo.provinceId = divisionCode;
                    }
                    e.putString("parentParentDivisionCode", divisionCode);
                    e.putString("parentParentDivisionName", divisionName);
                    break;
                case 2: // 市
                    divisionName = TextUtils.isEmpty(divisionName) ? "" : divisionName;
                    divisionCode = TextUtils.isEmpty(divisionCode) ? "" : divisionCode;
                    if (null != this.addressInfo) {
                        this.addressInfo.cityName = divisionName;
                        this.addressInfo.cityId = divisionCode;
                    }
                    e.putString("parentDivisionCode", divisionCode);
                    e.putString("parentDivisionName", divisionName);
                    if (curDivision.parentDivision != null) {
                        writeDivisionFields(curDivision.parentDivision);
                    }
                    break;
                case 3: // 区
                    divisionName = TextUtils.isEmpty(divisionName) ? "" : divisionName;
                    divisionCode = TextUtils.isEmpty(divisionCode) ? "" : divisionCode;
                    if (null != this.addressInfo) {
                        this.addressInfo.districtName = divisionName;
                        this.addressInfo.districtId = divisionCode;
                    }
                    e.putString("divisionCode", divisionCode);
                    e.putString("divisionName", divisionName);
                    if (curDivision.parentDivision != null) {
                        writeDivisionFields(curDivision.parentDivision);
                    }
                    break;
                case 4: // 镇
                    divisionName = TextUtils.isEmpty(divisionName) ? "" : divisionName;
                    divisionCode = TextUtils.isEmpty(divisionCode) ? "" : divisionCode;
                    longitude = TextUtils.isEmpty(longitude) ? "" : longitude;
                    latitude = TextUtils.isEmpty(latitude) ? "" : latitude;
                    coordinateSource = TextUtils.isEmpty(coordinateSource) ? "" : coordinateSource;
                    addr_name = TextUtils.isEmpty(addr_name) ? "" : addr_name;
                    if (null != this.addressInfo) {
                        this.addressInfo.townName = divisionName;
                        this.addressInfo.townId = divisionCode;
                        this.addressInfo.longitude = longitude;
                        this.addressInfo.latitude = latitude;
                        this.addressInfo.coordinateSource = coordinateSource;
                        this.addressInfo.addr_name = addr_name;
                    }
                    e.putString("sonDivisionCode", divisionCode);
                    e.putString("sonDivisionName", divisionName);
                    e.putString("longitude", longitude);
                    e.putString("latitude", latitude);
                    e.putString("coordinateSource", coordinateSource);
                    e.putString("addr_name", addr_name);
                    if (curDivision.parentDivision != null) {
                        writeDivisionFields(curDivision.parentDivision);

                        // Cookie ids are read from the chain, not from preferences. A missing city
                        // or province gives "", and the parent's code is used as the district id
                        // without checking its level.
                        String provinceId = "";
                        String cityId = "";
                        String districtId = curDivision.parentDivision.divisionCode;
                        String townId = curDivision.divisionCode;
                        InventoryDivision city = curDivision.parentDivision.parentDivision;
                        if (city != null) {
                            cityId = city.divisionCode;
                            InventoryDivision province = city.parentDivision;
                            if (province != null) {
                                provinceId = province.divisionCode;
                            }
                        }

                        // An update is sent only when it is enabled and the town has a parent. A
                        // parentless town never triggers one.
                        if (cookieUpdateEnabled) {
                            // getAddressInfo re-reads the address id from preferences, so the
                            // cookie carries the address saved most recently.
                            LocationAddressInfo addressInfo = this.getAddressInfo();
                            updateCookie(//更新cookie
                                    provinceId,
                                    cityId,
                                    districtId,
                                    townId,
                                    addressInfo.addressId,
                                    longitude,
                                    latitude,
                                    coordinateSource,
                                    addr_name);
                        }
                    }
                    break;
            }
        }
        e.commit();
    }

    private void updateCookie(String provinceId, String cityId, String districtId, String townId, String addressid, String longitude, String latitude, String coordinateSource, String addr_name) {
        // Captured when the request starts, so the listener in place at that moment gets the
        // result even if cookieListener is replaced afterwards. locateWithListener depends on this
        // when it restores the previous listener right after saving.
        final CookieUpdateListener listener = this.cookieListener;
        new UpdateCookieTask(
                context,
                provinceId,
                cityId,
                districtId,
                townId,
                addressid,
                longitude,
                latitude,
                coordinateSource,
                addr_name) {
            @Override
            public void onPost(boolean result, UpdateCookieResponse o, String errStr) {
                // The response is applied only on success with a body, but the listener is told
                // about every completion, including failures.
                if (o != null && result) {
                    applyCookieResponse(o);
                }
                if (listener != null) {
                    listener.onCookieUpdate(result);
                }
            }
        }.exec();
    }

    /**
     * Copies the server coordinates into the cache and saves the returned region as a temporary
     * division. This sends no new cookie update and leaves updates disabled. Any exception is
     * swallowed.
     */
    public void applyCookieResponse(UpdateCookieResponse response) {
        try {
            if (response != null) {
                LocationAddressInfo addressInfo = this.ensureAddressInfo();
                addressInfo.longitude = response.longitude;
                addressInfo.latitude = response.latitude;
                addressInfo.coordinateSource = response.coordinateSource;
                addressInfo.addr_name = response.addr_name;
                this.setPreferenceDivisionWithLocation(
                        response.provinceId,
                        response.provinceName,
                        response.cityId,
                        response.cityName,
                        response.districtId,
                        response.districtName,
                        response.townId,
                        response.townName,
                        response.longitude,
                        response.latitude,
                        response.coordinateSource,
                        response.addr_name);
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Does nothing when no region is stored. Otherwise it removes the same twelve keys as
     * saveDivision and starts a saving lookup with GPS off, zero coordinates (sent as "0.0") and
     * an empty address. The listener does nothing, so saving the result is the only effect. The
     * in-memory addressInfo is left as it was.
     */
    public void clearAndRelocate(Context context) {

        if (this.context == null) {
            return;
        }
        InventoryDivision loadDivision = loadDivision();
        if (loadDivision == null) {
            return;
        }

        SharedPreferences.Editor e = PreferenceUtils.getPreferences(this.context).edit();
        e.remove("sonDivisionCode");
        e.remove("sonDivisionName");
        e.remove("divisionCode");
        e.remove("divisionName");
        e.remove("parentDivisionCode");
        e.remove("parentDivisionName");
        e.remove("parentParentDivisionCode");
        e.remove("parentParentDivisionName");
        e.remove("longitude");
        e.remove("latitude");
        e.remove("coordinateSource");
        e.remove("addr_name");
        e.commit();
        locateWithListener(context, false, 0, 0, "", true, new InventoryDivisionListener() {
            @Override
            public void onInventoryDivision(LevelFourLocation result, InventoryDivision inventoryDivision) {

            }
        });
    }

    public String getAddrName() {
        return PreferenceUtils.getPreferences(context).getString("addr_name", "");
    }

    /**
     * 获取父级地址编码
     */
    public String getParentDivisionCode() {
        // parentDivisionCode holds the city-level code, written by the level-2 branch of
        // writeDivisionFields.
        return PreferenceUtils.getPreferences(context).getString("parentDivisionCode", "");
    }

    public static void locate(Context context, boolean isGPS, double longitude, double latitude, boolean isSaveLocation, final InventoryDivisionListener l) {
        // Passes a null address string to the lookup.
        locateWithListener(context, isGPS, longitude, latitude, null, isSaveLocation, l);
    }

    public static void locateByCoordinates(Context context, double longitude, double latitude, boolean isSaveLocation, final InventoryDivisionListener l) {
        // Same as locate with GPS off.
        locateWithListener(context, false, longitude, latitude, null, isSaveLocation, l);
    }

    /**
     * 获取4级地址
     */
    public static void locateWithListener(
            final Context context,
            boolean isGPS,
            double longitude,
            double latitude,
            String tourisAddress,
            final boolean isSaveLocation,
            final InventoryDivisionListener onLeveIFourLocationListener) {
        // Coordinates become strings by concatenation, for example 116.4 becomes "116.4" and 0
        // becomes "0.0".
        new LevelFourLocationTask(context, isGPS, (longitude + ""), (latitude + ""), tourisAddress) {
            @Override
            public void onPost(boolean result, final LevelFourLocation levelFourLocation, String errStr) {
                super.onPost(result, levelFourLocation, errStr);
                if (result) {
                    PreferenceUtils.getPreferences(context);
                    String provinceId = levelFourLocation.getProvinceId();
                    String cityId = levelFourLocation.getCityId();
                    String districtId = levelFourLocation.getDistrictId();
                    String townId = levelFourLocation.getTownId();
                    String provinceName = levelFourLocation.getProvinceName();
                    String cityName = levelFourLocation.getCityName();
                    String districtName = levelFourLocation.getDistrictName();
                    String townName = levelFourLocation.getTownName();
                    // All eight ids and names must be non-empty. If any is missing, the listener
                    // gets the raw result with a null division and nothing is saved.
                    boolean isFullResult = !TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId) &&
                            !TextUtils.isEmpty(districtId) && !TextUtils.isEmpty(townId) &&
                            !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) &&
                            !TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(townName);
                    if (isFullResult) {
                        InventoryDivision province = new InventoryDivision(1);
                        province.divisionCode = provinceId;
                        province.divisionName = provinceName;
                        province.isExpland = false;
                        InventoryDivision city = new InventoryDivision(2);
                        city.divisionCode = cityId;
                        city.divisionName = cityName;
                        city.isExpland = false;
                        city.parentDivision = province;
                        InventoryDivision district = new InventoryDivision(3);
                        district.divisionCode = districtId;
                        district.divisionName = districtName;
                        district.isExpland = false;
                        district.parentDivision = city;
                        final InventoryDivision inventoryDivisionT = new InventoryDivision(4);
                        inventoryDivisionT.divisionCode = townId;
                        inventoryDivisionT.divisionName = townName;
                        inventoryDivisionT.isExpland = false;
                        inventoryDivisionT.parentDivision = district;
                        // Only non-empty server values are copied onto the town. Values left unset
                        // are stored as "" by writeDivisionFields.
                        if (!TextUtils.isEmpty(levelFourLocation.getGpsLongitude())) {
                            inventoryDivisionT.longitude = levelFourLocation.getGpsLongitude();
                        }
                        if (!TextUtils.isEmpty(levelFourLocation.getGpsLatitude())) {
                            inventoryDivisionT.latitude = levelFourLocation.getGpsLatitude();
                        }
                        if (!TextUtils.isEmpty(levelFourLocation.getCoordinateSource())) {
                            inventoryDivisionT.coordinateSource = levelFourLocation.getCoordinateSource();
                        }
                        if (!TextUtils.isEmpty(levelFourLocation.getRecommendedAddress())) {
                            inventoryDivisionT.addr_name = levelFourLocation.getRecommendedAddress();
                        }
                        // When saving, the listener fires only after the cookie update reports
                        // back, not after the save. The singleton's cookie listener is replaced
                        // only while this save starts its update, then the previous one is
                        // restored.
                        if (isSaveLocation) {
                            final LocationHelper helper = LocationHelper.getInstance(mContext);
                            final CookieUpdateListener previousListener = helper.cookieListener;
                            helper.setCookieUpdateListener(new CookieUpdateListener() {
                                @Override
                                public void onCookieUpdate(boolean success) {
                                    if (success) {
                                        if (onLeveIFourLocationListener != null) {
                                            onLeveIFourLocationListener.onInventoryDivision(levelFourLocation, inventoryDivisionT);
                                        }
                                    } else {
                                        if (onLeveIFourLocationListener != null) {
                                            onLeveIFourLocationListener.onInventoryDivision(levelFourLocation, null);
                                        }
                                    }
                                }
                            });
                            // The cookie request starts inside this call, so it captures the
                            // temporary listener before the next line restores the old one. If
                            // saving throws, the exception is swallowed, no request starts, and
                            // the caller's listener is never called.
                            helper.setPreferenceDivision(inventoryDivisionT);
                            helper.setCookieUpdateListener(previousListener);

                        } else {
                            // Without saving, the listener gets the built division immediately and
                            // no cookie request is sent.
                            if (onLeveIFourLocationListener != null) {
                                onLeveIFourLocationListener.onInventoryDivision(levelFourLocation, inventoryDivisionT);
                            }
                        }
                    } else {
                        if (onLeveIFourLocationListener != null) {
                            onLeveIFourLocationListener.onInventoryDivision(levelFourLocation, null);
                        }
                    }
                } else {
                    // A failed lookup still passes the task's result object, with a null division.
                    if (onLeveIFourLocationListener != null) {
                        onLeveIFourLocationListener.onInventoryDivision(levelFourLocation, null);
                    }
                }
            }
        }.exec();
    }


}
