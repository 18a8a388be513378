/*
 * Integer message-type codes for the customer-service channel, kept as two nested interfaces.
 * Codes that are sent sit in the 3000 block and codes that are received sit in the 3500 block.
 */
package com.cyroza.im.data;

/** 消息来源：客服
 *
 * 客服业务通道 ChannelId：客服灰度业务通道，一个ChannelId创建一个Channel，提供给外部客户端唯一环境坐标
 */


public interface CusDataType {

    /**
     * The outgoing codes run from 3000 to 3002. This keeps them apart from the 3500 block below
     * and from the 2000 and 2500 blocks in SubDataType.
     */
    interface SenderType{

        /**
         * 客户发送消息类型
         */
        int CUS_MSG = 3000;
        /**
         * 发送发送的sequenceNo
         */
        int CUS_SEND_SEQ = 3001;

        /**
         * 发送客服获取seq_id
         */
        int SEND_CUSTOMER_RECEIVE_SEQ_ID = 3002;
    }

    /**
     * The incoming codes run from 3500 to 3506. SUB_SUBMIT_READ_ACK here is 3503, while the
     * constant of the same name in SubDataType is 2504.
     */
    interface ReceiveType{
        /**
         * 客户消息确认
         */
        int CUS_MSG_ACK = 3500;
        /**
         * 接受的消息
         */
        int CUS_RECEIVE_MSG = 3501;

        /**
         * 提交接收ack
         */
        int CUS_SUBMIT_RECEIVE_ACK = 3502;

        /**
         * 提交已读ack
         */
        int SUB_SUBMIT_READ_ACK = 3503;
        /**
         * 客服接收离线通道列表
         */
        int CUS_OFFINE_GROUP_LIST = 3504;

        /**
         * 客服接收离线消息列表
         */
        int CUS_OFFINE_MSG_LIST = 3505;

        /**
         * 客服接收用户在服务列表中的seq
         */
        int CUS_RECV_SEQ = 3506;
    }
}
