/*
 * Closes the live session by finishing the screen passed in; when the context is not an Activity,
 * the close request does nothing.
 */
package cn.cyroza.staff.zhibo.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoInitCallback;

public class CloseCallback implements ZhuBoInitCallback {

    /**
     * 直播退出
     *
     * @param context 上下文
     * @param extras  附加参数
     */
    @Override
    public void onClose(Context context, Bundle extras) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
