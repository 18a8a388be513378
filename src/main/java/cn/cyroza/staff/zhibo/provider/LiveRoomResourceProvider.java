/*
 * Maps each visual slot of the live module to an app color or drawable resource. The two gradient
 * colors are resolved against the given context, so they need a real context. Every drawable
 * getter returns a fixed id and does not use its context.
 */
package cn.cyroza.staff.zhibo.provider;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.R;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoDimensionProvider;

public class LiveRoomResourceProvider implements ZhuBoDimensionProvider {

    /**
     * 展示5.0渐变色的渐变色的结束色
     */
    @Override
    public int getGradientEndColor(Context context) {
        // The end and start colors come from resources, so changing the gradient means editing
        // those color resources rather than this code.
        return ContextCompat.getColor(context, R.color.zb_zhub_0A9C70);
    }

    /**
     * 一般用于渐变色和进度的前半段
     */
    @Override
    public int getGradientStartColor(Context context) {
        return ContextCompat.getColor(context, R.color.app_zhub_FF4800);
    }

    /**
     * 返回关注按钮本地资源
     */
    @Override
    public int getFollowButtonRes(Context context) {
        // This same selector drawable also serves the home no-data image and the load-error and
        // no-network buttons, so editing it changes all four slots.
        return R.drawable.app_selector_zhibo_button_24;
    }

    /**
     * 商品列表箭头
     */
    @Override
    public int getGoodsArrowRes(Context context) {
        return R.drawable.app_zhub_right_arrow;
    }

    /**
     * 直播更多----无数据缺省图
     */
    @Override
    public int getMoreNoDataRes(Context context) {
        return R.drawable.app_emptyview_no_data;
    }

    /**
     * 直播首页列表----无数据缺省图
     */
    @Override
    public int getHomeNoDataRes(Context context) {
        return R.drawable.app_selector_zhibo_button_24;
    }

    /**
     * 直播更多----获取数据失败缺省图
     */
    @Override
    public int getLoadErrorRes(Context context) {

        return R.drawable.emptyview_data_loading_error;
    }

    /**
     * 获取数据失败按钮图
     */
    @Override
    public int getLoadErrorButtonRes(Context context) {
        return R.drawable.app_selector_zhibo_button_24;
    }

    /**
     * 直播更多----网络异常缺省图
     */
    @Override
    public int getNoNetRes(Context context) {
        return R.drawable.emptyview_no_net;
    }

    /**
     * 网络差按钮图
     */
    @Override
    public int getNoNetButtonRes(Context context) {
        return R.drawable.app_selector_zhibo_button_24;
    }

    /**
     * 商品列表价格标签背景
     */
    @Override
    public int getPriceTagBgRes(Context context) {
        return R.drawable.app_zb_selector_flow_tag;
    }

    /**
     * 直播2.0房间----首页列表(包括直播更多、直播专区) 未读图标
     */
    @Override
    public int getUnreadIconRes(Context context) {
        return R.drawable.zhubo_ad_selected;
    }

}
