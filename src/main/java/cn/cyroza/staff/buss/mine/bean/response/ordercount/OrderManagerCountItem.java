package cn.cyroza.staff.buss.mine.bean.response.ordercount;

/**
 * The count of one order type, by the code of its second-level classify.
 */
public class OrderManagerCountItem {
    private String code;
    private String num;

    public String getCode() {
        return code;
    }

    public String getNum() {
        return num;
    }
}
