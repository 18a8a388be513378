package com.cyroza.ecmall.business.templet.bean;

import java.io.Serializable;

/**
 * One promotion of a template floor: its picture (a URL, else a local resource, -1 for none) and
 * its two free texts (a title and a description).
 */
public class PromsBean implements Serializable {
    public String imageUrl;
    public int imageResourceId = -1;
    public String volatile1;
    public String volatile2;
}
