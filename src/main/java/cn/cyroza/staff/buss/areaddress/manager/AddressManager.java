/*
 * Stores a chosen four-level division (province, city, district, town) and a delivery address in a
 * shared key-value cache, and can fill the division from GPS coordinates through AreaService.
 * Divisions are linked child to parent through parentDivision. saveDivision writes a chain by
 * walking up from the deepest node, and loadDivision rebuilds it from the eight stored keys.
 * resetDivision clears all eight keys before writing, so no level survives from an earlier chain.
 * A manual choice through setInventoryDivision turns off the can_gps_update flag, and after that
 * applyGpsDivision drops GPS results.
 */
package cn.cyroza.staff.buss.areaddress.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.api.AreaService;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.request.LocationRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.cache.SbussCache;

import com.cyroza.mcp.cache.text.sp.SpTextCache;
import com.cyroza.mobile.frame.ghttp.HttpApi;

import java.util.Date;

public class AddressManager {
    private Context context;
    /**
     * Last division loaded or applied. getInventoryDivision overwrites it from the cache on each
     * call, so a direct write to this field is not persisted.
     */
    public InventoryDivision inventoryDivision;
    /**
     * Shared cache from SbussCache. Every read and write in this class goes through it, and each
     * write method commits its editor before returning.
     */
    public SpTextCache preferences;
    private AddressPicker.OnGpsListener gpsListener;
    private AreaService areaService;

    public AddressManager(Context context) {
        // Keeps the application context rather than the caller's context. The "context != null"
        // guards below skip all cache work when it is null.
        this.context = context.getApplicationContext();
        areaService = HttpApi.getInstance().createService(AreaService.class);
        preferences = SbussCache.getInstance().getCache();
    }

    /**
     * 获得地址
     */
    public InventoryDivision getInventoryDivision() {
        // Re-reads the cache on every call instead of returning the field, so the result is null
        // when neither a district code nor a town code is stored.
        inventoryDivision = loadDivision();
        return inventoryDivision;
    }

