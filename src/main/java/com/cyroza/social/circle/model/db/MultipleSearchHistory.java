package com.cyroza.social.circle.model.db;

import io.realm.RealmObject;

/**
 * A keyword of the users', topics' and circles' search, kept with its time (the newest shown first).
 */
public class MultipleSearchHistory extends RealmObject {
    private String historyKeyWord;
    private long searchTime;

    public String getHistoryKeyWord() {
        return historyKeyWord;
    }

    public void setHistoryKeyWord(String historyKeyWord) {
        this.historyKeyWord = historyKeyWord;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
