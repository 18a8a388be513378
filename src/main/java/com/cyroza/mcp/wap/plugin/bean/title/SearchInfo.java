package com.cyroza.mcp.wap.plugin.bean.title;

/**
 * The search box that a page may ask for in initTitleBar. This title bar shows none, so no field
 * of it is read.
 */
public class SearchInfo {
}
