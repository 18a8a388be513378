/*
 * Builds a reusable verification-code dialog and relays its input to a caller-supplied
 * VerificationCodeListener. show inflates and binds the layout, picks visible sections from the
 * from value, and wires the buttons to listener callbacks. The caller answers those callbacks by
 * calling setPicCodeImage, startCountDown, showPicCodeLayout or requestPicCode. These read widget
 * fields that only show assigns, so show must run first. Dismissing reports onCloseListener and
 * clears the dialog, so the next show inflates a new view and builds a new dialog.
 */
package cn.cyroza.staff.buss.inquire.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;

import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.view.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码Dialog封装类
 */
public class VerificationCodeDialog {
    /**
     * Replaced on every show; the click handlers read this field at click time, so they always
     * call the most recently supplied listener.
     */
    private VerificationCodeListener listener;
    /**
     * Null before the first show and again after each dismiss; show and dismiss use it to decide
     * whether a dialog exists.
     */
    private Dialog dialog;
    private View dialogView;
    private Context context;
    private TextView getCodeButton;
    private TextView getPicCodeButton;
    private ImageView picCodeImage;
    private RelativeLayout picCodeLayout;
    private RelativeLayout picVerifyLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout verifyCodeLayout;
    private TextView titleView;
    private EditText msgCodeEdit;
    private EditText picCodeEdit;
    private EditText nameEdit;


