/*
 * Shows a full-width, undimmed, transparent dialog at the bottom of the screen with a text field
 * capped at 10 characters. The send view, the confirm area, the IME Done and Send actions and a
 * hardware Enter key all pass the trimmed text and the barrage flag to the registered
 * OnTextSendListener. onViewCreated wires every listener, and the barrage button and the barrage
 * area flip one shared boolean. A layout listener measures the keyboard from the gap between the
 * root view and the visible display frame, and closes the dialog once a keyboard that was showing
 * goes away. setHint must be called before the view is created, and setOnTextSendListener must be
 * called before any send is possible.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 弹出键盘
 */
public class LinkMicInputReasonDialog extends DialogFragment {
    private static final String TAG = "LinkMicInputReasonDialog";

    private EditText inputContent;
    private TextView sendView;
    private Context context;

    private InputMethodManager inputMethodManager;
    private RelativeLayout outsideView;
    private OnTextSendListener textSendListener;
    /**
     * Last measured gap in pixels between the root view height and the bottom of the visible
     * display frame; 0 until a keyboard is seen, and reset to 0 by dismiss.
     */
    private int keyboardHeight = 0;
    private LinearLayout barrageArea;
    private LinearLayout confirmArea;
    /**
     * Shared by the barrage button and the barrage area and passed with every send; dismiss leaves
     * it as it was.
     */
    private boolean barrageEnabled = false;

    /**
     * Set by setHint and read once in onViewCreated.
     */
    private String hint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_link_mic_input_text_dialog, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it belongs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogFullScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the input method service lookup in onViewCreated.
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // getWindow can return null, and in that case all window styling and the cancelable
        // setting are skipped.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, sized to content, pinned to the bottom, with no dim, so the dialog sits
            // over the host like an input bar.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0f;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setAttributes(params);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            getDialog().setCancelable(true);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputContent = view.findViewById(R.id.zb_link_mic_input_content);
        if (!TextUtils.isEmpty(hint)) {
            inputContent.setHint(hint);
        }

