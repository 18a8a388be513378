/*
 * Builds and drives a bottom-anchored reservation dialog where the user picks a time slot from a
 * four-column grid and submits a phone number to book it. The constructor sizes the window,
 * inflates and binds the layout, and creates the dialog once. toggleDialog then shows or dismisses
 * that same instance. Grid clicks arrive through onItemOnClick and are kept as selectedTime, which
 * submitOrder copies into the shared request body along with the store, guide and optional product
 * fields before posting it. Each dismissal goes through dismissListener, which posts to a handler
 * and clears the selected slot's flag.
 */
package com.cyroza.ecmall.business.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.analysis.producedetail.RestrictAnalytics;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.adapter.OrderServiceSelectDateAdapter;
import com.cyroza.ecmall.business.product.api.ProductApi;
import com.cyroza.ecmall.business.product.bean.OrderCommitGuideBody;
import com.cyroza.ecmall.business.product.bean.OrderReserveTime;
import com.cyroza.ecmall.business.product.bean.OrderServiceResponse;
import com.cyroza.ecmall.business.widget.RatingBar;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.view.CustomDialog;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.mobile.core.http.HttpCallback;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 预约点位弹框
 */

public class OrderServiceDialog extends CustomDialog.Builder implements OrderServiceSelectDateAdapter.ItemOnClickListener {
    /**
     * These optional product fields are copied into the request only when non-empty, so an empty
     * value leaves whatever the reused body already held.
     */
    public String brandCode;
    public String skuNo;
    public String categoryId;
    private Context context;
    private ProductApi serviceApi;
    private CustomDialog dialog;
    /**
     * One body is created in init and reused for every submission; each call overwrites every
     * field except the three optional product ones.
     */
    private OrderCommitGuideBody requestBody;
    private OrderServiceSelectDateAdapter dateAdapter;
    private RecyclerView dateRecyclerView;
    private TextView userNameView;
    private TextView serverNumView;
    private TextView serverLabelView;
    private TextView serverTimeView;
    private EditText phoneInput;
    private FrescoDraweeView userImage;
    private InputMethodManager inputMethodManager;
    private RatingBar levelRatingBar;
    /**
     * These default to empty strings, so submitOrder writes an empty value rather than null for
     * them when nothing else has been set.
     */
    private String storeId = "";
    private String guideNo = "";
    private String storeCode = "";
    private String reserveId = "";
    private String defaultPhone = "";
    /**
     * This is the last slot passed to onItemOnClick; it stays null until a slot is clicked, and in
     * that case reserveDate is sent as empty.
     */
    private OrderReserveTime selectedTime;
    private TextView submitButton;
    private UpdateHandler handler;
    /**
     * It is passed as text to the analytics call after each response; nothing in this class
     * changes it from 1.
     */
    private int sourceType = 1;

    /**
     * The window takes the full width and 58% of the height, anchored at the bottom, and the
     * dialog is created here, so the instance is ready to toggle as soon as it is built.
     */
    public OrderServiceDialog(Context context) {
        super(context, R.style.bottomDialogWithAnim);
        setHPercent(0.58f);
        setWPercent(1.0f);
        setGravity(Gravity.BOTTOM);
        init(context);
        handler = new UpdateHandler(this);
    }

