package cn.cyroza.staff.buss.bill.creposter.util;

/**
 * Extras, result codes, request flags and messages shared by the poster screens.
 */
public class ActivityCodes {
    public static final String TAG = "poster";
    /** A poster was created: the editor's result, handed on by my products and read by the poster list. */
    public static final int RESULT_CREATED = 10;
    public static final int RESULT_CODE = RESULT_CREATED;
    /** The editor hands the preview its material under this key, and the preview reads it under it. */
    public static final String EXTRA_MATERIAL_DATA = "poster_material_data";
    public static final String EXTRA_PREVIEW_PARAMS = EXTRA_MATERIAL_DATA;
    public static final String EXTRA_CREATE_POSTER = "poster_create";
    public static final String FLAG_ADD_POSTER = "add_poster";
    public static final String FLAG_GENERATE_VIDEO = "generate_video";
    public static final String FLAG_UPLOAD_VIDEO = "upload_video";
    public static final String FLAG_VIDEO_STATUS = "video_status";
    public static final int MSG_QUERY_VIDEO_STATUS = 1001;
    /** The video service's status code of a video that is transcoded and ready. */
    public static final int VIDEO_STATUS_SUCCESS = 200;
}
