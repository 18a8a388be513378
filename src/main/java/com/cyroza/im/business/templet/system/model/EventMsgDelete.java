/*
 * Wraps a single public int position field with no logic; callers set and read it directly.
 */
package com.cyroza.im.business.templet.system.model;

public class EventMsgDelete {
    public int position;
}
