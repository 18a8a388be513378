package com.cyroza.fxbim.domain.response;

import com.mx.ixtero.MBean;

/**
 * The answer to a search by exact phone number or nick name: the page of the user found (data),
 * or isSuccess "N" with the reason and its code.
 */
public class SearchUserByPhoneOrNickResponse extends MBean {
    public String isSuccess;
    public String failCode;
    public String failReason;
    public String data;
}