    public void setInventoryDivision(InventoryDivision inventoryDivision) {
        try {
            // The flag is written before the save, so a GPS reply that arrives later is ignored by
            // applyGpsDivision and the manual choice stays in place.
            setCanGpsUpdate(false);
            this.inventoryDivision = inventoryDivision;
            resetDivision(inventoryDivision);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGpsListener(AddressPicker.OnGpsListener gpsListener) {
        this.gpsListener = gpsListener;
    }

    public void setCanGpsUpdate(boolean can) {
        // applyGpsDivision reads this flag back with a default of true, so GPS updates are allowed
        // until a manual choice stores false.
        putBooleanPreference("can_gps_update", can);
    }

    public void putBooleanPreference(String key,
                                     boolean value) {
        SharedPreferences.Editor editor = preferences.getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Gps返回地址
     */
    public void applyGpsDivision(InventoryDivision inventoryDivision) {
        try {
            // An absent flag counts as allowed. Once setInventoryDivision has stored false, GPS
            // results are neither cached nor passed to the listener.
            if (!preferences.getBoolean("can_gps_update", true)) {
                return;
            }
            this.inventoryDivision = inventoryDivision;
            // The listener hears about the GPS division before it is written to the cache. A null
            // division skips the listener, but resetDivision still clears the stored keys.
            if (gpsListener != null && inventoryDivision != null) {
                gpsListener.onSetInventoryDivisionGps(inventoryDivision);
            }
            resetDivision(inventoryDivision);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储收货地址，用于业务
     */
    public void saveAddress(String addressId, String address) {
        if (context != null) {
            SharedPreferences.Editor editor = preferences.getEditor();
            // Null or empty values are stored as "", so getAddressId returns "" rather than null
            // after a save or a clear.
            editor.putString("addressId", TextUtils.isEmpty(addressId) ? "" : addressId);
            editor.putString("addressName", TextUtils.isEmpty(address) ? "" : address);
            editor.commit();
        }
    }

    /**
     * 清除收货地址，用于业务
     */
    public void clearAddress() {
        if (context != null) {
            SharedPreferences.Editor editor = preferences.getEditor();
            editor.putString("addressId", "");
            editor.putString("addressName", "");
            editor.commit();
        }
    }

    public String getAddressId() {
        if (context == null)
            return "";
        return preferences.getString("addressId", "");
    }

    /**
     * 存储地址信息
     */
    public void saveDivision(InventoryDivision divisionBean) {
        if (context != null) {
            SharedPreferences.Editor editor = preferences.getEditor();
            if (divisionBean != null) {
                String rootCode = divisionBean.divisionCode;
                String rootName = divisionBean.divisionName;
                // Each level writes its own key pair and then recurses into parentDivision, so a
                // complete town chain writes all eight keys: town (4), then district (3), then
                // city (2), then province (1). Level 1 stops the recursion, and a level outside 1
                // to 4 writes nothing.
                switch (divisionBean.divisionLevel) {
                    // 一级
                    case 1:
                        editor.putString("parentParentDivisionCode", TextUtils.isEmpty(rootCode) ? ""
                                : rootCode);
                        editor.putString("parentParentDivisionName", TextUtils.isEmpty(rootName) ? ""
                                : rootName);
                        break;
                    // 二级
                    case 2:
                        editor.putString("parentDivisionCode", TextUtils.isEmpty(rootCode) ? ""
                                : rootCode);
                        editor.putString("parentDivisionName", TextUtils.isEmpty(rootName) ? ""
                                : rootName);
                        if (divisionBean.parentDivision != null) {
                            // The recursive call gets an editor from the cache and commits it
                            // before this call's own commit runs.
                            saveDivision(divisionBean.parentDivision);
                        }
                        break;
                    // 三级
                    case 3:
                        editor.putString("divisionCode", TextUtils.isEmpty(rootCode) ? ""
                                : rootCode);
                        editor.putString("divisionName", TextUtils.isEmpty(rootName) ? ""
                                : rootName);
                        if (divisionBean.parentDivision != null) {
                            saveDivision(divisionBean.parentDivision);
                        }
                        break;
                    // 四级
                    case 4:
                        editor.putString("sonDivisionCode", TextUtils.isEmpty(rootCode) ? ""
                                : rootCode);
                        editor.putString("sonDivisionName", TextUtils.isEmpty(rootName) ? ""
                                : rootName);
                        if (divisionBean.parentDivision != null) {
                            saveDivision(divisionBean.parentDivision);
                        }
                        break;
                }
            }
            // The commit runs even when divisionBean is null or its level matched no case, and
            // then it writes nothing new.
            editor.commit();
        }
    }


    /**
     * Removes all eight level keys first, so saving a chain that stops at level 3 leaves no town
     * from an earlier save. Passing null only clears the keys.
     */
    public void resetDivision(InventoryDivision divisionBean) {
        if (context != null) {
            SharedPreferences.Editor editor = preferences.getEditor();
            editor.remove("sonDivisionCode");
            editor.remove("sonDivisionName");
            editor.remove("divisionCode");
            editor.remove("divisionName");
            editor.remove("parentDivisionCode");
            editor.remove("parentDivisionName");
            editor.remove("parentParentDivisionCode");
            editor.remove("parentParentDivisionName");
            editor.commit();
            saveDivision(divisionBean);
        }
    }

    private void requestGpsAddress(String gpsLongitude, String gpsLatitude) {
        LocationRequest request = new LocationRequest();
        request.gpsLongitude = gpsLongitude;
        request.gpsLatitude = gpsLatitude;

        // A null or incomplete result ends in applyLocation without telling the listener. A failed
        // request reports null to the GPS listener.
        areaService.fetchGpsArea(request).enqueue(new ApiCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleLocation((LevelFourLocation) result);
            }

            protected void handleLocation(LevelFourLocation locationBean) {
                if (locationBean == null) {
                    locationBean = null;
                }
                applyLocation(locationBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                if (gpsListener != null) {
                    gpsListener.onSetInventoryDivisionGps(null);
                }
            }
        });
    }

    public void applyLocation(LevelFourLocation result) {
        if (result == null) {
            return;
        }
        String provinceCode = result.getProvinceId();
        String cityCode = result.getCityId();
        String districtCode = result.getDistrictId();
        String townCode = result.getTownId();
        String provinceName = result.getProvinceName();
        String cityName = result.getCityName();
        String districtName = result.getDistrictName();
        String townName = result.getTownName();

        // All eight codes and names must be non-empty. A result that lacks any level, such as one
        // with no town, is dropped entirely.
        boolean hasLocation = !TextUtils.isEmpty(provinceCode)
                && !TextUtils.isEmpty(cityCode)
                && !TextUtils.isEmpty(districtCode)
                && !TextUtils.isEmpty(townCode)
                && !TextUtils.isEmpty(provinceName)
                && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(districtName)
                && !TextUtils.isEmpty(townName);
        if (hasLocation) {
            // Builds the chain from child to parent, so the level-4 node alone carries the whole
            // address into applyGpsDivision: province 1 ← city 2 ← district 3 ← town 4, and the
            // town node is passed on.
            InventoryDivision province = new InventoryDivision(1);
            province.divisionCode = provinceCode;
            province.divisionName = provinceName;
            province.isExpland = false;
            InventoryDivision city = new InventoryDivision(2);
            city.divisionCode = cityCode;
            city.divisionName = cityName;
            city.isExpland = false;
            city
                    .parentDivision = province;
            InventoryDivision division = new InventoryDivision(3);
            division.divisionCode = districtCode;
            division.divisionName = districtName;
            division.isExpland = false;
            division
                    .parentDivision = city;
            InventoryDivision subDivision = new InventoryDivision(4);
            subDivision.divisionCode = townCode;
            subDivision.divisionName = townName;
            subDivision.isExpland = false;
            subDivision
                    .parentDivision = division;
            applyGpsDivision(subDivision);
        }
    }

    /**
     * Rebuilds the four-level chain from the cache and returns the level-4 node with its parents
     * linked upward. Keys that are missing come back as "" rather than null.
     */
    public InventoryDivision loadDivision() {
        // 四级
        InventoryDivision fourthLevelDivisionBean = new InventoryDivision(4);
        // 三级
        InventoryDivision thirdLevelDivisionBean = new InventoryDivision(3);
        // 二级
        InventoryDivision secondLevelDivisionBean = new InventoryDivision(2);
        // 一级
        InventoryDivision firstLevelDivisionBean = new InventoryDivision(1);
        // With no context the caller gets an empty level-4 node rather than null, so the null
        // check in updateGpsIfEmpty does not start a GPS request in that case.
        if (context == null)
            return fourthLevelDivisionBean;
        // 四级
        fourthLevelDivisionBean.divisionCode = preferences.getString("sonDivisionCode", "");
        fourthLevelDivisionBean.divisionName = preferences.getString("sonDivisionName", "");
        // 三级
        thirdLevelDivisionBean.divisionCode = preferences.getString("divisionCode", "");
        thirdLevelDivisionBean.divisionName = preferences.getString("divisionName", "");
        // 二级
        secondLevelDivisionBean.divisionCode = preferences.getString("parentDivisionCode", "");
        secondLevelDivisionBean.divisionName = preferences.getString("parentDivisionName", "");
        // 一级
        firstLevelDivisionBean.divisionCode = preferences.getString("parentParentDivisionCode", "");
        firstLevelDivisionBean.divisionName = preferences.getString("parentParentDivisionName", "");

        // 升序
        secondLevelDivisionBean.parentDivision = firstLevelDivisionBean;
        thirdLevelDivisionBean.parentDivision = secondLevelDivisionBean;
        fourthLevelDivisionBean.parentDivision = thirdLevelDivisionBean;
        // 四级和三级都不存在时返回null
        if (TextUtils.isEmpty(preferences.getString("sonDivisionCode", ""))
                && TextUtils.isEmpty(preferences.getString("divisionCode", ""))) {
            return null;
        }
        return fourthLevelDivisionBean;
    }

    /**
     * Builds the same child-to-parent chain as applyLocation from eight plain strings, with no
     * emptiness check. It saves the chain as a manual choice, which also turns off further GPS
     * updates.
     */
    public void saveDivisionChain(String provinceCode, String provinceName,
                                  String cityCode, String cityName,
                                  String regionCode, String regionName,
                                  String townCode, String townName) {
        // 四级
        InventoryDivision fourthLevelDivisionBean = new InventoryDivision(4);
        fourthLevelDivisionBean.divisionCode = townCode;
        fourthLevelDivisionBean.divisionName = townName;
        // 三级
        InventoryDivision thirdLevelDivisionBean = new InventoryDivision(3);
        thirdLevelDivisionBean.divisionCode = regionCode;
        thirdLevelDivisionBean.divisionName = regionName;
        // 二级
        InventoryDivision secondLevelDivisionBean = new InventoryDivision(2);
        secondLevelDivisionBean.divisionCode = cityCode;
        secondLevelDivisionBean.divisionName = cityName;
        // 一级
        InventoryDivision firstLevelDivisionBean = new InventoryDivision(1);
        firstLevelDivisionBean.divisionCode = provinceCode;
        firstLevelDivisionBean.divisionName = provinceName;
        // 升序
        secondLevelDivisionBean.parentDivision = firstLevelDivisionBean;
        thirdLevelDivisionBean.parentDivision = secondLevelDivisionBean;
        fourthLevelDivisionBean.parentDivision = thirdLevelDivisionBean;

        setInventoryDivision(fourthLevelDivisionBean);
    }

    /**
     * 保存第一次定位时间
     */
    public void saveFirstGpsTime() {
        // Stores milliseconds since the epoch as a decimal string, for example "1000" for one
        // second after the epoch.
        putString("first_gps_time", String.valueOf(new Date().getTime()));
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Takes latitude first, while requestGpsAddress takes longitude first, so the call below
     * passes the two values in swapped order to match.
     */
    public void updateGpsIfEmpty(String la, String lo) {
        // Requests a GPS lookup only when loadDivision finds neither a district code nor a town
        // code, so a stored or manually chosen division is never replaced this way. The check also
        // refreshes the inventoryDivision field.
        if (getInventoryDivision() == null) {

            saveFirstGpsTime();
            requestGpsAddress(lo, la);
        }
    }
}
