/*
 * Activity that shows a rating dialog for a video guide or a consultation, and submits the chosen
 * rating and tags through AppraisePresenter. onCreate reads the intent extras. When source is "6"
 * it asks the presenter for a default appraisal; otherwise it loads the appraisal for the order
 * number. The presenter answers through updateAppraiseInfo, which builds VideoCommentDialog only
 * when appraiseStatus is "0". The dialog calls onSubmitAppraiseTag, which builds a
 * CommitAppraiseRequest, and the presenter reports back through submitGuideCommentFinish, which
 * may open a survey URL, show a toast or close the dialog.
 */
package com.cyroza.im.appraise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyroza.im.appraise.bean.AppraiseDataInfoBean;
import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.im.appraise.bean.request.CommitAppraiseRequest;
import com.cyroza.im.appraise.presenter.AppraisePresenter;
import com.cyroza.im.appraise.view.AppraiseView;
import com.cyroza.im.appraise.widget.VideoCommentDialog;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.mobile.frame.mvp.MvpActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

/**
 * IM-视频引导评价
 */
public class VideoGuideAppraiseActivity extends MvpActivity<AppraiseView, AppraisePresenter>
        implements AppraiseView, VideoCommentDialog.IOnGuideGradeClickListener {

    private VideoCommentDialog mGuideGradeDialog;
    /**
     * Replaced in onCreate by the intent extra, so it is null when that extra is absent. It is
     * sent as videoId for sources other than "6".
     */
    public String mCreateOrderNum = "";
    /**
     * Intent extra key for the order number. The same value is also passed to loadAppraise.
     */
    String INTENT_PARAMS_ORDER_NUMBER_KEY = "order_number_key";
    //引导类型
    String INTENT_PARAMS_TYPE_KEY = "guideType";
    private String mGuideType;
    private String source;
    private String senderId;
    private String groupId;
    private String consultId;
    /**
     * Lets loadDefaultAppraise run at most once per activity instance, because it is cleared
     * before the call.
     */
    private boolean requestFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreateOrderNum = getIntent().getStringExtra(INTENT_PARAMS_ORDER_NUMBER_KEY);
        source = getIntent().getStringExtra("source");
        senderId = getIntent().getStringExtra("senderId");
        groupId = getIntent().getStringExtra("groupId");
        consultId = getIntent().getStringExtra("consultId");
        mGuideType = getIntent().getStringExtra(INTENT_PARAMS_TYPE_KEY);
        // Source "6" takes the default-appraisal path without calling setSource. The other path
        // first hands the guide type to the presenter and then loads by order number.
        if ("6".equals(source)) {
            if (requestFlag) {
                requestFlag = false;
                getPresenter().loadDefaultAppraise();
            }
        } else if (getPresenter() != null) {
            getPresenter().setSource(mGuideType);
            getPresenter().loadAppraise(mCreateOrderNum);
        }
    }

    /**
     * Does nothing until updateAppraiseInfo has created the dialog.
     */
    @Override
    public void showDialog() {
        if (mGuideGradeDialog != null) {
            mGuideGradeDialog.setDialogVisible(true);
        }
    }

    @Override
    public void onSubmitAppraiseTag(String appriseCode, List<String> selectTags) {
        if ("6".equals(source)) {
            CommitAppraiseRequest commitAppraiseRequest = new CommitAppraiseRequest();
            // Only code "5" may be submitted without tags. For example, code "3" with an empty
            // list shows a toast and sends nothing, while code "5" with an empty list sends a
            // request with selectTags left unset.
            if (!"5".equals(appriseCode) && selectTags.size() == 0) {
                ToastUtils.showText("请选择评价标签");
            } else {
                if (null != selectTags && selectTags.size() > 0) {
                    commitAppraiseRequest.selectTags = selectTags;
                }
                commitAppraiseRequest.appriseCode = appriseCode;
                // Source "6" requests identify the consultation by sender, group and consult id,
                // and have no videoId.
                commitAppraiseRequest.inviterUserId = senderId;
                commitAppraiseRequest.groupId = groupId;
                commitAppraiseRequest.source = "6";
                commitAppraiseRequest.isNew = "Y";
                commitAppraiseRequest.consultId = consultId;
                if (getPresenter() != null) {
                    getPresenter().commitAppraise(commitAppraiseRequest);
                }
            }
        } else {
            CommitAppraiseRequest commitAppraiseRequest = new CommitAppraiseRequest();
            commitAppraiseRequest.videoId = mCreateOrderNum;
            if (!"5".equals(appriseCode) && selectTags.size() == 0) {
                ToastUtils.showText("请选择评价标签");
            } else {
                if (null != selectTags && selectTags.size() > 0) {
                    commitAppraiseRequest.selectTags = selectTags;
                }
                commitAppraiseRequest.appriseCode = appriseCode;
                // For other sources, source is set only when the guide type is "5"; otherwise the
                // request keeps its default.
                if ("5".equals(mGuideType)) {
                    commitAppraiseRequest.source = "5";
                }
                commitAppraiseRequest.isNew = "Y";
                if (getPresenter() != null) {
                    getPresenter().commitAppraise(commitAppraiseRequest);
                }
            }
        }

    }

    @Override
    public void onGradeFinish() {
        // Dialog callback. Ends the activity, which also triggers onDestroy's dialog cleanup.
        finish();
    }

    @NonNull
    @Override
    public AppraisePresenter createPresenter() {
        // Receives whatever mGuideType holds at the moment the presenter is created.
        return new AppraisePresenter(getMvpView(), mGuideType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-visible dialog so it does not outlive the activity.
        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
            mGuideGradeDialog.closeDialog();
        }
    }

    @Override
    //提交评论 回调
    public void submitGuideCommentFinish(boolean isSuccess, AppraiseDatainfoBase result) {
        if (mGuideGradeDialog != null) {
            // Loading is turned off for success and failure alike.
            mGuideGradeDialog.setLoading(false);
        }
        if (isSuccess) {
            // 评价要跳转问卷调查
            if ("5".equals(mGuideType)) {
                AppraiseDataInfoBean dataInfo = null;
                if (result != null && result.dataInfo != null) {
                    dataInfo = result.dataInfo;
                }
                // Priority is: a survey URL closes the dialog and opens the URL; otherwise a
                // failReason is shown; otherwise the generic success toast is shown.
                if (dataInfo != null && !TextUtils.isEmpty(dataInfo.surveyUrl)) {
                    String surveyUrl = dataInfo.surveyUrl;
                    if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                        mGuideGradeDialog.closeDialog();
                    }
                    ConfigRegistry.getInstance().getJumper().jump(this, surveyUrl);
                } else if (result != null && !TextUtils.isEmpty(result.failReason)) {
                    ToastUtils.showText(result.failReason);
                    if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                        mGuideGradeDialog.closeDialog();
                    }
                } else {
                    functionResult();
                }

            } else if ("6".equals(source)) {
                if (null != result) {
                    AppraiseDataInfoBean dataInfo = null;
                    if (result != null && result.dataInfo != null) {
                        dataInfo = result.dataInfo;
                    }
                    if (dataInfo != null && !TextUtils.isEmpty(dataInfo.surveyUrl)) {
                        String surveyUrl = dataInfo.surveyUrl;
                        Intent intent = new Intent();
                        intent.putExtra("msg", "已评价完成");
                        // Unlike the "5" branch, a caller that started this activity for a result
                        // gets RESULT_OK with a message before the survey opens.
                        setResult(Activity.RESULT_OK, intent);
                        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                            mGuideGradeDialog.closeDialog();
                        }
                        ConfigRegistry.getInstance().getJumper().jump(this, surveyUrl);

                    } else if (result != null && !TextUtils.isEmpty(result.failReason)) {
                        ToastUtils.showText(result.failReason);
                        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                            mGuideGradeDialog.closeDialog();
                        }
                    } else {
                        functionResult();
                    }
                } else {
                    // With a null result, the only effect here is closing the dialog.
                    if (result != null && !TextUtils.isEmpty(result.failReason)) {
                        ToastUtils.showText(result.failReason);
                    }
                    if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                        mGuideGradeDialog.closeDialog();
                    }
                }

            }

        } else {
            // On failure, only the reason is shown. The dialog stays open with loading off, so the
            // user can submit again.
            if (result != null && !TextUtils.isEmpty(result.failReason)) {
                ToastUtils.showText(result.failReason);
            }
        }
    }

    /**
     * Shared success outcome: shows a toast and closes the dialog, but keeps the activity open.
     */
    private void functionResult() {
        ToastUtils.showText("评价提交成功");
        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
            mGuideGradeDialog.closeDialog();
        }
    }

    @Override
    //评价详情 回调
    public void updateAppraiseInfo(VguAppraiseBase gradeGuideInfo) {
        // Null info or an empty status does nothing. Any status other than "0" shows the "already
        // rated" toast, but only for source "6".
        if (gradeGuideInfo != null && !TextUtils.isEmpty(gradeGuideInfo.appraiseStatus)) {
            if ("0".equals(gradeGuideInfo.appraiseStatus)) {
                mGuideGradeDialog = new VideoCommentDialog(this, this);
                Object holder = null;
                // The dialog is shown only when it has a tag holder. Without one, the activity
                // finishes at once.
                if (mGuideGradeDialog != null && mGuideGradeDialog.getTagHolder() != null) {
                    holder = mGuideGradeDialog.getTagHolder();
                }
                if (holder != null && gradeGuideInfo != null) {
                    // The dialog becomes visible before the appraisal data is bound to it.
                    showDialog();
                    mGuideGradeDialog.bindAppraiseData(gradeGuideInfo);
                } else {
                    finish();
                }
            } else {
                if ("6".equals(source)) {
                    ToastUtils.showText("你已经评价过");
                }
            }


        }


    }
}
