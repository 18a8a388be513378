/*
 * Keeps the user's four-level area selection (levels 1 to 4, each with a code and a name) in the
 * shared SbussCache preferences, along with a plain address id and name, and can fill that
 * selection from a GPS fix. A manual choice goes through setDivision or saveDivisions. These wipe
 * the stored levels, write the new chain and turn the can_gps_update flag off. The GPS path runs
 * locateIfAbsent, then requestGpsAddress, then applyLocation, then applyGpsDivision, which writes
 * only while that flag is still true; the flag reads as true until first written. loadDivision
 * rebuilds the chain from the stored keys.
 */
package cn.cyroza.staff.buss.areaddress.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.api.AreaApi;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.request.LocationRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mcp.cache.text.sp.SpTextCache;
import com.cyroza.mobile.frame.ghttp.GHttp;

import java.util.Date;

public class AddressCache {
    private Context context;
    public SpTextCache cache;
    /**
     * Assigned by getDivision, setDivision and applyGpsDivision. loadDivision reads storage, not
     * this field.
     */
    public InventoryDivision division;
    /**
     * Notified on the GPS path: with the new town-level division in applyGpsDivision, or with null
     * when the GPS request fails.
     */
    private OpenAddressManager.OnGpsLocationListener gpsListener;

    private AreaApi addressService;

    public AddressCache(Context context) {
        // The application context is kept, so the cache does not hold on to an Activity passed in.
        this.context = context.getApplicationContext();
        addressService = GHttp.getInstance().create(AreaApi.class);

        cache = SbussCache.getInstance().getCache();
    }

    /**
     * Re-reads storage on every call and overwrites the division field with the result. The result
     * is null when neither the level-4 nor the level-3 code is stored.
     */
    public InventoryDivision getDivision() {
        division = loadDivision();
        return division;
    }

