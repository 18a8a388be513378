/*
 * Shows a list of blue-card coupon items and runs the flow for binding and applying a gift card
 * after an SMS check. The host CouponActivity's presenter loads the list, which is displayed
 * through bindViewData. queryGiftCardInfo sends a card query for a phone number, and its callback
 * opens a dialog where the user requests and enters an SMS code. A verification with canUse "Y"
 * sends a use request, and ticking an item's checkbox sends a cancel request; both callbacks
 * reload the list through the activity presenter. The phone number, the query response and the
 * dialog are kept in fields across these steps.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CancelUseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.QueryGiftCardInfoRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.SendSmsRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.UseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.VerifySmsRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.QueryGiftCardInfoResponse;
import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.ui.activity.CouponActivity;
import cn.cyroza.staff.buss.createorder.coupon.ui.adapter.BlueCardAdapter;
import cn.cyroza.staff.buss.createorder.coupon.ui.presenter.GiftCardPresenter;
import cn.cyroza.staff.buss.createorder.coupon.ui.presenter.GiftCardPresenterContract;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.GiftCardView;
import cn.cyroza.staff.buss.createorder.createorder.utils.VerificationCodeTimer;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @describe 蓝卡
 */
public class BlueCardTicketFragment extends BaseFragment implements View.OnClickListener, BlueCardAdapter.OnCouponViewClick, GiftCardView {

