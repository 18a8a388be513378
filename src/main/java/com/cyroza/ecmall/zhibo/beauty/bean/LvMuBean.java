/*
 * Public-field holder for one media element, with its identifiers, name, URL, icon and its local
 * and temporary file paths.
 */
package com.cyroza.ecmall.zhibo.beauty.bean;

public class LvMuBean {

    public int id;
    public int mediaType;
    public String mediaName;
    public String mediaUrl;
    public String icon;
    public int item_type;
    //未下载的图片视频文件的本地地址
    public String picLocalPath;
    public String videoLocalPath;
    public String picTempDownloadLocalPath;
    public String videoTempDownloadLocalPath;

}
