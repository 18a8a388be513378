/*
 * Empty action type that ActionRegistry's handler forwards to the global ActionListener.
 */
package com.cyroza.im.mconfig.action.actiondata;

import com.cyroza.im.mconfig.action.Action;

public class ConfigAction implements Action {
}
