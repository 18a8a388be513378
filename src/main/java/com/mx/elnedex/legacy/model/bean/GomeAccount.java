package com.mx.elnedex.legacy.model.bean;

import java.io.Serializable;

/**
 * The shop account that posted a topic of the account type (extTopicType 8): its name, picture and the page it opens.
 */
public class GomeAccount implements Serializable {
    private long id;
    private boolean subscribe;
    private String name;
    private String imageUrl;
    private String scheme;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getScheme() {
        return scheme;
    }

    public long getId() {
        return id;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
