/*
 * Electronic invoice form hosted by GuideInvoiceActivity, which the fragment casts its activity to
 * for data, the presenter and a view it toggles. initView binds the views and reads the activity's
 * invoice list. The entry of type "1" supplies the person ("0") and company ("1") options, and an
 * option marked "Y" is preselected and fills the fields. Tapping an option hands the current input
 * and the type list to GuideInvoiceUtil, then refills the form from the chosen type. submitInvoice
 * validates the trimmed fields and sends a GuideInvoiceRequest through the activity's presenter;
 * submitInvoice and fillScanInfo are ignored while the fragment is hidden.
 */
package cn.cyroza.staff.buss.guidelist.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.guidelist.bean.request.GuideInvoiceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.ScanInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.ui.activity.GuideInvoiceActivity;
import cn.cyroza.staff.buss.guidelist.util.GuideInvoiceUtil;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票
 *
 */
public class ElectronInvoiceFragement extends BaseFragment implements View.OnClickListener {
    private TextView personInvoiceView;
    private TextView companyInvoiceView;
    private RelativeLayout companyTaxLayout;
    /**
     * Code of the chosen type: "0" for the person option and "1" for the company option, as mapped
     * in applyInvoiceTypes. Null until an entry is marked selected or the user picks a type found
     * in the list. It is read by onHiddenChanged, chooseInvoiceType, validation and the request.
     */
    public String invoiceType;
    private Drawable uncheckedIcon, checkedIcon;
    private EditText titleEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText taxNoEdit;
    /**
     * Mirrors the last onHiddenChanged value and starts false. While it is true, fillScanInfo and
     * submitInvoice do nothing.
     */
    private boolean hidden;
    /**
     * Type list of the entry whose type is "1", kept so chooseInvoiceType can pass it to
     * GuideInvoiceUtil.fillInvoiceContents.
     */
    private List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> invoiceTypes = new ArrayList<>();
    private TextView tipTitleView;
    private TextView tipModifyView;

