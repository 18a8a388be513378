package com.cyroza.social.topic.model.bean;

import java.io.Serializable;

/**
 * The text a topic is checked for words not allowed (sensitive/checkwords).
 */
public class SensitiveWordsBean implements Serializable {
    private String sensitive;

    public String getSensitive() {
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        this.sensitive = sensitive;
    }
}
