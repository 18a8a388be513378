/*
 * Payload of the commit response, carrying the returned survey URL.
 */
package com.cyroza.im.appraise.bean;

public class AppraiseDataInfoBean {
    public String surveyUrl;

}
