package cn.cyroza.staff.share.mshop.dialog;

import android.content.Context;

/**
 * 分享页的加载框：the share module's loading dialog under the name the share screen uses.
 */
public class LoadingDialog extends com.cyroza.ecmall.business.share.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
