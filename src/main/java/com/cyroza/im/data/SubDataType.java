package com.cyroza.im.data;

/**
 * 消息来源：订阅
 */
public interface SubDataType {

    /**
     * Send codes use 2000 and up, and receive codes use 2500 and up. The pattern is the same as
     * the 3000/3500 split in CusDataType.
     */
    interface SenderType{

        /** 消息类型*/
        int SUB_MSG = 2000;

        /** 初始化*/
        int SUB_SUBMIT_INIT = 2001;

        /** 提交接收 */
        int SUB_SUBMIT_RECEIVE = 2002;

        /** 提交已读*/
        int SUB_SUBMIT_READ = 2003;
    }


    /**
     * 订阅 接收的数据类型
     */
    interface ReceiveType{
        /** 订阅消息ack */
        int SUB_MSG_ACK = 2500;
        /** 订阅接到的消息 */
        int SUB_RECEIVE_MSG = 2501;
        /** 初始化的 ack */
        int SUB_SUBMIT_INIT_ACK = 2502;
        /** 提交接收ack */
        int SUB_SUBMIT_RECEIVE_ACK = 2503;

        /** 提交已读ack */
        int SUB_SUBMIT_READ_ACK = 2504;

        /** 发布已读 id list*/
        int SUB_ISSUE_READ = 2505;

        /** 离线存储过的 消息列表 */
        int SUB_OFFINE_GROUP_LIST = 2506;

        /** 订阅 离线时候的消息列表 */
        int SUB_OFFINE_MSG_LIST = 2507;
    }
}
