/*
 * Keeps a context, a theme and a helper class for a self-typed fluent builder whose setters return
 * the subclass type D, so chained calls keep that type. create() picks a ConfigurableDialog
 * constructor from the theme, then hands this builder to the new dialog.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.impl.ConfigurableDialog;

/**
 * Dialog创建器
 */
public abstract class DialogBuilder<D extends DialogBuilder<D>> implements DialogTypeProvider<D> {
    private Context context;
    private int theme;
    private Class<? extends BaseDialogHelper<D>> dialogClass;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 获取主题
     */
    public int getTheme() {
        return theme;
    }

    /**
     * 设置主题
     */
    public D setTheme(int theme) {
        this.theme = theme;
        // This unchecked cast holds only when the subclass names itself as D, as in class X
        // extends DialogBuilder<X>.
        return (D) this;
    }

    /**
     * 获取Dialog帮助类
     */
    @Override
    public Class<? extends BaseDialogHelper<D>> getDialogClass() {
        return dialogClass;
    }

    /**
     * 设置Dialog帮助类
     */
    public D setDialogClass(Class<? extends BaseDialogHelper<D>> dialogClass) {
        this.dialogClass = dialogClass;
        return (D) this;
    }

    /**
     * 创建Dialog
     */
    public Dialog create() {
        ConfigurableDialog dialog;
        // A theme of 0 (the value when unset) or any negative value uses the constructor that
        // takes no theme.
        if (getTheme() <= 0) {
            dialog = new ConfigurableDialog(this.getContext());
        } else {
            dialog = new ConfigurableDialog(this.getContext(), this.getTheme());
        }
        dialog.setBuilder(this);
        return dialog;
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

}
