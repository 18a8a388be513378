package cn.cyroza.staff.buss.bill.creposter.util;

/**
 * How the poster's material is shown: edited (items deletable and draggable), a video card, or the finished poster.
 */
public class MaterialType {
    public static final int IMAGE = 1;
    public static final int EDIT = IMAGE;
    public static final int DELETABLE = IMAGE;
    public static final int VIDEO = 2;
    public static final int POSTER = 3;
    public static final int PREVIEW = POSTER;
}
