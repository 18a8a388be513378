/*
 * Request object based on BaseRequest that carries a company code and a department.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class GetTemporaryCardInfoParams extends BaseRequest {
    public String companyCode;
    public String department;
}
