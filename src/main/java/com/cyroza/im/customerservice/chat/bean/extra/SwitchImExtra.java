/*
 * Serializable payload for switching sessions. All of its String fields start as "", and the
 * nested extPara also implements Serializable.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.io.Serializable;

public class SwitchImExtra implements Serializable {

    public String dispatchType = "";
    public ExtParaBean extPara;
    public String appId = "";
    public String serviceId = "";
    public int source;
    public String skill = "";
    public String orgi = "";
    public String companyId = "";
    public int messageType;

    /**
     * Carries to_url.
     */
    public static class ExtParaBean implements Serializable {
        public String to_url;
    }
}
