/*
 * Stand-in for the emoji library's emoji (no registry serves the library).
 */
package com.sj.emoji;

/** An emoji: its picture's resource id and its text. */
public class EmojiBean {
    public int icon;
    public String emoji;
}
