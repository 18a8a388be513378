// Stand-in for the IM SDK, which no registry serves: told of each message that reaches the
// signed-in user from another sender.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** True when the messages are taken (later listeners are not told). */
    boolean onNewMessages(List<TIMMessage> messages);
}
