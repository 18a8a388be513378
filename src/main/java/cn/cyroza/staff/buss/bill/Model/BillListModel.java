package cn.cyroza.staff.buss.bill.Model;

import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.listener.NavigatorModel;

/**
 * a() and getNavigatorName() return the index and title fields unchanged.
 */
public class BillListModel implements NavigatorModel {
    public int index ;
    public String  title = "" ;

    public int a() {
        return index;
    }

    public String getNavigatorName() {
        return title;
    }
}
