/*
 * Exchange response: an int status, a string success flag and message, and a CoinsExchangeVO
 * result.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class ExchangeRes implements Serializable {

    public int status;

    public CoinsExchangeVO data;

    public String isSuccess;
    public String message;
}
