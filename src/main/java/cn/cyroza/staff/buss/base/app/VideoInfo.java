package cn.cyroza.staff.buss.base.app;

/**
 * The video guide call that the staff member is in: set while a call runs, read when an order is
 * made or pushed during it.
 */
public class VideoInfo {
    public boolean inVideo;
    public String videoId;
    public String senderId;
    public String receiverId;
}
