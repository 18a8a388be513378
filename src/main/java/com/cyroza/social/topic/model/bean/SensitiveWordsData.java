package com.cyroza.social.topic.model.bean;

import java.io.Serializable;

/**
 * The check's answer: whether the text holds a word not allowed, and the message to show.
 */
public class SensitiveWordsData implements Serializable {
    private boolean isSensitive;
    private String msg;

    public boolean isIsSensitive() {
        return isSensitive;
    }

    public void setIsSensitive(boolean isSensitive) {
        this.isSensitive = isSensitive;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
