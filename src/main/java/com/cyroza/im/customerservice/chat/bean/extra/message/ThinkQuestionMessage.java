package com.cyroza.im.customerservice.chat.bean.extra.message;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 想问一问
 */
public class ThinkQuestionMessage implements Serializable {
    /**
     * pagesize is a long here but an int in ThinkQuestionNewMessage.
     */
    public long pagesize;//一页显示几个
    public String title = "";//标题
    public String logo = "";//URL logo
    public List<ListItemQuestion> list;//问题

    public static class ListItemQuestion {
        public long  opertype;//  0,1 不跳转  2 走关键字 3 转人工
        public String url = "";//URL
        public long  bot;//0-人工，1-机器人
        public String title ;
        /**
         * skillid starts empty rather than null unless assigned.
         */
        public String skillid = "";//技能组id
    }




}
