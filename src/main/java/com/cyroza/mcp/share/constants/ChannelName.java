/*
 * Defines the share channel identifiers, a case-insensitive test for each, and the mapping between
 * share modes and the poster channel names. getNameByMode picks a channel name for a run mode and
 * reads template params only in puzzle mode. getModeByName maps the two poster names back to their
 * modes. ChannelNameBuild collects channel names in order through chained add calls and can
 * register that list under a poster channel key in a caller's map.
 */
package com.cyroza.mcp.share.constants;

import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享渠道名
 */
public class ChannelName {

    /**
     * Kept private; outside code tests names through the boolean methods below or adds them
     * through ChannelNameBuild.
     */
    private static final String GOME_FRIEND = "gfriend";
    private static final String GOME_MOMENTS = "gmoments";
    private static final String GOME_CIRCLE = "gcircle";
    private static final String WEIBO = "weibo";
    private static final String WECHAT_OPEN = "wechat";
    private static final String WECHAT_FRIEND = "wcfriend";
    private static final String WECHAT_MOMENTS = "wcmoments";
    private static final String WECHAT_MINI = "wcmini";
    private static final String WWORK = "wwork";
    private static final String WWORKMINI = "wworkmini";
    private static final String QQ = "qq";
    private static final String QZONE = "qzone";
    private static final String COPY_LINK = "copylink";
    private static final String SAVE_IMAGE = "saveimage";
    private static final String POSTERS_WC = "wcposters";
    private static final String POSTERS_COMMON = "commonposters";

    /**
     * The one public name, also returned by getNameByMode for text mode.
     */
    public static final String BB_TEXT = "text";

    /**
     * Each test calls equalsIgnoreCase on the constant, so "GFriend" matches and a null name gives
     * false instead of throwing.
     */
    public static final boolean gfriend(String channelName) {
        return GOME_FRIEND.equalsIgnoreCase(channelName);
    }

    public static final boolean gcircle(String channelName) {
        return GOME_CIRCLE.equalsIgnoreCase(channelName);
    }

    public static final boolean gmoments(String channelName) {
        return GOME_MOMENTS.equalsIgnoreCase(channelName);
    }


    public static final boolean weiBo(String channelName) {
        return WEIBO.equalsIgnoreCase(channelName);
    }

    /**
     * Matches only "wechat"; the friend, moments and mini channels each have their own test.
     */
    public static final boolean wechatKey(String channelName) {
        return WECHAT_OPEN.equalsIgnoreCase(channelName);
    }

    public static final boolean wcFriend(String channelName) {
        return WECHAT_FRIEND.equalsIgnoreCase(channelName);
    }

    public static final boolean wcMoments(String channelName) {
        return WECHAT_MOMENTS.equalsIgnoreCase(channelName);
    }

    public static final boolean wcMini(String channelName) {
        return WECHAT_MINI.equalsIgnoreCase(channelName);
    }

    public static final boolean wWork(String channelName) {
        return WWORK.equalsIgnoreCase(channelName);
    }

    public static final boolean wWorkMini(String channelName) {
        return WWORKMINI.equalsIgnoreCase(channelName);
    }

    public static final boolean qq(String channelName) {
        return QQ.equalsIgnoreCase(channelName);
    }

    public static final boolean qZone(String channelName) {
        return QZONE.equalsIgnoreCase(channelName);
    }

    public static final boolean copyLink(String channelName) {
        return COPY_LINK.equalsIgnoreCase(channelName);
    }

    public static final boolean saveImage(String channelName) {
        return SAVE_IMAGE.equalsIgnoreCase(channelName);
    }

    public static final boolean postersWc(String channelName) {
        return POSTERS_WC.equalsIgnoreCase(channelName);
    }

    public static final boolean postersCommon(String channelName) {
        return POSTERS_COMMON.equalsIgnoreCase(channelName);
    }

    public static final boolean bbText(String channelName) {
        return BB_TEXT.equalsIgnoreCase(channelName);
    }

