/*
 * Deserializes the server's reply to adding or deleting an address into this class's public fields
 * through fastjson. parser returns null after printing and logging the error if parsing throws,
 * and builder supplies no request body.
 */
package com.cyroza.ecmall.business.addressManage.bean;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.task.response.OnJsonListener;
import com.cyroza.ecmall.core.util.LogUtils;

/**
* @Information:新增或者删除返回数据结果描述
*/

public class AddOrDeleteAddressResponse extends BaseResponse implements
		OnJsonListener<AddOrDeleteAddressResponse> {
	/**新增时返回*/
	public String id;
	/**删除时返回*/
	public String addressId;
	public String successMessage;
	/**
	 * 将json数据转换为AddOrDeleteAddressResponse对象
	 */
	@Override
	public AddOrDeleteAddressResponse parser(String json) {
		// Stays null when fastjson throws, so callers must handle a null result.
		AddOrDeleteAddressResponse result = null;
		try {
			result = JSON.parseObject(json,AddOrDeleteAddressResponse.class);
		} catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("parser", "DEMO 解析异常");
		}
		return result;
	}

    @Override
    public String builder(String... params) {
        return null;
    }


}
