/*
 * Response whose data carries a numeric user type code returned on entering a group.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuboEnterGroupResponse extends ZhiboBaseResponse  {
    public EnterGroup data;

    public class EnterGroup{
        public int userType; // 0:登录用户，3:观众
    }
}
