/*
 * Bottom-anchored dialog with one input field that accepts a positive amount with at most two
 * decimal places and passes it to a SendListener. onCreateDialog builds the Dialog, styles its
 * window and then wires the views, in that order because the later steps read the dialog field set
 * by createDialog. Tapping the OK view trims and checks the text, calls the listener and dismisses
 * the dialog; dismissal schedules hiding of the soft keyboard. Lifecycle overrides forward to the
 * Sensors Data tracking helper.
 */
package cn.cyroza.staff.buss.guidelist.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentDialog extends DialogFragment implements View.OnClickListener {
    private EditText inputEdit;
    private TextView okView;
    public String initialContent;
    /**
     * Set by the two-argument constructor and cleared in onDestroy. The no-argument constructor
     * leaves it null, and then a valid entry only dismisses the dialog.
     */
    public SendListener listener;
    private Dialog dialog;

    public CommentDialog() {
    }

    @SuppressLint("ValidFragment")
    public CommentDialog(SendListener listener, String initialContent) {
        this.listener = listener;
        this.initialContent = initialContent;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // createDialog must run first, because it assigns the dialog field that setupWindow and
        // setupViews read.
        View view = createDialog();
        setupWindow();
        setupViews(view);
        return dialog;
    }

    private void setupViews(View view) {
        inputEdit = view.findViewById(R.id.et_input_account);
        inputEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // The prefill is applied after the filter is installed, so it goes through the same
        // decimal check as typed input.
        if (!StringUtils.isEmpty((CharSequence) initialContent)) {
            inputEdit.setText(initialContent);
        }
        okView = view.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        // Focus is requested so the field is ready for typing as soon as the dialog shows.
        inputEdit.requestFocus();
        //对话框关闭后延迟隐藏软键盘
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs 200 ms after dismissal. By then the fragment may be detached, and
                // hideSoftInput returns early when getActivity() is null.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSoftInput(getActivity());
                    }
                }, 200);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // Hides the keyboard from whichever view currently has focus in the activity; nothing
        // happens when no view is focused.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @NonNull
    private View createDialog() {
        dialog = new Dialog(getActivity(), R.style.sh_deposit_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.sh_edit_fragment, null);
        dialog.setContentView(view);
        // A touch outside the dialog dismisses it, and that also triggers the delayed keyboard
        // hiding.
        dialog.setCanceledOnTouchOutside(true);
        return view;
    }

    private void setupWindow() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchors the dialog to the bottom of the screen at full width with a transparent
        // background, so the inflated layout supplies everything visible.
        attributes.gravity = Gravity.BOTTOM;
        attributes.alpha = 1;
        attributes.dimAmount = 0f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.tv_ok == v.getId()) {
            submitComment();
        }
        // Tracking is reported for every click, whether or not it was the OK view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitComment() {
        String comment = inputEdit.getText().toString().trim();
        // Rejects empty input and any value that does not parse to a number greater than zero,
        // such as "0" or "0.00". In that case the dialog stays open and shows no message.
        if (TextUtils.isEmpty(comment)||!(StringUtils.parseDouble(comment)>0)) {
            return;
        }
        if (listener != null) {
            listener.sendComment(comment);
        }
        dismiss();
    }

    /**
     * Limits digits after the first '.' or ',' in the text as edited. Text before the separator is
     * not limited.
     */
    public class DecimalDigitsInputFilter implements InputFilter {    //设置保留2位小数
        /**
         * Maximum number of characters allowed after the first separator.
         */
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Finds the first '.' or ',' in the text as it was before this edit.
            int dotPos = -1;
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            if (dotPos >= 0) {
                // Only one separator is allowed: once the text has one, a source that is just '.'
                // or ',' is dropped.
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // Edits that end at or before the existing separator only touch the integer part
                // and are accepted without counting, e.g. inserting "4" at the start of "3.12"
                // gives "43.12".
                if (dend <= dotPos) {
                    return null;
                }
            }
            // The text as it would be after the edit may hold at most decimalDigits digits after
            // its first separator. Example: "3.12" is allowed, "3.123" is rejected.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, len);
            // Also catches a separator added by this edit: inserting "." after the first digit of
            // "12345" yields "1.2345", which has four decimals and is rejected.
            for (int i = 0; i < result.length(); i++) {
                char c = result.charAt(i);
                if (c == '.' || c == ',') {
                    if (result.length() - i - 1 > decimalDigits) {
                        return "";
                    }
                    break;
                }
            }
            // Returning null keeps the source text exactly as typed.
            return null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface SendListener {
        void sendComment(String content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener when the fragment is destroyed, so no later submit reaches it.
        if (listener != null) {
            listener = null;
        }
    }
}
