/*
 * Response to posting a comment; data is the created reply, in the same shape as a second-level
 * reply in BVCommentRes.
 */
package com.cyroza.business.view.bean;

import com.cyroza.business.view.bean.base.BVBaseCommentResponse;

public class BVCreateCommentRes extends BVBaseCommentResponse {
    public BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean data;

}
