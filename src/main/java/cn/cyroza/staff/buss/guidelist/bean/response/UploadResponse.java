/*
 * Upload result giving the picture URL and its watermarked counterpart.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class UploadResponse extends MResponse {

    public String picUrl;
    public String waterPicUrl;
}
