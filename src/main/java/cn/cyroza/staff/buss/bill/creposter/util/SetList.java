package cn.cyroza.staff.buss.bill.creposter.util;

import java.util.ArrayList;

/**
 * A list in the order of adding that keeps one of equal items: adding an item it already holds does nothing.
 */
public class SetList<T> extends ArrayList<T> {

    @Override
    public boolean add(T t) {
        return !contains(t) && super.add(t);
    }
}
