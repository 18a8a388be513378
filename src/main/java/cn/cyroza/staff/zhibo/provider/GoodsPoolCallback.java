/*
 * Opens the app screen the live module uses when a presenter adds goods to the live cart, routing
 * the share parameters into that screen's extras.
 */
package cn.cyroza.staff.zhibo.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.util.Logger2;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoGoodsPoolProvider;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoMarker;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoShareParams;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuboGoodsPoolConfigBean;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.Postcard;

public class GoodsPoolCallback implements ZhuBoGoodsPoolProvider {
    public static String TAG = "ZhuboCallback";

    /**
     * 主播---购物车---添加商品
     */
    @Override
    public void openAddGoodsPage(final Activity context, final Fragment mFragment, final ZhuBoShareParams params, final int requestCode) {
        if (params != null) {
            // The parameter fields carry other names here: content becomes liveRoomId, linkUrl
            // becomes liveRange and title becomes storeId, with enumFrom fixed at 4.
            Postcard postcard = GRouter.getInstance().build("/guide_GuideImActivity")
                    .withString("enumFrom", "4")
                    .withString("liveRoomId", params.content)
                    .withString("liveRange", params.linkUrl)
                    .withString("storeId", params.title);
            // The fragment is tried first and the activity second; with neither, or with null
            // params, the request only writes a debug log and nothing opens.
            if (mFragment != null) {
                postcard.navigation(mFragment, requestCode);
            } else if (context != null) {
                postcard.navigation(context, requestCode);
            } else {
                Logger2.logDebug(TAG, "参数不全，主播无法跳转添加商品页面");
            }


        } else {
            Logger2.logDebug(TAG, "参数不全，主播无法跳转添加商品页面");
        }
    }

    /**
     * 主播间
     */
    @Override
    public ZhuboGoodsPoolConfigBean getGoodsPoolConfig(ZhuBoMarker zhuBoMarker, String h5LiveActionUrl) {
        return null;
    }
}
