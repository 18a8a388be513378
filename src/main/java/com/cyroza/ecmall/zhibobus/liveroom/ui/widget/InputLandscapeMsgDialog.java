/*
 * A bottom-docked, full-width dialog fragment for typing a chat message of at most 30 characters
 * and sending it to an OnTextSendListener, together with a barrage on/off flag. onViewCreated
 * wires every view: the send view and the confirm area share the same send-and-dismiss path, and
 * several taps, an editor action and a keyboard-collapse detector all dismiss the dialog.
 * keyboardHeight is shared between the layout listener and dismiss, so a closing keyboard closes
 * the dialog. setOnTextSendListener must be called before a send or confirm tap, because those
 * handlers call the listener directly.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputLandscapeMsgDialog extends DialogFragment {
    private static final String TAG = "InputLandscapeMsgDialog";
    private EditText inputEdit;
    private TextView sendView;
    private OnTextSendListener textSendListener;
    private InputMethodManager inputMethodManager;
    private String hint;
    /**
     * Last measured height, in pixels, of the window area hidden below the visible frame; a drop
     * from positive to zero means the keyboard closed.
     */
    private int keyboardHeight = 0;
    /**
     * Captured in onAttach and used to get the input method service once the view is created.
     */
    private Context context;
    private RelativeLayout outsideView;
    /**
     * Toggled by both the barrage button and its surrounding area, and passed with every send.
     */
    private boolean barrageEnabled = false;
    private LinearLayout barrageArea;
    private LinearLayout confirmArea;

    public interface OnTextSendListener {
        void onTextSend(View view, String msg, boolean barrageEnabled);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-screen dialog style; onStart then sizes the window and docks it at the
        // bottom.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_liveroom_input_text_landscape_dialog, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // No dimming behind the dialog, so the content beneath stays fully visible.
        params.dimAmount = 0.0f;
        // Requests the soft keyboard when the window is shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setAttributes(params);
        // Clearing the decor padding and using a transparent background lets the layout reach the
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCancelable(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputEdit = view.findViewById(R.id.zb_chat_input_content);

        // The hint is applied only when it is non-empty at view creation.
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits input to 30 characters: pasting 35 characters keeps the first 30, puts
                // the cursor after them and shows a toast. The setText call re-enters this method
                // with length 30, which does not pass the check, so it does not loop.
                if (s.length() > 30) {
                    inputEdit.setText(s.toString().substring(0, 30));
                    //将光标定位到字尾
                    inputEdit.setSelection(30);
                    ToastUtils.showText("最多只能输入30个字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendView = view.findViewById(R.id.zb_chat_input_send);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Trimmed text; for input of only spaces this is empty.
                String text = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // Non-empty text is sent, the keyboard is hidden, the field is cleared and the
                    // dialog closes.
                    textSendListener.onTextSend(v, text, barrageEnabled);
                    inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                    inputEdit.setText("");
                    dismiss();
                } else {
                    // Empty text is still passed to the listener, but the dialog stays open.
                    textSendListener.onTextSend(v, text, barrageEnabled);
                }
                // Clears the field on both branches.
                inputEdit.setText(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final Button barrageBtn = view.findViewById(R.id.barrage_btn);
        barrageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips the shared flag and shows the matching slider image; the area listener
                // below does the same, so either tap toggles one state.
                barrageEnabled = !barrageEnabled;
                if (barrageEnabled) {
                    barrageBtn.setBackgroundResource(R.drawable.barrage_slider_on);
                } else {
                    barrageBtn.setBackgroundResource(R.drawable.barrage_slider_off);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        barrageArea = view.findViewById(R.id.barrage_area);
        barrageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                barrageEnabled = !barrageEnabled;
                if (barrageEnabled) {
                    barrageBtn.setBackgroundResource(R.drawable.barrage_slider_on);
                } else {
                    barrageBtn.setBackgroundResource(R.drawable.barrage_slider_off);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return false;
                }

                // On the done action the dialog closes only when text is present, without calling
                // the send listener; returning true consumes the action even when the field is
                // empty.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    if (inputEdit.getText().length() > 0) {
                        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        dismiss();
                    }
                    return true;
                }

                return false;
            }
        });

        // Same send-and-dismiss logic as the send view, so a tap anywhere in the confirm area
        // sends.
        confirmArea = view.findViewById(R.id.confirm_area);
        confirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String text = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    textSendListener.onTextSend(v, text, barrageEnabled);
                    inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                    inputEdit.setText("");
                    dismiss();
                } else {
                    textSendListener.onTextSend(v, text, barrageEnabled);
                }
                inputEdit.setText(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only logs the key; returning false leaves normal key handling in place.
                VLog2.debug("My test", "onKey " + event.getCharacters());
                return false;
            }
        });

        outsideView = view.findViewById(R.id.rl_outside_view);
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the outer layout closes the dialog.
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RelativeLayout inputDialogView = view.findViewById(R.id.rl_inputdlg_view);


        inputDialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, with a 1080px root and a visible frame ending at 600px, 480px is
                // hidden while the keyboard is up. When the keyboard goes, the frame reaches
                // 1080px, the hidden height is 0, and the stored 480 triggers dismiss.
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = v.getRootView().getHeight();
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = screenHeight - rect.bottom;

                //键盘由显示变为收起时关闭对话框
                if (rootInvisibleHeight <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                // Stored after the check so the next layout change compares against this one.
                keyboardHeight = rootInvisibleHeight;
            }
        });

        inputDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the input panel itself hides the keyboard and closes the dialog.
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.textSendListener = onTextSendListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // --------- show keyboard
        final InputMethodManager inManager = (InputMethodManager)
                inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the field is not yet the active input target, the keyboard toggle is posted to run
        // 100ms later on the field's handler.
        if (inputEdit != null && !inManager.isActive(inputEdit)) {
            // delay to show keyboard
            inputEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // shown, so this relies on the keyboard being hidden when the post runs.
                    inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(InputLandscapeMsgDialog.this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting after dismiss means a later showing starts with no recorded keyboard height.
        keyboardHeight = 0;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Runs before super.show; before the first showing inputEdit is still null, so nothing
        // happens.
        showKeyboard();
        return super.show(transaction, tag);
    }

    private void showKeyboard() {
        if (inputEdit != null) {
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(inputEdit, 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Forwards the dismiss to the host activity when it implements OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the hidden change to the analytics tracker.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(InputLandscapeMsgDialog.this, isVisibleToUser);
    }
}
