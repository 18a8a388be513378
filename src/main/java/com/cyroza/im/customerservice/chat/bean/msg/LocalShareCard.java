/*
 * Holds a ShareCardExtra in a public field that callers set directly, with no message parsing.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;

public class LocalShareCard extends BaseViewBean {

	public ShareCardExtra shareExtra;
}
