/*
 * Supplies the helper class a dialog should use, typed to the provider's own subtype D.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.builder;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

public interface DialogTypeProvider<D extends DialogTypeProvider<D>> {
    Class<? extends BaseDialogHelper<D>> getDialogClass();
}
