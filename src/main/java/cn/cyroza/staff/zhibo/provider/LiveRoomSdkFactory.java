/*
 * Entry point that hands the live module its providers. Four getters create their provider on the
 * first call, keep it in a field and return that same instance afterwards. getZhuBoInfo alone
 * returns a new license provider each time.
 */
package cn.cyroza.staff.zhibo.provider;

import com.cyroza.ecmall.zhibobus.liveroom.app.ZhuBoInfo;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoGoodsPoolProvider;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoHostCallback;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoInitCallback;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoServiceFactory;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoTextProvider;

public class LiveRoomSdkFactory implements ZhuBoServiceFactory {

    private ZhuBoInitCallback closeCallback;
    /**
     * Holds a ThemeColorProvider, which this factory serves as the text provider.
     */
    private ZhuBoTextProvider themeProvider;
    private ZhuBoHostCallback callbackProvider;
    private ZhuBoGoodsPoolProvider goodsPoolCallback;

    @Override
    public ZhuBoInfo getZhuBoInfo() {
        // Not cached: each call builds a new LiveRoomLicenseProvider, which has no fields, so any
        // instance behaves the same as another.
        return new LiveRoomLicenseProvider();
    }

    @Override
    public ZhuBoTextProvider getTextProvider() {
        if (themeProvider == null) {
            themeProvider = new ThemeColorProvider();
        }
        return themeProvider;
    }

    @Override
    public ZhuBoHostCallback getHostCallback() {
        if (callbackProvider == null) {
            callbackProvider = new LiveRoomActivityCallback();
        }
        return callbackProvider;
    }

    @Override
    public ZhuBoGoodsPoolProvider getGoodsPoolProvider() {
        if (goodsPoolCallback == null) {
            goodsPoolCallback = new GoodsPoolCallback();
        }
        return goodsPoolCallback;
    }

    @Override
    public ZhuBoInitCallback getInitCallback() {
        if (closeCallback == null) {
            closeCallback = new CloseCallback();
        }
        return closeCallback;
    }
}
