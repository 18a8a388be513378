package com.cyroza.social.topic.model.bean;

import java.util.List;

/**
 * The notices of the social backend (praises of my topics; replies to them): each with who sent it, his
 * picture, the topic's name and kind, and when.
 */
public class GroupNotifyViewBean {
    public DataEntity data;

    public static class DataEntity {
        public List<NoticesEntity> notices;

        public static class NoticesEntity {
            public ExtraEntity extra;

            public static class ExtraEntity {
                public String userId;
                public String userName;
                public String userIcon;
                public String topicName;
                /** 0 a topic, 1 a shop's post */
                public int topicType;
                public Long newTime;
                /** a reply's: the topic, the reply and its text */
                public String topicId;
                public String replyId;
                public String content;
            }
        }
    }
}
