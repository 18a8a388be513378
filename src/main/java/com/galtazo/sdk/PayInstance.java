/*
 * Drives one in-app payment or authorised-login flow behind a transparent loading dialog that the
 * back key and outside touches cannot close. The caller hands over a Trade and listener through
 * payByLogin, and showing the fragment leads to permission checks. It then validates the trade,
 * either locally or through a server signature check, builds a TradeEntity and makes sure a key
 * pair exists. From there it logs the user in, fetches accounts and promotions, and opens login,
 * password-setting, add-card or pay screens. Each screen is started with request code 10 and
 * reports back through onActivityResult by a custom result code, and every finished or failed flow
 * reaches the listener and DismissLoading.
 */
package com.galtazo.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galtazo.sdk.listener.PayListener;
import com.galtazo.sdk.model.AuthResult;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.CompleteResult;
import com.galtazo.sdk.model.PayResult;
import com.galtazo.sdk.model.Promotion;
import com.galtazo.sdk.model.Trade;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.ui.AddBankCardActivity;
import com.galtazo.sdk.ui.LoginActivity;
import com.galtazo.sdk.ui.PayActivity;
import com.galtazo.sdk.ui.PayPwdSettingActivity;
import com.galtazo.sdk.util.AmountUtils;
import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.PermissionChecker2;
import com.galtazo.sdk.util.ProgressUtils;
import com.galtazo.sdk.util.net.KeyInitThread;
import com.galtazo.sdk.util.net2.api.ApiUrls;
import com.galtazo.sdk.util.net2.api.BaseParams;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.JsonCallBack;
import com.galtazo.sdk.util.net2.core.RequestParams;
import com.galtazo.sdk.util.net2.core.RequestSender;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State is filled step by step: trade in payByLogin, tradeEntity after validation,
 * pay_password_state after login, then cardList and cardInfo after the asset query. Later steps
 * read these fields without re-checking them, so the call order below must be kept.
 */
public class PayInstance extends DialogFragment {

    /**
     * Keys into the "galtazo_sdk_preferences" store. If either stored value is empty, signinApp
     * runs key initialisation before the order goes on.
     */
    private static final String TID = "tid";
    private static final String TKEY = "tkey";
    private Context context;
    private PayListener listener;
    private List<CardInfo> cardList;
    /**
     * Only "02" lets the flow go on to the asset query and the pay screen. Any other value, null
     * included, leads to the login or pay-password-setting screen instead.
     */
    private String pay_password_state;
    /**
     * Set by orderAssetList from the first listed account. A null value sends the user to the
     * add-card screen.
     */
    private CardInfo cardInfo;
    private Trade trade;
    /**
     * Set to true by localSign. It makes requestSavePayOrderInfo take the order id from
     * dstbdatasign rather than from trade.getOrderid(), and no code here sets it back to false.
     */
    private boolean isLocal;
    /**
     * Built by localSign or checkNew from the trade. It is later replaced by the copies that child
     * screens return under result codes 1003 and 1009, so it always holds the latest user and
     * order data.
     */
    private TradeEntity tradeEntity;
    /**
     * Produces the fourteen-digit year-to-second stamp put into AuthResult.authtime.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionChecker2 mPermissionsChecker; // 权限检测器
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    /**
     * Takes no arguments; the trade arrives later through payByLogin. Because onSaveInstanceState
     * stores nothing, a fragment recreated by the system has no trade, and the dialog then closes.
     */
    public static PayInstance newInstance() {
        return new PayInstance();
    }


