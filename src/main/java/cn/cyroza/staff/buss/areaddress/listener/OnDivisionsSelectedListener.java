package cn.cyroza.staff.buss.areaddress.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

/**
 * Reports all four selected levels at once, from the top level down to the lowest.
 */
public interface OnDivisionsSelectedListener {
    void onDivisionsChanged(Division parentParentDivision, Division parentDivision, Division division, Division sonDivision);
}
