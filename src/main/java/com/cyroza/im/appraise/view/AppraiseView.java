/*
 * MVP view callbacks: updateAppraiseInfo receives the fetched tag response, and
 * submitGuideCommentFinish receives the commit result with a success flag.
 */
package com.cyroza.im.appraise.view;

import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface AppraiseView extends MvpView {
    void updateAppraiseInfo(VguAppraiseBase datainfoBase);
    void submitGuideCommentFinish(boolean inviteSuccess, AppraiseDatainfoBase datainfoBase);
}
