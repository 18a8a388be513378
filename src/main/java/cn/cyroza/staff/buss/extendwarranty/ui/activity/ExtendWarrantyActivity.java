/*
 * Shows the warranty purchase cart for one customer and submits it as an order. Customer id,
 * business type and customer type come from the launch intent and feed the cart query and every
 * presenter call. As the presenter's view, it refills the adapter's list and sets the cardholder
 * title. Submission either goes straight through or first opens an SMS code dialog, depending on
 * the last loaded response. EventBus events trigger gomeDo updates, reloads and the invoice
 * screen, so registration in onCreate is paired with unregistration in onDestroy.
 */
package cn.cyroza.staff.buss.extendwarranty.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.extendwarranty.adapter.ExtendWarrantyAdapter;
import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.item.CartItem;
import cn.cyroza.staff.buss.extendwarranty.item.GomeDoEvent;
import cn.cyroza.staff.buss.extendwarranty.item.InvoiceEvent;
import cn.cyroza.staff.buss.extendwarranty.item.RefreshEvent2;
import cn.cyroza.staff.buss.extendwarranty.mvp.ExtendWarrantyPresenter;
import cn.cyroza.staff.buss.extendwarranty.mvp.ExtendWarrantyView;
import cn.cyroza.staff.buss.guidelist.ui.activity.GuideInvoiceActivity;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route path for opening this screen through the router.
 */
@IActivity("/sshopList/ExtendWarrantyActivity")
public class ExtendWarrantyActivity extends BaseMvpActivity<ExtendWarrantyView<CartItem>, ExtendWarrantyPresenter> implements View.OnClickListener, ExtendWarrantyView<CartItem> {

    // 发票相关返回码
    private static final int REQUEST_INVOICE_CODE = 111;
    private RecyclerView mRecycleview;
    /**
     * This list instance goes to the adapter in initView and is refilled in place by showData.
     */
    private List<CartItem> mExtenddata = new ArrayList<>();
    private TextView mTotalMoney;
    private TextView tvSumbmit;
    //列表使用UI
    private ExtendWarrantyAdapter mAdapter;
    //参数请求
    private QueryWarrantyCartRequest mQueryWarrantyCartRequest;
    //参数请求
    private String customerId;
    private String businessType;
    private String customerType;

    /**
     * Points at the code button in the most recently built verification dialog; it is null until
     * that dialog first exists and is read by the presenter's countdown.
     */
    private Button mBtnCountDown;

    /**
     * Switches the list area between content, empty and network-error layouts; its reload click
     * re-runs initData.
     */
    private StatusLayoutManager statusLayoutManager;
    /**
     * Bottom bar with the total and submit button; hidden on network error and shown again when
     * data arrives.
     */
    private View bottomView;
    private TitleBar tvTitle;

