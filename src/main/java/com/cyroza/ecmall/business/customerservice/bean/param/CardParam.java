/*
 * Card display fields inherited by OrderParam and ProductParam; Serializable so they can travel as
 * Intent extras.
 */
package com.cyroza.ecmall.business.customerservice.bean.param;

import java.io.Serializable;

public class CardParam implements Serializable {
    public String title;
    public String content;
    public String tag;
    public String imageUrl;
    public String schemeUrl;
}
