/*
 * Holds a push message body plus unread counts and the first unread timestamp.
 */
package cn.cyroza.staff.im.bean;

import cn.cyroza.staff.buss.push.bean.PushMsgBean;

public class ImMsgExtra {
    public PushMsgBean msgBody;
    //金牌店员 歪歪串聊消息与未读消息个数
    public int count;
    //第一条未读消息时间戳
    public long timestamp;
    //当天显示的消息数 普通店员含拉取的历史消息
    public int totalCount;
}
