/*
 * Mutable bean of six strings describing a share card: title, image address, link address and body
 * text, with separate colour strings for the title and the content. No field is checked or
 * defaulted, so each stays null until set, and the colours are stored exactly as given without
 * being parsed.
 */
package com.cyroza.im.config.message.bean;

/**
 * A share card sent into a chat: title, image, link and content with their colours.
 */
public class CardInfo {
    private String title;
    private String titleColor;
    private String imageUrl;
    private String linkUrl;
    private String content;
    private String contentColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

}
