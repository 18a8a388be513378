/*
 * Binds a received red-envelope message and drives the flow for claiming it. bindView fills the
 * row through updateView, sets the envelope icon and the one-line message, and makes the card
 * tappable only outside checkbox mode. A tap runs openRedEnvelope, which stores the bean in
 * redEnvelope and requests packet info; an unreceived packet leads to showOpenDialog, any other to
 * the detail screen. The dialog's open button calls robRedEnvelope, whose result opens the detail
 * screen, asks for real-name verification, re-runs openRedEnvelope or shows a toast. redEnvelope,
 * dialogBuilder and dialog are shared by these callbacks, and each new tap overwrites them.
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

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.currency.CurrencyFormBridge;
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
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeReceiveBinding;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 接收红包
 */

public class RedEnvelopeReceiveViewModel extends ChatBaseItemViewModel {
    /**
     * Replaced by each showOpenDialog call; robRedEnvelope's callbacks stop loading on whichever
     * builder is current when the response arrives.
     */
    private RedEnvelopeDialog.Builder dialogBuilder;
    /**
     * Checked by showOpenDialog to avoid stacking a second dialog, and dismissed when the claim
     * request completes.
     */
    private Dialog dialog;
    /**
     * Set by openRedEnvelope before its request; showOpenDialog, its button handlers and
     * robRedEnvelope read ids, group, chat type and message from it.
     */
    private RedEnvelopeViewBean redEnvelope;
    private GetRedPacketInfoResponse packetInfo;
    /**
     * Built by showRealNameDialog; both of its buttons dismiss it through this field.
     */
    GCommonDialog confirmDialog;

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        bindView(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The parent is null, so the root's XML layout params are dropped and full-width,
        // wrap-content params are set explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_red_envelope_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding viewDataBinding, BaseViewBean viewBean) {
        ImChatMsgRedEnvelopeReceiveBinding receiveBinding = (ImChatMsgRedEnvelopeReceiveBinding) viewDataBinding;
        // Unlike the sent rows, no sending progress or status icon is passed, while name and
        // position views are.
        updateView(viewBean, receiveBinding.avatorItem.avatarView, null, null, receiveBinding.timeItem.timeText, receiveBinding.nameItem.userIdText, receiveBinding.nameItem.userPositionText,
                receiveBinding.contentLayout, receiveBinding.revokeItem.revokeText, receiveBinding.checkImgView);

        final RedEnvelopeViewBean redEnvelopeViewBean = (RedEnvelopeViewBean) viewBean;
        receiveBinding.avatarView.setImageResource(R.drawable.im_icon_chat_red_envelope);
        // Line breaks become spaces, so "Happy\nNew Year" shows as "Happy New Year"; a null or
        // empty message leaves the text view as it was.
        if (redEnvelopeViewBean != null && !TextUtils.isEmpty(redEnvelopeViewBean.getMessage())) {
            receiveBinding.contentText.setText(redEnvelopeViewBean.getMessage().replace('\n', ' '));
        }
        receiveBinding.visitcardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (redEnvelopeViewBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                openRedEnvelope(redEnvelopeViewBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        receiveBinding.visitcardContainer.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        // In checkbox mode the card is neither clickable nor long-clickable and gets a plain
        // background instead of the selector drawable.
        receiveBinding.visitcardContainer.setClickable(!viewBean.isShowCheckBox());
        receiveBinding.visitcardContainer.setLongClickable(!viewBean.isShowCheckBox());
        receiveBinding.visitcardContainer.setBackgroundResource(viewBean.isShowCheckBox() ? R.drawable.im_bg_chat_red_envelope_receive_normal
                : R.drawable.im_btn_red_envelope_received_selector);
    }

    private void openRedEnvelope(final RedEnvelopeViewBean redEnvelopeViewBean) {
        // The task takes the sender id as a String, so the numeric id is converted here.
        final String redPacketId = redEnvelopeViewBean.getPacketId();
        final String redPacketProvidedUserId = String.valueOf(redEnvelopeViewBean.getSenderId());
        // Stored before the request so the later dialog and claim callbacks can read the same
        // bean.
        redEnvelope = redEnvelopeViewBean;

        GetRedPacketInfoTask task = new GetRedPacketInfoTask(getActivity(), false) {
            @Override
            public void onPost(boolean success, GetRedPacketInfoResponse data, String errCode) {
                // The superclass callback runs first, before this method routes the response.
                super.onPost(success, data, errCode);
                if (success) {
                    packetInfo = data;
                    // 还未接收，弹窗，并且接收红包
                    if ("N".equals(data.isReceived)) {
                        showOpenDialog(data);
                    } else { //已经领取
                        // A packet that is not "N" opens the detail screen directly, keyed by
                        // sender id and packet id.
                        ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(), 0);
                    }
                } else { //失败
                    // A failure shows the server's failReason only when a response body came back;
                    // with no body nothing is shown.
                    if (data != null) {
                        ToastUtil2.showToast(getContext(), data.failReason);
                    }
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                // With no network, the activity's loading dialog is dismissed as well.
                getActivity().dismissLoadingDialog();
            }
        };
        task.redPacketId = redPacketId;
        task.redPacketProvidedUserId = redPacketProvidedUserId;
        task.exec();
    }

    private void showRealNameDialog(String content) {
        // The dialog body is the server's failReason; the positive button opens the form through
        // CurrencyFormBridge with this class's simple name, and the negative button only closes
        // the dialog.
        confirmDialog = new GCommonDialog.Builder(getContext()).setContent(content)
                .setPositiveName("实名认证").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        CurrencyFormBridge.openForm(getActivity(), null, RedEnvelopeReceiveViewModel.this.getClass().getSimpleName(), 0, 10001);
                        // Both buttons dismiss through the field and check isShowing, so a dialog
                        // already closed is left alone.
                        if (confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).build();
        confirmDialog.show();
    }

    private void robRedEnvelope(String redPacketId, final String redPacketProvidedUserId, String groupId) {
        RobRedPacketTask task = new RobRedPacketTask(getActivity()) {
            @Override
            public void onPost(boolean success, RobRedPacketInfoResponse data, String e) {
                super.onPost(success, data, e);
                // Loading stops and the open dialog closes before the result is examined, so every
                // response closes the dialog.
                dialogBuilder.stopLoading();
                dialog.dismiss();
                if (success) {
                    ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(redEnvelope.getSenderId()), redEnvelope.getPacketId(), 0);
                } else if (data != null && "unAuthorized".equals(data.failCode) && !TextUtils.isEmpty(data.failReason)) {
                    showRealNameDialog(data.failReason);
                } else if (data != null && "end".equals(data.failCode) && !TextUtils.isEmpty(data.failReason)) {
                    // An "end" failure with a reason re-runs openRedEnvelope on the stored bean,
                    // so fresh packet info decides what is shown next.
                    openRedEnvelope(redEnvelope);
                } else if (data != null)
                    ToastUtil2.showToast(getContext(), data.failReason);
            }

            @Override
            public void noNetError() {
                super.noNetError();
                // Without a network only the spinner stops; the dialog stays open so the open
                // button can be pressed again.
                dialogBuilder.stopLoading();
            }
        };
        task.redPacketId = redPacketId;
        task.redPacketProvidedUserId = redPacketProvidedUserId;
        // 群聊时取群组ID中第一个"_"之前的部分
        if (redEnvelope.getChatType() == 2 && !TextUtils.isEmpty(groupId)) {
            // Example: group id "12345_abc" sends "12345"; "12345" with no underscore sends the
            // whole id. For other chat types or an empty id, task.groupId stays unset.
            String[] group = groupId.split("_");
            if (group != null && group.length > 0) task.groupId = group[0];
            else task.groupId = groupId;
        }
        task.exec();
    }

    private void showOpenDialog(final GetRedPacketInfoResponse data) {
        if (data == null) return;

        // An earlier dialog still on screen blocks a new one, so a double tap does not stack
        // dialogs.
        if (dialog != null && dialog.isShowing()) return;
        dialogBuilder = new RedEnvelopeDialog.Builder(getContext(), R.style.dialog_red_envelope);
        // The provider is looked up in the local Realm store by id string; without a local record
        // a network-unavailable toast is shown and no dialog opens.
        UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(data.provideUserId)).findFirst();
        if (userRealm == null) {
            ToastUtil2.showToast(getContext(), getContext().getResources().getString(R.string.network_unavailable));
            return;
        }
        // The displayed name comes from the bean's group and sender ids, while the avatar comes
        // from the Realm record.
        String senderName = DataUtil.getUserName(getContext(), redEnvelope.getGroupId(), redEnvelope.getSenderId());

        dialogBuilder.setName(senderName);
        dialogBuilder.setRedEnvelopeStatus(data.rpStatus,data.rpStatusDesc);
        dialogBuilder.setOpenButton("", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                //发送接收红包请求
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
                if (isNetworkAvailable) {
                    robRedEnvelope(redEnvelope.getPacketId(), String.valueOf(redEnvelope.getSenderId()), redEnvelope.getGroupId());
                    dialogBuilder.openLoading();
                } else {
                    ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // A null message leaves the dialog's message unset.
        if (redEnvelope.getMessage() != null) {
            dialogBuilder.setMessage(redEnvelope.getMessage().replace('\n', ' '));
        }
        dialogBuilder.loadAvatar(userRealm.getUserPic());
        dialogBuilder.setCloseButton("", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialogBuilder.setViewDetails(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // View details closes the current dialog, then opens the detail screen for the
                // stored packet.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                ImRedEnvelopeNavigator.openRedEnvelopeDetail(getContext(), null, String.valueOf(redEnvelope.getSenderId()), redEnvelope.getPacketId(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog must exist before its layout params and detail visibility are set, and it is
        // shown only after both.
        dialog = dialogBuilder.create();
        dialogBuilder.setRedEnvelopeLayoutParams(dialog);
        // 未领取时，仅在状态为"2"且类型为"0"时显示查看详情
        if ("N".equals(data.isReceived)) {
            if ("2".equals(data.rpStatus) && "0".equals(data.rpType)) {
                dialogBuilder.setBottomDetails(true);
            } else {
                dialogBuilder.setBottomDetails(false);
            }
        } else {
            dialogBuilder.setBottomDetails(true);
        }
        dialog.show();
    }
}