    public void setDivision(InventoryDivision newDivision) {
        try {
            // Clearing the flag first means a GPS result arriving later is ignored by
            // applyGpsDivision and cannot replace this manual choice.
            setCanGpsUpdate(false);
            division = newDivision;
            resetDivision(division);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGpsLocationListener(OpenAddressManager.OnGpsLocationListener gpsListener) {
        this.gpsListener = gpsListener;
    }

    /**
     * The last level has been picked by hand, so a later GPS fix no longer replaces the choice.
     */
    public void onSelectComplete() {
        setCanGpsUpdate(false);
    }

    public void setCanGpsUpdate(boolean canUpdate) {
        saveBoolean("can_gps_update", canUpdate);
    }


    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = cache.getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Nothing is applied when can_gps_update is false. Otherwise the listener is notified before
     * storage is rewritten, and only for a non-null division.
     * Unlike setDivision, this leaves can_gps_update as it is.
     */
    public void applyGpsDivision(InventoryDivision gpsDivision) {
        try {
            // The flag defaults to true, so before any manual selection a GPS result is accepted.
            if (!cache.getBoolean("can_gps_update", true)) {
                return;
            }
            division = gpsDivision;
            if (gpsListener != null && gpsDivision != null) {
                gpsListener.onSetInventoryDivisionGps(gpsDivision);
            }
            // With a null division this only removes all eight level keys, since
            // saveDivision(null) writes nothing.
            resetDivision(gpsDivision);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存地址 id 与名称
     *
     * @param addressId   地址id
     * @param addressName 地址名称
     */
    public void saveAddress(String addressId, String addressName) {
        if (context != null) {
            SharedPreferences.Editor editor = cache.getEditor();
            // Null or empty values are stored as "", the same value getAddressId returns when
            // nothing is stored.
            editor.putString("addressId", TextUtils.isEmpty(addressId) ? "" : addressId);
            editor.putString("addressName", TextUtils.isEmpty(addressName) ? "" : addressName);
            editor.commit();
        }
    }

    public void clearAddress() {
        if (context != null) {
            SharedPreferences.Editor editor = cache.getEditor();
            editor.putString("addressId", "");
            editor.putString("addressName", "");
            editor.commit();
        }
    }

    public String getAddressId() {
        return context == null ? "" : cache.getString("addressId", "");
    }

    /**
     * 按层级保存地区信息，并递归保存上级地区
     *
     * @param division
     */
    public void saveDivision(InventoryDivision division) {
        // Each level maps to a fixed key pair: 1 to parentParentDivision*, 2 to parentDivision*, 3
        // to division*, 4 to sonDivision*. loadDivision reads the same pairs back.
        if (context != null) {
            SharedPreferences.Editor editor = cache.getEditor();
            if(division != null){
                String divisionCode = division.divisionCode;
                String divisionName = division.divisionName;
                // A level outside 1 to 4 writes nothing. A level-1 entry stops the recursion even
                // if it has a parent.
                switch (division.divisionLevel) {
                    case 1:
                        editor.putString("parentParentDivisionCode", TextUtils.isEmpty(divisionCode) ? "" : divisionCode);
                        editor.putString("parentParentDivisionName", TextUtils.isEmpty(divisionName) ? "" : divisionName);
                        break;
                    case 2:
                        editor.putString("parentDivisionCode", TextUtils.isEmpty(divisionCode) ? "" : divisionCode);
                        editor.putString("parentDivisionName", TextUtils.isEmpty(divisionName) ? "" : divisionName);
                        if (division.parentDivision != null) {
                            // The parent is stored by a recursive call with its own editor and
                            // commit. In a 4-3-2-1 chain the commits run level 1, 2, 3, then 4.
                            saveDivision(division.parentDivision);
                        }
                        break;
                    case 3:
                        editor.putString("divisionCode", TextUtils.isEmpty(divisionCode) ? "" : divisionCode);
                        editor.putString("divisionName", TextUtils.isEmpty(divisionName) ? "" : divisionName);
                        if (division.parentDivision != null) {
                            saveDivision(division.parentDivision);
                        }
                        break;
                    case 4:
                        editor.putString("sonDivisionCode", TextUtils.isEmpty(divisionCode) ? "" : divisionCode);
                        editor.putString("sonDivisionName", TextUtils.isEmpty(divisionName) ? "" : divisionName);
                        if (division.parentDivision != null) {
                            saveDivision(division.parentDivision);
                        }
                        break;
                }
            }
            // Commits even when division is null or its level matched no case; then nothing was
            // put.
            editor.commit();
        }
    }

    /**
     * All eight keys are removed first so that levels missing from the new chain do not keep stale
     * values. For example, a level-3 chain leaves sonDivision* absent, and loadDivision then
     * returns a level-4 node with empty code and name over the stored level 3.
     */
    public void resetDivision(InventoryDivision division) {
        if (context != null) {
            SharedPreferences.Editor editor = cache.getEditor();
            editor.remove("sonDivisionCode");
            editor.remove("sonDivisionName");
            editor.remove("divisionCode");
            editor.remove("divisionName");
            editor.remove("parentDivisionCode");
            editor.remove("parentDivisionName");
            editor.remove("parentParentDivisionCode");
            editor.remove("parentParentDivisionName");
            editor.commit();
            saveDivision(division);

        }
    }

    /**
     * 根据 gps 经纬度获取地区
     */
    private void requestGpsAddress(final String lng, final String lat) {
        LocationRequest request = new LocationRequest();
        request.gpsLongitude = lng;
        request.gpsLatitude = lat;
        addressService.getGpsArea(request).enqueue(new ApiCallback<LevelFourLocation>() {
            @Override
            protected void onSuccess(LevelFourLocation levelFourLocation) {
                if (levelFourLocation == null) {
                    levelFourLocation = null;
                }
                applyLocation(levelFourLocation);
            }

            @Override
            protected void onFailure(Throwable e) {
                // super keeps the default debug log and error toast before the listener is told
                // there is no GPS division.
                super.onFailure(e);
                if (gpsListener != null) {
                    gpsListener.onSetInventoryDivisionGps(null);
                }
            }
        });
    }

    /**
     * 将定位结果转为四级地区并应用
     */
    public void applyLocation(LevelFourLocation location) {
        // A null location, or any empty id or name among the eight fields, is dropped silently:
        // nothing is stored and the listener is not called.
        if (location != null) {
            String provinceId = location.getProvinceId();
            String cityId = location.getCityId();
            String districtId = location.getDistrictId();
            String townId = location.getTownId();

            String province = location.getProvinceName();
            String city = location.getCityName();
            String district = location.getDistrictName();
            String town = location.getTownName();

            boolean nullData = false;
            if (TextUtils.isEmpty(provinceId) ||
                    TextUtils.isEmpty(cityId) ||
                    TextUtils.isEmpty(districtId) ||
                    TextUtils.isEmpty(townId) ||
                    TextUtils.isEmpty(province) ||
                    TextUtils.isEmpty(city) ||
                    TextUtils.isEmpty(district) ||
                    TextUtils.isEmpty(town)) {
                nullData = true;
            }
            if (!nullData) {
                // Builds the chain from province (level 1) to town (level 4), each node linked to
                // its parent, so the town node carries the whole chain.
                InventoryDivision province1 = new InventoryDivision(1);
                province1.divisionCode = provinceId;
                province1.divisionName = province;
                province1.isExpland = false;
                InventoryDivision city1 = new InventoryDivision(2);
                city1.divisionCode = cityId;
                city1.divisionName = city;
                city1.isExpland = false;
                city1.parentDivision = province1;
                InventoryDivision district1 = new InventoryDivision(3);
                district1.divisionCode = districtId;
                district1.divisionName = district;
                district1.isExpland = false;
                district1.parentDivision = city1;
                InventoryDivision town1 = new InventoryDivision(4);
                town1.divisionCode = townId;
                town1.divisionName = town;
                town1.isExpland = false;
                town1.parentDivision = district1;

                // Still subject to can_gps_update, so a result arriving after a manual choice is
                // dropped.
                applyGpsDivision(town1);
            }
        }
    }

    /**
     * Builds a level 4→3→2→1 chain, reading each missing key as "".
     */
    public InventoryDivision loadDivision() {
        InventoryDivision division = new InventoryDivision(4);
        InventoryDivision parentDivision = new InventoryDivision(3);
        InventoryDivision parentParentDivision = new InventoryDivision(2);
        InventoryDivision parentParentParentDivision = new InventoryDivision(1);
        // Without a context a bare level-4 node with no parents is returned, not null.
        if (context == null) {
            return division;
        }
        division.divisionCode = cache.getString("sonDivisionCode", "");
        division.divisionName = cache.getString("sonDivisionName", "");

        parentDivision.divisionCode = cache.getString("divisionCode", "");
        parentDivision.divisionName = cache.getString("divisionName", "");

        parentParentDivision.divisionCode = cache.getString("parentDivisionCode", "");
        parentParentDivision.divisionName = cache.getString("parentDivisionName", "");

        parentParentParentDivision.divisionCode = cache.getString("parentParentDivisionCode", "");
        parentParentParentDivision.divisionName = cache.getString("parentParentDivisionName", "");

        parentParentDivision.parentDivision = parentParentParentDivision;
        parentDivision.parentDivision = parentParentDivision;
        division.parentDivision = parentDivision;

        // Returns null only when both the level-4 and level-3 codes are empty. A stored level 3
        // with no level 4 still yields a chain, with code "" at level 4 over a filled district.
        if (TextUtils.isEmpty(cache.getString("sonDivisionCode", ""))
                && TextUtils.isEmpty(cache.getString("divisionCode", ""))) {
            return null;
        }
        return division;

    }

    /**
     * Arguments run from level 1 to level 4. The chain is stored through setDivision, so this also
     * turns off GPS updates.
     */
    public void saveDivisions(String province1Code, String province1, String city1Code, String city1,
                              String district1Code, String district1, String town1Code, String town1) {


        InventoryDivision sonDivision = new InventoryDivision(4);
        sonDivision.divisionCode = town1Code;
        sonDivision.divisionName = town1;

        InventoryDivision parentDivision = new InventoryDivision(3);
        parentDivision.divisionCode = district1Code;
        parentDivision.divisionName = district1;

        InventoryDivision parentParentDivision = new InventoryDivision(2);
        parentParentDivision.divisionCode = city1Code;
        parentParentDivision.divisionName = city1;

        InventoryDivision parentParentParentDivision = new InventoryDivision(1);
        parentParentParentDivision.divisionCode = province1Code;
        parentParentParentDivision.divisionName = province1;

        parentParentDivision.parentDivision = parentParentParentDivision;
        parentDivision.parentDivision = parentParentDivision;
        sonDivision.parentDivision = parentDivision;

        setDivision(sonDivision);
    }

    public void saveFirstGpsTime() {
        // Stores the current time as milliseconds since the epoch, in decimal text.
        saveString("first_gps_time", String.valueOf(new Date().getTime()));
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = cache.getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 在没有选中地区时才定位地址
     */
    public void locateIfAbsent(String lat, String lng) {

        // getDivision also refreshes the division field. The request starts only when loadDivision
        // finds no level-4 or level-3 code.
        if (getDivision() == null) {
            saveFirstGpsTime();
            // requestGpsAddress takes longitude first, hence lng before lat here.
            requestGpsAddress(lng, lat);
        }
    }
}
