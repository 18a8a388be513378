/*
 * Bottom-anchored comment input dialog with a single-line text field capped at 100 characters, a
 * send button, and tappable areas that either submit or close it. Every submit path trims the text
 * and passes it, with the sendFlag field, to the registered OnTextSendListener. Non-empty text
 * also hides the keyboard, clears the field and dismisses the dialog. A layout listener compares
 * the visible frame with the display height to detect the soft keyboard, and dismisses once the
 * keyboard goes from shown to hidden. keyboardHeight carries the last measured gap between
 * layouts, and dismiss resets it. context is captured in onAttach and used in onViewCreated, so
 * the views are wired only after attachment.
 */
package com.cyroza.business.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.business.view.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BVInputTextMsgDialog extends DialogFragment {
    private Context context;
    private InputMethodManager inputMethodManager;
    private LinearLayout confirmArea;
    private EditText inputEditText;
    private TextView sendButton;
    private OnTextSendListener listener;
    private LinearLayout outsideView;
    private String hint;
    /**
     * Last measured gap in pixels between the display bottom and the visible frame bottom. A
     * positive value means the keyboard was up at the previous layout; dismiss sets it back to 0.
     */
    private int keyboardHeight = 0;
    /**
     * Forwarded unchanged with every send callback.
     */
    private boolean sendFlag = false;

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bv_input_text_dialog, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, laying the window out as a full-width strip pinned to the bottom
        // with a 60% dim behind it. It also asks for the keyboard to be visible when the window
        // gets focus.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0.6f;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setAttributes(layoutParams);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A transparent background plus zero decor padding lets the layout's own views reach the
        // screen edges.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bv_dialogFullScreen);
        getDialog().setCancelable(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputEditText = view.findViewById(R.id.zb_chat_input_content);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        // Falls back to the resource hint when setHint was never called or was given an empty
        // string. The hint is read only here, so setHint must run before the view is created to
        // have an effect.
        if (TextUtils.isEmpty(hint)) {
            hint = getString(R.string.bv_comment_input_hint);
        }
        inputEditText.setHint(hint);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates anything past 100 characters. For example, pasting 120 characters
                // keeps the first 100, puts the cursor at 100 and shows a toast. The setText call
                // re-enters this callback with length 100, so it stops after one round.
                if (s.length() > 100) {
                    inputEditText.setText(s.toString().substring(0,100));
                    inputEditText.setSelection(100);
                    ToastUtils.showText("最多只能输入100个字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton = view.findViewById(R.id.zb_chat_input_send);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty. In that case the
                // listener is still called, with an empty string, but the dialog stays open.
                String content = inputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    notifyTextSend(v, content);
                    inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    inputEditText.setText("");
                    dismiss();
                } else {
                    notifyTextSend(v, content);
                }
                inputEditText.setText(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's send action submits; returning false for any other action
                // leaves it to default handling.
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                sendMessage(view);
                return true;
            }
        });
        confirmArea = view.findViewById(R.id.confirm_area);
        confirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The confirm area submits through the same path as the keyboard send action.
                sendMessage(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        outsideView = view.findViewById(R.id.rl_outside_view);
        // Tapping the area around the input closes the dialog.
        outsideView.setOnClickListener((v) -> {
            if (v.getId() != R.id.rl_inputdlg_view) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RelativeLayout rootLayout = view.findViewById(R.id.rl_inputdlg_view);
        // The display's height: every layout change compares the visible frame against it (the
        // dialog's own window has no height yet while its view is created).
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        // Dismiss once the soft keyboard has been closed after having been shown
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // Example: on a 2340-pixel display with the keyboard up, a visible bottom of 1500
                // gives 840, which is stored. When the keyboard closes, the bottom returns to
                // 2340, so the difference is 0 while the stored 840 is positive, and the dialog
                // dismisses. Layouts before the keyboard first appears store 0 and do nothing.
                Rect rect = new Rect();
                getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int diffHeight = displayHeight - rect.bottom;
                if (diffHeight <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                // Stored after the check, so the next layout compares against this one.
                keyboardHeight = diffHeight;
            }
        });
        // Tapping the input container itself hides the keyboard, then dismisses.
        rootLayout.setOnClickListener((v) -> {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Reports the created view to the analytics helper.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Submit path shared by the keyboard send action and the confirm area. It follows the same
     * steps as the send button click but does no click tracking of its own.
     */
    public void sendMessage(View view) {
        String content = inputEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            notifyTextSend(view, content);
            inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            inputEditText.setText("");
            dismiss();
        } else {
            notifyTextSend(view, content);
        }
        inputEditText.setText(null);
    }

    /**
     * Does nothing until setOnTextSendListener has been called.
     */
    private void notifyTextSend(View v, String text) {
        if (listener != null) {
            listener.onTextSend(v, text, sendFlag);
        }
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        InputMethodManager inManager = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputEditText != null) {
            final InputMethodManager finalInManager = inManager;
            // When the input method is not active on the field, the keyboard is toggled after a
            // 100 ms delay posted to the field.
            if (!inManager.isActive(inputEditText)) {
                inputEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalInManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 100);
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public interface OnTextSendListener {
        void onTextSend(View v, String text, boolean sendFlag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset so that a later show starts from "no keyboard seen", and its first layout cannot
        // trigger a dismiss straight away.
        keyboardHeight = 0;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Runs before the fragment transaction. inputEditText is set only in onViewCreated, so on
        // a first show it is null and this call does nothing.
        showInputMethod();
        return super.show(transaction, tag);
    }

    private void showInputMethod() {
        if (inputEditText != null) {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            InputMethodManager manager = (InputMethodManager) inputEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(inputEditText, 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Lets the hosting activity react to the close when it implements
        // DialogInterface.OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hidden-state changes to the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility-hint changes to the analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