    @Override
    @NonNull
    public ExtendWarrantyPresenter createPresenter() {
        return new ExtendWarrantyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_extendwarranty_layout);
        // Loading is opened before the request starts and closed by the presenter through
        // hideLoading.
        showLoadingDialog();
        // initIntent must run first, because initView hands the request object to the adapter and
        // initData sends it.
        initIntent();
        initView();
        initData();
        // Registered after the views and request exist, so event handlers find them ready.
        EventBus.getDefault().register(this);
    }

    public void initIntent() {
        // Missing extras leave these fields null; they are copied unchanged into the query
        // request.
        this.customerId = getIntent().getStringExtra("customerId");
        this.businessType = getIntent().getStringExtra("businessType");
        this.customerType = getIntent().getStringExtra("customerType");
        mQueryWarrantyCartRequest = new QueryWarrantyCartRequest();
        mQueryWarrantyCartRequest.businessType = businessType;
        mQueryWarrantyCartRequest.customerId = customerId;
        mQueryWarrantyCartRequest.customerType = customerType;
    }

    /**
     * Also called after a successful gomeDo update, by the status layout's reload click, by
     * RefreshEvent2 and by onActivityResult.
     */
    @Override
    public void initData() {
        // 请求数据
        getPresenter().loadWarrantyCart(mQueryWarrantyCartRequest);

    }

    private void initView() {
        mRecycleview = findViewById(R.id.rv_extendwarranty_content);
        mTotalMoney = findViewById(R.id.tv_ys_total_money);
        bottomView = findViewById(R.id.tb_extendwarranty_bottom);
        tvSumbmit = findViewById(R.id.tv_ys_commit);
        tvSumbmit.setOnClickListener(this);

        tvTitle = findViewById(R.id.tb_extendwarranty_title);

        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // Layout order matches the row type codes set by WarrantyItemFactory: 0 goods, 1 divider,
        // 2 summary.
        int[] mLayoutId = new int[]{R.layout.sh_item_extendwarranty_content, R.layout.sh_item_extendwarranty_divider, R.layout.sh_item_extendwarranty_bottom};
        mAdapter = new ExtendWarrantyAdapter(this, mExtenddata, mQueryWarrantyCartRequest, mLayoutId);
        mRecycleview.setAdapter(mAdapter);
        // The empty text and image apply when the status manager shows its empty layout.
        statusLayoutManager = new StatusLayoutManager.Builder(mRecycleview)
                .setDefaultEmptyText("导购单没有商品")
                .setDefaultEmptyImg(R.drawable.sh_guidelist_empty)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View v) {
                        ExtendWarrantyActivity.this.initData();
                    }
                }).build();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ys_commit) {

            commitOrder();

        } else if (R.id.btn_getmessage_code == R.id.btn_getmessage_code) {
            // 获取短信验证码

            showLoadingDialog();
            // The activity is passed so the presenter's countdown can load its button label.
            getPresenter().sendVerifyCode(customerId, this);
        }
    }

    /**
     * Reads the last loaded response. When isNeedMsg is true it opens a code dialog; otherwise,
     * including before any load, it submits at once with an empty code.
     */
    private void commitOrder() {

        //是否需要验证码
        if (getPresenter().getResponse() != null && StringUtils.isTrue(getPresenter().getResponse().isNeedMsg)) {
            View customContentView = View.inflate(this, R.layout.sh_dialog_bean_invalidate_layout, null);
            TextView tvPhone = customContentView.findViewById(R.id.tv_phonenumber);
            tvPhone.setText(String.format("%s%s", getResources().getString(R.string.sh_tv_vip_phone), getPresenter().getResponse().mobile));
            // A new content view is inflated each time, so mBtnCountDown is rebound to the new
            // dialog's button.
            mBtnCountDown = customContentView.findViewById(R.id.btn_getmessage_code);
            mBtnCountDown.setOnClickListener(this);
            final EditText editText = customContentView.findViewById(R.id.et_bean);
            // Auto-dismiss is off so a blank code only shows a toast and keeps the dialog open;
            // the listener dismisses it itself after submitting.
            new CommonDialogBuilder(this)
                    .setPositiveText(getResources().getString(R.string.sh_dialog_confirm))
                    .setPositiveTextColor(ContextCompat.getColor(this, R.color.sh_262C32))
                    .setCancelable(false)
                    .setAutoDismiss(false)
                    .setSingleButton(true)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Input is trimmed, so whitespace-only entry counts as blank.
                            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                ToastUtils.showResource(R.string.sh_dialog_msg_blank);
                                return;
                            }
                            getPresenter().commitOrder(editText.getText().toString().trim(), customerId, businessType, customerType);
                            dialog.dismiss();
                        }
                    })
                    .setContentView(customContentView)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Stops the countdown so it no longer updates the button of a closed
                            // dialog; the timer is null if no code was requested yet.
                            if (getPresenter().getCountDownTimer() != null) {
                                getPresenter().getCountDownTimer().cancel();
                            }
                        }
                    })
                    .build()
                    .show();
        } else {
            //不需要验证码
            getPresenter().commitOrder("", customerId, businessType, customerType);
        }
    }


    @Override
    public void showData(List<CartItem> results, String payAmount) {
        // Data arrival restores the bottom bar and content layout that showNetError may have
        // hidden.
        bottomView.setVisibility(View.VISIBLE);
        statusLayoutManager.showContentLayout();
        mExtenddata.clear();
        mExtenddata.addAll(results);
        mAdapter.notifyDataSetChanged();
        // payAmount is shown as received, without formatting.
        mTotalMoney.setText(payAmount);

    }

    @Override
    public void setTvTitle(QueryWarrantyCartResponse response) {
        // Without customerUser the title stays as laid out; otherwise name and card id are joined
        // directly inside the brackets.
        if (response.customerUser != null) {
            TitleBar.Builder titleBarBuilder = new TitleBar.Builder().titleName("购买延保(" + response.customerUser.name + response.customerUser.cardId + ")");
            tvTitle.setTitleBarBuilder(titleBarBuilder);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showNetError() {
        statusLayoutManager.showNetErrorLayout();
        bottomView.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus drops its reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the loading it opens is closed by the reload that follows a
     * successful update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GomeDoEvent event) {
        // 国美币进行提交
        showLoadingDialog();
        getPresenter().updateGomeDoCount(event.getGomeDoCount(), customerId, businessType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        // RefreshEvent 刷新
        showLoadingDialog();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvoiceEvent event) {
        // Guest users get no invoice screen; the event is ignored.
        if (UserSessionManager.getInstance().getUser().isGuest) {
            return;
        }
        Intent intent = new Intent(this, GuideInvoiceActivity.class);
        // Passes on the same three identifiers this screen was opened with.
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerType", customerType);
        intent.putExtra("businessType", businessType);
        intent.putExtra("uistate", "emial");
        startActivity(intent);
    }


    /**
     * Returns null until the verification dialog has been built once.
     */
    @Override
    public Button getCountDownBtn() {
        return this.mBtnCountDown;
    }

    @Override
    public void commitResultSucess(String orderId) {
        // Opens the order success screen by route, passing the new order id under the key orderid.
        GRouter.getInstance()
                .build("/SCaier/OrderSucessActivity")
                .withString("orderid", orderId)
                .navigation(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 reloads the cart; other codes are ignored.
        if (100 == requestCode) {
            initData();
        }
    }
}
