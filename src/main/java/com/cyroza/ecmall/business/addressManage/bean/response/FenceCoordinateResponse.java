/*
 * Holds a fence lookup reply: shop numbers and fence list. Unlike its sibling responses, it
 * extends the ghttp callback BaseResponse.
 */
package com.cyroza.ecmall.business.addressManage.bean.response;

import com.cyroza.ecmall.business.addressManage.bean.Fence;
import com.cyroza.mobile.frame.ghttp.callback.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FenceCoordinateResponse extends BaseResponse {
    public List<String> shopNos;
    public ArrayList<Fence> fences;
}
