/*
 * Carries total and unread counts alongside a fixed "/im/unreadCount" path.
 */
package cn.cyroza.staff.buss.base.im;

public class UnreadCount {

    public String path = "/im/unreadCount";

    public int total;

    public int unread;

}
