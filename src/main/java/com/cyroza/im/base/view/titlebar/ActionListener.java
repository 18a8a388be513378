/*
 * A single callback that TitleBar2 runs when a toolbar menu action is tapped.
 */
package com.cyroza.im.base.view.titlebar;

public interface ActionListener {
    void onClick();
}
