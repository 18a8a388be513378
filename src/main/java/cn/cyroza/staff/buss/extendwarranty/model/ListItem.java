/*
 * Base cart-list row; its integer type tells goods, count and summary rows apart.
 */
package cn.cyroza.staff.buss.extendwarranty.model;

public class ListItem {

    public int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
