package cn.cyroza.staff.buss.guide.buss.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.DialogTypeProvider;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

/**
 * A dialog whose view comes from a helper: the one a subclass makes (createDialog or
 * createDialogHelper), else the builder's helper class, made with the screen's context. On show
 * and on dismiss the helper is asked first (onPrepare); a helper that takes the dismiss over
 * dismisses the dialog itself when it is done.
 */
public abstract class BaseDialog extends Dialog {

    public enum DialogPrepareType {
        DIALOG_PREPARE_TYPE_SHOW, DIALOG_PREPARE_TYPE_HIDE
    }

    private DialogTypeProvider typeProvider;
    private BaseDialogHelper helper;
    /** The context the dialog was made with (the screen): its helpers' context, not the dialog's themed wrapper. */
    private final Context owner;

    public BaseDialog(Context context) {
        super(context);
        owner = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        owner = context;
    }

    public void setBuilder(DialogTypeProvider provider) {
        this.typeProvider = provider;
    }

    public void setTypeProvider(DialogTypeProvider provider) {
        this.typeProvider = provider;
    }

    public BaseDialogHelper createDialog(Context context, DialogTypeProvider provider) {
        return null;
    }

    public BaseDialogHelper createDialogHelper(Context context, DialogTypeProvider provider) {
        return null;
    }

    @SuppressWarnings("unchecked")
    private BaseDialogHelper helper() {
        if (helper == null) {
            helper = createDialog(owner, typeProvider);
            if (helper == null) {
                helper = createDialogHelper(owner, typeProvider);
            }
            if (helper == null && typeProvider != null && typeProvider.getDialogClass() != null) {
                try {
                    helper = (BaseDialogHelper) typeProvider.getDialogClass().getConstructor(Context.class).newInstance(owner);
                } catch (Exception e) {
                    throw new IllegalStateException("no dialog helper for " + typeProvider.getDialogClass(), e);
                }
            }
        }
        return helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (helper() != null) {
            setContentView(helper.onCreateContextView(owner));
            // the helpers bind the builder into the views that their content view made
            helper.setBuilder(typeProvider, this);
        }
    }

    @Override
    public void show() {
        // created first, so the helper is asked with its view and builder bound (onCreate)
        create();
        if (helper() != null && helper.onPrepare(this, DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW)) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (helper != null && isShowing() && helper.onPrepare(this, DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE)) {
            return;
        }
        super.dismiss();
    }
}
