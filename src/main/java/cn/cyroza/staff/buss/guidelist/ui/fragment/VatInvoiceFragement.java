/*
 * Drives a VAT special-invoice form inside GuideInvoiceActivity. initView binds the views, fills
 * the enterprise, receiver and region fields from the host's type "2" invoice entry, and requests
 * location permissions. The region comes from that entry, or else from a device location resolved
 * to an administrative division; the user can also pick an address. On submit, the trimmed fields
 * are validated, then built into a GuideInvoiceRequest that the host's presenter saves. Scanned
 * invoice data and submits are ignored while the fragment is hidden.
 */
package cn.cyroza.staff.buss.guidelist.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.guidelist.bean.request.GuideInvoiceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.ScanInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.callback.AddressSelectListener;
import cn.cyroza.staff.buss.guidelist.ui.activity.GuideInvoiceActivity;
import cn.cyroza.staff.buss.guidelist.util.GuideInvoiceUtil;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.lbs.LbsManager;
import com.cyroza.mobile.frame.lbs.LocationListener2;
import com.cyroza.mobile.frame.lbs.model.Location2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 增值税专用发票
 *
 */

public class VatInvoiceFragement extends BaseFragment implements View.OnClickListener, AddressSelectListener, LocationListener2 {
    /**
     * Enterprise fields: fillVatContent, fillScanInfo and submit read or write these. Scan results
     * fill all of them except the registration phone.
     */
    private EditText companyNameView;
    private EditText taxNoView;
    private EditText regAddressView;
    private EditText regPhoneView;
    private EditText openingBankView;
    private EditText bankAccountView;
    private TextView invoiceInfoView;
    /**
     * Receiver fields are filled from the loaded content and read only when buildRequest assembles
     * the request.
     */
    private EditText receiverNameView;
    private EditText receiverPhoneView;
    private EditText detailAddressView;
    private TextView chooseAddressView;
    /**
     * Trimmed copies of the enterprise fields, set by submit before validation; buildRequest reads
     * these rather than the views, so it gives correct values only after submit has set them.
     */
    String invoiceTitle;
    String taxNo;
    String regAddress;
    String regPhone;
    String openingBank;
    String bankAccount;
    /**
     * Content of the last type "2" entry; null when no entry matched. It feeds the isChange
     * comparison, the chkId and the fallback region in buildRequest.
     */
    private GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceVatContentEntity vatContent;
    private TextView tipsView;
    /**
     * Starting region handed to the address picker; filled by fillRegion or applyDivision, and
     * replaced by the picked address.
     */
    private RecentlyAddress regionAddress;//接口返回的区域
    /**
     * Mirrors onHiddenChanged; while true, fillScanInfo and submit return at once.
     */
    private boolean hidden;
    /**
     * Null until the user picks an address; when set, its region takes priority over vatContent in
     * buildRequest.
     */
    private RecentlyAddress chosenAddress;//选择后更新的地址
    private TextView addressContentView;

    @Override
    public void initView() {
        // Without an attached activity none of the setup runs; every cast here assumes the host is
        // a GuideInvoiceActivity.
        if (getActivity() == null) return;
        // Views must be bound before applyInvoiceList, since filling writes into them.
        bindViews(mRootView);
        applyInvoiceList(((GuideInvoiceActivity) getActivity()).getData());
        // Location can be started both from the permission callback and from fillRegion; the
        // locationRequested flag in onLocationChanged keeps only the first fix.
        requestPermissions();
        ((GuideInvoiceActivity) getActivity()).hideOrShowView(0);
    }

    private void applyInvoiceList(ArrayList<GuideInvoiceInfo.InvoiceInfoListEntity> data) {
        // The region object is created before the empty check, so applyDivision and the picker
        // never get null. With empty data, fillRegion never runs and location starts only through
        // the permission callback.
        regionAddress = new RecentlyAddress();
        if (ListUtils.isEmpty(data)) return;
        // Every type "2" entry overwrites tips, vatContent and the fields, so if several match,
        // the last one wins.
        for (GuideInvoiceInfo.InvoiceInfoListEntity model : data) {
            if (model == null) continue;
            if ("2".equals(model.type)) {
                tipsView.setText(model.tips);
                vatContent = model.invoiceVatContent;
                fillVatContent(model.invoiceVatContent);
            }
        }
    }

