/*
 * Base row model for the cart list, tagged with an integer view type.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

public class CartItem {

    public int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
