/*
 * Receives the four chosen divisions together, from province down to street.
 */
package cn.cyroza.staff.buss.areaddress.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

public interface DivisionsChangeListener {
    void onDivisionsChanged(Division province, Division city, Division county, Division street);
}