    @Override
    public void initView() {
        // Does nothing when not attached. Views must be bound before parseInvoiceInfo, because
        // applying the data writes to them.
        if (getActivity() != null) {
            initViews();
            parseInvoiceInfo(((GuideInvoiceActivity) getActivity()).getData());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // When the fragment becomes visible, repeats the activity view toggle done by
        // switchInvoiceType so it matches the stored type: hidden for "0", shown for any other
        // code.
        if (!hidden && !StringUtils.isEmpty((CharSequence) invoiceType)) {
            if ("0".equals(invoiceType)) {
                if (getActivity() != null) {
                    ((GuideInvoiceActivity) getActivity()).hideOrShowView(View.GONE);
                }
            } else {
                if (getActivity() != null) {
                    ((GuideInvoiceActivity) getActivity()).hideOrShowView(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 扫描的内容填充到输入框
     */
    public void fillScanInfo(ScanInvoiceInfo scanInvoiceInfo) {
        // Only the title and tax number come from the scan; phone and email are left as they are.
        if (!hidden && scanInvoiceInfo != null) {
            titleEdit.setText(scanInvoiceInfo.title);
            taxNoEdit.setText(scanInvoiceInfo.taxNo);
        }
    }

    @Override
    public int getResource() {
        return R.layout.sh_fragement_eleinvoice_layout;
    }

    public void initViews() {
        personInvoiceView = mRootView.findViewById(R.id.ct_person_invoice);
        personInvoiceView.setOnClickListener(this);
        companyInvoiceView = mRootView.findViewById(R.id.ct_company_invoice);
        companyInvoiceView.setOnClickListener(this);
        companyTaxLayout = mRootView.findViewById(R.id.rl_company_tax);
        taxNoEdit = mRootView.findViewById(R.id.et_invoice_taxno);
        titleEdit = mRootView.findViewById(R.id.et_invoice_title);
        phoneEdit = mRootView.findViewById(R.id.et_invoice_phone);
        emailEdit = mRootView.findViewById(R.id.et_invoice_email);
        uncheckedIcon = ContextCompat.getDrawable(getActivity(), R.drawable.the_round_can_check);
        checkedIcon = ContextCompat.getDrawable(getActivity(), R.drawable.the_round_check_true);
        // Both options start hidden, and applyInvoiceTypes shows only those whose code appears in
        // the data.
        personInvoiceView.setVisibility(View.GONE);
        companyInvoiceView.setVisibility(View.GONE);

        tipTitleView = mRootView.findViewById(R.id.tv_tiptitle);
        tipModifyView = mRootView.findViewById(R.id.tv_headmodifytips);
    }

    public void parseInvoiceInfo(ArrayList<GuideInvoiceInfo.InvoiceInfoListEntity> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Every entry with type "1" is applied in turn, so when several match, the last one sets
        // invoiceTypes and the final selection.
        for (GuideInvoiceInfo.InvoiceInfoListEntity listEntity : list) {
            if (listEntity != null && "1".equals(listEntity.type)) {
                invoiceTypes = listEntity.invoiceTypeList;
                applyInvoiceTypes(listEntity.invoiceTypeList);
            }
        }
    }

    public void applyInvoiceTypes(List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> invoiceTypeListEntities) {
        if (ListUtils.isEmpty(invoiceTypeListEntities)) {
            return;
        }
        for (GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity invoiceTypeListEntity : invoiceTypeListEntities) {
            if (invoiceTypeListEntity == null) {
                continue;
            }
            // Codes other than "0" and "1" show nothing. An entry also marked "Y" becomes the
            // current type and fills the form; if several are marked, the last one wins.
            if ("0".equals(invoiceTypeListEntity.code)) {
                personInvoiceView.setVisibility(View.VISIBLE);
                personInvoiceView.setText(invoiceTypeListEntity.label);
            }
            if ("1".equals(invoiceTypeListEntity.code)) {
                companyInvoiceView.setVisibility(View.VISIBLE);
                companyInvoiceView.setText(invoiceTypeListEntity.label);
            }
            if ("0".equals(invoiceTypeListEntity.code) && "Y".equals(invoiceTypeListEntity.selected)) {
                invoiceType = invoiceTypeListEntity.code;
                switchInvoiceType(true, false);
                fillInvoiceContent(invoiceTypeListEntity);
            } else if ("1".equals(invoiceTypeListEntity.code) && "Y".equals(invoiceTypeListEntity.selected)) {
                invoiceType = invoiceTypeListEntity.code;
                switchInvoiceType(false, true);
                fillInvoiceContent(invoiceTypeListEntity);
            }
        }
    }

    public void switchInvoiceType(boolean isPersonChecked, boolean isCompanyChecked) {
        // Each branch sets both icons and the activity view, and the company branch runs second,
        // so callers pass exactly one true flag.
        if (isPersonChecked) {
            companyInvoiceView.setCompoundDrawablesWithIntrinsicBounds(uncheckedIcon, null, null, null);
            personInvoiceView.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
            if (getActivity() != null) {
                ((GuideInvoiceActivity) getActivity()).hideOrShowView(View.GONE);
            }
            titleEdit.setHint("请输入抬头内容,不能填写为“个人”");
        }
        if (isCompanyChecked) {
            companyInvoiceView.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
            personInvoiceView.setCompoundDrawablesWithIntrinsicBounds(uncheckedIcon, null, null, null);
            ((GuideInvoiceActivity) getActivity()).hideOrShowView(View.VISIBLE);
            titleEdit.setHint("请输入抬头内容");
        }
    }

    private void fillInvoiceContent(GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity typeListEntity) {
        GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity.InvoiceContentEntity invoiceContent = typeListEntity.invoiceContent;
        // The tax-number row is shown only for the company code "1".
        if ("1".equals(typeListEntity.code)) {
            companyTaxLayout.setVisibility(View.VISIBLE);
        } else {
            companyTaxLayout.setVisibility(View.GONE);
        }
        // All fields are cleared, and title and phone are made editable again, so nothing from the
        // previous type remains when the new entry has no value for a field.
        titleEdit.setText("");
        taxNoEdit.setText("");
        phoneEdit.setText("");
        emailEdit.setText("");
        titleEdit.setEnabled(true);
        titleEdit.setTextColor(Color.parseColor("#262C32"));
        phoneEdit.setEnabled(true);
        phoneEdit.setTextColor(Color.parseColor("#262C32"));
        if (invoiceContent != null) {
            if (!StringUtils.isEmpty((CharSequence) invoiceContent.title)) {
                titleEdit.setText(invoiceContent.title);
                titleEdit.setSelection(invoiceContent.title.length());
            }
            if (!StringUtils.isEmpty((CharSequence) invoiceContent.taxNo)) {
                taxNoEdit.setText(invoiceContent.taxNo);
            }
            if (!StringUtils.isEmpty((CharSequence) invoiceContent.phoneNum)) {
                phoneEdit.setText(invoiceContent.phoneNum);
            }

            if (!StringUtils.isEmpty((CharSequence) invoiceContent.email)) {
                emailEdit.setText(invoiceContent.email);
            }

            // A non-blank titleModify or phoneModify locks that field and greys its text; a null
            // or blank value leaves it editable.
            if (invoiceContent.titleModify == null || StringUtils.isBlank(invoiceContent.titleModify)) {
                titleEdit.setEnabled(true);
                titleEdit.setTextColor(Color.parseColor("#262C32"));
            } else {
                titleEdit.setEnabled(false);
                titleEdit.setTextColor(Color.parseColor("#B3B8BD"));
            }
            if (invoiceContent.phoneModify == null || StringUtils.isBlank(invoiceContent.phoneModify)) {
                phoneEdit.setEnabled(true);
                phoneEdit.setTextColor(Color.parseColor("#262C32"));
            } else {
                phoneEdit.setEnabled(false);
                phoneEdit.setTextColor(Color.parseColor("#B3B8BD"));
            }
        }
        //抬头修改提示
        if (getActivity() == null) {
            return;
        }
        // Joins the activity's tips with a newline after each one, e.g. ["A","B"] shows "A\nB\n".
        // An empty or missing list hides both tip views.
        ArrayList<String> tipLists = ((GuideInvoiceActivity) getActivity()).getheadModifyTipLists();
        if (!ListUtils.isEmpty(tipLists)) {
            StringBuffer content = new StringBuffer();
            for (String tip : tipLists) {
                content.append(tip + "\n");
            }
            tipTitleView.setVisibility(View.VISIBLE);
            tipModifyView.setVisibility(View.VISIBLE);
            tipModifyView.setText(content.toString());
        } else {
            tipTitleView.setVisibility(View.GONE);
            tipModifyView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Icons and the activity view are switched before chooseInvoiceType, which refills the
        // fields only if the type list holds the chosen code.
        if (v.getId() == R.id.ct_company_invoice) {
            switchInvoiceType(false, true);
            chooseInvoiceType("1");
        } else if (v.getId() == R.id.ct_person_invoice) {
            switchInvoiceType(true, false);
            chooseInvoiceType("0");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void submitInvoice() {
        if (hidden) {
            return;
        }
        // Fields are trimmed here, unlike in chooseInvoiceType, which passes the raw text.
        String title = titleEdit.getText().toString().trim();

        String taxNo = taxNoEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        // The activity is passed as the context for validation; when validation fails, nothing is
        // sent.
        if (!GuideInvoiceUtil.validateInvoiceForm(title, taxNo, phone, email, invoiceType, getActivity())) {
            return;
        }
        GuideInvoiceRequest invoiceRequest = buildRequest(title, taxNo, phone, email);
        ((GuideInvoiceActivity) getActivity()).getPresenter().saveBillInfo(invoiceRequest);
    }

    private GuideInvoiceRequest buildRequest(String title, String taxNo, String phone, String email) {
        GuideInvoiceRequest invoiceRequest = new GuideInvoiceRequest();
        invoiceRequest.title = title;
        // taxNo is set only when non-empty; otherwise the request field keeps its default.
        if (!StringUtils.isEmpty((CharSequence) taxNo)) {
            invoiceRequest.taxNo = taxNo;
        }
        invoiceRequest.phoneNum = phone;
        invoiceRequest.email = email;
        // type carries the person or company code, while invoiceType is fixed at "1" for every
        // request built here.
        invoiceRequest.type = invoiceType;
        invoiceRequest.invoiceType = "1";
        // Business and customer identifiers are copied from the host activity only while the
        // fragment is attached.
        if (getActivity() != null) {
            invoiceRequest.businessType = ((GuideInvoiceActivity) getActivity()).businessType;
            invoiceRequest.customerType = ((GuideInvoiceActivity) getActivity()).customerType;
            invoiceRequest.customerId = ((GuideInvoiceActivity) getActivity()).customerId;
        }
        return invoiceRequest;
    }

    /**
     * 选择发票类型
     */
    private void chooseInvoiceType(String type) {
        String title = titleEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String taxNo = taxNoEdit.getText().toString();
        // Passes the type still stored in invoiceType, which is the one being left, together with
        // the current field text. This happens before invoiceType changes, and the returned list
        // is then searched for the requested code.
        List<GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity> entities = GuideInvoiceUtil.fillInvoiceContents(invoiceTypes, invoiceType, title, taxNo, phone, email);
        if (!ListUtils.isEmpty(entities)) {
            for (GuideInvoiceInfo.InvoiceInfoListEntity.InvoiceTypeListEntity item : entities) {
                if (item == null) {
                    continue;
                }
                // When no item has the requested code, invoiceType and the field contents stay as
                // they were.
                if (type.equals(item.code)) {
                    invoiceType = item.code;
                    fillInvoiceContent(item);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
