/*
 * Carries the ProductExtra of the product picked to be sent as a message, set at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;

/**
 * <p>
 * Description:发消息选择的商品
 * </p>
 */
public class SendProductEvent {
    public ProductExtra productExtra;
    public SendProductEvent(ProductExtra productExtra) {
        this.productExtra = productExtra;
    }
}
