/*
 * Carries an allowance's name, rate, message, modify flag and ID number as serializable strings.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.io.Serializable;

public class AllowanceInfo implements Serializable {
    public String name;
    public String rate;
    public String addShowMsg;
    public String canModify;
    public String idCardNo;
}
