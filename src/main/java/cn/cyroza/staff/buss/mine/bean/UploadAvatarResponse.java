/*
 * Response that carries the URL of a newly uploaded avatar in headImg.
 */
package cn.cyroza.staff.buss.mine.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class UploadAvatarResponse extends MResponse {
    /** 新头像url */
    public String headImg;
}
