package com.cyroza.social.topic.model.bean;

/**
 * A praise given to a topic (POST praise/like).
 */
public class FavourRequestBody {
    private String id;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
