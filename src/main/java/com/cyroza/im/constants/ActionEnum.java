package com.cyroza.im.constants;

/**
 * Actions recorded in the IM error log; the ordinal is what is written.
 */
public enum ActionEnum {
    IMLOGIN,
    IMGETRESOURCE,
    TOKENERROR
}
