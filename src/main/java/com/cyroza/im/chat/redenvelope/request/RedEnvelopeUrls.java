/*
 * Red-packet endpoints, each built by appending a path to the SERVER_URL inherited from AppConfig2
 * when the class initializes.
 */
package com.cyroza.im.chat.redenvelope.request;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * 红包接口类
 */
public class RedEnvelopeUrls extends AppConfig2 {
    public static final String QUERY_STATUS_URL = RedEnvelopeUrls.SERVER_URL + "/redPacket/rob/rpQueryStatus.jsp";
    public static final String ROB_URL = RedEnvelopeUrls.SERVER_URL + "/redPacket/rob/rpRob.jsp";
}