    /**
     * 显示Dialog
     *
     * @param context 上下文
     * @param listener 业务监听
     * @param phone 手机号
     * @param cardNo 会员卡号
     * @param from 操作类型
     */
    public void show(Context context, VerificationCodeListener listener, final String phone, final String cardNo, final String from) {
        // Kept for image loading in setPicCodeImage; show also casts it to Activity, so it must be
        // an Activity.
        this.context = context;
        this.listener = listener;
        // A new view is inflated only when dialog is null, so the widget fields always point at
        // the view the current dialog shows.
        if (null == dialog) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.ac_dialog_verification_code, null);
        }
        //标题
        titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        //手机号
        final TextView phoneText = (TextView) dialogView.findViewById(R.id.tv_ac_dialog_phone_num);
        phoneText.setText(phone);
        //图文验证码输入框整个layout
        picVerifyLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_ac_inquire_pic_verification_code_parent);
        picCodeLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_ac_pic_code_parent);
        //姓名标题和输入框整个layout
        nameLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_ac_dialog_name_parent);
        //手机号标题和手机号内容整个layout
        phoneLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_ac_dialog_phone_parent);
        //短信验证码标题和输入框整个layout
        verifyCodeLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_ac_inquire_verification_code_parent);
        //姓名输入框
        nameEdit = (EditText) dialogView.findViewById(R.id.et_ac_dialog_name);
        //短信验证码输入框
        msgCodeEdit = (EditText) dialogView.findViewById(R.id.et_ac_verification_code_text);
        //图文验证码输入框
        picCodeEdit = (EditText) dialogView.findViewById(R.id.et_ac_verification_code_pic);
        //关闭按钮
        final ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_ac_dialog_close);
        //图文验证码图片
        picCodeImage = (ImageView) dialogView.findViewById(R.id.iv_ac_verification_pic);
        //获取短信验证码按钮
        getCodeButton = (TextView) dialogView.findViewById(R.id.tv_ac_get_verification_code);
        //获取图文验证码按钮
        getPicCodeButton = (TextView) dialogView.findViewById(R.id.tv_ac_get_pic_code);

        //选择操作类型
        if(!TextUtils.isEmpty(from) && "open".equals(from)){
            // "open" shows name, phone and SMS code; any other or empty from leaves each section's
            // visibility as inflated or as set by an earlier call on the same view.
            titleView.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(from) && "upgrade".equals(from)){
            titleView.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(from) && "completeName".equals(from)){
            // With the SMS section hidden, the confirm handler's isShown check skips the SMS-code
            // requirement.
            titleView.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.GONE);
        }

        if (null == dialog) {
            // Auto-dismiss is turned off, so a failed check leaves the dialog open with its input;
            // closing after success is up to the caller via dismiss. The phone and from captured
            // here come from the show call that built the dialog.
            dialog = new DialogBuilder(context).setCancelable(true).setContentView(dialogView).setCanceledOnTouchOutside(true).setShowTitle(false).setPositiveText(R.string.ac_inquire_confirm).setPositiveTextColor(ContextCompat.getColor(this.context, R.color.ac_333333)).setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //此处需要把页面input框的值给调用者
                    if (nameEdit.isShown()) {
                        // The trimmed name must be non-empty and measure 4 to 60 by
                        // countDisplayLength; e.g. two CJK characters measure 4 and pass, while
                        // "abc" measures 3 and fails.
                        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                            ToastUtils.showToast(context.getString(R.string.ac_inquire_input_name));
                            return;
                        } else if (countDisplayLength(nameEdit.getText().toString().trim()) < 4 || countDisplayLength(nameEdit.getText().toString().trim()) > 60) {
                            ToastUtils.showToast(context.getString(R.string.ac_inquire_input_right_name));
                            return;
                        }
                    }
                    // isShown is false when the view or any ancestor is not visible, so inputs in
                    // hidden sections are not required.
                    if (msgCodeEdit.isShown()) {
                        if (TextUtils.isEmpty(msgCodeEdit.getText().toString())) {
                            ToastUtils.showToast(context.getString(R.string.ac_inquire_input_msg_code));
                            return;
                        }
                    }
                    if (picCodeEdit.isShown()) {
                        if (TextUtils.isEmpty(picCodeEdit.getText().toString())) {
                            ToastUtils.showToast(context.getString(R.string.ac_inquire_input_pic_code_msg));
                            return;
                        }
                    }
                    if (null != VerificationCodeDialog.this.listener) {
                        // All three inputs are passed even when hidden, untrimmed and possibly
                        // empty.
                        VerificationCodeDialog.this.listener.onConfirmListener(msgCodeEdit.getText().toString(), picCodeEdit.getText().toString(), phone, nameEdit.getText().toString(), from);
                    }
                }
            }).setAutoDismiss(false).build();
        }
        // Not shown again while already showing or while the activity is finishing.
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        // Set on every show, replacing the earlier listener, so onCloseListener gets this call's
        // from value.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (VerificationCodeDialog.this.listener != null) {
                    VerificationCodeDialog.this.listener.onCloseListener(from);
                }
                dialog = null;
            }
        });

        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the dismiss path, so onCloseListener fires and the dialog field is
                // cleared.
                dialog.dismiss();
            }
        });
        //获取短信验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the picture-code section is visible, an empty picture code blocks the SMS
                // request; otherwise an empty string is sent as the code.
                if (picVerifyLayout.isShown()) {
                    if (TextUtils.isEmpty(picCodeEdit.getText().toString())) {
                        ToastUtils.showToast("图文验证码不能为空");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(phone)) {
                    if(picVerifyLayout.isShown()){
                        VerificationCodeDialog.this.listener.onGetMsgCodeListener(cardNo, phone, picCodeEdit.getText().toString());
                    }else {
                        VerificationCodeDialog.this.listener.onGetMsgCodeListener(cardNo, phone, "");
                    }
                } else {
                    ToastUtils.showToast("手机号不能为空");
                }
            }
        });
        //先隐藏图文验证码
        picCodeImage.setVisibility(View.GONE);
        //获取图文验证码
        getPicCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every picture-code request passes the same "staffCard" source, whether it comes
                // from this button, an image tap, showPicCodeLayout or requestPicCode.
                VerificationCodeDialog.this.listener.onGetPicCodeListener("staffCard");
            }
        });
        //点击刷新图文验证码
        picCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerificationCodeDialog.this.listener.onGetPicCodeListener("staffCard");
            }
        });
        //限制输入最大长度
        msgCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Both code fields take at most 6 characters; each show replaces the filters rather than
        // adding to them.
        picCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        // Does nothing before the first show or after a dismiss, when dialog is null.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 开始获取图文信息
     */
    public void showPicCodeLayout() {
        // Reveals the picture-code section, then asks the listener for an image, which comes back
        // through setPicCodeImage.
        picVerifyLayout.setVisibility(View.VISIBLE);
        if (picVerifyLayout.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onGetPicCodeListener("staffCard");
            }
        }

    }

    /**
     * 图文验证码
     *
     * @param picCodeUrl 图文验证码返回地址
     */
    public void setPicCodeImage(String picCodeUrl) {
        // Swaps the fetch button for the image; later taps on the image request a new code through
        // onGetPicCodeListener.
        getPicCodeButton.setVisibility(View.GONE);
        picCodeImage.setVisibility(View.VISIBLE);
        picCodeLayout.setBackgroundResource(R.drawable.ac_bg_verification_code_pic);
        // Loads with the cache skipped, so a new code served under the same URL is fetched again
        // rather than reused.
        ImageLoader.getInstance().with(context).load(picCodeUrl).asBitmap().skipCache(true).into(picCodeImage);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Each call starts a new timer on the SMS button, with a 60000 ms total and a 1000 ms
        // step.
        new VerificationCodeTimer(getCodeButton, 60 * 1000, 1000).start();
    }

    /**
     * 请求图文验证码
     */
    public void requestPicCode() {
        // Requests a picture code only while that section is visible and a listener is set;
        // otherwise it does nothing.
        if (picVerifyLayout.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onGetPicCodeListener("staffCard");
            }
        }
    }

    /**
     * 监听接口
     */
    public interface VerificationCodeListener {
        /**
         * 获取短信验证码
         *
         * @param cardNo   会员卡号
         * @param phoneNum 手机号
         * @param code     图文验证码
         */
        void onGetMsgCodeListener(String cardNo, String phoneNum, String code);

        /**
         * 获取图文验证码
         *
         * @param cardType 请求图文验证码source
         */
        void onGetPicCodeListener(String cardType);

        /**
         * 确定
         *
         * @param msgCode  短信验证码
         * @param phoneNum 手机号
         */
        void onConfirmListener(String msgCode, String picCode, String phoneNum, String name, String from);

        /**
         * 关闭
         */
        void onCloseListener(String from);
    }

    /***
     * 计算字符串长度（中文占两个字符）
     * @param value 待计算的字符串
     * @return 计算后的长度
     */
    private int countDisplayLength(String value) {
        // Adds one for each character in U+4E00..U+9FA5 on top of String.length, so each such
        // character counts as two.
        int valueLength = 0;
        String chinese = "[\u4E00-\u9FA5]";

        Pattern p = Pattern.compile(chinese);
        Matcher m = p.matcher(value);
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and this loop adds exactly 1 per
            // match; e.g. "张三ab" gives 2 matches + length 4 = 6.
            for (int i = 0; i <= m.groupCount(); i++) {
                valueLength++;
            }
        }
        return valueLength + value.length();
    }
}
