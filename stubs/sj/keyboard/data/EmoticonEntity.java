/*
 * Stand-in for the emoticon keyboard library's emoticon (no registry serves the library).
 */
package sj.keyboard.data;

/** One emoticon of a page: the uri of its picture and the text that it stands for. */
public class EmoticonEntity {
    private String iconUri;
    private String content;

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
