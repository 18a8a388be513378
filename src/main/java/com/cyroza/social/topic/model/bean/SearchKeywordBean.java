/*
 * Wraps the keyword list in a nested Data object; both getData and getKeyWords may return null.
 */
package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The answer of the goods keyword suggestions (ext/suggestion/itemKeywords).
 */
public class SearchKeywordBean extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static, so it has no link to the outer response object.
     */
    public static class Data {
        private List<String> keyWords;

        public List<String> getKeyWords() {
            return keyWords;
        }
    }
}