        //设置输入类型
        inputContent.setInputType(InputType.TYPE_CLASS_TEXT);
        // Gives the keyboard a Done key whose action reaches the editor listener below and takes
        // the send path.
        inputContent.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates any text longer than 10 characters. Example: typing an 11th character
                // leaves the first 10, puts the caret at index 10 and shows a toast; the nested
                // onTextChanged sees length 10 and stops.
                if (s.length() > 10) {
                    inputContent.setText(s.toString().substring(0, 10));
                    inputContent.setSelection(10);
                    ToastUtils.showText("最多只能输入10个字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendView = (TextView) view.findViewById(R.id.zb_chat_input_send);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Trimmed, so " busy " is sent as "busy". Whitespace-only input becomes empty, is
                // still handed to the listener, and keeps the dialog open.
                String content = inputContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // The listener is called without a null check, so setOnTextSendListener must
                    // run first.
                    textSendListener.onTextSend(v, content, barrageEnabled);
                    inputMethodManager.showSoftInput(inputContent, InputMethodManager.SHOW_FORCED);
                    //隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
                    inputContent.setText("");
                    dismiss();
                } else {
                    textSendListener.onTextSend(v, content, barrageEnabled);
                }

                inputContent.setText(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final Button barrageBtn = (Button) view.findViewById(R.id.barrage_btn);
        barrageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips the flag and swaps the slider background so the button always reflects the
                // current state.
                barrageEnabled = !barrageEnabled;
                if (barrageEnabled) {
                    barrageBtn.setBackgroundResource(R.drawable.barrage_slider_on);
                } else {
                    barrageBtn.setBackgroundResource(R.drawable.barrage_slider_off);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        barrageArea = (LinearLayout) view.findViewById(R.id.barrage_area);
        // A tap anywhere in this area has the same effect as tapping the button.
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


        inputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // A hardware Enter arrives as IME_NULL with a key event. The up half is consumed
                // without action so one press sends once, and the down half is rewritten to Done
                // to share the send path. Example: with "late" typed, the down event sends "late"
                // and dismisses; the up event just returns true.
                if (actionId == EditorInfo.IME_NULL && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//点击enter回车
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    actionId = EditorInfo.IME_ACTION_DONE;
                }
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                        String content = inputContent.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            // The fragment's root view, not the TextView, is passed as v.
                            textSendListener.onTextSend(view, content, barrageEnabled);
                            inputMethodManager.showSoftInput(inputContent, InputMethodManager.SHOW_FORCED);//显示软键盘
                            inputMethodManager.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);//隐藏软键盘
                            inputContent.setText("");
                            dismiss();
                        } else {
                            textSendListener.onTextSend(view, content, barrageEnabled);
                        }
                        inputContent.setText(null);
                        // Returning true stops the editor from taking its default action for Done
                        // or Send.
                        return true;
                    default:
                        // Other actions return false and get default handling; a back key event
                        // additionally closes the dialog.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//点击返回键
                            dismiss();
                        }
                        return false;
                }
            }
        });

        confirmArea = (LinearLayout) view.findViewById(R.id.confirm_area);
        // Same path as the send view: non-empty text is sent, the keyboard is hidden and the
        // dialog closes.
        confirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String content = inputContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    textSendListener.onTextSend(v, content, barrageEnabled);
                    inputMethodManager.showSoftInput(inputContent, InputMethodManager.SHOW_FORCED);//显示软键盘
                    inputMethodManager.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);//隐藏软键盘
                    inputContent.setText("");
                    dismiss();
                } else {
                    textSendListener.onTextSend(v, content, barrageEnabled);
                }

                inputContent.setText(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Returns false so every key still reaches the EditText after being logged.
        inputContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                VLog2.debug("My test", "onKey " + event.getCharacters());
                return false;
            }
        });

        outsideView = (RelativeLayout) view.findViewById(R.id.rl_outside_view);
        // Taps on the outer layout close the dialog.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final RelativeLayout inputview = (RelativeLayout) view.findViewById(R.id.rl_inputdlg_view);
        // Root height is read on every layout pass, once the dialog window has been laid out.
        inputview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: root height 2000 and visible frame bottom 1300 give screenDiff 700,
                // which is stored. When the keyboard closes, screenDiff drops to 0 while 700 is
                // stored, so the dialog dismisses. A first pass with no keyboard has 0 stored and
                // never dismisses.
                int screenHeight = getDialog().getWindow().getDecorView().getRootView().getHeight();
                Rect r = new Rect();
                getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenDiff = screenHeight - r.bottom;

                if (screenDiff <= 0 && keyboardHeight > 0) {
                    dismiss();
                }

                // Stored after the check so each pass compares against the previous pass's value.
                keyboardHeight = screenDiff;
            }
        });

        inputview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The keyboard is hidden explicitly so it does not linger after the dialog closes.
                inputMethodManager.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Single listener slot; a later call replaces the earlier listener.
     */
    public void setOnTextSendListener(OnTextSendListener listener) {
        textSendListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        //强制弹出软键盘
        final InputMethodManager inManager = (InputMethodManager) inputContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method is not active for the field, it is forced open through a toggle
        // posted 100 ms later on the field's queue, after this resume pass has returned.
        if (null != inputContent && !inManager.isActive(inputContent)) {
            inputContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }
            }, 100);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void dismiss() {
        // Resetting after super.dismiss keeps a stale height from dismissing the next showing on
        // its first layout pass.
        super.dismiss();
        keyboardHeight = 0;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Focus is requested before the transaction is committed. Before the view exists,
        // inputContent is null and showSoftKeyboard does nothing.
        showSoftKeyboard();
        return super.show(transaction, tag);
    }

    /**
     * Makes the field focusable in both modes, focuses it, then asks the input method to show with
     * flags 0.
     */
    private void showSoftKeyboard() {
        if (null != inputContent) {
            inputContent.setFocusable(true);
            inputContent.setFocusableInTouchMode(true);
            inputContent.requestFocus();

            //弹出软键盘
            final InputMethodManager inManager = (InputMethodManager) inputContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inManager.showSoftInput(inputContent, 0);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Forwards every dismissal, including cancel and back, to the host activity when it
        // implements OnDismissListener.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    public interface OnTextSendListener {
        /**
         * 发送文本信息
         *
         * @param v               视图
         * @param message         文本信息
         * @param barrageEnabled  弹幕是否开启
         */
        void onTextSend(View v, String message, boolean barrageEnabled);
    }

    /**
     * Takes effect only if called before onViewCreated; a null or empty hint leaves the field's
     * hint untouched.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * hide or show Fragment
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reports fragment show and hide changes to the Sensors Data tracker.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * when Fragment visible or invisible
     *
     * @param isVisibleToUser visible is true
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reports visibility-hint changes to the Sensors Data tracker.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
