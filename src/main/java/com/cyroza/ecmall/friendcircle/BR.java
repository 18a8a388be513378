package com.cyroza.ecmall.friendcircle;

/**
 * The bindable variable ids of the friend circle layouts. The data binding compiler gives every
 * module's BR the same ids, so this one takes them from the location plugin's BR, as social's does.
 */
public class BR extends com.cyroza.im.plugin.location.BR {
}
