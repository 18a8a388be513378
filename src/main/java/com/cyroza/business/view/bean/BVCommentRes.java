/*
 * Comment list response: DataBean holds the total counts and the first-level replies, each
 * first-level reply nests its own list of second-level replies, and each of those may carry an
 * encouragement result. SecondReplysBean is also the payload of BVCreateCommentRes and the element
 * type of BVSecondCommentRes, so changing its fields changes those responses too.
 */
package com.cyroza.business.view.bean;

import com.cyroza.business.view.bean.base.BVBaseCommentResponse;

import java.util.List;

public class BVCommentRes extends BVBaseCommentResponse {

    public DataBean data;

    public static class DataBean {

        public int replysCount;
        /**
         * Counts come with a ready-formatted string beside the number, as praiseNum and
         * praiseNumString do further down.
         */
        public String replysCountStr;
        public int firstReplysCount;
        public List<VideoFirstReplysBean> firstReplysRes;
        public static class VideoFirstReplysBean {

            public boolean canDelete;
            public String content;
            public String createTime;
            public String createTimeString;
            public String createUserId;
            public String id;
            public String imagePath;
            public boolean isPraise;
            public String nickname;
            public String pics;
            public String praiseNum;
            public String praiseNumString;
            public int secondReplysCount;
            public boolean showAuthor;
            public List<SecondReplysBean> secondReplys;

            public static class SecondReplysBean {

                public String beReplyId;
                public String beReplyUserId;
                public String beReplyUserNickname;
                public boolean canDelete;
                public String content;
                public String createTime;
                public String createTimeString;
                public String createUserId;
                public String id;
                public String imagePath;
                public String nickname;
                public String praiseNum;
                public String praiseNumString;

                public boolean showAuthor;

                public boolean isPraise;
                /**
                 * 用于激励
                 */
                public BVMatchEncourageInfo matchEncourageInfo;
            }
        }
    }
}
