/*
 * Builds a watermark overlay whose text is the user's nickname with the user id in parentheses,
 * then a new line with today's date. For example, nick "amy" with id "42" gives "amy(42)" above
 * the date line.
 */
package com.cyroza.ecmall.shopping.shopcart.watermark;

import android.content.Context;

import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.widget.WaterMarkFrameLayout;
import com.cyroza.mobile.frame.gutils.DateUtils;

public class ShopCartWaterMarkFactory {

    public WaterMarkFrameLayout createWaterMarkLayout(Context context){
        WaterMarkFrameLayout waterMarkFrameLayout = new WaterMarkFrameLayout(context);
        // getUserProvider() is dereferenced twice without a null check, so user info must be set
        // before this is called.
        waterMarkFrameLayout.setMarkText(String.format("%s(%s)\n%s", GShopcartInitConfig.getInstance().getUserProvider().getUserNick(),GShopcartInitConfig.getInstance().getUserProvider().getUserId(),buildDateText()));
        return waterMarkFrameLayout;
    }

    private String buildDateText(){
        // The year, month and day go in as DateUtils returns them, each followed by its Chinese
        // unit character, with no padding added here.
        return String.format("%s年%s月%s日", DateUtils.currentYear(), DateUtils.currentMonth(), DateUtils.currentDay());
    }

}
