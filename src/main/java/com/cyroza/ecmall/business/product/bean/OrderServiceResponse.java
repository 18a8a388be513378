package com.cyroza.ecmall.business.product.bean;

/**
 * The answer to a booking: whether it was taken, its number and the message to show.
 */
public class OrderServiceResponse {
    public String isSuccess;
    public String successMessage;
    public String reserveId;
    public String failReason;
}
