/*
 * Holds one pop menu row's id, icon resource, title and badge. The title-only constructor sets id
 * and icon to 0 and the badge to empty, so the adapter shows neither icon nor badge.
 */
package com.cyroza.mobile.widget.view.popmenu;

/**
 * popmenu item
 */
public class PopMenuItem {
    public int itemId;
    public int iconRes;
    public String title;
    public String badge;

    public PopMenuItem() {
    }

    public PopMenuItem(int itemId, int iconRes, String title, String badge) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
        this.badge = badge;
    }

    public PopMenuItem(String title) {
        this(0, 0, title, "");
    }
}
