/*
 * Upload result that adds the picUrl and waterPicUrl strings to what MResponse carries.
 */
package cn.cyroza.staff.buss.base.uploadimage.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class UploadResponse extends MResponse {
    public String picUrl;
    public String waterPicUrl;
}
