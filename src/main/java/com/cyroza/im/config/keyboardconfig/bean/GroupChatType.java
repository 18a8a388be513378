/*
 * Chat kinds that decide which preset item list the default builder creates.
 */
package com.cyroza.im.config.keyboardconfig.bean;

public enum GroupChatType {

    SingleChatType, GroupChatType, VideoChatType, CustomeType, TalkToSelfType, GroupChatTypeYdyy
}
