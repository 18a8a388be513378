/*
 * Reads share channel definitions from the res/xml resource named by
 * ChannelConfigConstants.CHANNEL_CONFIG_FILE_NAME into a static synchronized map of ChannelConfig,
 * keyed by channel name plus tag. loadChannelConfig starts at most one background parse and
 * returns the shared map at once, so callers may see it empty or partly filled until the parse
 * ends. The pull loop sends each start and end tag to handleStartTag and handleEndTag. These
 * collect attributes into instance fields and emit a ChannelConfig when a channel element closes.
 * Params placed directly inside a channels group are copied into every channel of that group when
 * the group closes.
 */
package com.cyroza.mcp.share.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cyroza.mcp.share.constants.ChannelConfigConstants;
import com.cyroza.mcp.share.utils.GThreadPool;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShareConfigXmlParser {

    private static String TAG = "ShareConfigXmlParser";

    private String defaultImage;// 默认图片
    private String imageCachePath;// 图片缓存本地的地址

    /**
     * Shared by all parser instances and filled in place by handleEndTag. This same map object is
     * what loadChannelConfig returns.
     */
    private static Map<String, ChannelConfig> channelConfigs = Collections.synchronizedMap(new HashMap<String, ChannelConfig>());

    private static final AtomicBoolean parseStarted = new AtomicBoolean(false);

    public String getDefaultImage() {
        return defaultImage;
    }

    public String getImageCachePath() {
        return imageCachePath;
    }

    /**
     * 读取通道配置（从res/xml/share_sdk_channel_config.xml）
     */
    public static Map<String, ChannelConfig> loadChannelConfig(final Context context) {
        // compareAndSet lets only the first caller that sees an empty map start a parse. The flag
        // is never reset, so later calls never start another parse, even if the file was missing
        // and the map stayed empty.
        if (channelConfigs.isEmpty() && parseStarted.compareAndSet(false, true)) {
            GThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    parse(context);
                }
            });
        }
        return channelConfigs;
    }


    /**
     * xml解析
     */
    public static ShareConfigXmlParser parse(Context context) {
        ShareLog.d(TAG, "start parse channel config !");
        ShareConfigXmlParser shareConfigXmlParser = new ShareConfigXmlParser();
        shareConfigXmlParser.parse(context, ChannelConfigConstants.CHANNEL_CONFIG_FILE_NAME);
        ShareLog.d(TAG, "channel config parse over !");
        ShareLog.d(TAG, channelConfigs.toString());
        return shareConfigXmlParser;
    }

    private void parse(Context context, String file) {
        int resId = Utils.getResId(context, file, "xml");
        // A resource id of 0 means the file was not found; the method logs and returns, leaving
        // the map untouched.
        if (resId == 0) {
            ShareLog.e(TAG, String.format("res/xml/%s.xml is missing!", file));
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            parse(context, parser);
        } finally {
            parser.close();
        }
    }

    public void parse(Context context, XmlPullParser parser) {
        // The start value matches none of the checked event types, so the first pass only advances
        // to the first event.
        int eventType = -1;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {
                handleStartTag(context, parser);
            } else if (eventType == XmlResourceParser.END_TAG) {
                handleEndTag(parser);
            }
            try {
                eventType = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Parse state shared by handleStartTag and handleEndTag: whether the cursor is inside a
     * channel or a channels element, and the values gathered for the channel being read.
     */
    boolean insideChannel = false;
    boolean insideChannels = false;
    String name = "", tag = "", cls = "",title = "", paramType = "", icon = "", disableIcon = "";
    Map<String, String> keys = new HashMap<>();

    /**
     * Params of the current channels group and the configs created inside it; both are applied and
     * cleared when the group closes.
     */
    Map<String, String> teamKeys = new HashMap<>();
    List<ChannelConfig> teamChannels = new ArrayList<>();

    public void handleStartTag(Context context, XmlPullParser parser) {
        String tag = parser.getName();
        if (tag.equals("share")) {
            defaultImage = parser.getAttributeValue(null, "defaultImage");
            imageCachePath = parser.getAttributeValue(null, "imageCachePath");
        } else if (tag.equals("channel")) {
            insideChannel = true;
            name = parser.getAttributeValue(null, "name");
            this.tag = parser.getAttributeValue(null, "tag");
            cls = parser.getAttributeValue(null, "class");
        } else if (insideChannel && tag.equals("param")) {
            paramType = parser.getAttributeValue(null, "name");
            if (paramType.equals("name")) {
                name = parser.getAttributeValue(null, "value");
            } else if (paramType.equals("title")) {
                title = parser.getAttributeValue(null, "value");
            } else if (paramType.equals("icon")) {
                icon = parser.getAttributeValue(null, "value");
            } else if (paramType.equals("disableIcon")) {
                disableIcon = parser.getAttributeValue(null, "value");
            } else {
                String value = parser.getAttributeValue(null, "value");
                keys.put(paramType, value);
            }
        } else if (tag.equals("channels")){
            insideChannels = true;
        } else if (insideChannels && !insideChannel && tag.equals("param")){
            String key = parser.getAttributeValue(null, "name");
            String value = parser.getAttributeValue(null, "value");
            teamKeys.put(key, value);
        }
    }

    public void handleEndTag(XmlPullParser parser) {
        String tag = parser.getName();
        if (tag.equals("channel")) {
            ChannelConfig channelConfig = new ChannelConfig(this.name, this.tag,this.cls, title, icon, disableIcon, keys);
            // The key is the name as read plus the tag when one is set, e.g. "wechat" with tag "b"
            // gives "wechatb". A later channel with the same key replaces the earlier one. Unlike
            // the name stored in ChannelConfig, this key is not trimmed or lower-cased.
            String keyStr = this.name;
            if (!TextUtils.isEmpty(this.tag)){
                keyStr+= this.tag;
            }
            channelConfigs.put(keyStr, channelConfig);
            if (insideChannels){
                teamChannels.add(channelConfig);
            }
            disableIcon = "";
            icon = "";
            title = "";
            cls = "";
            name = "";
            // A new map rather than clear(), because the finished ChannelConfig keeps a reference
            // to the old one.
            keys = new HashMap<>();
            insideChannel = false;
        } else if (tag.equals("channels")){
            if (!teamChannels.isEmpty() && !teamKeys.isEmpty()){
                // 把共有的配置填充到每个channel中
                for(ChannelConfig cf : teamChannels){
                    // putAll overwrites a channel's own key of the same name, so group values win
                    // over per-channel values.
                    cf.getKeys().putAll(teamKeys);
                }
            }
            teamKeys.clear();
            teamChannels.clear();
            insideChannels = false;
        }
    }


}
