/*
 * Holds the caller's settings for the A/B client: app identity, channel, location, requested
 * experiment ids, logging and the debug server choice. Setters return the instance so calls can be
 * chained. GABTestApi validates these fields, copies them into its request, and writes lastmd5
 * back from stored data before building the request. getServerUrL picks the base URL from the
 * debug flag and the serverIp text.
 */
package com.cyroza.abtestlib;

public class GABTestConfig {
    private String appkey, clientid, channelid;
    private int appversion;
    private String appname;
    private boolean debug;
    private String serverIp;

    /**
     * Filled by GABTestApi from the stored response, not by the caller; it decides whether the
     * request carries apply "N" or "Y".
     */
    private String lastmd5;

    private double longitude, latitude;
    private String expids;

    private boolean enableLog;

    private static final String SERVER_PRE = "http://pre.abtest.example/mobile/";
    private static final String SERVER_UAT = "http://uat.abtest.example:3730/mobile/";
    private static final String SERVER_PRD_98 = "https://203.0.113.98:3502/mobile/";
    private static final String SERVER_PRD = "https://prd.abtest.example/mobile/";

    public GABTestConfig setAppKey(String key) {
        this.appkey = key;
        return this;
    }

    public GABTestConfig setClientId(String id) {
        this.clientid = id;
        return this;
    }

    public GABTestConfig setChannelId(String id) {
        this.channelid = id;
        return this;
    }

    public GABTestConfig setAppversion(int version) {
        this.appversion = version;
        return this;
    }

    public GABTestConfig setAppname(String name) {
        this.appname = name;
        return this;
    }

    public GABTestConfig setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public GABTestConfig setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * Joins the ids with commas, for example ("a","b") gives "a,b"; no ids gives "".
     */
    public GABTestConfig setExpids(String... exps) {
        this.expids = toString(exps);
        return this;
    }

    public GABTestConfig setEnableLog(boolean enable) {
        this.enableLog = enable;
        return this;
    }

    /**
     * Breaks out of the loop by returning after the last element, so no trailing comma is added; a
     * null element is written as "null".
     */
    private String toString(Object[] array) {
        if (array == null) {
            return "";
        }
        int iMax = array.length - 1;
        if (iMax == -1) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; ; i++) {
            b.append(array[i]);
            if (i == iMax)
                return b.toString();
            b.append(",");
        }
    }

    /**
     * When enable is true, serverIP must be non-empty or GABTestApi.checkConfig throws.
     */
    public GABTestConfig setDebugServer(boolean enable, String serverIP) {
        this.debug = enable;
        this.serverIp = serverIP;
        return this;
    }

    public String getAppkey() {
        return this.appkey;
    }

    public String getClientid() {
        return this.clientid;
    }

    public String getChannelid() {
        return this.channelid;
    }

    public int getAppversion() {
        return this.appversion;
    }

    public String getAppname() {
        return this.appname;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public String getLastmd5() {
        return this.lastmd5;
    }

    public void setLastmd5(String lastmd5) {
        this.lastmd5 = lastmd5;
    }

    public String getExpids() {
        return this.expids;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /**
     * With debug off, the production URL is always used. With debug on, serverIp is checked for
     * "UAT", "PRE", "login" and "PRD" in that order, so "UAT-PRE" selects the UAT URL. Text that
     * matches none of these is used as the base URL itself.
     */
    public String getServerUrL() {
        String serverUrl;
        String MOBILE_BASERUL_PRD = SERVER_PRD;
        if (debug) {
            serverUrl = serverIp;
            if (serverIp != null && serverIp.contains("UAT")) {
                MOBILE_BASERUL_PRD = SERVER_UAT;
            } else if (serverIp != null && serverIp.contains("PRE")) {
                MOBILE_BASERUL_PRD = SERVER_PRE;
            } else if (serverIp != null && serverIp.contains("login")) {
                MOBILE_BASERUL_PRD = SERVER_PRD_98;
            } else if (serverIp != null && serverIp.contains("PRD")) {
                MOBILE_BASERUL_PRD = SERVER_PRD;
            } else {
                MOBILE_BASERUL_PRD = serverUrl;
            }
        }

        return MOBILE_BASERUL_PRD;
    }
}
