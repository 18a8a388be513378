/*
 * Builds a dialog in code from a Builder's settings. The setters only record values, and each
 * build call makes a new dialog from the values at that moment. build lays out a vertical column
 * of the title, the message and the custom view, each only when given, then a row of the negative
 * and positive buttons. The buttons' click handlers read the auto-dismiss flag and the callbacks
 * from the builder at click time, not at build time.
 */
package com.mx.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The modules' common alert: an optional title, a message or a custom view, and up to two buttons
 * (negative, positive). A button is shown only when it has a name; with autoDismiss (the default)
 * a click closes the dialog before its callback runs.
 */
public class GCommonDialog extends Dialog {

    public interface PositiveCallBack {
        void onClick(View view);
    }

    public interface NegativeCallBack {
        void onClick(View view);
    }

    private GCommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private View customView;
        private String positiveName;
        private String negativeName;
        private PositiveCallBack positiveCallBack;
        private NegativeCallBack negativeCallBack;
        /**
         * Both default to true: the back key may close the dialog, and a button click closes it.
         */
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private int positiveColor;
        private int negativeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            // Resolves the string resource at once with the builder's context.
            return setTitle(context.getString(resId));
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int resId) {
            return setContent(context.getString(resId));
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveName(String positiveName) {
            this.positiveName = positiveName;
            return this;
        }

        public Builder setPositiveName(int resId) {
            return setPositiveName(context.getString(resId));
        }

        public Builder setNegativeName(String negativeName) {
            this.negativeName = negativeName;
            return this;
        }

        public Builder setNegativeName(int resId) {
            return setNegativeName(context.getString(resId));
        }

        /** The text colour of the positive button (ARGB); 0 keeps the button's own. */
        public Builder setPositiveBtnColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /** The text colour of the negative button (ARGB); 0 keeps the button's own. */
        public Builder setNegativeBtnColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveCallBack(PositiveCallBack positiveCallBack) {
            this.positiveCallBack = positiveCallBack;
            return this;
        }

        public Builder setNegativeCallBack(NegativeCallBack negativeCallBack) {
            this.negativeCallBack = negativeCallBack;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public GCommonDialog build() {
            // The dialog is created before its buttons so that their click handlers can close it.
            final GCommonDialog dialog = new GCommonDialog(context);
            // 16 dp in pixels, truncated: 32 px at density 2.0, and 16 px at density 1.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            // TextUtils.isEmpty treats null and "" alike, so an unset title adds no view.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(content)) {
                TextView contentView = new TextView(context);
                contentView.setText(content);
                // Half the padding above and below the message: 16 px each at density 2.0.
                contentView.setPadding(0, padding / 2, 0, padding / 2);
                root.addView(contentView);
            }
            if (customView != null) {
                // addView throws if the view still has a parent, so a custom view reused from an
                // earlier dialog or layout is detached first.
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                root.addView(customView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button is added first, so it sits to the left of the positive one.
            if (!TextUtils.isEmpty(negativeName)) {
                Button negative = new Button(context);
                negative.setText(negativeName);
                if (negativeColor != 0) {
                    negative.setTextColor(negativeColor);
                }
                negative.setOnClickListener(v -> {
                    // Dismissal comes before the callback; with autoDismiss off the dialog stays
                    // open, and the callback must close it.
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                    if (negativeCallBack != null) {
                        negativeCallBack.onClick(v);
                    }
                });
                // Zero width with weight 1 shares the row equally: two buttons each take half, and
                // a single button takes it all.
                buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (!TextUtils.isEmpty(positiveName)) {
                Button positive = new Button(context);
                positive.setText(positiveName);
                if (positiveColor != 0) {
                    positive.setTextColor(positiveColor);
                }
                // Reads positiveCallBack and autoDismiss from the builder at click time, so
                // setting them after build still changes this dialog.
                positive.setOnClickListener(v -> {
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                    if (positiveCallBack != null) {
                        positiveCallBack.onClick(v);
                    }
                });
                buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // The row is added even when no button is named, which leaves an empty row at the
            // bottom.
            root.addView(buttons);
            // The content is set after every child is in place; the returned dialog is not shown
            // until the caller shows it.
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
