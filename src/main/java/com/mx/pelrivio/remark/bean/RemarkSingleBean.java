package com.mx.pelrivio.remark.bean;

import com.mx.ixtero.MBean;

/**
 * The server's answer with the remark for one user, null when there is none.
 */
public class RemarkSingleBean extends MBean {
    public RemarkListBean.RemarkBean data;
}
