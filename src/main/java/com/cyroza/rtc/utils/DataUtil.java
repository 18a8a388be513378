/*
 * Sorts a list of messages in place so the earliest send time comes first, and messages with the
 * same send time are ordered by ascending sequence id.
 */
package com.cyroza.rtc.utils;

import com.cyroza.rtc.model.RTCMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataUtil {

    public static void sortMessageList(List<RTCMessage> msgList) {
        // A null or empty list is returned as is, so callers need no check of their own.
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        Collections.sort(msgList, new Comparator<RTCMessage>() {
            public int compare(RTCMessage d1, RTCMessage d2) {
                return compareMessage(d1, d2);
            }
        });
    }

    private static int compareMessage(RTCMessage d1, RTCMessage d2) {
        // A null first argument is placed before the second one.
        if (d1 == null) {
            return -1;
        }
        if (d2 == null) {
            return 1;
        }
        // Example: both send times 5, sequence ids 2 (d1) and 7 (d2), gives -1, so d1 is placed
        // first.
        if (d2.getSendTime() == d1.getSendTime()) {
            if (d2.getMsgSeqId() == d1.getMsgSeqId()) {
                return 0;
            }
            if (d2.getMsgSeqId() > d1.getMsgSeqId()) {
                return -1;
            }
            return 1;
        } else if (d2.getSendTime() > d1.getSendTime()) {
            return -1;
        } else {
            return 1;
        }
    }
}
