/*
 * Response whose headImg field holds the new avatar URL after an upload.
 */
package cn.cyroza.staff.buss.mine.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class UploadAvatarResponse extends MResponse {
    /** 新头像url */
    public String headImg;
}
