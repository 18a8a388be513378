/*
 * Supplies green-screen material as GreenScreenBean items, not the GomeBeautyBean items fetched
 * over HTTP.
 */
package com.cyroza.ecmall.zhibo.beauty.listener;

import com.cyroza.ecmall.zhibo.beauty.bean.GreenScreenBean;

import java.util.List;

public interface IGetGreenScreen {
    /**
     * 返回绿幕素材列表
     * @return List<GreenScreenBean>
     */
    List<GreenScreenBean> getGreenScreen();
}
