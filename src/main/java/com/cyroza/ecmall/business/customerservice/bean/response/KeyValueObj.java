/*
 * Plain string key/value pair; VideoGuideServiceResponse holds lists of these as content and
 * buttons.
 */
package com.cyroza.ecmall.business.customerservice.bean.response;

public class KeyValueObj {
    public String key;
    public String val;
}
