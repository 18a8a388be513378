/*
 * Template bean that adds a single boolean flag to CmsBaseTemplate and is marked Serializable.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.io.Serializable;

/**
 *  门店频道模版
 */
public class StoreChannelTemp extends CmsBaseTemplate implements Serializable {
    public boolean storeIsOk;
}
