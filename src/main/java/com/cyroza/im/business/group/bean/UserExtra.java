/*
 * Plain holder of staff head, nick, rank and uid strings plus storeId and workType, all null
 * unless set.
 */
package com.cyroza.im.business.group.bean;

public class UserExtra {
    public String staffHead;  // 售卖群用户扩展字段，user的头像
    public String staffNick; //售卖群用户extra字段,user的名字
    public String staffRank; //售卖群用户extra字段,title
    public String staffUid;  //售卖群用户id
    public String storeId;
    public String workType;
}
