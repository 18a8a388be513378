/*
 * Response from creating a red packet, carrying only the new packet id.
 */
package cn.com.cyroza.dalmevan.imredenvelope.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class IMRedEnveCreateRespond extends BaseResponse {

    public String redpacketId;//红包id
}
