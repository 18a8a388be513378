/*
 * Post-login tip holding a corner value and a TextMarkBean list; unlike most templates here it has
 * no base class.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.util.List;

/**
 *登录后的运营信息
 */
public class CmsLoginTipTemp {
    public int templateCorner;
    public List<TextMarkBean> textMarkList;

}
