/*
 * Code and name of one tag in save-appraisal request lists.
 */
package com.cyroza.im.customerservice.appraise.bean;

import java.io.Serializable;

public class TypesBean implements Serializable {
    public String code;
    public String name;
}
