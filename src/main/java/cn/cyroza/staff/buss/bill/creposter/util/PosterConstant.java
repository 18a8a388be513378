package cn.cyroza.staff.buss.bill.creposter.util;

/**
 * Parameters of the video service's requests.
 */
public class PosterConstant {
    /** The calling app, as the video service's source parameter. */
    public static final String PARAMS_SOURCE = "staff";
}
