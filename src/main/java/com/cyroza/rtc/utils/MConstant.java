/*
 * Shared constants: window modes, call types, intent action and extra names, group, user and
 * business types, card and extra message types, card click actions, the effect folder name, IM
 * message type codes, and message send states.
 */
package com.cyroza.rtc.utils;

public class MConstant {

    //多人 1，单人(领取)点拨 2，单人(发起)点拨 3
    public static final int WINDOW_BIG = 1;
    /**
     * Together with the other WINDOW values, GreenScreenManager passes WINDOW_BIG as the type code
     * of its success callback.
     */
    public static final int WINDOW_MIDDLE = 2;
    public static final int WINDOW_SMALL = 3;

    //1代表视频，2代表语聊
    public static final int CALLTYPE_VIDEO = 1;
    public static final int CALLTYPE_VOICE = 2;

    //单人模式下的Action
    public static final String SINGLE_VIDEO_ACTION = "single_video_action_finish";
    public static final String SINGLE_PARAM = "single_param";

    //多人模式下的Action
    public static final String ACTION_SWITCH_TO_AUDIO = "action_switch_to_audio";

    //单人 1，群 2,服务号 3
    public static final int GROUPTYPE_SINGLE = 1;
    public static final int GROUPTYPE_GROUP = 2;
    public static final int GROUPTYPE_SERVICE = 3;

    //用户端类型：  0：普通用户，1内部员工
    public static final int APP_USER_TYPE_GOME = 0;
    public static final int APP_USER_TYPE_STAFF = 1;

    /**
     * Business type codes 1 and 2.
     */
    public static final int BIZ_TYPE_MEETING = 1;
    public static final int BIZ_TYPE_DALMEVAN = 2;

    //网页淘购类型
    public static final int CARDTYPE_TAOGOU =1;

    //额外类型的消息类型，需要注意的是，这个字段在额外类型消息有，在非额外类型消息里没有
    public static final int EXTRA_TYPE_GOODS = 20000;
    public static final int EXTRA_TYPE_TAOGOU = 20001;


    /**
     * Action codes 1 to 3 for clicks on the web purchase card.
     */
    public static final int TAOGOU_ACTION_CLICK = 1;
    public static final int TAOGOU_ACTION_ITEMCLICK = 2;
    public static final int TAOGOU_ACTION_ADDCLICK = 3;

    /**
     * EffectManager appends this as the last segment of its folder for unpacked effect packages.
     */
    public static final String WIDGET_MOTION = "widget";
     /**
      * Package-private, so these message types are visible only inside com.cyroza.rtc.utils.
      */
     interface  IMMsgType{
        /**
         * Message types 1 to 10 count up for ordinary content, while the call and card types count
         * down from 99.
         */
        int TYPE_TEXT = 1;
        int TYPE_VOICE = 2;
        int TYPE_IMAGE = 3;
        int TYPE_VIDEO = 4;
        int TYPE_LOCTION = 5;
        int TYPE_ATTACH = 6;
        int TYPE_REDENVEL = 7;
        int TYPE_REDENVELNOTICE = 8;
        int TYPE_MERGER_FORWARDING = 9;
        int TYPE_CUSTOM_EXPRESSION = 10;
        int TYPE_TRANS = 99;
        int TYPE_VEDIO_CHAT = 98;
        int TYPE_AUDIO_CHAT = 97;
        int TYPE_SHARE_CARD = 96;
        int TYPE_GOODS_CARD = 95;
        int TYPE_ORDER_CARD = 94;

        int TYPE_SUC_MEDIATYPE = 10099;
    }




    /**
     * Send and read states use negative codes, so only delivery success is 0.
     */
    public interface Status {

        //消息发送状态 发送中,发送失败，未读，已读
        public static final int STATUS_SENDING = -1;
        public static final int STATUS_FAILURE = -2;
        public static final int STATUS_UNREAD = -3;
        public static final int STATUS_HASREAD =-4;

        public static final int STATUS_SUCCESS = 0;
    }



}