    /**
     * Reached from onViewCreated once the dialog view exists. If either permission is missing, the
     * system prompt is raised and the flow resumes in onRequestPermissionsResult. Otherwise the
     * trade is checked right away.
     */
    private void checkPermissions() {
        mPermissionsChecker = new PermissionChecker2(context);
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            // A fragment recreated without payByLogin has no trade and simply closes.
            if (trade == null) {
                DismissLoading();
                return;
            }
            // An empty aid selects local validation through localSign. A non-empty aid asks the
            // server to verify the merchant signature, and that request calls checkNew on success.
            if (MethodUtils.isEmpty(trade.getAid())) {
                // localSign returns true when a check has already failed and reported to the
                // listener, and false when the flow continues asynchronously.
                if (localSign(trade, context)) {
                    DismissLoading();
                    return;
                }
            } else {
                requestOpenSdkVerify();
            }
        }
    }

    /**
     * Wraps MethodUtils.checkSign. On a mismatch it reports "inconsistent with the original order"
     * to the listener, which also dismisses the dialog. The trade and context arguments are not
     * read; it uses the trade argument only through MethodUtils.
     */
    private boolean checkSign(Trade trade, Context context) {
        if (!MethodUtils.checkSign(trade)) {
            excuteFailed(this.context.getApplicationContext(), "与原订单信息不一致");
            return false;
        }
        return true;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request raised by checkPermissions is handled fully here.
        if (requestCode == PERMISSION_REQUEST_CODE) {

            boolean iscomplete = true;
            // A value of -1 is PackageManager.PERMISSION_DENIED, and any single denial fails the
            // flow. An empty grantResults array, which the platform delivers when the prompt is
            // interrupted, leaves iscomplete true.
            for (int isc : grantResults) {  //如果有一个不通过就拒绝
                if (isc == -1) {
                    iscomplete = false;
                }
            }
            if (iscomplete) {
                if (trade == null) {
                    DismissLoading();
                    return;
                }
                if (MethodUtils.isEmpty(trade.getAid())) {
                    if (localSign(trade, context)) {
                        DismissLoading();
                        return;
                    }
                } else {
                    requestOpenSdkVerify();
                }
            } else {
                // Reports "missing required permissions" to the listener and closes the dialog.
                excuteFailed(context, "缺少必要权限");
            }
            return;

        }
        // Any other request code runs the same branching as a grant. A null trade here returns
        // without dismissing the dialog.
        if (trade == null) return;
        if (MethodUtils.isEmpty(trade.getAid())) {
            if (localSign(trade, context)) {
                DismissLoading();
                return;
            }
        } else {
            requestOpenSdkVerify();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title dialog theme. The loading view's background is made transparent later, in
        // setDialogConfig.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Public entry point. The context must be stored first because excuteFailed and the later
     * steps read it. A trade without dstbdatasign is rejected before anything is shown. Otherwise
     * the dialog is shown and the rest of the flow starts from its view lifecycle.
     */
    public void payByLogin(Trade trade, FragmentActivity activity, PayListener payListener) {
        //前置监测
        this.context = activity;
        MethodUtils.checkPhoneSafeState(activity);
        // A null payListener keeps whatever listener is already set, so failures may then go
        // unreported.
        if (payListener != null) this.listener = payListener;
        //数据判空
        if (TextUtils.isEmpty(trade.getDstbdatasign())) {
            excuteFailed(this.context.getApplicationContext(), "dstbdatasign字段不能为空");
            return;
        }

        String packageName = activity.getPackageName();
        MethodUtils.loge("页面", packageName);
        // Records the host app's package in global config and stores an empty string when it is
        // missing.
        AppConfig.callerPackage = TextUtils.isEmpty(packageName) ? "" : packageName;

        // Must be assigned before show(), because checkPermissions reads it once the view is
        // created.
        this.trade = trade;

        show(activity.getSupportFragmentManager(), "PayInstance");
    }


    /**
     * Validates the trade and builds tradeEntity from it for the locally signed path. It returns
     * true only when checkSign or checkCommonInput failed, in which case the listener already has
     * the error. On false, the flow continues through either signinApp or requestSavePayOrderInfo.
     */
    private boolean localSign(Trade trade, Context context) {
        if (!checkSign(trade, context))
            return true;
        if (!checkCommonInput(trade, tradeEntity, context))
            return true;
        AppConfig.appCode = trade.getApp_code();
        AppConfig.serviceCode = trade.getService_code();
        tradeEntity = new TradeEntity();
        AppConfig.appCode = trade.getApp_code();
        AppConfig.serviceCode = trade.getService_code();
        // The entity keeps the caller's amount text. Only the trade's own amount is then rewritten
        // through formatFloatTwo of the parsed value, after the copy.
        tradeEntity.setAmount(trade.getAmount());
        tradeEntity.setDsyburl(trade.getDsyburl());
        tradeEntity.setDstburl(trade.getDstburl());
        tradeEntity.setProduct(trade.getProduct());
        tradeEntity.setProductdesc(trade.getProductdesc());
        trade.setAmount(MethodUtils.formatFloatTwo(Double.parseDouble(trade.getAmount())));
        tradeEntity.setDstbdatasign(trade.getDstbdatasign());
        tradeEntity.setMerchname(trade.getMerchname());

        tradeEntity.setIs_auth(trade.getIs_auth());
        // Flag "1" is set on every entity built here and in checkNew.
        tradeEntity.setFlag("1");
        tradeEntity.setAuthnourl(trade.getAuthnourl());
        tradeEntity.setMerchno(trade.getMerchno());
        tradeEntity.setDsorderid(trade.getDsorderid());
        //认证支付需要userno
        if ("0".equals(trade.getIs_auth())) {
            tradeEntity.setDsuserno(trade.getDsuserno());
            //认证登录需要useno和authnno
        } else if ("1".equals(trade.getIs_auth())) {
            tradeEntity.setDsuserno(trade.getDsuserno());
            tradeEntity.setAuthno(trade.getAuthno());
        }
        // An empty currency defaults to "CNY".
        if (TextUtils.isEmpty(trade.getCurrency())) {
            tradeEntity.setCurrency("CNY");
        } else {
            tradeEntity.setCurrency(trade.getCurrency());
        }
        // Loads the stored key pair into AppConfig so later requests can use it. If either value
        // is missing, signinApp creates one first.
        SharedPreferences sp = context.getSharedPreferences("galtazo_sdk_preferences", Context.MODE_PRIVATE);
        AppConfig.tid = sp.getString(TID, null);
        AppConfig.tkey = sp.getString(TKEY, null);
        isLocal = true;

        if (MethodUtils.isEmpty(AppConfig.tid) || MethodUtils.isEmpty(AppConfig.tkey)) {
            signinApp();
        } else {
            requestSavePayOrderInfo();
        }
        return false;
    }


    /**
     * Builds tradeEntity for the server-verified path after requestOpenSdkVerify succeeds. It
     * differs from localSign in three ways: it skips checkSign, it copies the trade's orderid into
     * the entity, and it leaves isLocal untouched. Validation failures return quietly because the
     * listener has already been told.
     */
    public void checkNew(Trade trade) {

        if (!checkCommonInput(trade, tradeEntity, context))
            return;


        Bundle bundle = new Bundle();
        TradeEntity entity = new TradeEntity();
        AppConfig.appCode = trade.getApp_code();
        AppConfig.serviceCode = trade.getService_code();
        entity.setAmount(trade.getAmount());
        entity.setDsyburl(trade.getDsyburl());
        entity.setDstburl(trade.getDstburl());
        entity.setProduct(trade.getProduct());
        entity.setProductdesc(trade.getProductdesc());
        trade.setAmount(MethodUtils.formatFloatTwo(Double.parseDouble(trade.getAmount())));
        entity.setDstbdatasign(trade.getDstbdatasign());
        entity.setMerchname(trade.getMerchname());

        entity.setIs_auth(trade.getIs_auth());
        entity.setFlag("1");
        entity.setAuthnourl(trade.getAuthnourl());
        entity.setMerchno(trade.getMerchno());
        entity.setDsorderid(trade.getDsorderid());
        entity.setOrder_id(trade.getOrderid());
        //认证支付需要userno
        if ("0".equals(trade.getIs_auth())) {
            entity.setDsuserno(trade.getDsuserno());
            //认证登录需要userno和authnno
        } else if ("1".equals(trade.getIs_auth())) {
            entity.setDsuserno(trade.getDsuserno());
            entity.setAuthno(trade.getAuthno());
        }
        if (TextUtils.isEmpty(trade.getCurrency())) {
            entity.setCurrency("CNY");
        } else {
            entity.setCurrency(trade.getCurrency());
        }

        // The field is replaced only once the entity is complete, so a failed validation above
        // leaves the previous one in place.
        tradeEntity = entity;
        SharedPreferences sp = context.getSharedPreferences("galtazo_sdk_preferences", Context.MODE_PRIVATE);
        AppConfig.tid = sp.getString(TID, null);
        AppConfig.tkey = sp.getString(TKEY, null);

        if (MethodUtils.isEmpty(AppConfig.tid) || MethodUtils.isEmpty(AppConfig.tkey)) {
            signinApp();
        } else {
            requestSavePayOrderInfo();
        }
    }

    /**
     * Rejects the trade when merchant number, order number, amount or product is empty, or when
     * the amount is not a plain integer or decimal below 0.01. For example, "0.005" parses but
     * fails the minimum, while "0.01" passes. Each failure reports its own message and closes the
     * dialog.
     */
    private boolean checkCommonInput(Trade trade, TradeEntity tradeEntity, Context context) {
        if (TextUtils.isEmpty(trade.getMerchno())) {
            excuteFailed(context, "缺少商户号");
            return false;
        }
        if (TextUtils.isEmpty(trade.getDsorderid())) {
            excuteFailed(context, "缺少电商订单号");
            return false;
        }
        if (TextUtils.isEmpty(trade.getAmount())) {
            excuteFailed(context, "缺少交易总金额");
            return false;
        }
        if (TextUtils.isEmpty(trade.getProduct())) {
            excuteFailed(context, "缺少产品名称");
            return false;
        }
        String amount = trade.getAmount();
        boolean is = (!TextUtils.isEmpty(amount) && (MethodUtils.matchesFloat(amount) || MethodUtils.matchesIntger(amount)));
        if (!is) {
            excuteFailed(context, "交易金额格式不正确");
            return false;
        } else {
            if (Double.parseDouble(amount) < 0.01) {
                excuteFailed(context, "交易金额不能小于0.01");
                return false;
            }
            return true;
        }
    }

    /**
     * Reports a failure to the listener with a CompleteResult holding only the message and a null
     * PayResult, then closes the dialog. Exceptions thrown by either step are logged and
     * swallowed, so callers can continue without a try block.
     */
    private void excuteFailed(Context context, String error) {
        try {
            if (listener != null)
                listener.onPayComplete(new CompleteResult(error), null);
            DismissLoading();
        } catch (Exception e) {
            MethodUtils.myLog(e + "");
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window must already exist when setDialogConfig runs. DialogFragment creates the
        // dialog before onCreateView, so getDialog() is non-null here.
        View view = initWeight();
        setDialogConfig();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPermissions();
    }


    /**
     * Inflates the spinner layout and starts its frame animation. When the fragment was recreated
     * without payByLogin, context is still null, so it falls back to the host activity.
     */
    private View initWeight() {
        MethodUtils.myLog("--context--context");

        if (context == null) {
            context = getActivity();
            MethodUtils.myLog("--context--getActivity");
        }
        View view = View.inflate(context, R.layout.gomepay_loading_dialog, null);
        ImageView imageView = view
                .findViewById(R.id.iv_loading);
        // The cast assumes iv_loading's drawable is an AnimationDrawable, and it would throw
        // ClassCastException for any other type.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        if (drawable != null) {
            drawable.start();
        }
        return view;
    }

    private void setDialogConfig() {
        // A zero colour is fully transparent, so only the spinner image shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming the back key keeps the user from closing the dialog mid-flow. The
                    // flow ends only through DismissLoading.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Auth entities with is_auth "1" try a silent login with the auth code. All others go straight
     * to the login screen.
     */
    private void excute() {
        if ("1".equals(tradeEntity.getIs_auth())) {
            requestUserLoginByAuthCode();
        } else {
            enterLogin();
        }
    }


    /**
     * Turns the pay screen's result (result code 1011) into the merchant callback. It reads
     * op_ret_code and op_err_msg from the entity's result JSON. Without an entity or result
     * string, it reports "closed" as a failure. The dialog is dismissed either way.
     */
    private void backMer(Intent data) {

        TradeEntity entity = null;
        if (data != null) {
            Serializable entitySer = data.getSerializableExtra("order_entity");
            if (entitySer != null && entitySer instanceof TradeEntity) {
                entity = (TradeEntity) data.getSerializableExtra("order_entity");
            }
        }
        Context applicationContext = context.getApplicationContext();
        String resultString = entity != null ? entity.getResultString() : null;
        if (entity != null && !TextUtils.isEmpty(resultString)) {
            String returnCode = JsonUtils.getJsonVaule(resultString, "op_ret_code");
            String errText = JsonUtils.getJsonVaule(resultString, "op_err_msg");
            PayResult pay_result = new PayResult();
            pay_result.setMerchno(entity.getMerchno());
            pay_result.setDsorderid(entity.getDsorderid());
            pay_result.setCurrency(entity.getCurrency());
            pay_result.setAmount(entity.getAmount());
            pay_result.setOrderid(entity.getOrder_id());
            pay_result.setProduct(entity.getProduct());
            pay_result.setProductdesc(entity.getProductdesc());
            pay_result.setReturncode(returnCode);
            pay_result.setErrtext(errText);

            //将检验后的出参交给商户回传给商户
            CompleteResult result = null;
            // Maps server codes to merchant status: "000" becomes "1" (paid), "701" becomes "2"
            // (in progress), and anything else becomes "3" (failed).
            if ("000".equals(returnCode)) {
                result = new CompleteResult("1", errText);//付款成功
            } else if ("701".equals(returnCode)) {
                result = new CompleteResult("2", errText);//付款中
            } else {
                result = new CompleteResult("3", errText);//付款失败
            }
            if (listener != null) listener.onPayComplete(result, pay_result);
        } else {
            excuteFailed(context, "关闭");
        }
        DismissLoading();
    }


    /**
     * Sends an AuthResult to the listener after a login screen returns. It does nothing when the
     * entity has no result string. The sign comes from the result JSON, the login token from
     * global config, and the time from the current clock.
     */
    private void onAuthResult(TradeEntity data) {
        //返回值
        AuthResult authResult = new AuthResult();
        String resultStr = data.getResultString();
        if (MethodUtils.isEmpty(resultStr)) {
            return;
        }
        String returnCode = JsonUtils.getJsonVaule(resultStr, "returncode");
        String errText = JsonUtils.getJsonVaule(resultStr, "errtext");
        String jsSign = JsonUtils.getJsonVaule(resultStr, "sign");
        authResult.setReturncode(returnCode);
        authResult.setErrtext(errText);
        authResult.setDsuserno(data.getDsuserno());
        authResult.setMerchno(data.getMerchno());
        authResult.setAuthno(data.getAuthno());
        authResult.setAuthtime(format.format(new Date()));
        authResult.setLogin_token(AppConfig.loginToken);
        authResult.setDstbdatasign(jsSign);
        if (listener != null) listener.onAuthComplete(authResult);
    }

    /**
     * @Description 保存订单返回信息
     */
    private void requestSavePayOrderInfo() {
        // For local signing, the order id is the part of dstbdatasign after the first "&", which
        // may be null. Otherwise it is the trade's own orderid.
        if (isLocal) {
            tradeEntity.setOrder_id(getOrderId());
        } else {
            tradeEntity.setOrder_id(trade.getOrderid());
        }
        MethodUtils.myLog("requestSavePayOrderInfo===");

        excute();
    }


    /**
     * @Description 通过凭证登录
     */
    private void requestUserLoginByAuthCode() {
        MethodUtils.myLog("===requestUserLoginByAuthCode====");
        MethodUtils.myLog("===tradeEntity.getAuthno()====" + tradeEntity.getAuthno());
        MethodUtils.myLog("===tradeEntity.getDsuserno()====" + tradeEntity.getDsuserno());
        // Logs in with the entity's auth number and user number. The literal codes are passed
        // through unchanged.
        Requests.loginUser(context, "04",
                tradeEntity.getAuthno(), tradeEntity
                        .getDsuserno(),
                null, null, "02", new JsonCallBack<String>() {
                    @Override
                    public void onSuccess(String code, String s) {
                        AuthLoginSuccess(s);
                        super.onSuccess(code, s);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg, String tips, Exception e) {
                        authLoginFail();
                        super.onFailure(errorCode, errorMsg, tips, e);
                    }
                });
    }

    /**
     * @Description 验证登录商户端参数
     */
    private void requestOpenSdkVerify() {
        // Asks the server to verify the merchant's signature over the trade before the flow
        // continues. Callers reach this only after checking that trade is non-null. A reply other
        // than data_verify "true", or a request failure, shows a toast and reports failure.
        String m2VerifyUrl = MethodUtils.getM2VerifyUrl(ApiUrls.signUrl, trade, null, "verify_sign");
        final Context c = context;
        Trade sentity = trade;
        JsonCallBack<String> callback = new JsonCallBack<String>() {
            @Override
            public void onSuccess(String code, String s) {
                super.onSuccess(code, s);
                String data_verify = JsonUtils.getJsonVaule(s, "data_verify");
                if (!"true".equals(data_verify)) {
                    MethodUtils.myToast(context, "签名错误");
                    excuteFailed(context, "签名错误");
                } else if ("true".equals(data_verify)) {
                    //验证成功之后执行后面的操作
                    checkNew(trade);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String tips, Exception e) {
                super.onFailure(errorCode, errorMsg, tips, e);
                MethodUtils.myToast(context, tips);
                excuteFailed(context, tips);
            }
        };
        // 2.对请求参数集合 排序
        if (sentity != null) {
            String jsonString = JsonUtils.jsonString(sentity);
            Map entityMap = JsonUtils.jsonToMaps(jsonString);
            List sourceData = new ArrayList();
            if (entityMap != null) {
                Set set = entityMap.keySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object object = entityMap.get(key);
                    if (!EncryptUtils.isBlank(String.valueOf(object))) {
                        if (!"dstbdatasign".equals(key) && !"signature_type".equals(key)) {
                            sourceData.add(String.valueOf(object));
                        }

                    }
                }
            }
            String[] strings = (String[]) sourceData.toArray(new String[sourceData.size()]);
            Arrays.sort(strings);
            //转换string
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                all.append(strings[i]);
            }
            MethodUtils.myLog("all.toString()==" + all.toString());

            String token = all.toString();
            RequestParams requestParams = new RequestParams();
            requestParams.setJsonBody(token);
            // The joined string goes as the raw JSON body to the verify URL built above, and the
            // reply lands in the callback.
            RequestSender.sendRequestReordered(c, requestParams, m2VerifyUrl, callback);
        }
    }

    private void requestSpVerifySignToken() {
        final Context c = context;
        Trade sentity = trade;
        JsonCallBack<String> callback = new JsonCallBack<String>() {
            @Override
            public void onSuccess(String code, String s) {
                super.onSuccess(code, s);
                //验证成功之后执行后面的操作
                checkNew(trade);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String tips, Exception e) {
                DismissLoading();
                MethodUtils.myToast(context, tips);
                super.onFailure(errorCode, errorMsg, tips, e);
            }
        };
        RequestParams p = new RequestParams();
        Map<String, String> baseParamMap = BaseParams.buildVersionedParams(c);
        baseParamMap.put("merchant_number", sentity.getMerchno());
        baseParamMap.put("order_number", sentity.getDsorderid());
        baseParamMap.put("order_title", sentity.getProduct());
        baseParamMap.put("order_description", sentity.getProductdesc());
        baseParamMap.put("amount", sentity.getAmount());
        baseParamMap.put("currency", sentity.getCurrency());
        baseParamMap.put("sync_notification_addr", sentity.getDstburl());
        baseParamMap.put("async_notification_addr", sentity.getDsyburl());
        baseParamMap.put("order_id", sentity.getOrderid());
        baseParamMap.put("sign_token", sentity.getDstbdatasign());
        p.putParams(baseParamMap);
        RequestSender.sendRequest(c, "epos_api_trans@sp_verify_sign_token", p, callback);
    }


    /**
     * @Description 获取账户列表
     */
    private void requestGetAssetByScene() {
        final Context context = this.context;
        String merchno = tradeEntity.getMerchno();
        String mediumno = tradeEntity.getMediumno();
        // Fetches the user's accounts for this order. Success stores the list and moves on to the
        // promotion check. Failure closes the dialog. Error "651" additionally starts a new login,
        // and any other error shows its tips as a toast.
        Requests.getAssetListByScene(context, "0150",
                merchno, "09", "04",
                tradeEntity.getOrder_id(),
                new JsonCallBack<String>() {
                    @Override
                    public void onSuccess(String code, String s) {
                        //获取卡列表
                        if (s != null && s instanceof String) {
                            // parserCardList fills cardList and returns cardInfo unchanged, so the
                            // real choice of account happens later in orderAssetList.
                            cardInfo = parserCardList(s);
                        }
                        checkDiscount();
                        super.onSuccess(code, s);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg, String tips, Exception e) {
                        DismissLoading();
                        if ("651".equals(errorCode)) {
                            againLogin();
                        } else {
                            MethodUtils.myToast(context, tips);
                        }
                        super.onFailure(errorCode, errorMsg, tips, e);
                    }
                });
    }


    /**
     * Checks for a promotion on this order. On start, any previous promotion is cleared and the
     * countdown is reset. Only a type-"01" first promotion is kept. The payment flow continues
     * from onFinish through checkPayPasswordState, not from onSuccess or onFailure.
     */
    private void requestDealCheck(String merchno, String mediumno, String order_id, String terminal) {
        Context context = this.context;

        Requests.dealCheck(context, merchno, mediumno, order_id, terminal,
                new JsonCallBack<String>() {
                    @Override
                    public void onStart() {
                        //设置为本交易的优惠为空
                        tradeEntity.setPromotion(null);
                        ProgressUtils.cancelCountdown();
                        ProgressUtils.resetCountdown(context);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String code, String s) {
                        if (!MethodUtils.isEmpty(s)) {

                            //存在优惠
                            Promotion weight = checkPromotion(s);
                            // With no usable promotion, this returns before super.onSuccess is
                            // called.
                            if (weight == null) return;

                            tradeEntity.setPromotion(weight);

                            // The length is read in minutes. For example, "5" gives 5 × 60 × 1000
                            // = 300000 ms of countdown, and zero or less leaves the reset
                            // countdown as it is.
                            int effective_time_length = AmountUtils.parseInteger(weight.getEffective_time_length());
                            if (effective_time_length > 0) {
                                ProgressUtils.cancelCountdown();
                                ProgressUtils.startCountdown(context, effective_time_length * 60 * 1000L);
                            }

                        }

                        super.onSuccess(code, s);
                    }


                    @Override
                    public void onFailure(String errorCode, String errorMsg, String tips, Exception e) {
                        super.onFailure(errorCode, errorMsg, tips, e);
                    }

                    @Override
                    public void onFinish() {
                        checkPayPasswordState();
                        super.onFinish();
                    }
                });
    }

    private void checkDiscount() {
        String merchno = tradeEntity.getMerchno();
        String mediumno = tradeEntity.getMediumno();
        String order_id = tradeEntity.getOrder_id();
        String terminal = "04";
        //判断是否存在优惠
        requestDealCheck(merchno, mediumno, order_id, terminal);
    }


    /**
     * Looks only at the first entry of promotion_list and returns it only when its type is "01".
     * An empty or unparsable list gives null.
     */
    private Promotion checkPromotion(String result) {
        List<Promotion> promotions = JsonUtils.jsonToListByKey(result, Promotion.class, "promotion_list");
        if (promotions != null && promotions.size() > 0) {
            Promotion promotion = promotions.get(0);
            if ("01".equals(promotion.getPromotion_type())) {
                return promotion;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Copies the login reply into tradeEntity and its user entity, and keeps a new login token
     * only when one is returned. Only pay_password_state "02" goes on to the asset query. Any
     * other state opens the login screen.
     */
    private void AuthLoginSuccess(String result) {

        String wallet_id = JsonUtils.getJsonVaule(result, "wallet_id");
        String customer_id = JsonUtils.getJsonVaule(result, "customer_id");
        String mobile = JsonUtils.getJsonVaule(result, "mobile");
        String customer_name = JsonUtils.getJsonVaule(result, "customer_name");

        String certificate_grade = JsonUtils.getJsonVaule(result, "certificate_grade");
        String cert_code = JsonUtils.getJsonVaule(result, "cert_code");
        String cert_type = JsonUtils.getJsonVaule(result, "cert_type");

        String pay_password_state = JsonUtils.getJsonVaule(result, "pay_password_state");
        String login_token = JsonUtils.getJsonVaule(result, "login_token");
        tradeEntity.setMediumno(wallet_id);
        tradeEntity.setUserno(customer_id);
        tradeEntity.getUserEntity().setPhoneNumber(mobile);
        tradeEntity.getUserEntity().setUserName(customer_name);
        tradeEntity.getUserEntity().setCertificate_grade(certificate_grade);
        tradeEntity.getUserEntity().setCert_code(cert_code);
        tradeEntity.getUserEntity().setCert_type(cert_type);

        this.pay_password_state = pay_password_state;
        if (!TextUtils.isEmpty(login_token)) {
            AppConfig.loginToken = login_token;
        }
        if (!"02".equals(this.pay_password_state)) {
            MethodUtils.myLog("AuthLoginSuccess===");
            enterLogin();
        } else {
            requestGetAssetByScene();
        }
    }

    /**
     * @Description 认证登录获取账户失败
     */
    private void authLoginFail() {
        //如果是认证登录跳转，设置
        if ("1".equals(tradeEntity.getIs_auth())) {
            // Downgrading the entity to is_auth "0" and clearing authno keeps excute and later
            // screens from retrying the failed auth code.
            tradeEntity.setIs_auth("0");
            tradeEntity.setAuthno("");
        }
        Intent intent2 = new Intent(context, LoginActivity.class);
        // The isAgain_Login flag and the entity go to LoginActivity, whose result comes back under
        // request code 10.
        intent2.putExtra("isAgain_Login", true);
        intent2.putExtra("order_entity", tradeEntity);
        startActivityForResult(intent2, 10);
    }

    private void savePayOrderInfoSuccess(String result) {
        String order_id = JsonUtils.getJsonVaule(result, "order_id");
        String amount = JsonUtils.getJsonVaule(result, "amount");
        tradeEntity.setOrder_id(order_id);
        tradeEntity.setAmount(amount);
        //后续执行各个业务操作
        excute();
    }

    /**
     * Returns the text after the first "&" in dstbdatasign. For example, "abc&123&x" gives
     * "123&x". Without an "&", or when the entity is null, the result is null.
     */
    private String getOrderId() {
        String orderId = null;
        if (tradeEntity != null && !TextUtils.isEmpty(tradeEntity.getDstbdatasign()) && tradeEntity.getDstbdatasign().contains("&")) {
            orderId = tradeEntity.getDstbdatasign().substring(tradeEntity.getDstbdatasign().indexOf("&") + 1);
        }

        return orderId;
    }


    /**
     * Runs key initialisation on a KeyInitThread and resumes the order once it succeeds. When
     * retries run out, it reports "startup failed, try later" and closes the dialog.
     */
    public void signinApp() {
        new KeyInitThread(this.context) {
            @Override
            protected void onSuccess() {
                requestSavePayOrderInfo();
                super.onSuccess();
            }

            @Override
            protected final void onRetryExhausted() {
                excuteFailed(context, "启动失败,请稍后尝试");
                DismissLoading();
                super.onRetryExhausted();
            }
        }.excuteSgin();
    }


    private CardInfo parserCardList(String resultStr) {
        cardList = JsonUtils.jsonToListByKey(resultStr, CardInfo.class, "asset_list");
        return cardInfo;
    }


    /**
     * 计算优惠后金额，并取第一个可用账户
     */
    private CardInfo orderAssetList(List<CardInfo> list) {
        Promotion promotion = tradeEntity.getPromotion();
        String amount = tradeEntity.getAmount();
        if (promotion != null) {
            String payWay = "";
            if (!MethodUtils.isEmpty(promotion.getPay_way())) {
                payWay = promotion.getPay_way();
            }
            String promotionAmount = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                promotionAmount = promotion.getPromotion_amount();
            }
            //计算优惠之后的总合
            double amountDouble = AmountUtils.parseAmount(amount);
            double amountPromotion = AmountUtils.parseAmount(promotionAmount);
            if (amountDouble >= amountPromotion) {
                amountDouble = AmountUtils.subtractAmount(amountDouble, amountPromotion);
            } else {
                amountDouble = 0;
            }
            AmountUtils.roundAmount(amountDouble);
        }
        // Only the first listed account is considered. It is usable unless its afford_state is
        // "02" or "03". An empty or null list, or a rejected first account, yields null and leads
        // to the add-card screen.
        List<CardInfo> canUseList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            CardInfo cardInfo = list.get(0);
            String accountTypeCode = cardInfo.getAccount_type_code();//账户类型代码
            //进行判定
            if (!"02".equals(cardInfo.getAfford_state()) &&
                    !"03".equals(cardInfo.getAfford_state())) {
                canUseList.add(cardInfo);
            }

        }
        if (!canUseList.isEmpty()) {
            return canUseList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Picks the account and then decides the next screen. A pay_password_state other than "02"
     * opens password setting. Otherwise the pay screen opens with that account, or the add-card
     * screen when no account is usable.
     */
    private void checkPayPasswordState() {
        cardInfo = orderAssetList(cardList);
        if (!"02".equals(pay_password_state)) {
            //跳转到设置支付密码界面
            enterPaySetting();
        } else {
            switchAsset();
        }
    }

    /**
     * @Description 判定是否可以调起支付权限，并进一步调起
     */
    private void switchAsset() {

        if (cardInfo != null) {
            enterPay(cardInfo);
        } else {
            enterAddCard();
        }

    }


    /**
     * Reopens the pay screen with the card list, card and entity that a child screen returned
     * under result code 1007. It expects data to be non-null.
     */
    private void goPay(Intent data) {
        if (getDialog() == null) return;

        List<CardInfo> list_result = (ArrayList<CardInfo>) data.getSerializableExtra("card_list");
        CardInfo cardInfo_result = (CardInfo) data.getSerializableExtra("card_entity");
        TradeEntity tradeEntity_result = (TradeEntity) data.getSerializableExtra("order_entity");
        //跳转到支付界面
        enterPay(cardInfo_result, tradeEntity_result, list_result);
    }


    private void enterLogin() {
        // A null dialog means the fragment is no longer showing, so navigation is skipped.
        if (getDialog() == null) return;

        Intent intent2 = new Intent(context, LoginActivity.class);
        intent2.putExtra("order_entity", tradeEntity);

        startActivityForResult(intent2, 10);
    }


    private void enterPay(CardInfo cardInfo) {
        if (getDialog() == null) return;

        // Copies the logged-in user's name onto the card before the pay screen shows it.
        cardInfo.setUsername(tradeEntity.getUserEntity().getUserName());
        enterPay(cardInfo, tradeEntity, cardList);

    }


    private void enterPaySetting() {
        Intent intent4 = new Intent(context, PayPwdSettingActivity.class);
        // Opens the setting screen in state "01". Its success returns under result code 1009 with
        // the updated state and entity.
        intent4.putExtra("pay_password_status", "01");
        intent4.putExtra("order_entity", tradeEntity);
        startActivityForResult(intent4, 10);
    }

    private void enterPay(CardInfo cardInfo, TradeEntity entity, List<CardInfo> cardList1) {
        Intent intent4 = new Intent(context, PayActivity.class);
        intent4.putExtra("card_list", (Serializable) cardList1);
        intent4.putExtra("card_entity", cardInfo);
        intent4.putExtra("order_entity", entity);
        // Every child screen uses request code 10, so onResult tells them apart by result code
        // alone.
        startActivityForResult(intent4, 10);
    }


    private void enterAddCard() {
        if (getDialog() == null) return;

        // Tells the user the balance is insufficient, then opens the add-card screen for this
        // order.
        MethodUtils.myToast(context, "您的账户余额不足,跳转至添加银行卡");
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra("order_entity", tradeEntity);
        startActivityForResult(intent, 10);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the dialog is gone are dropped.
        if (getDialog() == null) return;

        // A cancelled screen leaves the loading dialog as it is.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        onResult(requestCode, resultCode, data);
    }


    private void onResult(int requestCode, int resultCode, Intent data) {
        // The request code is not consulted here. The custom result code alone chooses the next
        // step.
        switch (resultCode) {
            // Results 1012 and 1018 both send the user back to the login screen.
            case 1012:
            case 1018:
                //跳转到登陆界面
                enterLogin();
                break;
            // An invalid login drops the auth-code path and logs in again.
            case 1013:
                againLogin();
                break;
            case 1011:
                backMer(data);
                break;
            // Pay-password setting succeeded. It takes the returned entity and state when present,
            // then fetches accounts again.
            case 1009:
                //设置支付密码成功，返回去

                String pay_state_ = data
                        .getStringExtra("pay_password_state");

                Serializable user_entityser = data
                        .getSerializableExtra("order_entity");

                if (user_entityser != null && user_entityser instanceof TradeEntity) {
                    tradeEntity = (TradeEntity) user_entityser;
                }

                if (!MethodUtils.isEmpty(pay_state_)) {
                    pay_password_state = pay_state_;
                }

                requestGetAssetByScene();
                break;

            // Login finished. It replaces the state, card list, card and entity with the returned
            // values, reports the auth result, and then picks the next screen.
            case 1003:
                pay_password_state = data
                        .getStringExtra("pay_password_state");
                cardList = (List<CardInfo>) data
                        .getSerializableExtra("card_list");
                cardInfo = (CardInfo) data
                        .getSerializableExtra("card_entity");
                tradeEntity = (TradeEntity) data
                        .getSerializableExtra("order_entity");
                onAuthResult(tradeEntity);
                checkPayPasswordState();

                break;
            // A child screen asked to pay with the card it returned.
            case 1007:
                goPay(data);
                break;
            // Re-runs the pay-or-add-card choice with the current cardInfo.
            case 1001:
                switchAsset();
                break;
            // The user closed the flow. Failure is reported as "closed".
            case 1015:

               DismissLoading();
                excuteFailed(context, "关闭");

                break;

            default:
                break;
        }

    }

    /**
     * Closes the dialog when it is showing. Otherwise it removes the fragment through a
     * transaction so that no instance is left in the manager.
     */
    private void DismissLoading() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }else{
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Shows the invalid-login message, downgrades the entity away from auth-code login as
     * authLoginFail does, and reopens the login screen.
     */
    private void againLogin() {
        Toast.makeText(context, getString(R.string.gomepay_notice_error_login_invaild), Toast.LENGTH_LONG).show();
        if ("1".equals(tradeEntity.getIs_auth())) {
            tradeEntity.setIs_auth("0");
            tradeEntity.setAuthno("");
        }
        enterLogin();
    }
}
