package com.cyroza.ecmall.router.business;

import android.app.Activity;

import java.util.List;

/**
 * 图片选择工具
 */
public interface PickerManagerInterface {
    /**
     * 回调接口
     */
    interface Callback {
        /**
         * 业务回调方法
         *
         * @param isCancel    用户是否取消选择
         * @param urlString   用户添加的图片地址
         * @param isFromPhone 是否手机选取
         */
        void onPhotoPick(boolean isCancel, List<String> urlString,
                         boolean isFromPhone);
    }

    /** Opens the picker as a dialog; the picked paths go to the callback. */
    void displayPickerDialog(Activity activity, Callback callback, String selectType);

    /** Opens the picker for a head picture; the picked path goes to the callback. */
    void displayPickerHeadView(Activity activity, Callback callback, String selectType);
}
