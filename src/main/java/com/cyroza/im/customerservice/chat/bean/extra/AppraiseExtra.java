/*
 * Appraisal payload with a default title and a list of comment options. Each option has an id,
 * wording, an int level and its own nested sub-items.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * 评价
 */
public class AppraiseExtra {

    public String title;//{文案}   //默认标题
    public List<Commont> comment;

    public static class Commont {
        public String id;
        public String name;  //评价话术
        public int level;
        public List<Commentitem> commentitem;
    }

    public static class Commentitem {
        public String id;
        public String name;  //评价话术
    }
}
