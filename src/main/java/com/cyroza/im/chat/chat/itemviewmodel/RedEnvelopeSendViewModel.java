/*
 * Binds a red-envelope message the current user sent and lets the user open it. bindView mirrors
 * the receive side but passes the send-status views. A tap on a message with chatType 1 goes
 * straight to the detail screen; any other chat type fetches packet info in openRedEnvelope. The
 * response is routed by rpType, rpStatus, provideUserId and isReceived to the detail screen, a
 * toast or showOpenDialog, whose open button calls robRedEnvelope. redEnvelope, dialogBuilder and
 * dialog are shared fields that the latest openRedEnvelope or showOpenDialog call overwrites and
 * the callbacks read.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.ImRedEnvelopeNavigator;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.redenvelope.response.GetRedPacketInfoResponse;
import com.cyroza.im.chat.redenvelope.response.RobRedPacketInfoResponse;
import com.cyroza.im.chat.redenvelope.request.GetRedPacketInfoTask;
import com.cyroza.im.chat.redenvelope.request.RobRedPacketTask;
import com.cyroza.im.chat.redenvelope.widget.RedEnvelopeDialog;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeSendBinding;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发送红包
 */

public class RedEnvelopeSendViewModel extends ChatBaseItemViewModel {
    /**
     * Replaced by each showOpenDialog call; the claim callbacks stop loading on the current one.
     */
    private RedEnvelopeDialog.Builder dialogBuilder;
    private Dialog dialog;
    /**
     * Set by openRedEnvelope; the dialog handlers and robRedEnvelope read the packet id, sender,
     * group and message from it.
     */
    private RedEnvelopeViewBean redEnvelope;
    private double sendTime;
    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindView(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // With a null parent the root's XML layout params are lost, so full-width, wrap-content
        // params are applied before binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_red_envelope_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding viewDataBinding, final BaseViewBean viewBean) {
        ImChatMsgRedEnvelopeSendBinding sendBinding = (ImChatMsgRedEnvelopeSendBinding) viewDataBinding;
        // This sent row passes its sending progress and status icon, and null for the name and
        // position views.
        updateView(viewBean, sendBinding.avatorItem.avatarView, sendBinding.statusItem.sendingProgress, sendBinding.statusItem.statusIcon, sendBinding.timeItem.timeText, null, null,
                sendBinding.contentLayout, sendBinding.revokeItem.revokeText, sendBinding.checkImgView);
        final RedEnvelopeViewBean redEnvelopeViewBean = (RedEnvelopeViewBean) viewBean;
        sendBinding.avatarView.setImageResource(R.drawable.im_icon_chat_red_envelope);
        if (redEnvelopeViewBean != null && !TextUtils.isEmpty(redEnvelopeViewBean.getMessage())){
            // Line breaks become spaces; an empty or null message leaves the previous text in
            // place.
            sendBinding.contentText.setText(redEnvelopeViewBean.getMessage().replace('\n',' '));
        }
        sendBinding.visitcardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (redEnvelopeViewBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A chatType of 1 opens the detail screen without any request; every other value
                // goes through openRedEnvelope.
                if (redEnvelopeViewBean.getChatType()==1){
                    ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null,
                            String.valueOf(viewBean.getSenderId()), (((RedEnvelopeViewBean) viewBean).getPacketId()), 0);
                }else {
                    openRedEnvelope(redEnvelopeViewBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sendBinding.visitcardContainer.setOnLongClickListener(new OnViewLongClickListener(getClass(),viewBean));
        // In checkbox mode the card takes no clicks or long clicks and shows the plain background
        // instead of the selector.
        sendBinding.visitcardContainer.setClickable(!viewBean.isShowCheckBox());
        sendBinding.visitcardContainer.setLongClickable(!viewBean.isShowCheckBox());
        sendBinding.visitcardContainer.setBackgroundResource(viewBean.isShowCheckBox() ? R.drawable.im_bg_chat_red_envelope_send_normal
                :R.drawable.im_btn_red_envelope_send_selector);
    }

    private void openRedEnvelope(final RedEnvelopeViewBean redEnvelopeViewBean){
        String redPacketId = redEnvelopeViewBean.getPacketId();
        String redPacketProvidedUserId = String.valueOf(redEnvelopeViewBean.getSenderId());
        redEnvelope = redEnvelopeViewBean;

        GetRedPacketInfoTask task = new GetRedPacketInfoTask(getActivity(),  false) {
            @Override
            public void onPost(boolean success, GetRedPacketInfoResponse data, String errCode) {
                super.onPost(success, data, errCode);
                // The loading dialog is dismissed on every response, before the null check, so it
                // never stays up after a reply.
                getActivity().dismissLoadingDialog();
                if (data==null) return;
                // 红包类型为"1"时直接查看详情
                if ("1".equals(data.rpType)) {
                    // This test runs before success is checked, so even a failed response with
                    // rpType "1" opens the detail screen.
                    ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null,
                            String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(),0);
                    return;
                }
                if(success){
                    // For rpStatus "3", only the provider (CommonConfig's user id equals
                    // provideUserId) gets the detail screen ("Y") or the open dialog; anyone else
                    // sees rpStatusDesc. The return skips the routing below.
                    if ("3".equals(data.rpStatus)) {
                        if (CommonConfig.getUserId().equals(data.provideUserId)) {
                            if("Y".equals(data.isReceived)){
                                ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null,
                                        String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(),0);
                            }else {
                                showOpenDialog(data);
                            }
                        } else {
                            ToastUtil2.showToast(getContext(), data.rpStatusDesc);
                        }
                        return;
                    }

                    // 还未接收，并且红包类型为"0"，弹窗
                    if ("N".equals(data.isReceived) && "0".equals(data.rpType)) {
                        showOpenDialog(data);
                    } else {
                        // Every other case opens the detail screen; for example isReceived "N"
                        // with rpType "2" lands here.
                        ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null,
                                String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(),0);
                    }
                }else {
                    if (data != null) {
                        ToastUtil2.showToast(getContext(), data.failReason);
                    }
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                getActivity().dismissLoadingDialog();
            }
        };
        task.redPacketId = redPacketId;
        task.redPacketProvidedUserId = redPacketProvidedUserId;
        task.exec();
        sendTime = System.currentTimeMillis();
    }

