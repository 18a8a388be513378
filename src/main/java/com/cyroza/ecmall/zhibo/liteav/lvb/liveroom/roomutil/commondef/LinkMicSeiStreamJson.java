package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

import java.util.List;

/**
 * The link-mic layout that the anchor's stream carries in its SEI, as JSON with one-letter keys:
 * the room (i) and its linked users (d).
 */
public class LinkMicSeiStreamJson {
    /** The room id. */
    public String i;
    /** The linked users. */
    public List<LinkMicData> d;

    public static class LinkMicData {
        /** user id */
        public String i;
        /** avatar url */
        public String a;
        /** name */
        public String n;
        /** "1" while the user's audio is on */
        public String s;
        /** "1" while the user's video is on */
        public String v;

        public boolean getAudioValue() {
            return "1".equals(s);
        }

        public boolean getVideoValue() {
            return "1".equals(v);
        }
    }
}
