package com.cyroza.social.circletab.bean.response;

/** A topic's picture; topicType "video" marks a video's cover. */
public class ImageBean {
    public String topicImage;
    public String topicType;
}
