/*
 * Renders a video-guide appraisal card in the chat and decides who may open the appraisal flow.
 * Binding fills the shared time view, the title and the message, and it attaches a click listener
 * only when the card carries a consult id. A click loads group info from the network. Member type
 * 1 only shows a toast. Any other type fetches the current user's member record: a non-empty work
 * type is refused with "仅用户可评价", and an empty one opens the appraisal screen. When grading
 * finishes, the hosting activity is closed.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.appraise.widget.VideoCommentDialog;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.appraise.navigator.AppraiseNavigator;
import com.cyroza.im.customerservice.chat.bean.msg.CardVideoGuideAppraise;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageAppraiseCardViewBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoGuideAppraiseViewModel extends ChatBaseItemViewModel implements VideoCommentDialog.IOnGuideGradeClickListener {

    /**
     * This value is forwarded to AppraiseNavigator.startVideoGuideAppraise whenever the appraisal
     * screen is opened from this card.
     */
    private String sessionId = "";

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object object) {
        // The cast throws ClassCastException for any item that is not a BaseViewBean.
        bindAppraiseCard(binding, (BaseViewBean) object);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the XML root's layout params, so full width and
        // wrapped height are set explicitly.
        View bodyView = LayoutInflater.from(getContext()).inflate(R.layout.im_message_appraise_card_view, null, false);
        bodyView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(bodyView);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onSubmitAppraiseTag(String tagsJoin, List<String> selectedTagIds) {

    }

    @Override
    public void onGradeFinish() {
        // Grading finishes the whole hosting activity, not just a dialog.
        getActivity().finish();
    }

    protected void bindAppraiseCard(ViewDataBinding binding, BaseViewBean baseViewBean) {
        // The bean must be a CardVideoGuideAppraise, or this cast throws.
        CardVideoGuideAppraise viewBean = (CardVideoGuideAppraise) baseViewBean;
        ImMessageAppraiseCardViewBinding cardBinding = (ImMessageAppraiseCardViewBinding) binding;
        // Only the card's time text view is given to the shared base-class updateView; every other
        // slot is passed as null.
        updateView(baseViewBean, null, null, null, cardBinding.timeBinding.timeText
                , null, null, null, null, null);
        CardVideoGuideAppraise.AppraiseExt appraiseCard = viewBean.getAppraiseCard();
        // With no appraisal extension, the title, the message and the click listener are left
        // untouched.
        if (appraiseCard != null) {
            // A null or empty title or message is shown as an empty string.
            cardBinding.appraiseTitle.setText(TextUtils.isEmpty(appraiseCard.appraiseTitle) ? "" : appraiseCard.appraiseTitle);
            cardBinding.appraiseMsg.setText(TextUtils.isEmpty(appraiseCard.appraiseMessage) ? "" : appraiseCard.appraiseMessage);
            String consultId = appraiseCard.consultId;
            // An empty consult id sets a null listener, which also clears any listener left on a
            // reused row.
            cardBinding.appraiseLy.setOnClickListener(TextUtils.isEmpty(consultId) ? null : new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Group info is fetched from the network on every tap, not taken from a cache.
                    GroupInfoHelper.getInstance().loadGroupInfoFromNet(baseViewBean.getGroupId(), new ResultSubscriber<GroupInfoBody>() {
                        @Override
                        public void onSuccess(GroupInfoBody result) {
                            int memberType = result.memberType;
                            // Member type 1 stops here with a toast; any other type goes on to
                            // check the member record.
                            if(memberType == 1){
                                ToastUtils.showText("");
                            }else {
                                // Long.parseLong throws NumberFormatException if
                                // CommonConfig.getUserId() is not a numeric string.
                                new GMemberTask(null, baseViewBean.getGroupId()).loadGroupMemberInfoFromNet(baseViewBean.getGroupId(), Long.parseLong(CommonConfig.getUserId()), new ResultSubscriber<GroupMemberRealm>() {
                                    @Override
                                    public void onSuccess(GroupMemberRealm result) {
                                        String workType = result.getWorkType();
                                        // Any non-empty work type blocks the appraisal; only
                                        // members without one get through.
                                        if(!TextUtils.isEmpty(workType)) {
                                            ToastUtils.showText("仅用户可评价");
                                        }else {
                                            // The sender of the card message is passed as the user
                                            // being appraised.
                                            long userId = baseViewBean.getSenderId();
                                            AppraiseNavigator.startVideoGuideAppraise(getContext(), sessionId, userId, baseViewBean.getGroupId(), consultId, 102);
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String message) {
                                        // A member lookup error only shows a toast and does not
                                        // retry.
                                        ToastUtils.showText("");
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        ToastUtils.showText("");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // A group-info error only shows a toast; the member check is never
                            // reached.
                            ToastUtils.showText("");
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            ToastUtils.showText("");
                        }
                    });
                    // Tracking runs right after the request is sent, before any network result
                    // arrives.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
        }
    }

}
