/*
 * Holds one public goodsName string, null until assigned.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.bean;

public class SanDaYanBaoModel {

    public String goodsName;

}
