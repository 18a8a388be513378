package com.cyroza.social.topic.model.bean;

import java.util.List;

/**
 * The notices of the social backend (praises of my topics; replies to them): each with who sent it, his
 * picture, the topic's name and kind, and when; a circle's verification notice (a join request or an
 * invitation): its text, the state of its answer, the circle and the user who acted.
 */
public class GroupNotifyViewBean {
    public DataEntity data;

    public static class DataEntity {
        public List<NoticesEntity> notices;

        public static class NoticesEntity {
            public String id;
            public String msgBody;
            /** 0 a plain notice, 1 to be agreed, 2 agreed, 3 refused */
            public int actionType;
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
                /** a circle notice's: the circle, who acted, and its kind (1 an invitation, 2 a join request, 8 dissolved) */
                public String groupId;
                public String groupName;
                public String actionUserId;
                public String actionUserName;
                public String actionUserIcon;
                public String type;
            }
        }
    }
}
