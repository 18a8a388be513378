/*
 * Callback contract between AppraisePresenter and its screen. There are success and fail callbacks
 * for fetching and for saving an appraisal, plus getmConsultId, which supplies the consultation id
 * placed in every request.
 */
package com.cyroza.im.customerservice.appraise.view;

import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;
import com.cyroza.mobile.frame.mvp.MvpView;

public interface AppraiseView extends MvpView {

    public void loadbyGetGroupChatAppraiseSuccess(ImGroupChatAppraiseResponse imGroupChatAppraiseResponses);

    public void loadbySaveGroupChatAppraiseSuccess(ImSaveGroupChatAppraiseResponse imSaveGroupChatAppraiseResponse);

    public void loadGetAppraiseFail();

    public void loadSaveAppraiseFail();

    public String getmConsultId();

}
