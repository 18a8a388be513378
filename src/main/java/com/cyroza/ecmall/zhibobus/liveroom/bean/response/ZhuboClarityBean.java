/*
 * Clarity option that pairs a display name and description with an id code. The constructor sets
 * all three fields, and since it is declared there is no no-argument constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuboClarityBean {
    public String name;
    public int clarityID; //0--标清直播，1--高清直播，2--自适应
    public String clarityDesc;

    public ZhuboClarityBean(String name, int clarityID, String clarityDesc) {
        this.name = name;
        this.clarityID = clarityID;
        this.clarityDesc = clarityDesc;
    }
}
