/*
 * Wraps JumpParams, a Serializable holder of three strings for a guide number, a store code and a
 * store id.
 */
package com.cyroza.ecmall.business.bridge.mygome;

import java.io.Serializable;

public class AppointmentBridge {

    public static class JumpParams implements Serializable {

        public String guideNo;             //导购编号

        public String storeCode;           //门店编号

        public String storeId;             //门店id
    }

}
