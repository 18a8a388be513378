/*
 * Serializable deposit expansion record: amounts, types and modes are all strings, plus a list of
 * promotion and rule IDs, written directly.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.io.Serializable;
import java.util.List;

public class DepositExpansion implements Serializable {
    public String     expandAmout;
    public  String     skuNo;
    public  String     directlyUsedAmout;
    public  String     payAmount;
    public  String     balanceDueTip;
    public  String     depositType;
    public  String     depositUseMode;
    public  String     depositDesc;
    public  List<String> promAndRuleIds;
}
