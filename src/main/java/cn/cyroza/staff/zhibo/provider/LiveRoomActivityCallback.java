/*
 * Answers the live module's questions about how the host screen behaves, each with a fixed value:
 * a translucent status bar, the main goods image list, no interception of payment or sharing, and
 * an embedding type of 2. finishHost closes the host activity when one is given, and
 * onHostCreateFragment does nothing.
 */
package cn.cyroza.staff.zhibo.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoHostCallback;

import java.util.HashMap;

public class LiveRoomActivityCallback implements ZhuBoHostCallback {

    /**
     * 是否设置状态栏5.0白色透明
     */
    @Override
    public boolean isStatusBarTranslucent(Context context) {
        return true;
    }

    /**
     * 仅用于直播2.0房间
     * 返回是否是主项目的商品图列表
     */
    @Override
    public boolean isMainGoodsImageList() {
        return true;
    }

    /**
     * 仅用于直播2.0房间
     * 返回是否拦截微信支付
     * true：是，移动端直播只使用H5交易；
     * false：否，移动端直播会使用原生交易。
     */
    @Override
    public boolean interceptWxPay() {
        return false;
    }

    /**
     * 仅用于直播2.0房间
     * 返回是否拦截分享
     */
    @Override
    public boolean interceptShare() {
        return false;
    }


    /**
     * 仅用于直播2.0房间
     * 是否被咪店的h5加载使用
     */
    @Override
    public int getUsedByH5Type() {
        return 2;
    }

    @Override
    public void onHostCreateFragment(Activity context, Fragment fragment, int Id, int tag) {
    }

    /**
     * 宿主activity finish
     *
     * @param context activity
     * @param map     附加参数
     */
    @Override
    public void finishHost(Activity context, HashMap<String, String> map) {
        // A null activity is skipped, so the call does nothing instead of throwing.
        if (context != null) {
            context.finish();
        }
    }
}
