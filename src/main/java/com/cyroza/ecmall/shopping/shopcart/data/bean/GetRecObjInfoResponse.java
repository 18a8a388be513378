/*
 * Response wrapper whose data field holds the recipient info.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class GetRecObjInfoResponse  extends MResponse {
    public GetRecObjInfo data;
}
