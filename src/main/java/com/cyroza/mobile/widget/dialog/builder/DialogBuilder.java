/*
 * Every setter only records a field and returns the builder, and build() (or its aliases create()
 * and b()) turns the fields into a new platform AlertDialog each time it is called. Texts, the
 * content and the dismiss listener are copied into the dialog at build time. Button listeners,
 * colors, centering and width are read from the builder only when the dialog is shown, and
 * auto-dismiss only when a button is clicked. On each show, bindButton replaces the platform's
 * button handlers with its own, which is what lets setAutoDismiss(false) keep the dialog open.
 */
package com.cyroza.mobile.widget.dialog.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Builds the app's message dialog: a title, a message (or a view of its own) and up to two
 * buttons. The positive button stands right, the negative (cancel) button left; a button shows
 * when it has a text. A click calls the button's listener and, unless setAutoDismiss(false),
 * closes the dialog. The setters that say the same thing under other names (callers of several
 * versions use them) set the same value. The one-letter setters are the names some callers use.
 */
public class DialogBuilder {
    protected final Context context;
    protected CharSequence title;
    protected CharSequence message;
    protected View contentView;
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;
    protected boolean autoDismiss = true;
    protected boolean showTitle = true;
    protected boolean showNegative = true;
    protected boolean titleCentered;
    protected boolean messageCentered;
    /**
     * The default of 0 leaves the dialog at the platform's width; any positive share resizes the
     * dialog when it is shown.
     */
    protected float widthScale;
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    /**
     * For these three colors, 0 means the theme's color is kept; any other value is set as the
     * text color when the dialog is shown.
     */
    protected int positiveTextColor;
    protected int negativeTextColor;
    protected int messageColor;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;
    protected DialogInterface.OnDismissListener dismissListener;
    /** the dialog that build() made last: its title view, once shown */
    private AlertDialog built;
    /**
     * Set by setOnClickListener and moved into the negative or positive listener during build(),
     * overwriting whichever listener was there.
     */
    private DialogInterface.OnClickListener actionListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitle(int resId) {
        // getText keeps any styling in the string resource.
        return setTitle(context.getText(resId));
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        return setMessage(context.getText(resId));
    }

    public DialogBuilder setContent(CharSequence message) {
        return setMessage(message);
    }

    public DialogBuilder setContent(int resId) {
        return setMessage(resId);
    }

    public DialogBuilder setContentText(CharSequence message) {
        return setMessage(message);
    }

    public DialogBuilder setMessageColor(int color) {
        this.messageColor = color;
        return this;
    }

    public DialogBuilder setMessageCentered(boolean centered) {
        this.messageCentered = centered;
        return this;
    }

    public DialogBuilder setTitleCentered(boolean centered) {
        this.titleCentered = centered;
        return this;
    }

    public DialogBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public DialogBuilder setView(View view) {
        return setContentView(view);
    }

