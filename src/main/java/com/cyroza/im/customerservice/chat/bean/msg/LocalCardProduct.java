/*
 * Holds a ProductExtra for the product card, set by assigning the public field rather than parsed
 * from a message.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;

/**
 * 商品卡片
 */
public class LocalCardProduct extends BaseViewBean {

	public ProductExtra productExtra;
}
