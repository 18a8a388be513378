/*
 * Like response giving the like count both as a number and as display text.
 */
package com.cyroza.business.view.bean;

import com.cyroza.business.view.bean.base.BVBaseCommentResponse;

public class BVLikeRes extends BVBaseCommentResponse {

    public DataBean data;

    public static class DataBean {

        public int priseCount;
        public String priseCountStr;
    }
}
