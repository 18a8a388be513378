/*
 * Receives comment results from CommentService through one abstract failure hook plus empty
 * success hooks, so a subclass overrides only the hook for the request it makes.
 */
package com.cyroza.business.view.service;

import com.cyroza.business.view.bean.BVCommentRes;
import com.cyroza.business.view.bean.BVCreateCommentRes;
import com.cyroza.business.view.bean.BVLikeRes;
import com.cyroza.business.view.bean.BVSecondCommentRes;

public abstract class CommentCallback {
    /**
     * Called on every failure path, with a server message that may be null.
     */
    public abstract void onFail(String error);

    public void onCommentListSuccess(BVCommentRes response) { }

    public void onSecondCommentListSuccess(BVSecondCommentRes response) { }

    public void onSuccess(BVLikeRes.DataBean dataBean) { }

    public void onSuccessDelComment() { }

    public void onSuccessCreateComment(BVCreateCommentRes response) { }
}
