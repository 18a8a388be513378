package cn.cyroza.staff.buss.bill.creposter.util;

/**
 * Request and result codes of the poster list.
 */
public class PosterConstants {
    public static final String TAG = ActivityCodes.TAG;
    public static final int REQUEST_SELECT_GOODS = 100;
    public static final int REQUEST_CREATE_POSTER = 101;
    public static final int RESULT_SUCCESS = ActivityCodes.RESULT_CODE;
}
