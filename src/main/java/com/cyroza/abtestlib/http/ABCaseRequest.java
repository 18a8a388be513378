/*
 * The body of the A/B shunt request: public string fields describe the app, the device, the
 * screen, the network, the versions, the location and the experiments, each with a plain setter.
 * Every value, numbers included, is kept as text, nothing is checked, and a field that is never
 * set stays null.
 */
package com.cyroza.abtestlib.http;

/**
 * The A/B shunt request (abtest/getShuntData): the app, the device and the experiments last
 * applied, as GABTestApi fills it; sent as its JSON, AES-encrypted.
 */
public class ABCaseRequest {
    public String appkey;
    public String clientid;
    public String phonemac;
    public String channelid;
    public String phoneimei;
    /**
     * Screen width and height as text, for example "1080" and "2340".
     */
    public String swidth;
    public String sheight;
    public String network;
    public String phonetype;
    public String system;
    public String platform;
    public String versioncode;
    public String versionname;
    /**
     * Coordinates are kept as text, so no number format is imposed here.
     */
    public String longitude;
    public String latitude;
    /**
     * Both are carried as given, with no parsing or checks.
     */
    public String expids;
    public String lastmd5;
    /** "N" on the first request (no config kept yet), else "Y". */
    public String apply;

    /**
     * Each setter only assigns; because the fields are public, setting a field directly has the
     * same effect.
     */
    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setPhonemac(String phonemac) {
        this.phonemac = phonemac;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setPhoneimei(String phoneimei) {
        this.phoneimei = phoneimei;
    }

    public void setSwidth(String swidth) {
        this.swidth = swidth;
    }

    public void setSheight(String sheight) {
        this.sheight = sheight;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setExpids(String expids) {
        this.expids = expids;
    }

    public void setLastmd5(String lastmd5) {
        this.lastmd5 = lastmd5;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }
}