    public static String getNameByMode(String mode, ShareRequest shareRequest) {
        // In puzzle mode the template params are scanned in list order, and the first entry
        // holding either poster name decides; within one entry, commonposters wins over wcposters.
        // For example, targets [wcposters] followed by [commonposters] returns wcposters. This
        // list match is case-sensitive, unlike the tests above.
        if (ShareMode.BB_PUZZLE.equals(mode)) {
            if (shareRequest != null && shareRequest.getTemplateParam() != null) {
                List<TemplateParam> tps = shareRequest.getTemplateParam();
                if (tps != null) {
                    for (TemplateParam tp : tps) {
                        List<String> tls = tp.getTargetChannelList();
                        if (tls != null) {
                            if (tls.contains(POSTERS_COMMON)) {
                                return POSTERS_COMMON;
                            } else if (tls.contains(POSTERS_WC)) {
                                return POSTERS_WC;
                            }
                        }
                    }
                }
            }
            // A null request, no template params or no poster target falls back to commonposters.
            return POSTERS_COMMON;
        } else if (ShareMode.BB_TEXT.equals(mode)) {
            return BB_TEXT;
        } else if (ShareMode.POSTERS_WC.equals(mode)) {
            return POSTERS_WC;
        } else {
            // Every other mode, including DEFAULT, ONLY, POSTERS_COMMON and null, also gives
            // commonposters.
            return POSTERS_COMMON;
        }
    }

    /**
     * Reverses the mapping only for the two poster names, ignoring case; any other name, and null,
     * returns null.
     */
    public static String getModeByName(String channelName) {
        if (postersWc(channelName)) {
            return ShareMode.POSTERS_WC;
        } else if (postersCommon(channelName)) {
            return ShareMode.POSTERS_COMMON;
        } else {
            return null;
        }
    }

    public static ChannelNameBuild createChannelNameBuild() {
        return new ChannelNameBuild();
    }


    public static class ChannelNameBuild {
        /**
         * Kept in insertion order with no duplicate check, so calling addQQ twice lists qq twice.
         */
        private List<String> chs;

        /**
         * Private, so instances come only from createChannelNameBuild.
         */
        private ChannelNameBuild() {
            chs = new ArrayList<>();
        }

        public List<String> getChannelNames() {
            return chs;
        }

        /**
         * Stores this builder's own list, not a copy, so names added after this call also show
         * under wcposters; an existing entry for that key is replaced.
         */
        public void putWcposters(Map<String, List<String>> channelMaps) {
            channelMaps.put(ChannelName.POSTERS_WC, chs);
        }

        /**
         * Same as putWcposters, but under the commonposters key.
         */
        public void putCommonposters(Map<String, List<String>> channelMaps) {
            channelMaps.put(ChannelName.POSTERS_COMMON, chs);
        }

        public ChannelNameBuild addWeibo() {
            chs.add(ChannelName.WEIBO);
            return this;
        }

        public ChannelNameBuild addWcFriend() {
            chs.add(ChannelName.WECHAT_FRIEND);
            return this;
        }

        public ChannelNameBuild addWcKey() {
            chs.add(ChannelName.WECHAT_OPEN);
            return this;
        }

        public ChannelNameBuild addWcMoments() {
            chs.add(ChannelName.WECHAT_MOMENTS);
            return this;
        }

        public ChannelNameBuild addWcMini() {
            chs.add(ChannelName.WECHAT_MINI);
            return this;
        }

        public ChannelNameBuild addWWork() {
            chs.add(ChannelName.WWORK);
            return this;
        }

        public ChannelNameBuild addQQ() {
            chs.add(ChannelName.QQ);
            return this;
        }

        public ChannelNameBuild addQZone() {
            chs.add(ChannelName.QZONE);
            return this;
        }

        public ChannelNameBuild addCopyLink() {
            chs.add(ChannelName.COPY_LINK);
            return this;
        }

        public ChannelNameBuild addSaveImage() {
            chs.add(ChannelName.SAVE_IMAGE);
            return this;
        }

        public ChannelNameBuild addPostersWc() {
            chs.add(ChannelName.POSTERS_WC);
            return this;
        }

        public ChannelNameBuild addPosterCommon() {
            chs.add(ChannelName.POSTERS_COMMON);
            return this;
        }

        public ChannelNameBuild addGfriend() {
            chs.add(ChannelName.GOME_FRIEND);
            return this;
        }

        public ChannelNameBuild addGcircle() {
            chs.add(ChannelName.GOME_CIRCLE);
            return this;
        }

        public ChannelNameBuild addGmoments() {
            chs.add(ChannelName.GOME_MOMENTS);
            return this;
        }

        /**
         * Adds any caller-supplied name without checking it, for channels that have no dedicated
         * add method, such as wworkmini.
         */
        public ChannelNameBuild addCus(String channel) {
            chs.add(channel);
            return this;
        }

        public ChannelNameBuild addBBText() {
            chs.add(ChannelName.BB_TEXT);
            return this;
        }
    }
}
