/*
 * Runnable base for subclasses that need a user id in their run.
 */
package com.cyroza.rtc.utils;

public abstract class MeetingDelayRunnable implements Runnable {

    public String uid;
}
