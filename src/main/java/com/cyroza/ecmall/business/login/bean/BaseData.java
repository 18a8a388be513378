package com.cyroza.ecmall.business.login.bean;

import java.io.Serializable;

/**
 * Base of the login beans that are kept in preferences (serialized whole).
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = 1;
}
