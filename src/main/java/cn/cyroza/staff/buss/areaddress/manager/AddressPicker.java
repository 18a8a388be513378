/*
 * Shows a popup for picking a province, city, district and town, and reports the chosen address to
 * an OnAddressSelectedListener. It also passes GPS coordinates and the GPS listener on to its own
 * AddressManager. startSelect fills the popup's tabs from the earlier RecentlyAddress and collects
 * each level the popup reports into a new draft. When the popup signals completion, the draft is
 * merged into selectedAddress and the address text is built. setSelectLevel and setDismissable
 * must be called before startSelect, and setAddressListener before completion, to take effect.
 */
package cn.cyroza.staff.buss.areaddress.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.listener.DivisionSelectListener;
import cn.cyroza.staff.buss.areaddress.popup.AreaPopup;

import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.widget.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {
    private Context context;

    private AreaPopup picker;
    private AddressManager addressManager;
    private OnGpsListener gpsListener;
    private OnAddressSelectedListener addressListener;

    /**
     * The address being edited. The popup's first tabs come from it, and the finished choice is
     * merged into it, so any level not picked again keeps its earlier value.
     */
    private RecentlyAddress selectedAddress = null;

    /**
     * 入口级别
     */
    private int selectLevel;
    /**
     * Passed to setDismissOnLastRegion when the popup opens; true unless changed.
     */
    private boolean dismissable = true;

    public interface OnGpsListener {
        void onSetInventoryDivisionGps(InventoryDivision inventoryDivision);
    }

    public interface OnAddressSelectedListener {
        /**
         * 获得最终选择的省市区信息
         */
        void getSelectAddress(RecentlyAddress selectAddress);
    }

    /**
     * startSelect casts this same context to Activity, so it must be an Activity for the popup to
     * open.
     */
    public AddressPicker(Context context) {
        addressManager = new AddressManager(context);
        this.context = context;
    }

    public AddressPicker setSelectLevel(int selectLevel) {
        this.selectLevel = selectLevel;
        return this;
    }

    public AddressPicker setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    /**
     * 获得定位信息,保存在手机中
     */
    public void updateGpsAddress(String la, String lo) {
        addressManager.updateGpsIfEmpty(la, lo);
    }

    /**
     * 获得地址
     */
    public InventoryDivision getInventoryDivision() {
        return addressManager.getInventoryDivision();
    }

    /**
     * 启动PopupWindow
     */
    public void startSelect(RecentlyAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
        // With no network a toast is shown and no popup opens, but selectedAddress has already
        // been replaced by the argument.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show("请检查你的网络连接！");
            return;
        }
        // A new draft for each popup session, filled level by level as the user picks, so picks
        // from an earlier session never carry over.
        final RecentlyAddress draft = new RecentlyAddress();
        picker = AreaPopup.newInstance((Activity) context, 4
                , new DivisionSelectListener() {
                    @Override
                    public void onDivisionChanged(boolean hasFinished, int parentLevel, Division division) {
                        if (division == null || draft == null) {
                            ToastUtils.show("数据异常");
                            return;
                        }
                        // parentLevel chooses which pair of draft fields to fill. Values outside 1
                        // to 4 change nothing here but still reach the completion step below.
                        switch (parentLevel) {
                            case 1:
                                draft.provinceId = division.divisionCode;
                                draft.provinceName = division.divisionName;
                                break;
                            case 2:
                                draft.cityId = division.divisionCode;
                                draft.cityName = division.divisionName;
                                break;
                            case 3:
                                draft.districtId = division.divisionCode;
                                draft.districtName = division.divisionName;
                                break;
                            case 4:
                                draft.townId = division.divisionCode;
                                draft.townName = division.divisionName;
                                break;
                        }
                        // 选择完成时汇总地址
                        if (hasFinished) {
                            if (AddressPicker.this.selectedAddress == null) {
                                AddressPicker.this.selectedAddress = new RecentlyAddress();
                            }

                            StringBuilder builder = new StringBuilder();
                            // A draft pair replaces the stored pair only when both its id and its
                            // name are non-empty; otherwise the stored name is used for the text.
                            // Names are joined with no separator, so province "A", city "B" and
                            // district "C" with no town give "ABC".
                            if (!TextUtils.isEmpty(draft.provinceName) && !TextUtils.isEmpty(draft.provinceId)) {
                                AddressPicker.this.selectedAddress.provinceId = draft.provinceId;
                                AddressPicker.this.selectedAddress.provinceName = draft.provinceName;
                                builder.append(draft.provinceName);
                            } else if (AddressPicker.this.selectedAddress != null && AddressPicker.this.selectedAddress.provinceName != null) {
                                builder.append(AddressPicker.this.selectedAddress.provinceName);
                            }
                            if (!TextUtils.isEmpty(draft.cityName) && !TextUtils.isEmpty(draft.cityId)) {
                                AddressPicker.this.selectedAddress.cityId = draft.cityId;
                                AddressPicker.this.selectedAddress.cityName = draft.cityName;
                                builder.append(draft.cityName);
                            } else if (AddressPicker.this.selectedAddress != null && AddressPicker.this.selectedAddress.cityName != null) {
                                builder.append(AddressPicker.this.selectedAddress.cityName);
                            }
                            if (!TextUtils.isEmpty(draft.districtName) && !TextUtils.isEmpty(draft.districtId)) {
                                AddressPicker.this.selectedAddress.districtId = draft.districtId;
                                AddressPicker.this.selectedAddress.districtName = draft.districtName;
                                builder.append(draft.districtName);
                            } else if (AddressPicker.this.selectedAddress != null && AddressPicker.this.selectedAddress.districtName != null) {
                                builder.append(AddressPicker.this.selectedAddress.districtName);
                            }
                            if (!TextUtils.isEmpty(draft.townName) && !TextUtils.isEmpty(draft.townId)) {
                                AddressPicker.this.selectedAddress.townId = draft.townId;
                                AddressPicker.this.selectedAddress.townName = draft.townName;
                                builder.append(draft.townName);
                            } else if (AddressPicker.this.selectedAddress != null && AddressPicker.this.selectedAddress.townName != null) {
                                builder.append(AddressPicker.this.selectedAddress.townName);
                            }

                            // The text replaces address only when it is non-empty. Nothing is
                            // reported when no address listener is set, but selectedAddress has
                            // still been updated.
                            if (AddressPicker.this.selectedAddress != null && addressListener != null) {
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    AddressPicker.this.selectedAddress.address = builder.toString();
                                }
                                addressListener.getSelectAddress(AddressPicker.this.selectedAddress);
                            }
                        }
                    }

                    @Override
                    public void onDivisionSelected(Division division) {

                    }
                }).setCloseVisible(true);
        // Gets null from buildDivisionList when there is no earlier selection that has a province
        // id.
        picker.setTabs(buildDivisionList());
        picker.setTitle("选择区域");
        picker.setFirstLevelSelectable(true);
        // Uses selectLevel as it stands when the popup opens; it is 0 unless setSelectLevel was
        // called.
        picker.setRightScrollPosition(selectLevel);
        picker.setDismissOnLastRegion(dismissable);
        picker.show();
    }

    private List<Division> buildDivisionList() {
        List<Division> divisions = null;
        // Once a province id exists, all four tabs are added, even if the codes and names of the
        // lower levels are null.
        if (selectedAddress != null && selectedAddress.provinceId != null) {
            divisions = new ArrayList<>();
            addDivision(divisions, 1, selectedAddress.provinceId, selectedAddress.provinceName);
            addDivision(divisions, 2, selectedAddress.cityId, selectedAddress.cityName);
            addDivision(divisions, 3, selectedAddress.districtId, selectedAddress.districtName);
            addDivision(divisions, 4, selectedAddress.townId, selectedAddress.townName);
        }
        return divisions;
    }

    private void addDivision(List<Division> divisions, int level, String code, String name) {
        Division division = new Division();
        division.divisionCode = code;
        division.divisionName = name;
        division.level = level;
        divisions.add(division);
    }

    /**
     * 设置定位地址监听器
     */
    public void setGpsListener(OnGpsListener gpsListener) {
        this.gpsListener = gpsListener;
        // A null listener clears only this class's field; the manager keeps the listener it was
        // given before.
        if (this.addressManager != null && this.gpsListener != null) {
            this.addressManager.setGpsListener(this.gpsListener);
        }
    }

    /**
     * 业务中关闭地址选择弹窗
     */
    public void dismiss() {
        // Has an effect only after startSelect has created the popup.
        if (picker != null) {
            picker.handleBack();
        }
    }

    public void setAddressListener(OnAddressSelectedListener addressListener) {
        this.addressListener = addressListener;
    }
}
