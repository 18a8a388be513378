/*
 * Comment item that the dialog casts to when type is 1, carrying the first-level reply bean.
 */
package com.cyroza.business.view.bean.domain;

import com.cyroza.business.view.bean.BVCommentRes;

public class BVFirstCommentDomain extends BVBaseCommentDomain {

    public BVCommentRes.DataBean.VideoFirstReplysBean videoFirstReplysBean;
}
