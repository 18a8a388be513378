/*
 * Centered tip text followed by a list of links, each shaped as in the sample.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * 中心文案+按钮
 */
public class MiddleTipWithLinkExtra {


    /**
     * msg : 对不起，非常抱歉
     * links : [{"name":"(查看)","opertype":"1","url":""},{"name":"修改","opertype":"2","url":""}]
     */

    public String msg;
    /**
     * name : (查看)
     * opertype : 1
     * url :
     */

    public List<Link> links;

    /**
     * opertype is kept as a String here, for example "1" or "2" in the sample.
     */
    public static class Link {
        public String name;
        public String opertype;
        public String url;
    }
}