    public DialogBuilder setCustomView(View view) {
        return setContentView(view);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public DialogBuilder setTitleVisible(boolean visible) {
        return setShowTitle(visible);
    }

    public DialogBuilder setShowTitle(boolean show) {
        this.showTitle = show;
        return this;
    }

    public DialogBuilder setHideTitle(boolean hide) {
        return setShowTitle(!hide);
    }

    /** Only the positive button. */
    public DialogBuilder setSingleButton(boolean single) {
        // true turns the negative button off and false turns it back on.
        this.showNegative = !single;
        return this;
    }

    public DialogBuilder setShowNegativeButton(boolean show) {
        this.showNegative = show;
        return this;
    }

    /** Both buttons; false leaves only the positive one. */
    public DialogBuilder setButtonsVisible(boolean visible) {
        return setShowNegativeButton(visible);
    }

    public DialogBuilder setShowCancelButton(boolean show) {
        return setShowNegativeButton(show);
    }

    public DialogBuilder setShowNegative(boolean show) {
        return setShowNegativeButton(show);
    }

    /** Width of the dialog as a share of the screen's width. */
    public DialogBuilder setWidthScale(float scale) {
        this.widthScale = scale;
        return this;
    }

    public DialogBuilder setWidthRatio(float ratio) {
        return setWidthScale(ratio);
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public DialogBuilder setPositiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    public DialogBuilder setPositiveText(int resId) {
        return setPositiveText(context.getText(resId));
    }

    public DialogBuilder setPositiveName(CharSequence text) {
        return setPositiveText(text);
    }

    public DialogBuilder setConfirmText(CharSequence text) {
        return setPositiveText(text);
    }

    public DialogBuilder setRightText(CharSequence text) {
        return setPositiveText(text);
    }

    public DialogBuilder setRightButtonText(CharSequence text) {
        return setPositiveText(text);
    }

    public DialogBuilder setNegativeText(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    public DialogBuilder setNegativeText(int resId) {
        return setNegativeText(context.getText(resId));
    }

    public DialogBuilder setNegativeName(CharSequence text) {
        return setNegativeText(text);
    }

    public DialogBuilder setCancelText(CharSequence text) {
        return setNegativeText(text);
    }

    public DialogBuilder setLeftText(CharSequence text) {
        return setNegativeText(text);
    }

    public DialogBuilder setLeftButtonText(CharSequence text) {
        return setNegativeText(text);
    }

    public DialogBuilder setPositiveTextColor(int color) {
        this.positiveTextColor = color;
        return this;
    }

    public DialogBuilder setPositiveColor(int color) {
        return setPositiveTextColor(color);
    }

    public DialogBuilder setRightButtonColor(int color) {
        return setPositiveTextColor(color);
    }

    public DialogBuilder setNegativeTextColor(int color) {
        this.negativeTextColor = color;
        return this;
    }

    public DialogBuilder setLeftButtonColor(int color) {
        return setNegativeTextColor(color);
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setPositiveCallBack(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setPositiveCallback(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setPositiveClickListener(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setConfirmClickListener(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setRightClickListener(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setRightButtonListener(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setNegativeCallBack(DialogInterface.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    public DialogBuilder setNegativeClickListener(DialogInterface.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    public DialogBuilder setLeftClickListener(DialogInterface.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    public DialogBuilder setLeftButtonListener(DialogInterface.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    /**
     * The listener of the dialog's action: its left button when it has two, else its only one.
     */
    public DialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        // This only takes effect in build(). Which button it lands on depends on showNegative and
        // negativeText at that moment, not when it is set.
        this.actionListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveText(text).setPositiveListener(listener);
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeText(text).setNegativeListener(listener);
    }

    public DialogBuilder setPositiveButton(CharSequence text) {
        return setPositiveText(text);
    }

    public DialogBuilder setNegativeButton(CharSequence text) {
        return setNegativeText(text);
    }

    /**
     * The one-letter overloads are told apart by argument type: a(CharSequence) sets the title
     * while b(CharSequence) sets the message. Likewise a(boolean) sets outside-touch cancelling
     * while b(boolean) sets cancelable.
     */
    public DialogBuilder a(CharSequence title) {
        return setTitle(title);
    }

    public DialogBuilder a(View view) {
        return setContentView(view);
    }

    public DialogBuilder a(boolean cancel) {
        return setCanceledOnTouchOutside(cancel);
    }

    public DialogBuilder a(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder b(CharSequence message) {
        return setMessage(message);
    }

    public DialogBuilder b(boolean cancelable) {
        return setCancelable(cancelable);
    }

    /** The second button's listener after a(listener) gave the first its own; else the only button's. */
    public DialogBuilder b(DialogInterface.OnClickListener listener) {
        // After a(yes) then b(no), yes is the positive listener and no the negative one. b(no)
        // alone makes no the positive listener. A later b call made while a positive listener is
        // set replaces the negative one.
        return positiveListener != null ? setNegativeListener(listener) : setPositiveListener(listener);
    }

    public Dialog b() {
        return build();
    }

    /**
     * c(CharSequence) sets the positive text and d(CharSequence) the negative text.
     */
    public DialogBuilder c(CharSequence text) {
        return setPositiveText(text);
    }

    public DialogBuilder c(boolean autoDismiss) {
        return setAutoDismiss(autoDismiss);
    }

    public DialogBuilder d(CharSequence text) {
        return setNegativeText(text);
    }

    public DialogBuilder i(int resId) {
        return setPositiveText(resId);
    }

    public DialogBuilder l(int color) {
        return setPositiveTextColor(color);
    }

    public Dialog create() {
        return build();
    }

    public Dialog build() {
        // A new platform builder is made on each call, so every build() gives a separate dialog
        // that shares this builder's settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title, or showTitle set to false, leaves the dialog without a title.
        if (showTitle && title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        // A content view takes the place of the message, and a message set alongside it is not
        // shown.
        if (contentView != null) {
            // a view kept by its caller for the next dialog leaves the last one's window first
            if (contentView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.setView(contentView);
        } else if (message != null) {
            builder.setMessage(message);
        }
        // With negativeText set and showNegative true, the action listener goes to the left
        // (negative) button. With setSingleButton(true) or no negative text, it goes to the
        // positive one. The field is overwritten, so later builds keep this choice.
        if (actionListener != null) {
            if (showNegative && negativeText != null) {
                negativeListener = actionListener;
            } else {
                positiveListener = actionListener;
            }
        }
        // An empty button text (as callers pass "") stands for the default word.
        if (positiveText != null) {
            // The null listener never runs: on show, bindButton replaces this button's click
            // handler.
            builder.setPositiveButton(positiveText.length() == 0 ? "确定" : positiveText, null);
        }
        // With showNegative false, the negative text is kept but no negative button is added.
        if (showNegative && negativeText != null) {
            builder.setNegativeButton(negativeText.length() == 0 ? "取消" : negativeText, null);
        }
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        // Only the latest dialog is kept, so an earlier dialog's title can no longer be reached
        // through getTitleView.
        built = dialog;
        // Outside touches cancel only a cancelable dialog.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // This runs on every show, by which time the platform has installed the buttons and text
        // views. The listener and style fields are read here, so a setter called after build() but
        // before show still takes effect.
        dialog.setOnShowListener(shown -> {
            bindButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener, positiveTextColor);
            bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener, negativeTextColor);
            if (titleCentered) {
                // The platform's title view has no public id constant, so its id is looked up by
                // name in the android package. The view may be absent, hence the null check.
                TextView titleView = dialog.findViewById(context.getResources().getIdentifier("alertTitle", "id", "android"));
                if (titleView != null) {
                    titleView.setGravity(Gravity.CENTER);
                }
            }
            // Color and centering apply only to the platform's message text, not to a content
            // view.
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                if (messageColor != 0) {
                    messageView.setTextColor(messageColor);
                }
                if (messageCentered) {
                    messageView.setGravity(Gravity.CENTER);
                }
            }
            // A scale of 0.8 on a 1080-pixel-wide screen gives an 864-pixel window; a scale of 0
            // or less keeps the platform's default width.
            if (widthScale > 0 && dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
                dialog.getWindow().setAttributes(params);
            }
        });
        return dialog;
    }

    /** The title of the dialog that build() made, once it is shown; null before. */
    public TextView getTitleView() {
        // Before the dialog has been shown, the title may not be found either, and null is
        // returned.
        return built == null ? null : built.findViewById(context.getResources().getIdentifier("alertTitle", "id", "android"));
    }

    private void bindButton(final AlertDialog dialog, final int which,
                            final DialogInterface.OnClickListener listener, int color) {
        // With no button view there is nothing to bind, so the color and the click handler are
        // skipped.
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        if (color != 0) {
            button.setTextColor(color);
        }
        // This replaces the platform's own handler for the button. The listener runs first, then
        // autoDismiss is read at click time to decide whether the dialog closes.
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, as a
                // platform button callback would.
                listener.onClick(dialog, which);
            }
            if (autoDismiss) {
                dialog.dismiss();
            }
        });
    }
}
