package com.cyroza.ecmall.business.login.bean;

import java.io.Serializable;

/**
 * One agreement shown under a login or register form: its title (content), the page that holds it
 * (url) and its type.
 */
public class MyGomeQuickAccountBean implements Serializable {
    public String content;
    public String url;
    public String type;
    public String serviceIntroduce;

    public MyGomeQuickAccountBean() {
    }

    public MyGomeQuickAccountBean(String content, String url, String type) {
        this.content = content;
        this.url = url;
        this.type = type;
    }
}
