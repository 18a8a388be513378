package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

import java.util.List;

/**
 * The PK layout that the anchor's stream carries in its SEI, as JSON with one-letter keys: the
 * room (i), the PK's anchors (d), its stage (e, "PK" once it has finished) and its clock (m).
 */
public class PKSeiStreamJson {
    public String i;
    public List<PKData> d;
    public String e;
    public String m;

    public static class PKData {
        /** user id */
        public String i;
        /** avatar url */
        public String a;
        /** name */
        public String n;
        /** "1" while the anchor's audio is on */
        public String s;
        /** the anchor's room id */
        public String l;
        /** the anchor's PK result: "1" won, "-1" lost, else a draw */
        public String r;
        /** the anchor's PK gift value */
        public String v;
    }
}
