/*
 * Holds a shared page's row; the translator fills background from the content's cover image,
 * content from its title or, when that is empty, its text, and link from its url.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * A dynamic that shares a page: its picture, its title and its address.
 */
public class DynamicCardViewBean extends DynamicBaseViewBean {
    private String background;
    private String content;
    private String link;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
