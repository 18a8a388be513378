package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 想问一问
 */
public class ThinkQuestionNewMessage implements Serializable {
    public int pagesize;//一页显示几个
    public String title = "";//标题
    public String logo = "";//URL logo
    public List<Question> questions;//问题

    public static class Question {
        public String questiontitle;// 标题
        public int questiontype;// 类型
        public int opertype;
        public List<QuestionItem> list;
        public int count;// 递归次数
    }

    public static class QuestionItem {
        /**
         * Here 2 opens url and 3 goes to skillid, unlike ThinkQuestionMessage where 2 sends a
         * keyword.
         */
        public int  opertype;//  0,1 不跳转  2 跳rul 3 跳技能组
        public String url ;//URL
        /**
         * taskorder is the position of this item in its task.
         */
        public int taskorder;// 任务顺序
        public int  bot;//0-人工，1-机器人
        public String title ;
        public String skillid ;//技能组id

    }


}
