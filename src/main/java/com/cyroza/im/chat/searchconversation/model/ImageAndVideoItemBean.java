/*
 * Holds one image or video entry of a search result, with its type fixed by which constructor
 * builds it. The image constructor fills size, original flag, local and thumbnail paths and both
 * remote URLs; the video constructor fills play time, local and remote URLs and the video file
 * path. Fields the chosen constructor skips keep their defaults: for a video, localThumbnail and
 * remoteOrginalUrl stay "", size 0 and isOriginal false; for an image, videoLocalFilepath stays
 * null and videoPlayTime 0. No setters exist, so each bean keeps its constructed values.
 */
package com.cyroza.im.chat.searchconversation.model;

public class ImageAndVideoItemBean {
    private Type type;
    String localUrl = "";
    private int size;
    private String videoLocalFilepath;
    private int videoPlayTime;
    String localThumbnail = "";
    String remoteUrl = "";
    private String groupId;
    private String messageId;
    String remoteOrginalUrl = "";
    private boolean isOriginal;



    public enum Type {
        IMAGE,
        VIDEO
    }

    /**
     * Sets the type to IMAGE; the string arguments replace the "" defaults even when they are
     * null.
     */
    public ImageAndVideoItemBean(int size,boolean isOriginal,String localUrl, String localThumbnail, String remoteUrl,
                                 String remoteOrginalUrl, String groupId, String messageId) {
        type = Type.IMAGE;
        this.size = size;
        this.isOriginal = isOriginal;
        this.localUrl = localUrl;
        this.localThumbnail = localThumbnail;
        this.remoteUrl = remoteUrl;
        this.remoteOrginalUrl = remoteOrginalUrl;
        this.groupId = groupId;
        this.messageId = messageId;
    }

    /**
     * Sets the type to VIDEO and leaves the image-only fields at their defaults.
     */
    public ImageAndVideoItemBean(int videoPlayTime, String localUrl, String remoteUrl, String videoLocalFilepath,
                                 String groupId, String messageId) {
        type = Type.VIDEO;
        this.videoPlayTime = videoPlayTime;
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
        this.videoLocalFilepath = videoLocalFilepath;
        this.groupId = groupId;
        this.messageId = messageId;
    }

    public Type getType() {
        return type;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumbnail() {
        return localThumbnail;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRemoteOrginalUrl() {
        return remoteOrginalUrl;
    }

    public String getVideoLocalFilepath() {
        return videoLocalFilepath;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageId() {
        return messageId;
    }


    public int getSize() {
        return size;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public int getVideoPlayTime() {
        return videoPlayTime;
    }
}
