/*
 * Response of getPictureCheckCode, holding the photo URL of the picture code.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class GetPicCodeBean extends MResponse {
    public String photoUrl;
}
