/*
 * The IM login answer, whose data carries the link of the page.
 */
package cn.cyroza.staff.buss.homepage.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class ImMessageResp extends MResponse {
    private ImMessageData data;

    public ImMessageData getData() {
        return data;
    }
}
