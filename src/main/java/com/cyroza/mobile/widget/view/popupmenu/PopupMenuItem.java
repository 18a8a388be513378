/*
 * Holds one popup menu row. The shorter constructors default id and iconRes to 0, which means no
 * icon, and number to "", which means no badge; number is badge text, where "100" shows a plain
 * dot.
 */
package com.cyroza.mobile.widget.view.popupmenu;

public class PopupMenuItem {
    public int id;
    public int iconRes;
    public String title;
    public String number;

    public PopupMenuItem() {
    }

    public PopupMenuItem(int id, int iconRes, String title, String number) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.number = number;
    }

    public PopupMenuItem(int iconRes, String title, String number) {
        this(0, iconRes, title, number);
    }

    public PopupMenuItem(int iconRes, String title) {
        this(0, iconRes, title, "");
    }

    public PopupMenuItem(String title) {
        this(0, 0, title, "");
    }
}
