/*
 * Weex module that holds the string keys for a dialog's options and its result, a result holder
 * field, and a getter for the hosting context; none of its methods are exposed to script.
 */
package cn.cyroza.staff.dynamic.module;

import android.content.Context;

import cn.cyroza.staff.dynamic.module.result.GWeexDialogResult;

import com.taobao.weex.common.WXModule;

public class DialogModule extends WXModule {
    public static final String MODULE_NAME = "DialogModule";
    private static final String TAG = "cn.cyroza.staff.dynamic.module." + DialogModule.class.getSimpleName();
    private GWeexDialogResult mResult;

    /**
     * Key names for the result and for the dialog's message, title, ok and cancel buttons with
     * their titles, and cancelable flag.
     */
    public static final String RESULT = "result";
    public static final String DIALOG_MESSAGE = "message";
    public static final String DIALOG_TITLE = "title";
    public static final String DIALOG_OK = "ok";
    public static final String DIALOG_CANCEL = "cancel";
    public static final String DIALOG_OK_TITLE = "okTitle";
    public static final String DIALOG_CANCEL_TITLE = "cancelTitle";
    public static final String DIALOG_CANCELABLE = "cancelable";

    /**
     * Reads the context from the Weex instance this module belongs to at each call instead of
     * caching it.
     */
    private Context getContext() {
        return mWXSDKInstance.getContext();
    }


}
