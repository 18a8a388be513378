package cn.cyroza.staff.buss.guide.buss.widget.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;

/**
 * What a BaseDialog shows: the helper makes the dialog's view from the builder (which carries the
 * data) and may take over showing and hiding (onPrepare), for instance to animate.
 */
public abstract class BaseDialogHelper<D> {
    private final Context context;
    private D builder;
    private Dialog dialog;

    public BaseDialogHelper(Context context) {
        this.context = context;
    }

    public abstract View onCreateContextView(Context context);

    /** Hands the helper its builder and dialog; called again before each show. */
    public void setBuilder(D builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public D getBuilder() {
        return builder;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }

    /** True when the helper shows or hides the dialog itself; false lets the dialog do it. */
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType type) {
        return false;
    }
}
