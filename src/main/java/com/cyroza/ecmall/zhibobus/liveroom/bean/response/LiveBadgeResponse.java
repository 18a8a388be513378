/*
 * Serializable fan badge display data: name, icon url and click-through url.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveBadgeResponse implements Serializable {
    public String badgeName;  //粉丝勋章名字
    public String badgeIconUrl; //勋章图标Url
    public String url; //点击粉丝勋章跳转的Url
}
