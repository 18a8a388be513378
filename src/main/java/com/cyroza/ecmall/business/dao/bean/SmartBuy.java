/*
 * Pairs a business type with two price values kept as text.
 */
package com.cyroza.ecmall.business.dao.bean;

public class SmartBuy {
    public String businessType; // 业务点
    public String price; // 采购价
    public String low; // 条件价,如金额满减需啊哟满足的下限
}
