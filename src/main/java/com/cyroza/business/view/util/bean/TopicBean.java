/*
 * Holds one topic as a rich-text item of type 0, shown as its name with a # prefix. Equality
 * compares the id, name and scheme.
 */
package com.cyroza.business.view.util.bean;

import android.text.TextUtils;

public class TopicBean implements RichTextImpl {
    public static final int RICH_TOP = 0;

    public String scheme;
    public String topicId;
    public String topicName;

    public TopicBean(String topicId, String topicName, String scheme) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.scheme = scheme;
    }

    @Override
    public int richType() {
        return RICH_TOP;
    }

    @Override
    public String getID() {
        return topicId;
    }

    @Override
    public String getName() {
        return "#" + topicName;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TopicBean)) {
            return false;
        }
        TopicBean topicBean = (TopicBean) obj;
        // Null-safe comparison of all three fields through TextUtils.equals.
        return TextUtils.equals(topicId, topicBean.topicId)
                && TextUtils.equals(topicName, topicBean.topicName)
                && TextUtils.equals(scheme, topicBean.scheme);
    }

    @Override
    public int hashCode() {
        // Joins only the name and id, both of which equals compares; name "a" with id "bc" hashes
        // the same as name "ab" with id "c".
        String hash_str = topicName + topicId;
        return hash_str.hashCode();
    }
}
