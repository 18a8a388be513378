/*
 * Plain data holder with no logic; the four local path fields are null until they are assigned.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean;

public class LvMuBean {
    public int id;
    public String medianame;
    public String mediaurl;
    public String firsticonurl;
    public String createuser;
    public int biztype;
    public int mediatype;
    public String videoLocalPath;
    public String picLocalPath;
    public String videoTempDownloadLocalPath;
    public String picTempDownloadLocalPath;
}
