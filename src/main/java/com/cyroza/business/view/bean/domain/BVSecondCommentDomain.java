/*
 * Comment item that the dialog casts to when type is 2, holding the second-level reply bean.
 */
package com.cyroza.business.view.bean.domain;

import com.cyroza.business.view.bean.BVCommentRes;

public class BVSecondCommentDomain extends BVBaseCommentDomain {


    public BVCommentRes.DataBean.VideoFirstReplysBean.SecondReplysBean secondReplysBean;
}
