/*
 * Exchange list response with a string success flag and an ExchangeListVO payload.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class ExchangeListRes implements Serializable {

    public String code;
    public String msg;
    public String isSuccess;
    public ExchangeListVO data;

}
