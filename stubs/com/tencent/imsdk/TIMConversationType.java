// Stand-in for the IM SDK, which no registry serves: the kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
