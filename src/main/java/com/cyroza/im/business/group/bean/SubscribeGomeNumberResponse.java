/*
 * Result holding subscribeTime and the GomeNumber list resMeihaos.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.im.chat.goodnum.data.GomeNumber;

import java.util.List;

public class SubscribeGomeNumberResponse {

    public long subscribeTime;

    public List<GomeNumber> resMeihaos;
}
