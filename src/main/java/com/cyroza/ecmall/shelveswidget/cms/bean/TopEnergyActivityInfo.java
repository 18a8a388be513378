/*
 * Task id and key, nested activity image info, and a nationwide display flag.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

public class TopEnergyActivityInfo {
    public String taskId;
    public String taskKey;
    public EnergyActivityImgInfo activityImgInfo;
    //全网显示
    public boolean nationWide;
}
