/*
 * Serializable hybrid-plugin base for floor items, adding a promotion type, URL and key, an image
 * URL and a font colour.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.io.Serializable;

public class CmsFloorAbs extends AbsHybridPlugin implements Serializable{
    public int promsType;

    public String promsUrl;

    public String keyProms;

    public String imageUrl;

    public String fontColor;
}
