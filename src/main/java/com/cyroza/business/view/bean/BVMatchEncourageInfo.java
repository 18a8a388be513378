/*
 * Encouragement result on a reply: int win flag and two tip texts.
 */
package com.cyroza.business.view.bean;

public class BVMatchEncourageInfo {
    public int isWin;

    public String tipsMessage;
    public String tipsMessageNew;
}
