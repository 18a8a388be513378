/*
 * Mutable holder for one service status: a group id string, a title, a title color string and an
 * int status flag, each with a plain getter and setter.
 */
package com.cyroza.ecmall.router.im.bean;

/**
 * The fields are package-private, so code in this package can also read or write them without the
 * accessors.
 */
public class ServiceStatusInfo {
    //商企唯一编码
    String groupId;
    //标题
    String serviceStatusTitle;
    //标题颜色
    String serviceStatusColor;
    //服务标识
    int serviceStatus;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getServiceStatusTitle() {
        return serviceStatusTitle;
    }

    public void setServiceStatusTitle(String serviceStatusTitle) {
        this.serviceStatusTitle = serviceStatusTitle;
    }

    public String getServiceStatusColor() {
        return serviceStatusColor;
    }

    public void setServiceStatusColor(String serviceStatusColor) {
        this.serviceStatusColor = serviceStatusColor;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}
