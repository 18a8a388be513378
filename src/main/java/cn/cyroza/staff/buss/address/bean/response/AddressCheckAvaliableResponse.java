package cn.cyroza.staff.buss.address.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * Whether the store delivers to an area: result "0" for no, else yes.
 */
public class AddressCheckAvaliableResponse extends MResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
