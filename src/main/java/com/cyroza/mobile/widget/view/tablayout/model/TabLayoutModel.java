/*
 * Serializable item that supplies the text shown on one tab.
 */
package com.cyroza.mobile.widget.view.tablayout.model;

import java.io.Serializable;

public interface TabLayoutModel extends Serializable {
    String getTabName();
}
