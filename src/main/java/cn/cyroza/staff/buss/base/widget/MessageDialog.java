package cn.cyroza.staff.buss.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with an OK button and, when a cancel text is set, a cancel button. Each button runs
 * its listener and closes the dialog.
 */
public class MessageDialog extends Dialog {
    private CharSequence message;
    private CharSequence okText;
    private CharSequence cancelText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setOkText(CharSequence okText) {
        this.okText = okText;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        TextView tvMessage = new TextView(getContext());
        tvMessage.setText(message);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(getContext());
        if (cancelText != null) {
            buttons.addView(button(cancelText, cancelListener));
        }
        buttons.addView(button(okText, okListener));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(CharSequence text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }
}
