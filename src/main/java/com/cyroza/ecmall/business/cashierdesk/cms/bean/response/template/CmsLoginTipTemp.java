/*
 * Login tip data: a list of text marks and an integer templateCorner value.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import java.util.List;

public class CmsLoginTipTemp {
    public List<TextMarkBean> textMarkList;

    public int templateCorner;
}
