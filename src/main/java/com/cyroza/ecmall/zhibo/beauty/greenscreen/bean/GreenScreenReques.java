/*
 * Request envelope posted by fetch, with number set to 1 and the page query as body.
 */
package com.cyroza.ecmall.zhibo.beauty.greenscreen.bean;

public class GreenScreenReques {

    public int number;
    public GreenScreenPage body;
}
