package com.cyroza.social.topic.model.db;

import io.realm.RealmObject;

/**
 * A search of the topic pickers' goods search, kept with its time (the newest shown first).
 */
public class SearchDatabase extends RealmObject {
    private String searchContent;
    private long searchTime;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
