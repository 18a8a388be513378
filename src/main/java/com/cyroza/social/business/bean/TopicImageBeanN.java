/*
 * Holds one image element of a topic on top of TopicElementBean: a path, a boolean read through
 * isPhotoUrl, and a width and a height, each with a getter and a setter that store the value
 * unchanged and check nothing.
 */
package com.cyroza.social.business.bean;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;

public class TopicImageBeanN extends TopicElementBean {
    String path;
    boolean isPhotoUrl;
    int photoWidth;
    /**
     * The int fields are 0 until set; no unit or range is enforced.
     */
    int photoheight;

    public TopicImageBeanN() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPhotoUrl() {
        return isPhotoUrl;
    }

    public void setPhotoUrl(boolean photoUrl) {
        isPhotoUrl = photoUrl;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoheight() {
        return photoheight;
    }

    public void setPhotoheight(int photoheight) {
        this.photoheight = photoheight;
    }

}
