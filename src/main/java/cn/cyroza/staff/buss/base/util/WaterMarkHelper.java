/*
 * Creates a WaterMarkFrameLayout whose mark text shows the session user's name and employee id on
 * one line and the current date on the next.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.mobile.frame.gutils.DateUtils;

/**
 * 撑满最外层的控件 设置水印文字
 * 加载Activity中布局时最外层加载 WaterMarkFrameLayout 用来显示水印
 */
public class WaterMarkHelper {


    public WaterMarkFrameLayout createWaterMarkLayout(Context context){
        WaterMarkFrameLayout mWaterLayout = new WaterMarkFrameLayout(context);
        // The session must hold a user. The date is read only once here, so the text doesn't
        // change if the layout outlives the day.
        String show = String.format("%s(%s)\n%s", UserSessionManager.getInstance().user.userName, UserSessionManager.getInstance().user.employeeId, formatDate());
        mWaterLayout.setMarkText(show);//水印文字
        return mWaterLayout;
    }

    /**
     * 格式化日期
     *
     * @return 格式化后的日期字符串
     */
    private String formatDate(){
        // Joins the year, month and day with the Chinese date characters, in the form DateUtils
        // returns them.
        return String.format("%s年%s月%s日", DateUtils.currentYear(), DateUtils.currentMonth(), DateUtils.currentDay());

    }
}
