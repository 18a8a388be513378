/*
 * Holds one crash or file report as public String fields, filled and sent by CrashSend. Fields
 * with initial values keep them unless overwritten; CrashSend overwrites platform, phonePlatform
 * and platform_flag, while log_type and nsn keep their defaults.
 */
package com.cyroza.mobile.frame.gcrash.crash;

public class CrashLogBean {
    public String log_type = "0";
    public String nsn="Y";
    public String platform_flag="1";
    public String systemVersionCode;
    public String softwareVersionCode;
    public String phoneMobel;
    public String phoneScreen;
    public String imei;
    public String cpuModel;
    public String cpuNum;
    public String cpuFrequency;
    public String network;
    public String ram;
    public String disk;
    public String screenSize;
    public String appName;
    public String crashLogs;
    public String userId;
    public String uuid;
    public String distinct_id;
    public String currentActivity;
    public String phoneNum;
    public String nickName;
    public String extparam;
    public String platform ="1" ;
    public String phonePlatform = "android";
    public String channel;
    public String channelName;
}
