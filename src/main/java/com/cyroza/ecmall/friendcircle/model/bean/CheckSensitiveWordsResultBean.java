package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

/**
 * Whether a text holds words the server refuses, and the message to show then.
 */
public class CheckSensitiveWordsResultBean extends MBean {
    public Data data;

    public static class Data {
        public boolean isSensitive;
        public String msg;
    }
}
