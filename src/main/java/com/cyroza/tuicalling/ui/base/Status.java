package com.cyroza.tuicalling.ui.base;

/**
 * The state of the group call screen: a is true while a call is on.
 */
public class Status {
    public static boolean a;
}
