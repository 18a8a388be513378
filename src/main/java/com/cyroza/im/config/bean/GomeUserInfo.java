package com.cyroza.im.config.bean;

/**
 * The shop app's account details; the staff app hands none (its provider returns null).
 */
public class GomeUserInfo {
}
