package com.cyroza.ecmall.business.login.bean;

import java.io.Serializable;
import java.util.List;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** Whether the one-key login is offered, how, and the page's logo and agreements. */
public class CheckOneKeyLoginValidationResult extends BaseResponse {
    public String oneClickLoginFlag;
    public String defaultLoginWay;
    public String appid;
    public String logoUrl;
    public List<AgreementBean> agreementList;

    /** One agreement of the one-key login page. */
    public static class AgreementBean implements Serializable {
        public String content;
        public String url;
    }
}
