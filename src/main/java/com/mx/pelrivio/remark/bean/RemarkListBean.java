package com.mx.pelrivio.remark.bean;

import com.mx.ixtero.MBean;

/**
 * Remarks that a user gave other users.
 */
public class RemarkListBean extends MBean {

    /** One remark: the user it names and the name given. */
    public static class RemarkBean {
        public long userId;
        public String name;
    }
}
