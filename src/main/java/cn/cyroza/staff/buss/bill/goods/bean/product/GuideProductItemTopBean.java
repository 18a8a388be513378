/*
 * Describes one sort option in the top product search bar: its label text, a sort type and a
 * request key for each direction. getKey returns the ascending key only when the type is IMAGE_UP
 * (2); the default type -1 and every other type use the descending key.
 */
package cn.cyroza.staff.buss.bill.goods.bean.product;

/**
 * 顶部商品查找信息
 */
public class GuideProductItemTopBean {

    /**
     * 升序类型
     */
    public static final int IMAGE_UP = 2;

    /**
     * 排序类型
     */
    public int type = -1;

    /**
     * 降序时的key
     */
    public String keyDesc;

    public String text;
    /**
     * 升序时的key
     */
    public String keyAsc;

    public GuideProductItemTopBean() {
        this.keyDesc = "";
        this.text = "";
        this.keyAsc = "";
    }

    public String getKey() {
        if (type == IMAGE_UP) {
            return keyAsc;
        }
        return keyDesc;
    }

}
