/*
 * Carries the ArticleExtra that describes an article to send as a chat message, set at
 * construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;

/**
 * Description:发送文章Event
 */
public class SendArticleEvent {
    public SendArticleEvent(ArticleExtra articleExtra) {
        this.articleExtra = articleExtra;
    }

    public ArticleExtra articleExtra;
}
