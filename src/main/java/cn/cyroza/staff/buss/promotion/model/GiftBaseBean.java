package cn.cyroza.staff.buss.promotion.model;

/**
 * One row of the gift list: its type picks the row's layout (0 header, 1 title, 2 gift,
 * 3 divider, 4 nothing to choose).
 */
public class GiftBaseBean {
    protected int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
