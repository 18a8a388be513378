package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

/**
 * 主播查询个人信息的返回数据
 */

public class ZBAnchorAccountInfo {

    /**
     * The anchor id is an int, while followCount, liveCount and videoCount are Strings. Parse them
     * before doing arithmetic.
     */
    public int id; //主播ID
    public String name; //昵称
    public String stid;  //门店ID
    public String faceUrl; //头像
    public int permissionType; //后台管理配置项目（权限标识）
    public int type;
    public String followCount; //好友数（关注数）
    public String storeUrl; //店铺url地址
    public String liveCount; //直播数
    public String videoCount; //视频数
    public String adminGomeId; //运行商对应员工gomeId
    public int state; //最后一次直播间的状态
    public int frozenState;
    public String frozenTip;
    public String liveAccountUrl;
    public boolean isFollow;
}
