/*
 * Cart-list row that carries the number of goods entries, set by the mapper.
 */
package cn.cyroza.staff.buss.extendwarranty.model;

public class CountItem extends ListItem {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
