/*
 * Action type with a single name field exposed read-only through getName.
 */
package com.cyroza.im.mconfig.action.actiondata;

import com.cyroza.im.mconfig.action.Action;

public class ActionInfo implements Action {
    private String name;

    public String getName() {
        return name;
    }
}
