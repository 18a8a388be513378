package com.cyroza.bus.share.activity;

import com.cyroza.bus.share.bean.ShareRequest;

/**
 * 分享过程中的拦截机制，用于外部业务分享控制
 */
public abstract class ShareProcessIntercept {
        /**
         * Return codes of onInterceptShareStart; any other value makes the share page show an
         * error and close.
         */
        public final static int FINISH = 0;//关闭当前分享界面，并直接执行分享
        public final static int GOON = 1;//不关闭界面，执行分享
        public final static int WAIT = 2;//不关闭界面，不执行分享

        /**
         * @param shareChannel 渠道名称
         * @param request      分享相关参数
         * @param goShare      wait机制下 继续分享用
         * @return 业务的拦截code
         */
        public int onInterceptShareStart(String shareChannel, ShareRequest request, GoShare goShare) {
            // The default keeps sharing without any interception.
            return GOON;
        }

        /**
         * @param shareChannel 渠道名称
         * @param request      分享相关参数
         */
        public void onInterceptRequestSuc(String shareChannel, ShareRequest request) {

        }

        /**
         * After returning WAIT, calling goon() runs the same steps as GOON.
         */
        public interface GoShare {
            void goon();
        }

}
