/*
 * Holds the data for one toolbar action: its title, icon, type and callback, plus the menu id that
 * TitleBar2 assigns once the action is bound to a toolbar slot.
 */
package com.cyroza.im.base.view.titlebar;

public class MyMenuItem {
    private String title;
    /**
     * Only values above zero are applied as a drawable. Zero or -1 makes bindMenuItem clear the
     * icon, so the item shows as text.
     */
    private int icon;
    private Type type;
    private ActionListener listener;
    /**
     * -1 means the item has not yet been bound to a toolbar menu item. In that case removeMenuItem
     * only drops it from the map.
     */
    private int menuId = -1;

    public MyMenuItem(String title, int icon, Type type, ActionListener listener) {
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.listener = listener;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Type getType() {
        return type;
    }

    public ActionListener getListener() {
        return listener;
    }

    /**
     * SEARCH, SHARE and MORE have their icon replaced with a fixed drawable when the menu is
     * assigned. OTHER keeps whatever icon it was given.
     */
    public enum Type {

        SEARCH,

        SHARE,

        MORE,
        OTHER;

        Type() {
        }

    }

}
