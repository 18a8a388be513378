/*
 * Collects a context, an optional theme and a helper class for a dialog, then create() turns them
 * into a GNormalDialog. Each setter returns the builder cast to its own subtype D, so calls can be
 * chained on subclasses. create() hands the builder itself to the dialog as its type provider.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.StyleRes;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.commom.GNormalDialog;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

public abstract class BaseDialogBuilder<D extends BaseDialogBuilder<D>> implements DialogTypeProvider<D> {
    /**
     * 上下文
     */
    private Context context;

    /**
     *  对话框主题
     */
    @StyleRes
    private int themeResId;

    /**
     * Dialog的Helper类
     */
    private Class<? extends BaseDialogHelper<D>> dialogClass;

    public BaseDialogBuilder(Context context) {
        this.context = context;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /**
     * The unchecked cast to D is correct only when every subclass names itself as D.
     */
    public D setThemeResId(@StyleRes int themeResId) {
        this.themeResId = themeResId;
        return (D) this;
    }

    @Override
    public Class<? extends BaseDialogHelper<D>> getDialogClass() {
        return dialogClass;
    }

    public D setDialogClass(Class<? extends BaseDialogHelper<D>> dialogViewClass) {
        this.dialogClass = dialogViewClass;
        return (D) this;
    }

    public Dialog create() {
        GNormalDialog<D> dialog;
        // themeResId is 0 when never set, so that case uses the constructor without a theme.
        if (getThemeResId() <= 0) {
            dialog = new GNormalDialog<>(getContext());
        } else {
            dialog = new GNormalDialog<>(getContext(), getThemeResId());
        }
        dialog.setTypeProvider(this);
        return dialog;
    }

    public Context getContext() {
        return context;
    }
}
