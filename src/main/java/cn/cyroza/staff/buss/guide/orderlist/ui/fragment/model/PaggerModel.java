/*
 * Holds one navigator tab's display name and an integer type, and returns them through the
 * NavigatorModel getters; the constants are the type values 0, 1 and 2.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.model;

import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.listener.NavigatorModel;

public class PaggerModel implements NavigatorModel {
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_COMMEND = 0;
    public static final int TYPE_DDTJ = 2;
    public static final int TYPE_HOT = 2;
    /**
     * Starts as an empty string, so getNavigatorName returns "" until a caller assigns a name.
     */
    public String NavigatorName = "";
    public int type;

    public int getType() {
        return this.type;
    }

    public String getNavigatorName() {
        return this.NavigatorName;
    }
}
