/*
 * Holds an ArticleExtra for the article card; there is no message constructor here, so callers
 * assign the public field directly.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;

/**
 * 资讯卡片
 */
public class LocalCardArticle extends BaseViewBean {

    public ArticleExtra articleExtra;
}
