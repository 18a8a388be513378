/*
 * Stateless marker object that, unlike the cart rows, has no type field.
 */
package cn.cyroza.staff.buss.extendwarranty.model;

public class PlaceholderItem {

    public PlaceholderItem() {

    }
}
