/*
 * A serializable, cloneable record of a recently used delivery address, with region ids, names and
 * contact details. type starts at 2 for every new instance.
 */
package cn.cyroza.staff.buss.areaddress.bean;

import java.io.Serializable;

/**
 * 最近使用的收货地址
 */
public class RecentlyAddress implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public String id; // 地址 的 id
    public String name; // 地址名
    public String address; // 地址
    public String provinceId; // 省份id
    public String provinceName; // 省份名
    public String cityId; // 城市id
    public String cityName; // 城市名
    public String districtId; // 区县id
    public String districtName; // 区县名称
    public String townId; // 乡镇id
    public String townName; // 乡镇名称


    public boolean isDefault; // 是否为默认收货地址
    public String consignee; // 收货人
    public String phone;
    public String mobile;
    public String zipCode;
    public String email;
    public String selected;
    public int type = 2;

    @Override
    public Object clone() {
        RecentlyAddress obj = null;
        try {
            // super.clone makes a shallow copy that shares the same String references, which
            // neither object can alter because strings are immutable. Since the class implements
            // Cloneable, the catch branch that leaves null is not reached.
            obj = (RecentlyAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
