package com.cyroza.social;

/**
 * The bindable variable ids of the social layouts. The data binding compiler gives every module's
 * BR the same ids, so this one takes them from the location plugin's BR, as the IM module's does.
 */
public class BR extends com.cyroza.im.plugin.location.BR {
    /** The circle tab's rows grew by a page (its binding, which rebinds on items, does not take it). */
    public static final int defaultLimit = 26;
}
