/*
 * Response for a shop's message switch: under data, the switch value and a list of selectable
 * reasons.
 */
package com.cyroza.im.customerservice.list.bean;

import java.util.List;

public class CustomerServiceMesSwitchResponse {

    public String status;
    public String extraMap;
    public String msg;
    public MesSwitchData data;


    public static class MesSwitchData {
        public int msgSwitch;
        public List<Reason> reasons;

        public static class Reason {
            public String id;
            /**
             * Boxed, so checked is null when absent, and unboxing it directly would throw.
             */
            public Boolean checked;
            public String title;
        }
    }

}
