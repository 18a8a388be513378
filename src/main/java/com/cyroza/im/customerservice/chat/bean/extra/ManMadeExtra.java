/*
 * Serializable payload pairing an exact message with an ArtificialMessage.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ArtificialMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ExactMessage;

import java.io.Serializable;

public class ManMadeExtra implements Serializable {
    public ExactMessage exact;
    public ArtificialMessage artificial;
}
