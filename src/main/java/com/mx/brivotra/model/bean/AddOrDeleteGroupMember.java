package com.mx.brivotra.model.bean;

import com.cyroza.ecmall.core.app.AppState;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * 群管理-添加/删除群成员
 */
public class AddOrDeleteGroupMember extends IMBaseParams implements Serializable {
    public String groupId;//群ID（群邀请不传）
    /**
     * Defaults to the current user id, read once at construction.
     */
    public String nickname = AppState.userId;//邀请人的姓名(IM群成员显示的名称)
    /**
     * Eleven digits after "0." of a random double, e.g. 0.12345678901234 gives "12345678901". This
     * is drawn anew for each instance.
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);//每次请求业务端产生的唯一id，会在请求后返回，用于用户定位问题
    public String checkFriend;//是否验证邀请成员为好友关系  1-验证，0-不验证，不传为不验证(群邀请不传1)
    public List<InviteMember> members;//被操作成员信息列表

    //被操作成员信息列表
    public static class InviteMember implements Serializable {
        //被操作成员的ID
        public String userId;
        //被操作成员的名称
        public String nickname;
        //被操作的成员 userType 默认值是1
        public int userType;
        //用于生成默认 pin 码，规则：名字存在显示首字母如：赵女士->ZNS
        public String extra;
        //图片的uri
        public String userPic;
        //员工工种，比如导购：10、厨师：50、验货员：60等 ,非员工可以传空字符串
        public String workType;
        //员工职务级别 P002、P003 等 ，非员工可以传空字符串
        public String staffRank;
    }
}
