package com.cyroza.ecmall.business.login.verification.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/** The member cards bound to the account, and the tip when there is none. */
public class MyMemberBindingCardAllBean extends BaseResponse {
    public List<Object> cardList;
    public String bindNewCardTip;
}
