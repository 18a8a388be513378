/*
 * Public request fields for the customer cart query; the paging values perNum and page are sent as
 * strings.
 */
package cn.cyroza.staff.buss.staffsearch.bean.request;

import retrofit2.BaseRequest;

public class CustomerCarRequestBean extends BaseRequest {
    public String code;
    public String mobile;
    public String perNum;     //每页行数
    public String page;    //当前页
    public String keyWord;
    public String sort;
    public String businessType;
}
