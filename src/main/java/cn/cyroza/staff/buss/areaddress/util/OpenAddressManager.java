/*
 * Opens a four-level region picker (province, city, district, town), seeded with the caller's last
 * chosen address. Once the last level is picked, it reports the merged result through
 * OnSelectAddressListener. Location coordinates and the cached division are read and written
 * through an AddressCache this object creates. setLevel, setCancelable and
 * setOnSelectAddressListener set fields that showAddressSelector reads, so they must be called
 * before it; dismiss closes the picker from the latest successful showAddressSelector call. The
 * context must be an Activity because showAddressSelector casts it.
 */
package cn.cyroza.staff.buss.areaddress.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckedListener;
import cn.cyroza.staff.buss.areaddress.selector.AddressSelector;

import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 调起地址选择弹层并回调所选地址
 *
 */
public class OpenAddressManager {

    private Context context; // calling context
    private AddressCache addressCache;
    private OnGpsLocationListener gpsLocationListener; // 异步获取定位信息的回调
    private OnSelectAddressListener selectAddressListener;
    /**
     * Seeds the picker tabs and receives the merged selection; a non-null object handed to
     * showAddressSelector is changed in place and passed back to the listener.
     */
    private RecentlyAddress recentlyAddress = null;
    private boolean cancelable = true; // 末层选择后是否自动关闭

    /**
     * Defaults to 0 and is passed to the selector as the position below which tabs are disabled
     * and rightward paging is blocked.
     */
    private int level; // 禁止向右滑动的层级位置
    private AddressSelector selector;

    public OpenAddressManager(Context context) {
        this.addressCache = new AddressCache(context);
        this.context = context;
    }

    public OpenAddressManager setLevel(int level) {
        this.level = level;
        return this;
    }

    public OpenAddressManager setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    /**
     * 保存定位坐标
     * @param lat 纬度
     * @param lng 经度
     */
    public void saveAddress(String lat, String lng) {
        addressCache.saveAddress(lat, lng);
    }

    /**
     * 获取当前缓存的地址信息
     */
    public InventoryDivision getInventoryDivision() {
        return addressCache.getDivision();
    }

    /**
     * 调起地址选择框
     * @param recentlyAddress 外部传递过来的上次选择地址信息
     */
    public void showAddressSelector(final RecentlyAddress recentlyAddress) {
        // Stored before the network check, so even an offline call replaces the previously held
        // address.
        this.recentlyAddress = recentlyAddress;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showText("请检查你的网络连接！");
            return;
        }
        // Holds only the levels picked while this picker is open; a fresh instance per call keeps
        // picks from earlier openings out of the merge.
        final RecentlyAddress selectDivsions = new RecentlyAddress();
        // The context is cast to Activity here, so any other Context type throws
        // ClassCastException.
        selector = AddressSelector.create((Activity) context, 4, new OnItemCheckedListener() {
            @Override
            public void onItemChecked(boolean isCheckedLast, int level, Division item) {
                if (item == null || selectDivsions == null) {
                    ToastUtils.showText("数据异常");
                    return;
                }

                // Each pick overwrites only its own level; a level number outside 1 to 4 changes
                // nothing.
                switch (level) {
                    case 1: // 省级
                        selectDivsions.provinceId = item.divisionCode;
                        selectDivsions.provinceName = item.divisionName;
                        break;
                    case 2: // 城市级
                        selectDivsions.cityId = item.divisionCode;
                        selectDivsions.cityName = item.divisionName;
                        break;
                    case 3: // 区级
                        selectDivsions.districtId = item.divisionCode;
                        selectDivsions.districtName = item.divisionName;
                        break;
                    case 4: // 乡级
                        selectDivsions.townId = item.divisionCode;
                        selectDivsions.townName = item.divisionName;
                        break;
                }

                // Levels picked in this session overwrite the stored ones. Unpicked levels up to the
                // last one keep the previous name in the joined address; deeper levels are cleared.
                if (isCheckedLast) {
                    // Created when the caller passed null, so the listener receives an address
                    // object.
                    if (OpenAddressManager.this.recentlyAddress == null) {
                        OpenAddressManager.this.recentlyAddress = new RecentlyAddress();
                    }
                    final StringBuilder fullAddressBuilder = new StringBuilder();
                    // Example: stored P/C/D/T, and this session picks only district D2 as the last
                    // level (3). P and C are kept and appended, D2 overwrites D, and the town is
                    // cleared because 3 < 4, giving the address PCD2 with no separators.
                    if (!TextUtils.isEmpty(selectDivsions.provinceName) && !TextUtils.isEmpty(selectDivsions.provinceId)) {
                        OpenAddressManager.this.recentlyAddress.provinceId = selectDivsions.provinceId;
                        OpenAddressManager.this.recentlyAddress.provinceName = selectDivsions.provinceName;
                        fullAddressBuilder.append(selectDivsions.provinceName);
                    } else if (!TextUtils.isEmpty(OpenAddressManager.this.recentlyAddress.provinceName)) {
                        // Province has no clearing branch, so an unpicked province is kept
                        // whatever level was last picked.
                        fullAddressBuilder.append(OpenAddressManager.this.recentlyAddress.provinceName);
                    }

                    if (!TextUtils.isEmpty(selectDivsions.cityName) && !TextUtils.isEmpty(selectDivsions.cityId)) {
                        OpenAddressManager.this.recentlyAddress.cityId = selectDivsions.cityId;
                        OpenAddressManager.this.recentlyAddress.cityName = selectDivsions.cityName;
                        fullAddressBuilder.append(selectDivsions.cityName);
                    } else if (level < 2) {
                        OpenAddressManager.this.recentlyAddress.cityId = null;
                        OpenAddressManager.this.recentlyAddress.cityName = null;
                    } else if (!TextUtils.isEmpty(OpenAddressManager.this.recentlyAddress.cityName)) {
                        fullAddressBuilder.append(OpenAddressManager.this.recentlyAddress.cityName);
                    }

                    if (!TextUtils.isEmpty(selectDivsions.districtName) && !TextUtils.isEmpty(selectDivsions.districtId)) {
                        OpenAddressManager.this.recentlyAddress.districtId = selectDivsions.districtId;
                        OpenAddressManager.this.recentlyAddress.districtName = selectDivsions.districtName;
                        fullAddressBuilder.append(selectDivsions.districtName);
                    } else if (level < 3) {
                        OpenAddressManager.this.recentlyAddress.districtId = null;
                        OpenAddressManager.this.recentlyAddress.districtName = null;
                    } else if (!TextUtils.isEmpty(OpenAddressManager.this.recentlyAddress.districtName)) {
                        fullAddressBuilder.append(OpenAddressManager.this.recentlyAddress.districtName);
                    }

                    if (!TextUtils.isEmpty(selectDivsions.townName) && !TextUtils.isEmpty(selectDivsions.townId)) {
                        OpenAddressManager.this.recentlyAddress.townId = selectDivsions.townId;
                        OpenAddressManager.this.recentlyAddress.townName = selectDivsions.townName;
                        fullAddressBuilder.append(selectDivsions.townName);
                    } else if (level < 4) {
                        OpenAddressManager.this.recentlyAddress.townId = null;
                        OpenAddressManager.this.recentlyAddress.townName = null;
                    } else if (!TextUtils.isEmpty(OpenAddressManager.this.recentlyAddress.townName)) {
                        fullAddressBuilder.append(OpenAddressManager.this.recentlyAddress.townName);
                    }

                    // Without a listener the stored address is still updated in place, and an
                    // empty joined name leaves the previous address text unchanged.
                    if (OpenAddressManager.this.recentlyAddress != null && selectAddressListener != null) {
                        if (!TextUtils.isEmpty(fullAddressBuilder.toString())) {
                            OpenAddressManager.this.recentlyAddress.address = fullAddressBuilder.toString();
                        }
                        selectAddressListener.getSelectAddress(OpenAddressManager.this.recentlyAddress);
                    }

                }
            }

            @Override
            public void onItemCheckedError(Division item) {

            }
        }).setCancelVisible(true);

