package com.cyroza.social.topic.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The topic search sends at most the first 50 characters of what was typed. */
public class TopicSearchRulesTest {

    @Test
    public void keywordCut() {
        String fifty = "冰".repeat(50);
        assertEquals(fifty, TopicTextUtils.truncate(fifty));
        assertEquals(fifty, TopicTextUtils.truncate(fifty + "箱".repeat(30)));
        assertEquals("冰箱", TopicTextUtils.truncate("冰箱"));
    }
}
