/*
 * Divider row placed after the goods rows, carrying how many goods precede it.
 */
package cn.cyroza.staff.buss.extendwarranty.item;

public class DividerItem extends CartItem {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
