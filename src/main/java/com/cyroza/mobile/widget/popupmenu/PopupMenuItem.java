/*
 * Plain data for one popup menu row. The shorter constructors set type to 0 and badge to an empty
 * string, so no badge shows. The title-only constructor also sets iconRes to 0, which hides the
 * icon.
 */
package com.cyroza.mobile.widget.popupmenu;

public class PopupMenuItem {
    public int type;
    public int iconRes;
    public String title;
    public String badge;

    public PopupMenuItem() {
    }

    public PopupMenuItem(int type, int iconRes, String title, String badge) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.badge = badge;
    }

    public PopupMenuItem(int iconRes, String title, String badge) {
        this(0, iconRes, title, badge);
    }

    public PopupMenuItem(int iconRes, String title) {
        this(0, iconRes, title, "");
    }

    public PopupMenuItem(String title) {
        this(0, 0, title, "");
    }
}
