/*
 * Carries the word check's result in data; getData returns null when none was set.
 */
package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of sensitive/checkwords.
 */
public class JudgeSensitiveWordsResponse extends MResponse {
    private SensitiveWordsData data;

    public SensitiveWordsData getData() {
        return data;
    }
}
