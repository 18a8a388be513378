/*
 * Plain holder for room, account and store ids. officialConfigGoods starts as false.
 */
package cn.cyroza.video.vinterface.veditInter.bean;

public class VeAddGoodsParams {
    public String liveRoomId;
    public String liveAccountId;
    public String storeId;
    public boolean officialConfigGoods = false;


}
