/*
 * Holds one collected chat item as plain serializable data. itemType picks which of the nested
 * payload beans (text, voice, image, video, file, location, merged forward, card, not supported)
 * is meant to carry the content, while the outer fields hold the collect id, time, chat and source
 * type, sender and selection flag. Nothing here ties itemType to the payload that is set, so
 * readers switch on itemType and then call the matching getter. The VoicePlayBean methods at the
 * end give a voice player a local audio path and a tag taken from voiceBean and collectId, each
 * turned into "" instead of null. The outer class and each nested type implement Serializable, so
 * the whole object graph can go through Java serialization.
 */
package com.cyroza.im.business.collection.bean;

import androidx.annotation.IntDef;
import android.text.TextUtils;

import com.cyroza.im.business.collection.util.voiceplay.VoicePlayBean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 收藏内容消息体
 */
public class ContentCollectionBean implements VoicePlayBean,Serializable {

    @IntDef(value = {ItemType.TEXT, ItemType.IMAGE, ItemType.VOICE, ItemType.VIDEO,
            ItemType.FILE, ItemType.LOCATION, ItemType.MERGER_FORWARD,
            ItemType.CARD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }


    public interface ItemType {
        int TEXT = 1;
        int IMAGE = 2;
        int VOICE = 3;
        int VIDEO = 4;
        int FILE = 5;
        int LOCATION = 6;
        /**
         * 合并转发
         */
        int MERGER_FORWARD = 7;
        int CARD = 8;
        //不支持的内容类型
        int NO_SUPPORT = 9;
    }

    /**
     * 收藏消息类型
     * 1-文本消息
     * 2-图片消息
     * 3-语音消息
     * 4-视频消息
     * 5-文件消息
     * 6-位置消息
     * 7-合并转发
     * 8-名片信息
     */
    private int itemType;
    /**
     * Plain int passed through its getter and setter; no constants in this class limit its values.
     */
    private int chatType;
    /**
     * 收藏Id
     */
    private String collectId;
    /**
     * 文件名称
     */
    private String name;
    /**
     * 收藏时间
     */
    private long collectTime;
    /**
     * 用户是否已经选择
     */
    private boolean selectState;
    /**
     * 发消息的用户
     */
    private UserInfo userInfo;
    /**
     * Like chatType, an unconstrained int kept only for callers to read back.
     */
    private int sourceType;

    /**
     * Optional extra data (an extra string and imSourceId); it stays null unless a caller sets it.
     */
    private ImExtraBean imExtraBean;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public ImExtraBean getImExtraBean() {
        return imExtraBean;
    }

    public void setImExtraBean(ImExtraBean imExtraBean) {
        this.imExtraBean = imExtraBean;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    /**
     * Payload slots, one per content kind; setting itemType does not clear or check them, so a
     * stale payload from an earlier type stays readable.
     */
    private TextBean textBean;
    private VoiceBean voiceBean;
    private ImageBean imageBean;
    private VideoBean videoBean;
    private LocationBean locationBean;
    private CardBean cardBean;


    private MergerForwardBean mergerForwardBean;
    private FileBean fileBean;
    private NotSupportBean notSupportBean;



    public TextBean getTextBean() {
        return textBean;
    }

    public void setTextBean(TextBean textBean) {
        this.textBean = textBean;
    }

    public VoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public MergerForwardBean getMergerForwardBean() {
        return mergerForwardBean;
    }

    public void setMergerForwardBean(MergerForwardBean mergerForwardBean) {
        this.mergerForwardBean = mergerForwardBean;
    }

    public FileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(FileBean fileBean) {
        this.fileBean = fileBean;
    }

    public NotSupportBean getNotSupportBean() {
        return notSupportBean;
    }

    public void setNotSupportBean(NotSupportBean notSupportBean) {
        this.notSupportBean = notSupportBean;
    }

    /**
     * Nested beans print through their own toString and unset ones print as "null"; sourceType,
     * imExtraBean and notSupportBean are left out of this text.
     */
    @Override
    public String toString() {
        return "ContentCollectionBean{" +
                "itemType=" + itemType +
                ", chatType=" + chatType +
                ", collectId='" + collectId + '\'' +
                ", name='" + name + '\'' +
                ", collectTime=" + collectTime +
                ", selectState=" + selectState +
                ", userInfo=" + userInfo +
                ", textBean=" + textBean +
                ", voiceBean=" + voiceBean +
                ", imageBean=" + imageBean +
                ", videoBean=" + videoBean +
                ", locationBean=" + locationBean +
                ", cardBean=" + cardBean +
                ", mergerForwardBean=" + mergerForwardBean +
                ", fileBean=" + fileBean +
                '}';
    }

    /**
     * Sender details; with no toString of its own it shows up in the outer toString as the default
     * class-name-and-hash form.
     */
    public static class UserInfo implements Serializable {

        private String facePicUrl;
        private String nickname;
        /**
         * Numeric user id; it reads as 0 until set, so an unset id can't be told apart from an id
         * of 0.
         */
        private long id;



        public String getFacePicUrl() {
            return facePicUrl;
        }

        public void setFacePicUrl(String facePicUrl) {
            this.facePicUrl = facePicUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
    /**
     * 文本消息
     */
    public static class TextBean implements Serializable {
        /**
         * 文本内容
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "TextBean{" +
                    "content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * 语音消息
     */
    public static class VoiceBean implements Serializable {
        /**
         * 语音地址
         */
        private String voiceUrl;
        //本地的相关语音消息地址
        private String voiceLocalPathUrl;
        /**
         * Kept as a String, so no unit or number parsing happens here.
         */
        private String voiceSize;

        /**
         * May return null or ""; the outer getVoiceLocalPathUrl turns both into "".
         */
        public String getVoiceLocalPathUrl() {
            return voiceLocalPathUrl;
        }

        public void setVoiceLocalPathUrl(String voiceLocalPathUrl) {
            this.voiceLocalPathUrl = voiceLocalPathUrl;
        }



        /**
         * 语音时长
         */
        private long voicePlayTime;
        /**
         * 是否正在播放
         */
        private boolean playingState;

        public String getVoiceSize() {
            return voiceSize;
        }

        public void setVoiceSize(String voiceSize) {
            this.voiceSize = voiceSize;
        }

        public boolean isPlayingState() {
            return playingState;
        }

        /**
         * Only a flag for the UI to read; nothing in this class starts or stops playback when it
         * changes.
         */
        public void setPlayingState(boolean playingState) {
            this.playingState = playingState;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public long getVoicePlayTime() {
            return voicePlayTime;
        }

        public void setVoicePlayTime(long voicePlayTime) {
            this.voicePlayTime = voicePlayTime;
        }

        @Override
        public String toString() {
            return "VoiceBean{" +
                    "voiceUrl='" + voiceUrl + '\'' +
                    ", voicePlayTime=" + voicePlayTime +
                    ", voiceLocalPathUrl='" + voiceLocalPathUrl + '\'' +
                    ", voiceSize='" + voiceSize + '\'' +
                    ", playingState=" + playingState +
                    '}';
        }
    }

    /**
     * 图片消息
     */
    public static class ImageBean extends AttachBean {

        /**
         * 图片地址
         */
        private String imageUrl;

        /**
         * Width and height come from AttachBean; this class adds only the image address.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Prints only imageUrl; the inherited attachWidth and attachHeight are left out.
         */
        @Override
        public String toString() {
            return "ImageBean{" +
                    "imageUrl='" + imageUrl + '\'' +
                    '}';
        }
    }

    /**
     * 视频消息
     */
    public static class VideoBean extends AttachBean {

        /**
         * 视频地址
         */
        private String videoUrl;
        /**
         * 视频缩略图
         */
        private String imageUrl;
        /**
         * 视频大小
         */
        private long videoSize;
        /**
         * 视频时长
         */
        private long videoPlayTime = 0;
        /**
         * 发送方用户ID
         */
        private long userId;

        /**
         * Sender id for the video; 0 when never set.
         */
        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Size is a long here, unlike FileBean.fileSize, which is an int.
         */
        public long getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }

        /**
         * Starts at 0, the same as the default for a long, so a video whose duration was never set
         * reads as length 0.
         */
        public long getVideoPlayTime() {
            return videoPlayTime;
        }

        public void setVideoPlayTime(long videoPlayTime) {
            this.videoPlayTime = videoPlayTime;
        }

        /**
         * Prints the video fields only; the inherited width and height are not included.
         */
        @Override
        public String toString() {
            return "VideoBean{" +
                    "videoUrl='" + videoUrl + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", videoSize=" + videoSize +
                    ", videoPlayTime=" + videoPlayTime +
                    ", userId=" + userId +
                    '}';
        }
    }

    /**
     * 文件消息
     */
    public static class FileBean implements Serializable {

        /**
         * 文件名称
         */
        private String name;
        /**
         * attachStatus  0：未下载 1：下载中 2：已下载 3:下载失败 4:下载失败暂停
         */
        private int attachStatus;
        /**
         * 附件ID
         */
        private String attachId;
        //文件大小
        private int fileSize;

        /**
         * Stores any int without checking it; the codes in use are those in FileBeanProgressState
         * (0 to 4).
         */
        public void setAttachStatus(int attachStatus) {
            this.attachStatus = attachStatus;
        }

        //attachStatus  0：未下载 1：下载中 2：已下载 3:下载失败 4:下载失败暂停
        public int getAttachStatus() {
            return attachStatus;
        }

        public String getAttachId() {
            return attachId;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * An int, so sizes above Integer.MAX_VALUE can't be held; the value is stored and returned
         * as given.
         */
        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        /**
         * Names for the attachStatus codes: INIT 0 not downloaded, LOADING 1 downloading, SUCCESS
         * 2 downloaded, FAILED 3 download failed, PAUSE 4 failed and paused.
         */
        public interface FileBeanProgressState{
            int INIT = 0;
            int LOADING  = 1;
            int SUCCESS  = 2;
            int FAILED  = 3;
            int PAUSE  = 4;
        }

        /**
         * attachStatus is not printed, so two beans that differ only in download state give the
         * same text.
         */
        @Override
        public String toString() {
            return "FileBean{" +
                    "name='" + name + '\'' +
                    ", fileSize=" + fileSize +
                    ", attachId='" + attachId + '\'' +
                    '}';
        }

    }

    /**
     * 位置消息
     */
    public static class LocationBean extends AttachBean {
        /**
         * 纬度
         */
        private double latitude;
        /**
         * 经度
         */
        private double longitude;
        /**
         * 位置主题
         */
        private String locationTitle;
        /**
         * 位置描述
         */
        private String locationDescribe;

        /**
         * Defaults to 0.0 along with longitude, so a location never filled in reads as 0,0 and
         * can't be told apart from a real point there.
         */
        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getLocationTitle() {
            return locationTitle;
        }

        public void setLocationTitle(String locationTitle) {
            this.locationTitle = locationTitle;
        }

        public String getLocationDescribe() {
            return locationDescribe;
        }

        public void setLocationDescribe(String locationDescribe) {
            this.locationDescribe = locationDescribe;
        }

        /**
         * Prints title, description and coordinates; the inherited width and height are left out.
         */
        @Override
        public String toString() {
            return "LocationBean{" +
                    "locationTitle='" + locationTitle + '\'' +
                    ", locationDescribe='" + locationDescribe + '\'' +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    /**
     * 合并转发消息的实体
     */
    public static class MergerForwardBean implements Serializable {

        /**
         * 合并转发
         */
        private List<MergerForwardContent> contentList;
        private String extra;

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up in
         * this bean; it is null if never set.
         */
        public List<MergerForwardContent> getContentList() {
            return contentList;
        }

        public void setContentList(List<MergerForwardContent> contentList) {
            this.contentList = contentList;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        /**
         * Prints only extra; contentList is not included.
         */
        @Override
        public String toString() {
            return "MergerForwardBean{" +
                    ", extra='" + extra + '\'' +
                    '}';
        }

        /**
         * One title and content pair inside a merged forward; it has no toString, so it prints in
         * the default Object form wherever it is printed.
         */
        public static class MergerForwardContent implements Serializable {

            private String title;
            //该值的介绍信息
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }


        }

    }

    /**
     * 名片消息实体
     */
    public static class CardBean implements Serializable {

        //图片地址
        private String imageUrl;
        //标题
        private String title;
        //描述
        private String description;
        //url
        private String cardUrl;

        /**
         * Link opened by the card; stored as given with no format check.
         */
        public String getCardUrl() {
            return cardUrl;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Prints all four card fields in declaration order with cardUrl last.
         */
        @Override
        public String toString() {
            return "CardBean{" +
                    "imageUrl='" + imageUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", cardUrl='" + cardUrl + '\'' +
                    '}';
        }

    }

    /**
     * 不支持的消息类型
     */
    public static class NotSupportBean implements Serializable{

        //不支持的消息类型的提示
        private String noSupportHint;

        /**
         * Hint text for content this client can't show; null until a caller sets it.
         */
        public String getNoSupportHint() {
            return noSupportHint;
        }

        public void setNoSupportHint(String noSupportHint) {
            this.noSupportHint = noSupportHint;
        }

        @Override
        public String toString() {
            return "NotSupportBean{" +
                    "noSupportHint='" + noSupportHint + '\'' +
                    '}';
        }

    }


    /**
     * Extra string plus imSourceId attached to a collected item; it has no toString and is not
     * printed by the outer toString.
     */
    public static class ImExtraBean implements Serializable{

        private String extra;
        private String imSourceId;

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getImSourceId() {
            return imSourceId;
        }

        public void setImSourceId(String imSourceId) {
            this.imSourceId = imSourceId;
        }
    }

    /**
     * 此类抽取出 imageBean/locationBean拥有的 attachWidth 、attachHeight属性
     */
    public static class AttachBean implements Serializable {
        /**
         * 资源文件宽度
         */

        private int attachWidth;
        /**
         * 资源文件高度
         */
        private int attachHeight;

        /**
         * Width and height shared by ImageBean, VideoBean and LocationBean through inheritance;
         * both read as 0 until set.
         */
        public int getAttachWidth() {
            return attachWidth;
        }

        public void setAttachWidth(int attachWidth) {
            this.attachWidth = attachWidth;
        }

        public int getAttachHeight() {
            return attachHeight;
        }

        public void setAttachHeight(int attachHeight) {
            this.attachHeight = attachHeight;
        }
    }

    /**
     * VoicePlayBean hook that never returns null: a null voiceBean gives "", a path that is null
     * or "" gives "", and a stored path such as "a.amr" comes back unchanged.
     */
    @Override
    public String getVoiceLocalPathUrl() {
        if (voiceBean != null) {
            return TextUtils.isEmpty(voiceBean.getVoiceLocalPathUrl()) ? "" : voiceBean.getVoiceLocalPathUrl();
        }
        return "";
    }

    /**
     * Uses collectId as the voice tag, so each collected voice item is told apart by its collect
     * id; a null or empty id gives "", and "c1" gives "c1".
     */
    @Override
    public String getVoiceTag() {
        return TextUtils.isEmpty(collectId) ? "" : collectId ;
    }




}
