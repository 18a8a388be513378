/*
 * Serializable logistics card pairing a shipment trajectory message with an exact message.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ExactMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.TrajectoryMessage;

import java.io.Serializable;

public class LogisticsExtra implements Serializable {

    public TrajectoryMessage trajectory;

    public ExactMessage exact;
}
