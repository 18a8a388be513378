package org.cyroza.widget.scrollablelayout;

/**
 * A tab's title with the count shown beside it (the user's topics, circles).
 */
public class HomeTitleBean {
    private String title;
    private int num;

    public HomeTitleBean(String title, int num) {
        this.title = title;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }
}
