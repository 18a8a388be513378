/*
 * Carries a rating to send. The nested Appraise holds id, level, comment and the child list, while
 * serviceId and msgId are assigned after construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import java.util.List;

public class SendAppraiseEvent {
    public Appraise appraise;
    public String serviceId;
    public String msgId;
    public SendAppraiseEvent(Appraise appraise){
        this.appraise = appraise;
    }
    public static class Appraise{
        public String id;

        public int level;
        public String comment;
        public List<String> childlist;
    }
}
