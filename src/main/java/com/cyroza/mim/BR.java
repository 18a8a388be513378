package com.cyroza.mim;

/**
 * The bindable variable ids of the IM layouts. The data binding compiler gives every module's BR the
 * same ids, so this one takes them from the location plugin's BR.
 */
public class BR extends com.cyroza.im.plugin.location.BR {
}
