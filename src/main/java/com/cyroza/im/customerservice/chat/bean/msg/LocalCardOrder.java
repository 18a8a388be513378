/*
 * Holds an OrderExtra in a public field that callers set directly; nothing is parsed from a
 * message.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;

public class LocalCardOrder extends BaseViewBean{

	public OrderExtra orderExtra;
}
