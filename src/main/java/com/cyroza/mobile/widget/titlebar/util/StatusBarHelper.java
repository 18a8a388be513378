package com.cyroza.mobile.widget.titlebar.util;

/**
 * The status bar helpers under their other name (see StatusBarUtils).
 */
public class StatusBarHelper extends StatusBarUtils {
}
