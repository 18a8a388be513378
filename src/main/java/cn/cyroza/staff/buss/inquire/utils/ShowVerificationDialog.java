/*
 * Shows a confirm dialog for entering a name, an SMS code and an optional picture code. typeFrom
 * ("open", "upgrade" or "completeName") decides which rows are visible. User actions go out
 * through OnDialogCallBack: requesting an SMS code, fetching a picture code, confirming validated
 * input and closing. The host answers by calling showPicCodeLayout, loadPicCode, startCountDown or
 * requestPicCode, which use the views bound by the last show, so show must run first. The dialog
 * is cached until dismissed, when the dismiss listener clears it so the next show builds a new
 * one.
 */
package cn.cyroza.staff.buss.inquire.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.account.R;

import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowVerificationDialog {

    private Context context;
    private OnDialogCallBack callBack;
    private EditText nameEdit, codeEdit,picCodeEdit;
    private TextView getCodeButton, getPicCodeButton,dialogTitle;
    private ImageView picCodeImage;
    private Dialog dialog;
    private RelativeLayout nameLayout, phoneLayout, verificationCodeLayout,picVerificationLayout,picCodeLayout;


    /**
     * Implemented by the host; the typeFrom given to show is passed back on confirm and on close.
     */
    public interface OnDialogCallBack {
        void onConfirmListener(String verificationCode, String picCode, String phoneNum, String name, String typeFrom);

        void onGetMsgCodeListener(String cardNo,String phoneNum,String picCode);

        void onGetPicCodeListener(String cardNo);

        void onCloseListener(String typeFrom);
    }


    public void show(Context context, OnDialogCallBack callBack,final String phoneNumber,final String codeNum,final String typeFrom) {
        // A second show while the dialog is visible is ignored, keeping the first call's callback
        // and views.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.context = context;
        this.callBack = callBack;
        // Each call past the guard inflates a new view and rebinds every view field to it.
        View view = LayoutInflater.from(context).inflate(R.layout.ac_dialog_verification_code, null);
        dialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView phoneTextView = view.findViewById(R.id.tv_ac_dialog_phone_num);
        phoneTextView.setText(phoneNumber);
        picVerificationLayout = view.findViewById(R.id.rl_ac_inquire_pic_verification_code_parent);
        picCodeLayout = view.findViewById(R.id.rl_ac_pic_code_parent);
        nameLayout = view.findViewById(R.id.rl_ac_dialog_name_parent);
        phoneLayout = view.findViewById(R.id.rl_ac_dialog_phone_parent);
        verificationCodeLayout = view.findViewById(R.id.rl_ac_inquire_verification_code_parent);
        nameEdit = view.findViewById(R.id.et_ac_dialog_name);
        codeEdit = view.findViewById(R.id.et_ac_verification_code_text);
        picCodeEdit = view.findViewById(R.id.et_ac_verification_code_pic);
        ImageView closeImage = view.findViewById(R.id.iv_ac_dialog_close);
        picCodeImage = view.findViewById(R.id.iv_ac_verification_pic);
        getCodeButton = view.findViewById(R.id.tv_ac_get_verification_code);
        getPicCodeButton = view.findViewById(R.id.tv_ac_get_pic_code);
        // Any other typeFrom, including null, leaves each row at its layout default visibility.
        if (!TextUtils.isEmpty(typeFrom) && "open".equals(typeFrom)) {
            dialogTitle.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(typeFrom) && "upgrade".equals(typeFrom)) {
            dialogTitle.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(typeFrom) && "completeName".equals(typeFrom)){
            dialogTitle.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            verificationCodeLayout.setVisibility(View.GONE);
        }
        if (dialog == null) {
            // setAutoDismiss(false) keeps the dialog open after a valid confirm, so the host must
            // call dismiss. Because it is not cancelable, only the close icon or dismiss closes
            // it.
            dialog = new CommonDialogBuilder(context)
                    .setHideTitle(true)
                    .setView(view)
                    .setSingleButton(true)
                    .setCancelable(false)
                    .setPositiveText(R.string.ac_inquire_confirm)
                    .setPositiveTextColor(ContextCompat.getColor(context, R.color.ac_333333))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only visible inputs are validated, in order, stopping at the first
                            // failure with a toast. Hidden fields are skipped, but their text is
                            // still passed on confirm.
                            if (nameEdit.isShown()) {
                                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                                    ToastUtils.showText(context.getString(R.string.ac_inquire_input_name));
                                    return;
                                } else if (countNameLength(nameEdit.getText().toString().trim()) < 4 || countNameLength(nameEdit.getText().toString().trim()) > 60) {
                                    ToastUtils.showText(context.getString(R.string.ac_inquire_input_right_name));
                                    return;
                                }
                            }
                            if (codeEdit.isShown() && TextUtils.isEmpty(codeEdit.getText().toString())) {
                                ToastUtils.showText(context.getString(R.string.ac_inquire_input_msg_code));
                                return;
                            }
                            if (picCodeEdit.isShown() && TextUtils.isEmpty(picCodeEdit.getText().toString())){
                                ToastUtils.showText(context.getString(R.string.ac_inquire_input_pic_code_msg));
                                return;
                            }

                            if(ShowVerificationDialog.this.callBack != null) {
                               ShowVerificationDialog.this.callBack.onConfirmListener(codeEdit.getText().toString(), picCodeEdit.getText().toString(), phoneNumber, nameEdit.getText().toString(), typeFrom);
                            }

                        }
                    })
                    .setAutoDismiss(false)
                    .build();
        }
        // The cast requires context to be an Activity; nothing is shown once that activity is
        // finishing.
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        // The listener is set on every show, so close reports the latest typeFrom. Clearing dialog
        // lets the next show rebuild it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ShowVerificationDialog.this.callBack != null){
                    ShowVerificationDialog.this.callBack.onCloseListener(typeFrom);
                }
                ShowVerificationDialog.this.dialog = null;
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The picture code is required only while its row is visible and is then sent with the SMS
        // request; otherwise an empty string is sent. codeNum is passed as the card number.
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picVerificationLayout.isShown()){
                    if (TextUtils.isEmpty(picCodeEdit.getText().toString())){
                        ToastUtils.showText("图文验证码不能为空");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (picVerificationLayout.isShown()){
                        ShowVerificationDialog.this.callBack.onGetMsgCodeListener(codeNum,phoneNumber,picCodeEdit.getText().toString());
                    }else{
                        ShowVerificationDialog.this.callBack.onGetMsgCodeListener(codeNum,phoneNumber,"");
                    }
                } else {
                    ToastUtils.showText("手机号不能为空");
                }

            }
        });

        // The picture starts hidden; loadPicCode swaps it in for the text button once an image URL
        // arrives.
        picCodeImage.setVisibility(View.GONE);
        // Both the text button and the image itself request a new picture with the same fixed
        // argument.
        getPicCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVerificationDialog.this.callBack.onGetPicCodeListener("staffCard");
            }
        });
        picCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowVerificationDialog.this.callBack.onGetPicCodeListener("staffCard");
            }
        });

        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        picCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    /**
     * Dismissing fires the dismiss listener, which calls onCloseListener and clears the cached
     * dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Reveals the picture-code row and immediately asks the host for a picture.
     */
    public void showPicCodeLayout(){
        picVerificationLayout.setVisibility(View.VISIBLE);
        if (picVerificationLayout.getVisibility() == View.VISIBLE){
            if (callBack != null) {
                callBack.onGetPicCodeListener("staffCard");
            }
        }
    }
    /**
     * Uses the views and context from the last show, replacing the get-picture button with the
     * image loaded from url with caching on.
     */
    public void loadPicCode(String url){
        getPicCodeButton.setVisibility(View.GONE);
        picCodeImage.setVisibility(View.VISIBLE);
        picCodeLayout.setBackgroundResource(R.drawable.ac_bg_verification_code_pic);
        ImageManager.getInstance().with(context).load(url)
                .asBitmap()
                .setCacheEnabled(true)
                .into(picCodeImage);

    }
    /**
     * Counts down 60 seconds in 1-second ticks on getCodeButton, which stays unclickable until the
     * end. Each call starts a separate timer.
     */
    public void startCountDown() {
        VerificationCodeTimer timer = new VerificationCodeTimer(getCodeButton, 60 * 1000L, 1000L);
        timer.start();
    }

    /**
     * Unlike showPicCodeLayout, this only asks for a new picture when the row is already visible.
     */
    public void requestPicCode(){
        if (picVerificationLayout.getVisibility() == View.VISIBLE){
            if (callBack != null) {
                callBack.onGetPicCodeListener("staffCard");
            }
        }
    }
    /**
     * Every character counts once, and each match of the CJK range counts once more, since
     * groupCount is 0 and the inner loop runs once per match. For example, two ideographs plus
     * "ab" give 4 + 2 = 6.
     */
    private int countNameLength(String name){
        int countNumber = 0;
        int anotherCountNumber = 0;
        String pattern = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(name);
        while(m.find()) {
            for(int i = 0; i <= m.groupCount(); i++) {
                countNumber += 1;
            }
        }
        anotherCountNumber = name.length();
        return anotherCountNumber + countNumber;
    }

}
