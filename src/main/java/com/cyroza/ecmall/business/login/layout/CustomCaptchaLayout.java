package com.cyroza.ecmall.business.login.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.bean.ProFileCheckodeResponse;
import com.cyroza.ecmall.business.login.task.QrCodeImageTask;
import com.cyroza.ecmall.business.login.task.CaptchaInfoTask;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Captcha input row with an edit field, a delete icon that shows only while the field holds
 * non-blank text, and a tappable label that fetches a captcha image. Tapping the label runs
 * getCaptcha, which chains two tasks: CaptchaInfoTask for the configured code type, then
 * QrCodeImageTask for the returned photo URL. The downloaded bitmap replaces the label's
 * background. Each constructor inflates the views before attaching listeners, because initListener
 * uses the views that initViews finds.
 */
public class CustomCaptchaLayout extends RelativeLayout {
    private Context context;
    private RelativeLayout mCaptchaCodeLayout;
    private EditText mCaptchaCodeEdit;
    private ImageView mCaptchaCodeDel;
    private TextView mCaptchaLoginCode;
    private StoreLineView mCaptchaCodeLineView;
    private CustomCaptchaLayout.CodeEditTextChangedListener codeEditTextChangedListener;
    private String mCodeType;

    public CustomCaptchaLayout(Context context) {
        super(context);
        this.context = context;
        this.initViews();
        this.initListener();
    }

    public CustomCaptchaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
        this.initListener();
    }

    public CustomCaptchaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
        this.initListener();
    }

    /**
     * Sets the code type passed to CaptchaInfoTask. It is read when getCaptcha builds the task, so
     * set it before the first tap.
     */
    public void setmCodeType(String codeType) {
        this.mCodeType = codeType;
    }

    /**
     * Clearing goes through the text watcher, which hides the delete icon and notifies the
     * listener.
     */
    public void detmCaptchaCodeEditText() {
        this.mCaptchaCodeEdit.setText((CharSequence) null);
    }

    public String getmCaptchaCodeEditText() {
        return this.mCaptchaCodeEdit.getText().toString();
    }

    public EditText getmCaptchaCodeEdit() {
        return this.mCaptchaCodeEdit;
    }

    /**
     * Swaps the field that the getters and clear methods act on. The watcher from initListener
     * stays on the inflated field, so a replacement field gets no delete-icon toggling or listener
     * calls.
     */
    public void setmCaptchaCodeEdit(EditText mFindpwdCaptchaCodeEdit) {
        this.mCaptchaCodeEdit = mFindpwdCaptchaCodeEdit;
    }

    public StoreLineView getmCaptchaCodeLineView() {
        return this.mCaptchaCodeLineView;
    }

    /**
     * Each color falls back to a fixed gray when parsing throws, for example on a null or
     * malformed string, so the field always gets both colors.
     */
    public void setmCaptchaCodeEdit(String colorText, String colorHint) {
        int color = Color.parseColor("#666666");

        try {
            color = Color.parseColor(colorText);
        } catch (Exception ignored) {
            ;
        }

        int color1 = Color.parseColor("#999999");

        try {
            color1 = Color.parseColor(colorHint);
        } catch (Exception ignored) {
            ;
        }

        this.mCaptchaCodeEdit.setTextColor(color);
        this.mCaptchaCodeEdit.setHintTextColor(color1);
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why findViewById can find them.
        View view = View.inflate(this.context, R.layout.custom_captcha_layout, this);
        this.mCaptchaCodeLayout = (RelativeLayout) view.findViewById(R.id.captcha_code_layout);
        this.mCaptchaCodeEdit = (EditText) view.findViewById(R.id.captcha_code_edit);
        this.mCaptchaCodeDel = (ImageView) view.findViewById(R.id.captcha_code_del_imageView);
        this.mCaptchaLoginCode = (TextView) view.findViewById(R.id.captcha_login_code);
        this.mCaptchaCodeLineView = (StoreLineView) view.findViewById(R.id.captcha_code_line_view);
    }

    private void initListener() {
        this.mCaptchaLoginCode.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                CustomCaptchaLayout.this.getCaptcha();
                // Each click is passed to the analytics helper after it is handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.mCaptchaCodeDel.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                CustomCaptchaLayout.this.mCaptchaCodeEdit.setText((CharSequence) null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.mCaptchaCodeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The listener is notified before the icon update on every change, including changes
            // made in code. Whitespace-only text counts as empty, so "  " hides the delete icon.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CustomCaptchaLayout.this.codeEditTextChangedListener != null) {
                    CustomCaptchaLayout.this.codeEditTextChangedListener.EditTextChange();
                }

                String textStr = CustomCaptchaLayout.this.mCaptchaCodeEdit.getText().toString();
                if (!TextUtils.isEmpty(textStr)) {
                    textStr = textStr.trim();
                }

                if (TextUtils.isEmpty(textStr)) {
                    CustomCaptchaLayout.this.mCaptchaCodeDel.setVisibility(View.GONE);
                } else {
                    CustomCaptchaLayout.this.mCaptchaCodeDel.setVisibility(View.VISIBLE);
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void getCaptcha() {
        // onPost calls super first so the task's own handling runs before the image step. A false
        // result skips the image load and shows the error toast, so proFileCheckode is used only
        // on success.
        CaptchaInfoTask task = new CaptchaInfoTask(this.context, true, this.mCodeType) {
            public void onPost(boolean result, final ProFileCheckodeResponse proFileCheckode, String notice) {
                super.onPost(result, proFileCheckode, notice);
                if (result) {
                    QrCodeImageTask qrCodeImageTask = new QrCodeImageTask(CustomCaptchaLayout.this.context, true, proFileCheckode.photoUrl) {
                        public void onPost(boolean result, Bitmap bitmap, String notice) {
                            super.onPost(result, bitmap, notice);
                            // A null bitmap counts as a failure, and the label gets its text back
                            // so it can be tapped again. On success the image becomes the label's
                            // background and the text is cleared so it does not draw over the
                            // image.
                            if (bitmap == null) {
                                ToastUtils.showText(CustomCaptchaLayout.this.context.getString(R.string.get_verification_error));
                                CustomCaptchaLayout.this.mCaptchaLoginCode.setText(CustomCaptchaLayout.this.context.getResources().getString(R.string.capt_get));
                            } else {
                                BitmapDrawable drawable = new BitmapDrawable(CustomCaptchaLayout.this.context.getResources(), bitmap);
                                CustomCaptchaLayout.this.mCaptchaLoginCode.setBackgroundDrawable(drawable);
                                CustomCaptchaLayout.this.mCaptchaLoginCode.setText("");
                            }

                        }
                    };
                    qrCodeImageTask.exec();
                } else {
                    ToastUtils.showText(CustomCaptchaLayout.this.context.getString(R.string.get_verification_error));
                }

            }
        };
        task.exec();
    }

    /**
     * Removes every compound drawable from the edit field and their padding, so the text sits
     * flush with the field's edges.
     */
    public void setCaptchaCodeIconGone() {
        this.mCaptchaCodeEdit.setCompoundDrawables(null, null, null, null);
        this.mCaptchaCodeEdit.setCompoundDrawablePadding(0);
    }

    public void setCodeEditTextChangedListener(CustomCaptchaLayout.CodeEditTextChangedListener codeEditTextChangedListener) {
        this.codeEditTextChangedListener = codeEditTextChangedListener;
    }

    public interface CodeEditTextChangedListener {
        void EditTextChange();
    }
}