    private void fillVatContent(GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceVatContentEntity vatContent) {
        if (vatContent != null) {
            // Each field shows the value or is cleared, so refilling leaves no stale text.
            if (!StringUtils.isEmpty((CharSequence) vatContent.companyName)) companyNameView.setText(vatContent.companyName);
            else companyNameView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.taxNo)) taxNoView.setText(vatContent.taxNo);
            else taxNoView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.regAddress)) regAddressView.setText(vatContent.regAddress);
            else regAddressView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.regPhone)) regPhoneView.setText(vatContent.regPhone);
            else regPhoneView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.regPhone)) regPhoneView.setText(vatContent.regPhone);
            else regPhoneView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.openingBank))
                openingBankView.setText(vatContent.openingBank);
            else openingBankView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.bankAccount))
                bankAccountView.setText(vatContent.bankAccount);
            else bankAccountView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.receiveName))
                receiverNameView.setText(vatContent.receiveName);
            else receiverNameView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.receivePhone))
                receiverPhoneView.setText(vatContent.receivePhone);
            else receiverPhoneView.setText("");
            if (!StringUtils.isEmpty((CharSequence) vatContent.address)) detailAddressView.setText(vatContent.address);
            else detailAddressView.setText("");
            // Parts are joined with no separator: province "A", city "B", empty district and town
            // "C" give "ABC".
            StringBuffer sb = new StringBuffer();
            if (!StringUtils.isEmpty((CharSequence) vatContent.provinceName)) sb.append(vatContent.provinceName);
            if (!StringUtils.isEmpty((CharSequence) vatContent.cityName)) sb.append(vatContent.cityName);
            if (!StringUtils.isEmpty((CharSequence) vatContent.districtName)) sb.append(vatContent.districtName);
            if (!StringUtils.isEmpty((CharSequence) vatContent.townName)) sb.append(vatContent.townName);

            // The label is set and the choose prompt cleared only when at least one part exists;
            // otherwise both keep their current text.
            if (!StringUtils.isEmpty((CharSequence) sb.toString())) {
                addressContentView.setText(sb.toString());
                chooseAddressView.setText("");
            }
        } else {
            // Null content clears the text fields but leaves both address labels as they were.
            companyNameView.setText("");
            taxNoView.setText("");
            regAddressView.setText("");
            regPhoneView.setText("");
            openingBankView.setText("");
            bankAccountView.setText("");
            receiverNameView.setText("");
            receiverPhoneView.setText("");
            detailAddressView.setText("");
        }
        // Runs for null content too, which then falls through to location.
        fillRegion(vatContent);
    }

    private void fillRegion(GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceVatContentEntity vatContent) {
        // A non-empty provinceId alone decides this branch: all eight id/name pairs are then
        // copied, even empty lower levels. Otherwise the region comes from the device location.
        if (vatContent != null && !StringUtils.isEmpty((CharSequence) vatContent.provinceId)) {
            regionAddress.townId = vatContent.townId;
            regionAddress.townName = vatContent.townName;
            regionAddress.districtId = vatContent.districtId;
            regionAddress.districtName = vatContent.districtName;
            regionAddress.cityId = vatContent.cityId;
            regionAddress.cityName = vatContent.cityName;
            regionAddress.provinceId = vatContent.provinceId;
            regionAddress.provinceName = vatContent.provinceName;
        } else {
            startLocation();
        }
    }

    @Override
    public int getResource() {
        return R.layout.sh_fragment_vatinvoice;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    public void fillScanInfo(ScanInvoiceInfo scanInvoiceInfo) {
        // The registration phone is not taken from the scan, so whatever was typed stays.
        if (hidden || scanInvoiceInfo == null) return;
        companyNameView.setText(scanInvoiceInfo.title);
        taxNoView.setText(scanInvoiceInfo.taxNo);
        regAddressView.setText(scanInvoiceInfo.addr);
        openingBankView.setText(scanInvoiceInfo.bankType);
        bankAccountView.setText(scanInvoiceInfo.bankNo);
    }

    public void bindViews(View rootView) {
        companyNameView = (EditText) rootView.findViewById(R.id.et_invoice_company);
        taxNoView = (EditText) rootView.findViewById(R.id.et_invoice_number);
        regAddressView = (EditText) rootView.findViewById(R.id.et_invoice_address);
        regPhoneView = (EditText) rootView.findViewById(R.id.et_invoice_phone);
        openingBankView = (EditText) rootView.findViewById(R.id.et_invoice_bank);
        bankAccountView = (EditText) rootView.findViewById(R.id.et_invoice_banknumber);
        invoiceInfoView = (TextView) rootView.findViewById(R.id.tv_invoice_info);
        receiverNameView = (EditText) rootView.findViewById(R.id.et_invoice_name);
        receiverPhoneView = (EditText) rootView.findViewById(R.id.et_invoice_userphone);
        detailAddressView = (EditText) rootView.findViewById(R.id.et_invoice_detailaddress);
        addressContentView = (TextView) rootView.findViewById(R.id.tv_chooseaddress_content);
        addressContentView.setOnClickListener(this);
        chooseAddressView = (TextView) rootView.findViewById(R.id.tv_chooseaddress);
        chooseAddressView.setOnClickListener(this);
        tipsView = (TextView) rootView.findViewById(R.id.tv_vatinvoice_tips);
    }

    private long lastClickTime;

    /**
     * Returns true when this call comes within 1000 ms (inclusive) of the previous one. Every call
     * resets the timestamp, rejected ones included: taps at 0, 800 and 1600 ms reject both later
     * taps, since each gap is 800 ms.
     */
    public synchronized boolean checkFastClick() {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff <= 1000) {
            result = true;
        }
        lastClickTime = currentTime;
        return result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the two address views open the picker; other clicks are just tracked.
        if ((v.getId() == R.id.tv_chooseaddress || v.getId() == R.id.tv_chooseaddress_content)
                && getActivity() != null) {
            // A rapid repeat is still tracked for analytics, but the picker is not opened again.
            if (checkFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ((GuideInvoiceActivity) getActivity()).getPresenter().selectAddress(getActivity(), regionAddress, this);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交
     */
    public void submit() {
        if (hidden) return;
        String companyName = companyNameView.getText().toString().trim();
        String number = taxNoView.getText().toString().trim();
        String address = regAddressView.getText().toString().trim();
        String phone = regPhoneView.getText().toString().trim();
        String bank = openingBankView.getText().toString().trim();
        String bankNumber = bankAccountView.getText().toString().trim();
        // The copies are stored before validation, so they change even when validation fails.
        invoiceTitle = companyName;
        taxNo = number;
        regAddress = address;
        regPhone = phone;
        openingBank = bank;
        bankAccount = bankNumber;
        // Only the six enterprise values are checked here; receiver and address values reach the
        // request unchecked.
        boolean isOk = GuideInvoiceUtil.checkEnterpriseInfo(companyName, number, address, phone, bank, bankNumber);
        if (!isOk) return;
        // Must run after the field copies above, which it reads.
        GuideInvoiceRequest req = buildRequest();
        ((GuideInvoiceActivity) getActivity()).getPresenter().saveBillInfo(req);
    }

    private GuideInvoiceRequest buildRequest() {
        String receiverName = receiverNameView.getText().toString().trim();
        String receiverPhone = receiverPhoneView.getText().toString().trim();
        String addressContent = addressContentView.getText().toString().trim();
        String detailAddress = detailAddressView.getText().toString().trim();
        GuideInvoiceRequest req = new GuideInvoiceRequest();
        req.title = invoiceTitle;
        req.taxNo = taxNo;
        req.regAddress = regAddress;
        req.regPhone = regPhone;
        req.openingBank = openingBank;
        req.bankAccount = bankAccount;
        req.receiveName = receiverName;
        req.receivePhone = receiverPhone;
        req.address = detailAddress;
        // Both values are fixed for every request from this form; invoiceType "2" matches the
        // entry type applyInvoiceList looks for.
        req.type = "1";
        req.invoiceType = "2";
        // Compares the submitted enterprise values with the loaded content, which may be null.
        req.isChange = GuideInvoiceUtil.compareVatContent(invoiceTitle, taxNo, regAddress, regPhone, openingBank, bankAccount, vatContent);
        if (vatContent != null) req.chkId = vatContent.chkId;
        // Region priority: the picked address, then the loaded content; otherwise the region
        // fields stay unset. A region found only by location is never copied into the request.
        if (chosenAddress != null) {
            req.provinceId = chosenAddress.provinceId;
            req.provinceName = chosenAddress.provinceName;
            req.cityId = chosenAddress.cityId;
            req.cityName = chosenAddress.cityName;
            req.districtId = chosenAddress.districtId;
            req.districtName = chosenAddress.districtName;
            req.townId = chosenAddress.townId;
            req.townName = chosenAddress.townName;
        } else if (vatContent != null) {
            req.provinceId = vatContent.provinceId;
            req.provinceName = vatContent.provinceName;
            req.cityId = vatContent.cityId;
            req.cityName = vatContent.cityName;
            req.districtId = vatContent.districtId;
            req.districtName = vatContent.districtName;
            req.townId = vatContent.townId;
            req.townName = vatContent.townName;
        }
        // Host business and customer values are copied only while the fragment is attached.
        if (getActivity() != null) {
            req.businessType = ((GuideInvoiceActivity) getActivity()).businessType;
            req.customerType = ((GuideInvoiceActivity) getActivity()).customerType;
            req.customerId = ((GuideInvoiceActivity) getActivity()).customerId;
        }
        return req;
    }

    private boolean locationRequested = false;

    private void requestPermissions() {
        // The results in the callback are read by position in this array.
        PermissionItem[] permissionItems = new PermissionItem[]{
                new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION),
        };
        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Location starts when the first or second result is granted; a toast about denied
                // location is shown otherwise.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    } else {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getActivity(), "定位权限被拒绝"));
                    }
                }
            }
        }).builder().request(getActivity());
    }

    private void startLocation() {
        // The listener is registered before startLocation so the first fix reaches
        // onLocationChanged.
        LbsManager.getInstance().initialize(getActivity());
        LbsManager.getInstance().setLocationListener(this);
        LbsManager.getInstance().startLocation();
    }

    @Override
    public void onLocationChanged(Location2 location) {
        // The flag is set before any lookup, so only the first callback with an attached activity
        // is handled. If that first location is null, no lookup is made, and later fixes are
        // ignored.
        if (!locationRequested && getActivity() != null) {
            locationRequested = true;
            // A division cached by the presenter is used directly; otherwise latitude and
            // longitude are sent as strings, and the answer arrives through
            // selectInventoryDivision.
            InventoryDivision result = ((GuideInvoiceActivity) getActivity()).getPresenter().getInventoryDivision(getActivity());
            if (result == null) {
                if (location == null) return;
                ((GuideInvoiceActivity) getActivity()).getPresenter().locateInventoryDivision(getActivity(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), this);
            } else {
                applyDivision(result);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For this request code, location restarts regardless of the grant results.
        if (requestCode == 999) {
            startLocation();
        }
    }

    @Override
    public void selectRecentlyAddress(RecentlyAddress address) {
        // Both fields now point to the same object, so a later applyDivision also changes the
        // region that will be submitted.
        regionAddress = address;
        chosenAddress = address;
        addressContentView.setText(address.address);
        chooseAddressView.setText("");
    }

    @Override
    public void selectInventoryDivision(InventoryDivision result) {
        applyDivision(result);
    }

    /**
     * Walks up the parent chain: the division itself is the town, then district, city and
     * province. It stops at the first missing parent, so higher levels keep their earlier values;
     * a town whose district has no parent updates only town and district.
     */
    public void applyDivision(InventoryDivision result) {
        if (result != null) {
            regionAddress.townId = result.divisionCode;
            regionAddress.townName = result.divisionName;
            if (result.parentDivision != null) {
                regionAddress.districtId = result.parentDivision.divisionCode;
                regionAddress.districtName = result.parentDivision.divisionName;

                if (result.parentDivision.parentDivision != null) {
                    regionAddress.cityId = result.parentDivision.parentDivision.divisionCode;
                    regionAddress.cityName = result.parentDivision.parentDivision.divisionName;

                    if (result.parentDivision.parentDivision.parentDivision != null) {
                        regionAddress.provinceId = result.parentDivision.parentDivision.parentDivision.divisionCode;
                        regionAddress.provinceName = result.parentDivision.parentDivision.parentDivision.divisionName;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared location manager instance when the fragment is destroyed.
        LbsManager.getInstance().destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop on every stop, and nothing here restarts them on the next start.
        LbsManager.getInstance().stopLocation();
    }
}
