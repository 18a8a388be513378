/*
 * Mutable holder for a single string; the text stays null until set.
 */
package cn.cyroza.staff.buss.extendwarranty.model;

public class TextHolder {

     private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
