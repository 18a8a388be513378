/*
 * Shortens a topic description to at most its first 50 characters. A null input throws
 * NullPointerException.
 */
package com.cyroza.social.topic.utils;

public class TopicTextUtils {

    /**
     * 截取话题描述
     */
    public static String truncate(String content) {
        String desc = content;
        if (desc.length() > 50) {
            desc = desc.substring(0, 50);
        }
        return desc;
    }
}
