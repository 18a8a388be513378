package com.cyroza.im.constant;

/**
 * IM constants shared by the chat screens and the message builders.
 */
public class Constant {

    /**
     * Group chat types. 0-2999 are common conversations, 3000-3999 customer service and
     * 4000-4999 subscriptions (see ConversationUtils.getGroupChatCategory).
     */
    public enum GroupChatType {
        COMMON_GROUP(0),
        COMMON_SINGLE(1),
        COMMON_GROUP_VIDEOGUIDE(2),
        COMMON_GROUP_SHOP(3),
        SYSTEM(2000),
        CLIENT(3000),
        SUBSCRIPTION(4000);

        private final int groupChatType;

        GroupChatType(int groupChatType) {
            this.groupChatType = groupChatType;
        }

        public int getGroupChatType() {
            return groupChatType;
        }

        public int getValue() {
            return groupChatType;
        }
    }
}
