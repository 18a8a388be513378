/*
 * Second-level reply page; data is a bare list of the SecondReplysBean type also used inside
 * BVCommentRes.
 */
package com.cyroza.business.view.bean;

import com.cyroza.business.view.bean.base.BVBaseCommentResponse;

import java.util.List;

public class BVSecondCommentRes extends BVBaseCommentResponse {


    public List<BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean> data;
}