    private Button mConfirmBtn;
    private BlueCardAdapter mCouponAdapter;
    private CouponActivity mCouponActivity;
    /**
     * Last list passed to bindViewData; getCardType searches it, so it is null until the first
     * bind.
     */
    private List<CouponItem> mCouponData;
    /**
     * Inflated once in initView and reused as the content of mBlueCardDialog; the phone, code and
     * get-code views are looked up inside it.
     */
    private View mDialogView;
    /**
     * Built lazily on the first card query callback and reused afterwards.
     */
    private Dialog mBlueCardDialog;
    private TextView mGetSmsCodeTv;
    private EditText mMsgCodeEt;
    /**
     * Replaced on each get-code tap; showBlueCardBindPhoneDialog stops it when the dialog opens.
     */
    private VerificationCodeTimer mCountDownTimerUtils;
    private TextView mPhoneNumTv;
    /**
     * Set only by queryGiftCardInfo; getSmsCode is refused while it is empty, and the SMS, verify
     * and dialog steps all read it.
     */
    private String mPhoneNum;//获取验证码时，绑定的手机号
    private GiftCardPresenterContract mIGiftCardPresenter;
    /**
     * Held from the query callback until verification, when its netOperatorInfo supplies canUse,
     * amount, card type and protocol id.
     */
    private QueryGiftCardInfoResponse mQueryGiftCardInfoResponse;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a CouponActivity; any other host
        // throws ClassCastException here.
        mCouponActivity = (CouponActivity) context;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setViewListener, which dereferences the button and get-code
        // view that initView finds.
        initView(view);
        getCouponData();
        setViewListener();
    }


    @Override
    public int getResource() {
        return R.layout.creord_blue_card_ticket_fragment;
    }

    public static BlueCardTicketFragment newInstance() {
        return new BlueCardTicketFragment();
    }

    private void initView(View view) {
        // Inflated with no parent because it becomes the content of a dialog built later, not part
        // of the fragment's layout.
        mDialogView = mCouponActivity.getLayoutInflater().inflate(R.layout.creord_blue_card_phone_num_dialog, null);
        mGetSmsCodeTv = mDialogView.findViewById(R.id.tv_ac_get_verification_code);
        mMsgCodeEt = mDialogView.findViewById(R.id.et_ac_verification_code_text);
        mPhoneNumTv = mDialogView.findViewById(R.id.et_ac_phonenum_text);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.creord_coupon_recylerView);
        mConfirmBtn = (Button) view.findViewById(R.id.creord_button);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mCouponAdapter = new BlueCardAdapter(mContext);
        recyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.setCouponViewClickListener(this);
        // The presenter receives this fragment as its GiftCardView, so its results come back
        // through the callback methods below.
        mIGiftCardPresenter = new GiftCardPresenter(this);

    }

    private void setViewListener() {
        mConfirmBtn.setOnClickListener(this);
        mGetSmsCodeTv.setOnClickListener(this);
    }


    /**
     * Only asks the activity's presenter to load; no list is returned here.
     */
    public void getCouponData() {
        mCouponActivity.getPresenter().loadCouponList();
    }

    public void bindViewData(List<CouponItem> items) {
        mCouponData = items;
        // The adapter is null before onViewCreated has run, so items bound earlier are kept in
        // mCouponData but not displayed until a later bind.
        if (mCouponAdapter != null) {
            mCouponAdapter.setItems(items);
            mCouponAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 拼装蓝卡卡类型
     */
    private String getCardType() {
        // Takes the card type of the first non-null item whose type is 8 and stops; if the list is
        // null, empty or has no such item, the result stays null. For items of types 3, 8, 8 it
        // returns the first type-8 item's card type.
        String cardType = null;
        if (!ListUtils.isEmpty(mCouponData)) {
            for (CouponItem couponItem : mCouponData) {
                if (couponItem != null && couponItem.getType() == 8) {
                    Coupon coupon = couponItem.getCoupon();
                    cardType = coupon.getCardType();
                    break;
                }
            }
        }
        return cardType;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The two ids are checked independently; the confirm button closes the activity with the
        // activity's default result code.
        if (view.getId() == R.id.creord_button) {
            mCouponActivity.setResult(mCouponActivity.mDefaultResultCode);
            mCouponActivity.finish();
        }
        if (view.getId() == R.id.tv_ac_get_verification_code) {
            // mPhoneNum comes only from queryGiftCardInfo, so a code cannot be requested before a
            // card query has been made.
            if (TextUtils.isEmpty(mPhoneNum)) {
                ToastUtils.showText("请输入客户号");
            } else {
                getSmsCode();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取短信验证
     */
    private void getSmsCode() {
        // A new timer is started on the get-code view on every tap, before the SMS request is
        // sent.
        mCountDownTimerUtils = new VerificationCodeTimer(mGetSmsCodeTv, 60000, 1000);
        mCountDownTimerUtils.start();
        sendSms();
    }

    private void sendSms() {
        if (mIGiftCardPresenter != null) {
            SendSmsRequest sendSmsRequest = new SendSmsRequest();
            // Customer and business data come from the activity's coupon request; the card type is
            // the one found by getCardType and may be null.
            sendSmsRequest.customerType = mCouponActivity.getCouponRequest().getCustomerType();
            sendSmsRequest.mobile = mPhoneNum;
            sendSmsRequest.customerId = mCouponActivity.getCouponRequest().getCustomerId();
            sendSmsRequest.smsSource = "2";
            sendSmsRequest.businessType = String.valueOf(mCouponActivity.getCouponRequest().getBusinessType());
            sendSmsRequest.cardType = getCardType();
            mIGiftCardPresenter.sendSms(sendSmsRequest);
        }
    }

    @Override
    public void queryGiftCardInfo(String phoneNum, String payAmount, String quanlity) {
        // The phone number is stored before the request so that the dialog, SMS and verify steps
        // use the same number once the callback arrives.
        mPhoneNum = phoneNum;
        if (mIGiftCardPresenter != null) {
            QueryGiftCardInfoRequest request = new QueryGiftCardInfoRequest();
            request.customerType = mCouponActivity.getCouponRequest().getCustomerType();
            request.mobile = phoneNum;
            request.customerId = mCouponActivity.getCouponRequest().getCustomerId();
            request.source = mCouponActivity.getCouponRequest().getFromType();
            request.businessType = String.valueOf(mCouponActivity.getCouponRequest().getBusinessType());
            // Card type is sent as null here, unlike the SMS request, which fills it from the
            // list.
            request.cardType = null;
            request.payAmount = payAmount;
            request.quanlity = quanlity;
            mIGiftCardPresenter.queryGiftCardInfo(request);
        }
    }

    @Override
    public void queryGiftCardInfoCallBack(QueryGiftCardInfoResponse body) {
        // The response is kept for verifySmsCallBack; every query callback reopens the dialog.
        mQueryGiftCardInfoResponse = body;
        showBlueCardBindPhoneDialog();

    }

    private void showBlueCardBindPhoneDialog() {
        // The dialog fields are reset on each show: the queried phone, an empty code and the
        // default get-code label.
        mPhoneNumTv.setText(mPhoneNum);
        mMsgCodeEt.setText("");
        mGetSmsCodeTv.setText("获取验证码");
        // The dialog is built only once; later calls reuse it with the same confirm listener.
        if (mBlueCardDialog == null) {
            mBlueCardDialog = new CommonDialogBuilder(mContext)
                    .a(mDialogView)
                    .b(true)
                    .c(true)
                    .a(true)
                    .i(R.string.creord_confirm)
                    .l(ContextCompat.getColor(mContext, R.color.creord_333333))
                    .b(new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {

                            // An empty code only shows a toast; otherwise a verify request is sent
                            // with the phone number held in mPhoneNum.
                            if (TextUtils.isEmpty(mMsgCodeEt.getText().toString())) {
                                ToastUtils.showText("请输入短信验证码");
                            } else if (mIGiftCardPresenter != null) {
                                VerifySmsRequest verifySmsRequest = new VerifySmsRequest();
                                verifySmsRequest.customerType = mCouponActivity.getCouponRequest().getCustomerType();
                                verifySmsRequest.msg = mMsgCodeEt.getText().toString();
                                verifySmsRequest.mobile = mPhoneNum;
                                verifySmsRequest.customerId = mCouponActivity.getCouponRequest().getCustomerId();
                                verifySmsRequest.smsSource = "2";
                                verifySmsRequest.businessType = String.valueOf(mCouponActivity.getCouponRequest().getBusinessType());
                                mIGiftCardPresenter.verifySms(verifySmsRequest);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setShowNegativeButton(false)
                    .b();
        }
        // Only when the dialog was not already showing is it shown, and any countdown from an
        // earlier request is stopped and its finish handling run.
        if (!mBlueCardDialog.isShowing()) {
            mBlueCardDialog.show();
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.cancel();
                mCountDownTimerUtils.onFinish();
            }
        }
    }

    @Override
    public void sendSmsCallBack(MResponse body) {

    }

    @Override
    public void verifySmsCallBack(MResponse body) {
        // The dialog is dismissed on every verify callback; the card is applied only when the
        // stored query response reports canUse "Y".
        if (mIGiftCardPresenter != null) {
            mBlueCardDialog.dismiss();
            if ("Y".equals(mQueryGiftCardInfoResponse.netOperatorInfo.canUse)) {//校验验证码成功的话，默认勾选
                CouponItem couponItem = new CouponItem();
                Coupon coupon = new Coupon();
                coupon.setBindMobile(mPhoneNum);
                coupon.setAmount(mQueryGiftCardInfoResponse.netOperatorInfo.amount);
                coupon.setCardType(mQueryGiftCardInfoResponse.netOperatorInfo.cardType);
                couponItem.setCoupon(coupon);
                useBlueCard(mQueryGiftCardInfoResponse);
            }
        }
    }

    @Override
    public void onCheckBoxClick(CouponItem couponItem) {
        // A checkbox click on a listed card always cancels its use; the list is reloaded
        // afterwards by cancelUseGiftCardCallBack.
        cancelUseBlueCard(couponItem);
    }

    private void useBlueCard(QueryGiftCardInfoResponse response) {
        if (mIGiftCardPresenter != null) {
            UseGiftCardRequest request = new UseGiftCardRequest();
            // The protocol id is copied only if the stored response and its netOperatorInfo exist;
            // amount and card type come from the response argument, which is the stored one at the
            // sole call site.
            if (mQueryGiftCardInfoResponse != null) {
                if (mQueryGiftCardInfoResponse.netOperatorInfo != null) {
                    request.protocolId = mQueryGiftCardInfoResponse.netOperatorInfo.protocolId;
                }
            }
            request.source = mCouponActivity.getCouponRequest().getFromType();
            request.customerType = mCouponActivity.getCouponRequest().getCustomerType();
            request.businessType = String.valueOf(mCouponActivity.getCouponRequest().getBusinessType());
            request.customerId = mCouponActivity.getCouponRequest().getCustomerId();
            // The mobile is read from the dialog's phone view, which showBlueCardBindPhoneDialog
            // filled with mPhoneNum.
            request.mobile = mPhoneNumTv.getText().toString();
            request.amount = response.netOperatorInfo.amount;
            request.cardType = response.netOperatorInfo.cardType;
            request.invokeFrom = "app_cart";
            mIGiftCardPresenter.useGiftCard(request);
        }
    }

    private void cancelUseBlueCard(CouponItem couponItem) {
        // Every field that identifies the card (mobile, card type, protocol id) comes from the
        // clicked item's coupon, not from the fragment's stored phone or query response.
        CancelUseGiftCardRequest request = new CancelUseGiftCardRequest();
        request.source = mCouponActivity.getCouponRequest().getFromType();
        request.customerType = mCouponActivity.getCouponRequest().getCustomerType();
        request.businessType = String.valueOf(mCouponActivity.getCouponRequest().getBusinessType());
        request.customerId = mCouponActivity.getCouponRequest().getCustomerId();
        request.mobile = couponItem.getCoupon().getBindMobile();
        request.invokeFrom = "app_cart";
        request.cardType = couponItem.getCoupon().getCardType();
        request.protocolId = couponItem.getCoupon().getProtocolId();
        mIGiftCardPresenter.cancelUseGiftCard(request);
    }

    @Override
    public void useGiftCardCallBack(MResponse body) {
        // The list is reloaded after use or cancel, so the state shown comes from a fresh load
        // rather than being updated locally.
        mCouponActivity.getPresenter().loadCouponList();
    }

    @Override
    public void cancelUseGiftCardCallBack(MResponse body) {
        mCouponActivity.getPresenter().loadCouponList();
    }
}
