package com.cyroza.mobile.widget.titlebar.statusbar;

import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;

/**
 * The status bar helpers under their other name (see StatusBarUtils).
 */
public class StatusBarHelper extends StatusBarUtils {
}
