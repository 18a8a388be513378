package cn.cyroza.staff.buss.address.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * The address just added: its id.
 */
public class AddressCreateNewRegionResponse extends MResponse {
    private String id;

    public String getId() {
        return id;
    }
}
