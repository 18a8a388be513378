package cn.cyroza.staff.buss.bill.Model;

import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.listener.NavigatorModel;

/**
 * getType(), getTitle() and getNavigatorName() return the type and title fields unchanged.
 */
public class BillListModel implements NavigatorModel {
    public int type ;
    public String  title = "" ;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getNavigatorName() {
        return title;
    }
}
