package com.cyroza.ecmall.business.cashierdesk.bean;

/**
 * The success page's CMS floors request (awesome/GcoinsaleAppGcoinQ5gK.jsp): sent with no fields.
 */
public class PayInfoGMBConfirmSendMsgCodeParams {
}