    /**
     * Views are bound and set as content before create, and the dismiss listener can only be
     * attached once create has returned the dialog.
     */
    private void init(Context context) {
        this.context = context;
        requestBody = new OrderCommitGuideBody();
        serviceApi = MApiEmall.instance().getServiceV2(ProductApi.class);
        View view = View.inflate(context, R.layout.bprd_order_service_attr_dialog, null);
        bindViews(view);
        setContentView(view);
        setTitleType(-1);
        dialog = create();
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * It is static and holds only a weak reference, so a pending message does not keep the builder
     * and its Context reachable; on delivery it asks the date adapter to select its first entry if
     * the builder is still alive.
     */
    private static class UpdateHandler extends Handler {
        WeakReference<OrderServiceDialog> weakReference;

        UpdateHandler(OrderServiceDialog dialog) {
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderServiceDialog dialog = weakReference.get();
            if (dialog != null) {
                dialog.dateAdapter.selectFirst();
            }
        }
    }

    private void bindViews(View view) {
        userImage = view.findViewById(R.id.order_service_dialog_user_img);
        levelRatingBar = view.findViewById(R.id.order_service_dialog_user_level);
        dateRecyclerView = view.findViewById(R.id.order_service_dialog_date_recview);
        // Four columns laid out vertically make slots flow row by row; for example, eight slots
        // fill two rows.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dateRecyclerView.setLayoutManager(gridLayoutManager);
        userNameView = view.findViewById(R.id.order_service_dialog_username);
        serverNumView = view.findViewById(R.id.order_service_dialog_server_num);
        serverLabelView = view.findViewById(R.id.order_service_dialog_server_label);
        serverTimeView = view.findViewById(R.id.order_service_dialog_server_time);
        submitButton = view.findViewById(R.id.order_service_dialog_btn);
        submitButton = view.findViewById(R.id.order_service_dialog_btn);
        phoneInput = view.findViewById(R.id.order_service_dialog_phone_num);

        // The phone field is refilled from this value on every show; a null or empty scene code
        // becomes an empty string.
        defaultPhone = !TextUtils.isEmpty(AppState.sceneCode) ? AppState.sceneCode : "";
        inputMethodManager = (InputMethodManager) context.getSystemService("");
        submitButton.setOnClickListener(submitListener);

        view.findViewById(R.id.pd_order_dialog_close_iv).setOnClickListener(closeListener);
        resetPhoneInput();
    }


    /**
     * Closing goes through toggleDialog, so the keyboard is hidden and the slot flag cleared along
     * the way.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            toggleDialog(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Only the flag on the item is reset; selectedTime itself still refers to the same object
     * afterwards.
     */
    private void clearSelectedTime() {
        if (selectedTime != null) {
            selectedTime.isSelect = false;
        }
    }

    /**
     * 弹框
     *
     * @param isShow true 显示，false 关闭
     */
    public void toggleDialog(boolean isShow) {
        // Showing first refills the phone field with the default, discarding anything typed
        // earlier. Hiding clears the slot flag even when the dialog was already closed.
        if (dialog != null) {
            if (isShow) {
                resetPhoneInput();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (dialog.isShowing()) {
                    // The keyboard is hidden before dismiss, while the input's window token is
                    // still attached.
                    inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                    dialog.dismiss();
                }
                clearSelectedTime();
            }
        }
    }

    private void resetPhoneInput() {
        phoneInput.setText(defaultPhone);
    }

    /**
     * Besides the prefix and pattern checks, the input must be exactly 11 characters long. Any
     * failure shows the format toast and returns false, so callers only branch on the result.
     */
    private boolean validatePhone(String phone) {
        boolean isPhoneLegal = false;
        isPhoneLegal = phone.startsWith("") && phone.length() == 11 && matchesPhonePattern(phone);
        if (!isPhoneLegal) {
            ToastUtils.showText(context.getString(R.string.bprd_order_phone_check_msg));
        }
        return isPhoneLegal;
    }

    private boolean matchesPhonePattern(String number) {
        Pattern phoneNumPattern = Pattern.compile("");
        Matcher matcher = phoneNumPattern.matcher(number);
        return matcher.matches();
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The input is trimmed first, so a field holding only spaces counts as empty and shows
            // the reminder toast rather than the format toast.
            String phone = phoneInput.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                if (validatePhone(phone)) {
                    // When AppState.isUpdating is false, the login screen opens instead of a
                    // submission. The context must be an Activity here or the cast throws.
                    if (!AppState.isUpdating) {
                        LoginViewUtils.toLogin((Activity) context);
                    } else {
                        submitOrder(phone);
                    }
                }
            } else {
                ToastUtils.showText(context.getString(R.string.bprd_order_tip_msg));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * It fills the shared body and posts it asynchronously; any outcome reaches the user only
     * through the callback toasts.
     */
    private void submitOrder(String phone) {
        requestBody.storeId = storeId;
        requestBody.guideNo = guideNo;
        // With no slot clicked, or a slot whose code is empty, reserveDate is sent as an empty
        // string.
        requestBody.reserveDate = (selectedTime != null && !TextUtils.isEmpty(selectedTime.code))
                ? selectedTime.code : "";
        requestBody.phoneNum = phone;
        requestBody.storeCode = storeCode;
        if (!TextUtils.isEmpty(brandCode)) requestBody.brandCode = brandCode;
        if (!TextUtils.isEmpty(skuNo)) requestBody.skuNo = skuNo;
        if (!TextUtils.isEmpty(categoryId)) requestBody.threelevelcategoryId = categoryId;

        serviceApi.commitOrderGuide(requestBody).enqueue(new HttpCallback<OrderServiceResponse>() {
            @Override
            protected void onSuccess(Response<OrderServiceResponse> response, Call<OrderServiceResponse> call) {
                String serviceState = null;
                String orderNum = null;
                // A null response and a null body both lead to the else branch below.
                OrderServiceResponse data = (response != null && response.body() != null) ? response.body() : null;
                if (data != null && response.isSuccessful()) {
                    serviceState = data.isSuccess;
                    // The server's state string chooses between the success and failure messages.
                    // Either way the dialog is dismissed, which fires dismissListener.
                    if ("".equals(serviceState)) {
                        String successMsg = data.successMessage;
                        orderNum = data.reserveId;
                        ToastUtils.showText(TextUtils.isEmpty(successMsg) ? "" : successMsg);
                    } else {
                        String failMsg = data.failReason;
                        ToastUtils.showText(TextUtils.isEmpty(failMsg) ? "" : failMsg);
                        orderNum = "";
                    }
                    dialog.dismiss();
                } else {
                    orderNum = "";
                    ToastUtils.showText("");
                }
                // Analytics are recorded on every onSuccess call, including the unsuccessful
                // branch; a missing order number or state is passed as an empty string.
                RestrictAnalytics.trackRestrict((Activity) context, String.valueOf(sourceType), TextUtils.isEmpty(orderNum) ? "" : orderNum,
                        TextUtils.isEmpty(serviceState) ? "" : serviceState);
            }

            // A transport or API error only shows a toast: the dialog stays open and no analytics
            // are sent.
            @Override
            protected void onError(int type, String errorMessage, Call<OrderServiceResponse> call) {
                ToastUtils.showText("");
            }

            @Override
            public void onFailure(Call<OrderServiceResponse> call, Throwable t) {
                ToastUtils.showText("");
            }
        });

    }

    @Override
    public void onItemOnClick(OrderReserveTime item) {
        selectedTime = item;
    }

    /**
     * This runs for every dismissal path, including the dismiss calls in toggleDialog and in the
     * success callback.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            handler.sendEmptyMessage(0);
            handler.removeCallbacksAndMessages(null);
            clearSelectedTime();
            dialog.dismiss();
        }
    };
}
