/*
 * Keeps a searched keyword and its time as a plain object, with the same two fields as the realm
 * class MultipleSearchHistory but outside realm.
 */
package com.cyroza.social.circle.model.bean;

/**
 * A keyword searched before, with its time.
 */
public class MultipleSearchHistoryBean {
    private String historyKeyWord;
    private long searchTime;

    public void setHistoryKeyWord(String historyKeyWord) {
        this.historyKeyWord = historyKeyWord;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
