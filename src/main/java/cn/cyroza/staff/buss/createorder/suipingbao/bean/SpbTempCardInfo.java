/*
 * Carries one temporary card id, referenced by SpbCreordBaseInfo.tempCardInfo.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.bean;

public class SpbTempCardInfo {
    public String tempCardId;
}
