package com.cyroza.mobile.weex.core.bean;

/**
 * One weex plug-in of the server's plug-in list (JSON keys as the server sends them): i the
 * plug-in id, v its version, u the zip's URL, m the zip's MD5, h the host its pages are served
 * under, e "a" when it is enabled for Android.
 */
public class PluginInfo {
    private String i;
    private String v;
    private String u;
    private String m;
    private String h;
    private String e;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}
