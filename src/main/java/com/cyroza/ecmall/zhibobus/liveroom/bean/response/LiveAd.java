/*
 * Serializable live room ad with a description, image and target url, all as strings.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveAd implements Serializable{
    /**
     * description : 某某热品秒杀
     * url : https://www.baidu.com
     */

    public String description;
    public String image;
    public String url;
}
