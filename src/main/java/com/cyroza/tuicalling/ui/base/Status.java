package com.cyroza.tuicalling.ui.base;

/**
 * The state of the group call screen: inCall is true while a call is on.
 */
public class Status {
    public static boolean inCall;
}
