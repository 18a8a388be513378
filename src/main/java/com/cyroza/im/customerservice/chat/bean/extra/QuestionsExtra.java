/*
 * Question card carrying three shapes from the sample. thinkscard and questioncard are single
 * objects, each with a title and a questions list. taskcard is a list of such objects, for example
 * two entries that each hold one question.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionNewMessage;

import java.util.List;

/**
 * 问
 */
public class QuestionsExtra extends CardExtra {

    /**
     * thinkscard : {"questions":["请问商品缺货吗？","请问还有吗？"],"title":"代表我来说的猜你问"}
     * taskcard : [{"questions":["请问商品缺货吗？"],"title":"代表我来说的"},{"questions":["请问商品缺货吗？"],"title":"代表我来说的"}]
     * questioncard : {"questions":["请问商品缺货吗？","请问还有吗？"],"title":"代表我来说的"}
     */

    public ThinkQuestionMessage thinkscard;
    public ThinkQuestionNewMessage questioncard;
    /**
     * Unlike the other two cards, this is a list, so it can hold several titled groups.
     */
    public List<TaskQuestionMessage> taskcard;


}