    private void robRedEnvelope(String redPacketId, final String redPacketProvidedUserId, String groupId) {
        RobRedPacketTask task = new RobRedPacketTask(getActivity()) {
            @Override
            public void onPost(boolean success, RobRedPacketInfoResponse data, String e) {
                super.onPost(success, data, e);
                // Loading stops and the dialog closes first, so every completed response closes
                // the dialog.
                dialogBuilder.stopLoading();
                dialog.dismiss();
                if (success) {
                    ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null,
                            String.valueOf(redEnvelope.getSenderId()), redEnvelope.getPacketId(), 0);
                } else if(data != null && "end".equals(data.failCode)&&!TextUtils.isEmpty(data.failReason)){
                    openRedEnvelope(redEnvelope);
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                dialogBuilder.stopLoading();
            }
        };
        task.redPacketId = redPacketId;
        task.redPacketProvidedUserId = redPacketProvidedUserId;
        // The group id is sent unchanged, without the underscore split the receive side applies.
        task.groupId = groupId;
        task.exec();
    }

    private void showOpenDialog(final GetRedPacketInfoResponse data) {
        if (data==null) return;

        // The provider must have a local Realm record; without one this returns silently, before
        // dialogBuilder is replaced.
        UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(data.provideUserId)).findFirst();
        if (userRealm==null) return;

        dialogBuilder = new RedEnvelopeDialog.Builder(getContext(),R.style.dialog_red_envelope);
        dialogBuilder.setOpenButton("", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                //发送接收红包请求
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
                // The claim is sent and loading shown only with a network; otherwise a toast
                // appears and the dialog stays open.
                if (isNetworkAvailable) {
                    robRedEnvelope(redEnvelope.getPacketId(), String.valueOf(redEnvelope.getSenderId()),redEnvelope.getGroupId());
                    dialogBuilder.openLoading();
                } else {
                    ToastUtil2.showToast(getContext(), R.string.comm_request_network_unavaliable);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialogBuilder.setCloseButton("", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // The name comes from the stored bean's group and sender ids, while the avatar comes from
        // the Realm record.
        String senderName = DataUtil.getUserName(getContext(), redEnvelope.getGroupId(), redEnvelope.getSenderId());

        dialogBuilder.setName(senderName);
        // A null message leaves the dialog's message unset.
        if (redEnvelope.getMessage() != null) {
            dialogBuilder.setMessage(redEnvelope.getMessage().replace('\n',' '));
        }
        dialogBuilder.loadAvatar(userRealm.getUserPic());
        dialogBuilder.setRedEnvelopeStatus(data.rpStatus,data.rpStatusDesc);
        dialogBuilder.setViewDetails(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // View details closes the current dialog first, then opens the detail screen for
                // the stored packet.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null,
                        String.valueOf(redEnvelope.getSenderId()), redEnvelope.getPacketId(),0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The dialog is created before its layout params are applied; view details is always
        // enabled here, and show comes last.
        dialog = dialogBuilder.create();
        dialogBuilder.setRedEnvelopeLayoutParams(dialog);
        dialogBuilder.setBottomDetails(true);
        dialog.show();
    }

}
