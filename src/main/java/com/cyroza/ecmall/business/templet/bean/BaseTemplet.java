package com.cyroza.ecmall.business.templet.bean;

import java.io.Serializable;

/**
 * A template floor of a CMS page, as a click on one of its promotions hands it on.
 */
public class BaseTemplet implements Serializable {
}
