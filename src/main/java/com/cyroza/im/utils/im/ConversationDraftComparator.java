/*
 * Orders conversations so that a later draft time comes first; on equal draft times the one whose
 * last message was sent later comes first, and conversations with no last message go after those
 * that have one.
 */
package com.cyroza.im.utils.im;

import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;

import java.util.Comparator;

class ConversationDraftComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation chat1, Conversation chat2) {
        if (chat1.getDraftTime() == chat2.getDraftTime()) {
            XMessage lastMsg1 = chat1.getLastMessage();
            XMessage lastMsg2 = chat2.getLastMessage();
            if (lastMsg1 == null) {
                return lastMsg2 == null ? 0 : 1;
            }
            if (lastMsg2 == null) {
                return -1;
            }
            if (lastMsg1.getSendTime() < lastMsg2.getSendTime()) {
                return 1;
            } else if (lastMsg1.getSendTime() > lastMsg2.getSendTime()) {
                return -1;
            }
            return 0;
        } else {
            return chat1.getDraftTime() < chat2.getDraftTime() ? 1 : -1;
        }
    }
}
