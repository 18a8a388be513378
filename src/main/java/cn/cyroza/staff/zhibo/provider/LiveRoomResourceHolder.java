/*
 * Supplies the live module's default image and its resource provider. It creates one
 * LiveRoomResourceProvider on the first request and returns that same instance afterwards.
 */
package cn.cyroza.staff.zhibo.provider;

import cn.cyroza.staff.R;

import com.cyroza.ecmall.zhibobus.liveroom.app.ThemeConfig;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoDimensionProvider;

public class LiveRoomResourceHolder implements ThemeConfig {

    private ZhuBoDimensionProvider resourceProvider;

    /**
     * 默认圆形图：无数据缺省图
     */
    @Override
    public int getDefaultImageRes() {
        return R.drawable.gt_default_grey_large;
    }


    /**
     * 自定义资源ID
     */
    @Override
    public ZhuBoDimensionProvider getResourceProvider() {
        if (resourceProvider == null) {
            resourceProvider = new LiveRoomResourceProvider();
        }
        return resourceProvider;
    }
}
