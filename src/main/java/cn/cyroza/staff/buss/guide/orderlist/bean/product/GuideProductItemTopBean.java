/*
 * One sort option in the top bar; getKey returns keyAsc when type is IMAGE_UP (2), and keyDesc
 * otherwise, including the default -1.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.product;

/**
 * 导购商品排序，的顶部筛选数据结构
 */
public class GuideProductItemTopBean {


    public static final int IMAGE_UP = 2; //上箭头
    public int type = -1;
    public String keyDesc = "";
    public String text = "";
    public String keyAsc = "";

    public String getKey() {
        if (type == IMAGE_UP) {
            return keyAsc;
        } else {
            return keyDesc;
        }
    }
}
