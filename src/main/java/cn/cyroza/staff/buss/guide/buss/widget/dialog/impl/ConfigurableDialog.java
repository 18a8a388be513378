/*
 * A dialog whose createDialog hook casts the given provider to the builder type N and passes it to
 * createDialogView, which subclasses override to build the helper.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.impl;

import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.DialogBuilder;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.DialogTypeProvider;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

/**
 * 可配置Dialog
 */
public class ConfigurableDialog<N extends DialogBuilder<N>> extends BaseDialog {

    @Override
    public BaseDialogHelper createDialog(Context context, DialogTypeProvider builder) {
        return createDialogView(context, (N) builder);
    }

    public ConfigurableDialog(Context context) {
        super(context);
    }

    public ConfigurableDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns its argument unchanged; its only use is to let the compiler infer N where it is
     * called.
     */
    public static <N extends DialogBuilder<N>> N asBuilder(N builder) {
        return builder;
    }


    public BaseDialogHelper createDialogView(Context context, N builder) {
        return null;
    }
}
