/*
 * Edits the invoice header for an order. On creation it reads the order and shipping-group ids
 * from the launching intent and asks the presenter to query the saved invoice data; the presenter
 * answers through showOrderData or showDataError. The chosen header type is kept in selectType,
 * "0" for personal and "1" for company. Switching type first stores the current inputs in an
 * in-memory map, then refills the form from that map. The scan icon opens the capture screen,
 * whose result arrives in onNewIntent; confirming validates the form and sends a save request, and
 * success comes back through saveBtn.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.extendwarranty.item.RefreshEvent2;
import cn.cyroza.staff.buss.guidelist.bean.request.OrderBillInfoRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveOrderBillRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.BillInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.OrderBillInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.ScanInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.mvp.OrderBillView;
import cn.cyroza.staff.buss.guidelist.mvp.OrderBillPresenter;
import cn.cyroza.staff.buss.guidelist.util.GuideInvoiceUtil;
import cn.cyroza.staff.buss.scan.handler.CameraChecker;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through GRouter under this path; the activity is its own presenter view, so query and
 * save results come back to the methods below.
 */
@IActivity("/sshopList/InvoiceActivity")
public class InvoiceActivity extends BaseMvpActivity<OrderBillView<MResponse>, OrderBillPresenter> implements View.OnClickListener, OrderBillView<MResponse> {
    private BillInfo billInfo;
    private TitleBarTemplateImage rightview;
    private TextView ctPersonInvoice, ctCompanyInvoice;
    /**
     * Unchecked and checked markers drawn left of the two header options; lowering their alpha to
     * 50 dims the options for the restricted sources.
     */
    private Drawable drawableLeftcanCheck, drawableLeftChecked;
    /**
     * Current header code: "0" pairs with the personal option and "1" with the company option
     * throughout; it stays "0" when no query entry is marked selected.
     */
    private String selectType = "0";
    private EditText etInvoiceTitle;
    private EditText etInvoiceTaxno;
    private EditText etInvoicePhone;
    private EditText etInvoiceEmail;
    /**
     * Query response; null until showOrderData runs, and read by showViewByState for editability
     * and by initOrderData for the member name.
     */
    private OrderBillInfo orderBillInfo;
    private TextView tvOk;
    private RelativeLayout rlCompanyTax;
    private String fromSource;
    private String customerId;
    private String businessType;
    private String customerType;
    /**
     * Editability marker taken from the matching header entry; it is never reset, so when no entry
     * matches it keeps its previous value.
     */
    private String isModifyInvoiceHead;
    /**
     * Inputs stashed per header code ("0" or "1") when the user switches type, so switching back
     * restores what was typed.
     */
    private HashMap<String, OrderBillInfo.ResultObjEntity> resultObjEntitiemaps = new HashMap<>();
    private TitleBar tbBillTitlename;
    private String orderid;
    private String shippingGroupId;
    /**
     * Null unless the intent carries it; passed unchanged into the save request together with
     * flag.
     */
    private String existFlag;
    /**
     * Set to "1" only for the "email" source and "0" otherwise; it goes into the save request as
     * is.
     */
    private String flag;
    private String extendWarrantyState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initIntent, which dims and disables the views it creates; the
        // dialog shown here is hidden in showOrderData or showDataError.
        setContentView(R.layout.sh_activity_bill_layout);
        showLoadingDialog();
        initView();
        initIntent();
        initListener();
    }

    @Override
    @NonNull
    public OrderBillPresenter createPresenter() {
        return new OrderBillPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A scanned titleType of 0 selects the company header ("1") and shows the tax row; any
        // other value selects personal ("0") and hides it.
        if (intent.hasExtra("invoiceinfo")) {
            ScanInvoiceInfo invoiceInfo = (ScanInvoiceInfo) intent.getSerializableExtra("invoiceinfo");
            if (invoiceInfo == null) return;
            if (invoiceInfo.titleType == 0) {
                selectType = "1";
                rlCompanyTax.setVisibility(View.VISIBLE);
                showViewByState(false, true);
            } else {
                selectType = "0";
                rlCompanyTax.setVisibility(View.GONE);
                showViewByState(true, false);
            }
            // Only title and tax number are overwritten; phone and email keep whatever was already
            // typed.
            initscanCodeData(invoiceInfo);
        }
    }

    /**
     * @function: 拿到页面的传过来的参数
     */
    private void initIntent() {
        fromSource = getIntent().getStringExtra("invocie_source");
        customerId = getIntent().getStringExtra("customerId");
        businessType = getIntent().getStringExtra("businessType");
        flag = "0";
        // Starts both markers fully opaque; the restricted-source branches below then lower them
        // to 50.
        drawableLeftcanCheck.setAlpha(255);
        drawableLeftChecked.setAlpha(255);

        // "jnbt" locks the header switch and title, while "email" also locks tax number and phone
        // and marks the save with flag "1"; any other source leaves the form editable.
        if ("jnbt".equals(fromSource)) {
            initModifyJnbtUi();
        } else if ("email".equals(fromSource)) {
            initModifyEmailUi();
            flag = "1";
        }

        OrderBillInfoRequest orderBillInfoRequest = new OrderBillInfoRequest();

        // Absent extras leave the matching request fields null and the fields here unset, and
        // those nulls are later passed into the save request.
        if (getIntent().hasExtra("existFlag")) {
            existFlag = getIntent().getStringExtra("existFlag");
        }
        if (getIntent().hasExtra("ORDERID")) {
            orderid = getIntent().getStringExtra("ORDERID");
            orderBillInfoRequest.orderId = orderid;
        }
        if (getIntent().hasExtra("shippingGroupId")) {
            shippingGroupId = getIntent().getStringExtra("shippingGroupId");
            orderBillInfoRequest.shippingGroupId = shippingGroupId;
        }

        // Fires the query; the UI is filled only once the presenter calls back.
        getPresenter().queryOrderBill(orderBillInfoRequest);
    }

    private void initModifyEmailUi() {
        // Leaves only the email input editable; the locked fields take the same text color that
        // showViewByState uses for a locked title.
        drawableLeftcanCheck.setAlpha(50);
        drawableLeftChecked.setAlpha(50);
        etInvoiceTitle.setTextColor(Color.parseColor("#B3B8BD"));
        etInvoiceTaxno.setTextColor(Color.parseColor("#B3B8BD"));
        etInvoicePhone.setTextColor(Color.parseColor("#B3B8BD"));

        ctPersonInvoice.setEnabled(false);
        ctCompanyInvoice.setEnabled(false);
        etInvoiceTitle.setEnabled(false);
        etInvoiceTaxno.setEnabled(false);
        etInvoicePhone.setEnabled(false);
        rightview.setVisibility(View.GONE);
    }

    /**
     * jnbt 来源时不能切换抬头类型，也不能编辑发票抬头
     */
    private void initModifyJnbtUi() {
        // Unlike the email source, tax number, phone and email stay editable here.
        drawableLeftcanCheck.setAlpha(50);
        drawableLeftChecked.setAlpha(50);
        etInvoiceTitle.setTextColor(Color.parseColor("#B3B8BD"));

        ctPersonInvoice.setEnabled(false);
        ctCompanyInvoice.setEnabled(false);
        etInvoiceTitle.setEnabled(false);
        rightview.setVisibility(View.GONE);
    }

    private void initscanCodeData(ScanInvoiceInfo invoiceInfo) {
        // A null scan result changes nothing, so the form keeps its current contents.
        if (invoiceInfo != null) {
            etInvoiceTitle.setText(invoiceInfo.title);
            etInvoiceTaxno.setText(invoiceInfo.taxNo);
        }
    }

    private void initListener() {
        ctCompanyInvoice.setOnClickListener(this);
        ctPersonInvoice.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @NonNull
    public void initView() {
        rightview = new TitleBarTemplateImage(this, R.drawable.sh_scan_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the capture screen only when the camera check passes, tagging the request
                // with "orderInvoice".
                if (CameraChecker.checkCameraAvailable(InvoiceActivity.this)) {
                    GRouter.getInstance().build("/SScan/CaptureActivity")
                            .withString("from", "orderInvoice")
                            .navigation(InvoiceActivity.this);
                }
            }
        });

        TitleBar.Builder builder = new TitleBar.Builder()
                .leftViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .titleName("发票")
                .rightView(rightview);
        tbBillTitlename = findViewById(R.id.tb_bill_titlename);
        tbBillTitlename.setTitleBarBuilder(builder);
        tbBillTitlename.setBackgroundResource(R.color.sh_white);

        ctPersonInvoice = findViewById(R.id.ct_person_invoice);
        ctCompanyInvoice = findViewById(R.id.ct_company_invoice);
        rlCompanyTax = findViewById(R.id.rl_company_tax);
        etInvoiceTaxno = findViewById(R.id.et_invoice_taxno);
        etInvoiceTitle = findViewById(R.id.et_invoice_title);
        etInvoicePhone = findViewById(R.id.et_invoice_phone);
        etInvoiceEmail = findViewById(R.id.et_invoice_email);
        tvOk = findViewById(R.id.tv_invoice_ok);

        // Loaded once here and shared by every later showViewByState call, so alpha changes made
        // in initIntent carry over to every redraw.
        drawableLeftcanCheck = ContextCompat.getDrawable(this, R.drawable.the_round_can_check);
        drawableLeftChecked = ContextCompat.getDrawable(this, R.drawable.the_round_check_true);
    }

    /**
     * @param isSelectedPersonal 是否选中个人发票
     * @param isSelectedCompany  是否选中单位发票
     */
    public void showViewByState(boolean isSelectedPersonal, boolean isSelectedCompany) {

        // 设置个人发票的样式
        if (isSelectedPersonal) {
            // Selecting personal hides the scan icon; selecting company shows it unless the source
            // is "email" or "jnbt". If both flags are false, only the title editability below is recomputed.
            ctCompanyInvoice.setCompoundDrawablesWithIntrinsicBounds(drawableLeftcanCheck, null, null, null);
            ctPersonInvoice.setCompoundDrawablesWithIntrinsicBounds(drawableLeftChecked, null, null, null);
            rightview.setVisibility(View.GONE);

        }
        // 设置公司的样式
        if (isSelectedCompany) {
            ctCompanyInvoice.setCompoundDrawablesWithIntrinsicBounds(drawableLeftChecked, null, null, null);
            ctPersonInvoice.setCompoundDrawablesWithIntrinsicBounds(drawableLeftcanCheck, null, null, null);
            rightview.setVisibility(View.VISIBLE);
            if ("email".equals(fromSource) || "jnbt".equals(fromSource)) {
                rightview.setVisibility(View.GONE);
            }
        }

        // 设置发票抬头是否可编辑
        if (orderBillInfo != null && orderBillInfo.resultObj != null) {
            List<OrderBillInfo.ResultObjEntity.InvoiceHeadTypesEntity> invoiceHeadTypes = orderBillInfo.resultObj.
                    invoiceHeadTypes;
            if (!ListUtils.isEmpty(invoiceHeadTypes)) {
                for (OrderBillInfo.ResultObjEntity.InvoiceHeadTypesEntity invoiceHeadTypesEntity : invoiceHeadTypes) {
                    if (invoiceHeadTypesEntity != null) {
                        if ("0".equals(invoiceHeadTypesEntity.invoiceHeadCode) && isSelectedPersonal) {
                            isModifyInvoiceHead = invoiceHeadTypesEntity.isModifyInvoiceHead;
                        } else if ("1".equals(invoiceHeadTypesEntity.invoiceHeadCode) && isSelectedCompany) {
                            isModifyInvoiceHead = invoiceHeadTypesEntity.isModifyInvoiceHead;

                        }
                    }
                }
            }
        }

        // Null or empty means the title is editable, unless the source is "jnbt" or "email". Any
        // non-empty value locks it, whatever its content.
        if ((isModifyInvoiceHead == null || StringUtils.isEmptyStr(isModifyInvoiceHead))
                && !"jnbt".equals(fromSource) && !"email".equals(fromSource)) {
            etInvoiceTitle.setTextColor(Color.parseColor("#262C32"));
            etInvoiceTitle.setEnabled(true);
        } else {
            etInvoiceTitle.setTextColor(Color.parseColor("#B3B8BD"));
            etInvoiceTitle.setEnabled(false);
        }

    }

    /**
     * @function: 当切换抬头的时候，如果有保存的抬头信息，则进行展示，
     * 否则，个人抬头会展示会员名称，公司抬头会清空input
     */
    private void initOrderData(OrderBillInfo.ResultObjEntity resultObj, String invoiceHeadCode, boolean
            isUsePersonalDefault) {
        // The tax-number row is shown only for the company code "1".
        if ("1".equals(invoiceHeadCode)) {
            rlCompanyTax.setVisibility(View.VISIBLE);
        } else {
            rlCompanyTax.setVisibility(View.GONE);
        }

        // Clearing first keeps values from the other header from leaking into this one when the
        // source has no value for a field.
        etInvoiceTitle.setText("");
        etInvoiceTaxno.setText("");
        etInvoicePhone.setText("");
        etInvoiceEmail.setText("");

        // Non-empty stored values are filled in, empty ones stay cleared. Example: the first
        // switch to company finds no "1" entry in the map, gets null, and with
        // isUsePersonalDefault false leaves every field empty.
        if (resultObj != null) {

            if (!StringUtils.isEmpty((CharSequence) resultObj.invoiceHeadContent)) {
                etInvoiceTitle.setText(resultObj.invoiceHeadContent);
            }
            if (!StringUtils.isEmpty((CharSequence) resultObj.taxpayerNo)) {
                etInvoiceTaxno.setText(resultObj.taxpayerNo);
            }
            if (!StringUtils.isEmpty((CharSequence) resultObj.invoicePhone)) {
                etInvoicePhone.setText(resultObj.invoicePhone);
            }
            if (!StringUtils.isEmpty((CharSequence) resultObj.invoiceEmail)) {
                etInvoiceEmail.setText(resultObj.invoiceEmail);
            }

        } else if (isUsePersonalDefault) {

            // Only for personal with no stored entry: the title is prefilled with the member name
            // from the query, if it has one.
            if (orderBillInfo != null && orderBillInfo.resultObj != null && !StringUtils.isEmpty((CharSequence) orderBillInfo.resultObj.memberName)) {
                etInvoiceTitle.setText(orderBillInfo.resultObj.memberName);
            }
        }
    }

    /**
     * @function: 查询到数据后 需要处理的内容
     */
    @Override
    public void showOrderData(MResponse orderBillInfo) {
        hideLoadingDialog();
        // The presenter's response is assumed to be an OrderBillInfo; the cast is needed because
        // the view interface is typed on MResponse.
        this.orderBillInfo = (OrderBillInfo) orderBillInfo;
        if (this.orderBillInfo.resultObj != null) {
            List<OrderBillInfo.ResultObjEntity.InvoiceHeadTypesEntity> invoiceHeadTypes = this.orderBillInfo.resultObj.
                    invoiceHeadTypes;
            if (!ListUtils.isEmpty(invoiceHeadTypes)) {
                for (OrderBillInfo.ResultObjEntity.InvoiceHeadTypesEntity invoiceHeadTypesEntity : invoiceHeadTypes) {
                    if (invoiceHeadTypesEntity != null) {
                        // selectFlag 0 marks the header the order already uses. If both entries
                        // carry 0, the later one in the list wins; if neither does, no option is
                        // marked and the form stays empty.
                        if ("0".equals(invoiceHeadTypesEntity.invoiceHeadCode) && invoiceHeadTypesEntity.selectFlag == 0) {
                            selectType = invoiceHeadTypesEntity.invoiceHeadCode;
                            showViewByState(true, false);
                            // Fills from the server result rather than from the map, and the map
                            // stays empty until the user switches header type.
                            initOrderData(this.orderBillInfo.resultObj, selectType, false);
                        } else if ("1".equals(invoiceHeadTypesEntity.invoiceHeadCode) && invoiceHeadTypesEntity
                                .selectFlag == 0) {
                            selectType = invoiceHeadTypesEntity.invoiceHeadCode;
                            showViewByState(false, true);
                            initOrderData(this.orderBillInfo.resultObj, selectType, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void saveBtn() {
        // Reached only after the presenter reports a successful save; the toast is shown and the
        // screen closes.
        ToastUtils.showText("发票保存成功");
        finish();
        if ("emial".equals(extendWarrantyState)) {
            EventBus.getDefault().post(new RefreshEvent2());
        }
    }

    @Override
    public void showDataError() {
        // On query failure only the dialog is hidden, leaving the form empty with selectType at
        // its default "0".
        hideLoadingDialog();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ct_company_invoice) {
            // The inputs must be saved before initOrderData runs, because it clears the fields.
            // The current inputs are stored under the current header before switching to company.
            saveOrderLocalInfo(selectType); // 存到内存中
            selectType = "1";
            showViewByState(false, true);
            initOrderData(resultObjEntitiemaps.get(selectType), selectType, false);

        } else if (view.getId() == R.id.ct_person_invoice) {
            // Stores the current inputs under the current header, including the tax number for
            // "1", before switching to personal.
            saveOrderLocalInfo(selectType); // 存到内存中
            selectType = "0";
            showViewByState(true, false);
            initOrderData(resultObjEntitiemaps.get(selectType), selectType, true);

        } else if (view.getId() == R.id.tv_invoice_ok) {
            // The save uses trimmed values, whereas the map stashes untrimmed text.
            String title = etInvoiceTitle.getText().toString().trim();
            String taxno = etInvoiceTaxno.getText().toString().trim();
            String phone = etInvoicePhone.getText().toString().trim();
            String email = etInvoiceEmail.getText().toString().trim();
            boolean invaliFlag = GuideInvoiceUtil.validateInvoiceForm
                    (title, taxno, phone, email, selectType, this);
            // A false result from the validator stops here and no request is sent.
            if (!invaliFlag) return;

            // flag and existFlag travel with the form values, so the source chosen at launch
            // affects the save.
            SaveOrderBillRequest saveOrderBillRequest = GuideInvoiceUtil.buildSaveOrderBillRequest(orderid, shippingGroupId, selectType, title, taxno,
                    phone, email, flag, existFlag);
            getPresenter().saveOrderBill(saveOrderBillRequest);
        }
    }


    /**
     * @function: 个人和单位切换的时候保存内存数据
     */
    private void saveOrderLocalInfo(String selectType) {
        // A fresh entity each time, so a repeated switch replaces the earlier stash for that code.
        OrderBillInfo.ResultObjEntity resultObj = new OrderBillInfo.ResultObjEntity();
        String title = etInvoiceTitle.getText().toString();
        String phone = etInvoicePhone.getText().toString();
        String email = etInvoiceEmail.getText().toString();
        resultObj.invoiceHeadContent = title;
        resultObj.invoicePhone = phone;
        resultObj.invoiceEmail = email;
        // A tax number is kept only under code "1", so the personal entry carries none and
        // restoring it leaves the tax field cleared.
        if ("1".equals(selectType)) resultObj.taxpayerNo = etInvoiceTaxno.getText().toString();
        resultObjEntitiemaps.put(selectType, resultObj);
    }
}
