/*
 * Endpoint addresses for the red packet module, each built by appending a path to SERVER_URL
 * inherited from AppConfig2 when the class initializes. The create, pay-way, pay, summary, record,
 * detail list and detail head endpoints all share that base, so changing SERVER_URL moves them
 * together; only the usage-help page is an absolute address that does not depend on it.
 */
package cn.com.cyroza.dalmevan.imredenvelope.constant;

import com.cyroza.ecmall.core.app.AppConfig2;

public class IMRedEnveConstants extends AppConfig2{
    public static final String URL_IMREDENVE_CREATEREDPACKET = SERVER_URL + "/redPacket/cart/createRedPacket.jsp";//创建红包
    public static final String URL_IMREDENVE_RPPAYWAY = SERVER_URL + "/redPacket/cashier/rpPayWay.jsp";//支付方式
    public static final String URL_IMREDENVE_PAY = SERVER_URL + "/redPacket/cashier/rpPay.jsp";//支付
    public static final String URL_IMREDENVE_REDPACKETSUMMARY = SERVER_URL + "/redPacket/redPacketRecord/getRedPacketSummary.jsp";//红包汇总
    public static final String URL_IMREDENVE_REDPACKETRECORD = SERVER_URL + "/redPacket/redPacketRecord/getRedPacketRecord.jsp";//红包记录
    public static final String URL_IMREDENVE_EXPLAIN_WAP = "https://help.mall.example/im_packet.html";//使用说明

    /**
     * ===========================红包详情=====================================
     */
    public static final String URL_IM_REDENVE_DETAIL_LIST = SERVER_URL + "/redPacket/redPacketInfo/getRedPacketClaimInfo.jsp";//领取红包列表
    public static final String URL_IM_REDENVE_DETAIL_HEAD = SERVER_URL + "/redPacket/redPacketInfo/getRedPacketInfo.jsp";//红包详情信息

}
