/*
 * Dialog produced by BaseDialogBuilder.create(), with its builder type fixed as N. The
 * createDialogHelper override casts the raw type provider it receives to N and passes it to
 * createView, which yields the helper. Two callback interfaces declare click handlers for positive
 * and negative views.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.commom;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseDialogBuilder;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.DialogTypeProvider;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

public class GNormalDialog <N extends BaseDialogBuilder<N>> extends BaseDialog {


    @Override
    @SuppressWarnings("unchecked")
    public BaseDialogHelper<N> createDialogHelper(Context context, DialogTypeProvider typeProvider) {
        return createView(context, (N)typeProvider);
    }

    public interface PositiveCallBack {
        void onClick(View v);
    }

    public interface NegativeCallBack {
        void onClick(View v);
    }

    public GNormalDialog(@NonNull Context context) {
        super(context);
    }

    public GNormalDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public BaseDialogHelper<N> createView(Context context, N baseDialogBuilder ){
        return null;
    }


    /**
     * Returns its argument unchanged, which lets a caller pin down the type N of a builder
     * expression.
     */
    public static <N extends BaseDialogBuilder<N>> N toBuilder(N builder){
        return builder;
    }

}