        // Null when no province is stored, and the selector receives it as is.
        List<Division> divisionList = getDivisionList();
        selector.setDivisions(divisionList);
        selector.setTitleLeft("选择区域");
        selector.setFirstLevelEnabled(true);
        selector.setForbidRightScrollPosition(level);

        // Passed to the selector as whether picking the last level closes the dialog.
        selector.setDisDialogForLastRegion(cancelable);
        selector.show();
    }

    private List<Division> getDivisionList() {
        if (recentlyAddress == null || recentlyAddress.provinceId == null) {
            return null;
        }
        // Always four entries in level order 1 to 4, even when the deeper ids and names are null.
        List<Division> divisions = new ArrayList<>();

        addDivision(divisions, 1, recentlyAddress.provinceId, recentlyAddress.provinceName);
        addDivision(divisions, 2, recentlyAddress.cityId, recentlyAddress.cityName);
        addDivision(divisions, 3, recentlyAddress.districtId, recentlyAddress.districtName);
        addDivision(divisions, 4, recentlyAddress.townId, recentlyAddress.townName);

        return divisions;
    }

    /**
     * Used for all four levels, whatever the parameter names say.
     */
    private void addDivision(List<Division> divisions, int level, String provinceId, String provinceName) {
        Division provinceDivision = new Division();
        provinceDivision.divisionCode = provinceId;
        provinceDivision.divisionName = provinceName;
        provinceDivision.level = level;
        divisions.add(provinceDivision);
    }

    /**
     * 设置异步获取GPS回调
     * @param gpsLocationListener
     */
    public void setGpsLocationListener(OnGpsLocationListener gpsLocationListener) {
        this.gpsLocationListener = gpsLocationListener;

        if (addressCache == null) {
            return;
        }

        // A null listener is not forwarded, so the cache keeps any listener it already had.
        if (this.gpsLocationListener != null) {
            addressCache.setGpsLocationListener(this.gpsLocationListener);
        }
    }

    /**
     * 关闭地址选择框
     */
    public void dismiss() {
        // Does nothing until a showAddressSelector call has got past the network check and created
        // the selector.
        if (selector != null) {
            selector.dismiss();
        }
    }

    public void setOnSelectAddressListener(OnSelectAddressListener selectAddressListener) {
        this.selectAddressListener = selectAddressListener;
    }

    /**
     * 异步GPS回调逻辑
     */
    public interface OnGpsLocationListener {
        /**
         * Receives the division that AddressCache resolves asynchronously from location data.
         */
        void onSetInventoryDivisionGps(InventoryDivision division);
    }

    /**
     * 选择好地址后回调
     */
    public interface OnSelectAddressListener {
        /**
         * Receives the merged address after the last level is picked.
         */
        void getSelectAddress(RecentlyAddress address);
    }
}
