/*
 * Form body for getPictureCheckCode, holding only the requested code type.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class GetPicCodeParams extends BaseRequest {
    public String codeType;
}
