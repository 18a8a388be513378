/*
 * Shows the payment result screen from an OrderResult passed in the "orderresult" intent extra. It
 * displays the received amount, the first payment method parsed from the JSON pay_detail list, and
 * either a QR code block or a fallback block. onCreate must run its steps in order (load the
 * result, look up views, fill them, then bind clicks), because filling and binding use the views
 * found before. Back, the title bar's right action and both buttons each start another screen,
 * with some targets chosen by the result's source field.
 */
package cn.cyroza.staff.buss.cashier.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.cashier.R;
import cn.cyroza.staff.buss.cashier.util.WeexRouter;
import cn.cyroza.staff.buss.cashier.bean.response.OrderPayDetail;
import cn.cyroza.staff.buss.cashier.bean.response.OrderResult;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.List;

public class PaySucess extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ImageView headBackground;

    private LinearLayout payAmountLayout;
    private LinearLayout payTypeLayout;
    private ViewStub successStub;
    private ViewStub failStub;

    private TextView amountText;
    private TextView payTypeText;
    private TextView viewOrderButton;
    private TextView continueOrderButton;

    /**
     * Null when the extra is absent; showPaymentInfo then returns early, and navigation falls back
     * to the home route.
     */
    private OrderResult orderResult;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_activity_paytsucess);
        loadOrderResult(savedInstanceState);
        initViews();
        showPaymentInfo();
        bindClickListeners();
    }

    private void bindClickListeners() {
        viewOrderButton.setOnClickListener(this);
        continueOrderButton.setOnClickListener(this);
    }

    private void loadOrderResult(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderResult = (OrderResult) getIntent().getSerializableExtra("orderresult");
        } else {
            orderResult = (OrderResult) getIntent().getSerializableExtra("orderresult");
        }
    }

    public void initViews() {
        initTitleBar();
        headBackground = (ImageView) findViewById(R.id.iv_pay_headbg);
        payAmountLayout = (LinearLayout) findViewById(R.id.ll_pay_amount);
        payTypeLayout = (LinearLayout) findViewById(R.id.ll_pay_type);
        successStub = (ViewStub) findViewById(R.id.viewstub_load_sucess);
        failStub = (ViewStub) findViewById(R.id.viewstub_load_fail);

        amountText = (TextView) findViewById(R.id.tv_amount);
        payTypeText = (TextView) findViewById(R.id.tv_paytype);

        viewOrderButton = (TextView) findViewById(R.id.tv_view_order);
        continueOrderButton = (TextView) findViewById(R.id.tv_continue_order);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.tb_ordertitle);
        TitleBar.TitleBuilder titleBuilder = new TitleBar.TitleBuilder();
        // The right item returns to the home route with home_tab 0, and the click is also reported
        // to the analytics helper.
        titleBuilder.leftVisibility(8).rightClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                Router.getInstance().build("/home/GomeStaffHomeActivity")
                        .withInt("home_tab", 0)
                        .start(PaySucess.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setTitleBarBuilder(titleBuilder);
    }

    public void showPaymentInfo() {
        if (orderResult == null) {
            return;
        }
        // An empty or missing receipt_amount hides the amount row; otherwise the row shows it with
        // a ¥ prefix, so "12.50" becomes "¥12.50".
        if (!StringUtils.isEmpty((CharSequence) orderResult.receipt_amount)) {
            payAmountLayout.setVisibility(View.VISIBLE);
            // 实收金额
            amountText.setText("¥" + orderResult.receipt_amount);
        } else {
            payAmountLayout.setVisibility(View.GONE);
        }

        Type typel = new TypeToken<List<OrderPayDetail>>() { }.getType();
        // pay_detail is a JSON array string, and only its first element's pay_way_name is shown.
        // An empty list, a null first element or a blank name hides the row.
        List<OrderPayDetail> list = new Gson().fromJson(orderResult.pay_detail, typel);
        if (!ListUtils.isEmpty(list) && list.get(0) != null && !StringUtils.isEmpty((CharSequence) list.get(0).pay_way_name)) {
            payTypeLayout.setVisibility(View.VISIBLE);
            // 支付方式
            payTypeText.setText(list.get(0).pay_way_name);
        } else {
            payTypeLayout.setVisibility(View.GONE);
        }

        // 二维码信息
        if (!StringUtils.isEmpty((CharSequence) orderResult.qrCodeUrl)) {
            // Exactly one of the two stubs is inflated. The QR image and description views exist
            // only after this inflate, so they are looked up afterward. A ViewStub can be inflated
            // only once, so this method must run once per onCreate.
            successStub.inflate();

            ImageView qrCodeImage = (ImageView) findViewById(R.id.iv_code_url);
            TextView qrCodeDesc = (TextView) findViewById(R.id.tv_code_desc);
            qrCodeDesc.setText(orderResult.qrCodeDesc);
            // The placeholder drawable shows until the image from qrCodeUrl has loaded.
            ImageLoader.getInstance().with(this).load(orderResult.qrCodeUrl).placeholder(R.drawable.the_default_rounded_square).into(qrCodeImage);

        } else {
            failStub.inflate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity is not finished here; it only starts another
        // screen. Source "2" opens the order list with order_state 3 and from_cashier; a null
        // result, "1" or any other source goes to the home route.
        if (this.orderResult == null) {
            Router.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt("home_tab", 0)
                    .start(this);
        } else if ("1".equals(this.orderResult.source)) {
            Router.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt("home_tab", 0)
                    .start(this);
        } else if ("2".equals(this.orderResult.source)) {
            Router.getInstance().build("/SOrder/OrderListActivity")
                    .withInt("order_state", 3)
                    .withBoolean("from_cashier", true)
                    .start(this);
        } else {
            Router.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt("home_tab", 0)
                    .start(this);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current result in the saved state under the same key as the intent extra.
        outState.putSerializable("orderresult", orderResult);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Continue always goes to the home route, whatever orderResult holds.
        if (v.getId() == R.id.tv_continue_order) { // 继续开单
            Router.getInstance().build("/home/GomeStaffHomeActivity")
                    .withInt("home_tab", 0)
                    .start(this);
        } else if (v.getId() == R.id.tv_view_order) { // 查看订单
            // Source "1" or "2" opens the order list with order_state 0. Any other non-null source
            // opens the detail for orderId through WeexRouter, and a null result does nothing.
            if (orderResult != null && ("1".equals(this.orderResult.source)
                    || "2".equals(this.orderResult.source))) {

                Router.getInstance().build("/SOrder/OrderListActivity")
                        .withBoolean("from_cashier", true)
                        .withInt("order_state", 0)
                        .start(this);
            } else if (orderResult != null) {
                WeexRouter.openOrderDetail(this, orderResult.orderId);
            }
        }
        // Every click, matched or not, is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
