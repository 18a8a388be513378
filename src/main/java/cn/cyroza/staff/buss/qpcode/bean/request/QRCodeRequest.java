package cn.cyroza.staff.buss.qpcode.bean.request;

import retrofit2.BaseRequest;

/**
 * 生成二维码  接口参数
 */
public class QRCodeRequest extends BaseRequest {

}
