/*
 * Holds one first-level order category as plain fields with getters and setters, with a list of
 * second-level categories nested under it.
 */
package cn.cyroza.staff.buss.mine.bean.response.orderList;

import java.util.List;

public class OrderFirstClassify {
    private String firstClassifyName;
    private String firstClassifyCode;
    private String firstClassifyUrlDesc;
    /**
     * Null until setSecondClassifyList is called; the getter returns this same list reference, so
     * a caller that edits the returned list edits this object.
     */
    private List<OrderSecondClassify> secondClassifyList;

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public void setFirstClassifyName(String firstClassifyName) {
        this.firstClassifyName = firstClassifyName;
    }

    public String getFirstClassifyCode() {
        return firstClassifyCode;
    }

    public void setFirstClassifyCode(String firstClassifyCode) {
        this.firstClassifyCode = firstClassifyCode;
    }

    public List<OrderSecondClassify> getSecondClassifyList() {
        return secondClassifyList;
    }

    public void setSecondClassifyList(List<OrderSecondClassify> secondClassifyList) {
        this.secondClassifyList = secondClassifyList;
    }

    public String getFirstClassifyUrlDesc() {
        return firstClassifyUrlDesc;
    }

    public void setFirstClassifyUrlDesc(String firstClassifyUrlDesc) {
        this.firstClassifyUrlDesc = firstClassifyUrlDesc;
    }
}
