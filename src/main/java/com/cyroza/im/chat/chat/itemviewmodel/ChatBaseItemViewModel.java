/*
 * Binds the parts that every chat message row shares and builds each row's long-press menu. A
 * subclass calls updateView with its own views. That call first re-reads the enlarged-font
 * preference and sets the timestamp. It then either swaps the content for a revoke notice and
 * stops, or goes on to set the sending and failed indicators, the sender's avatar, name and
 * position, and the multi-select checkbox. Selection state lives in two maps on the host
 * ChatActivity, mSelectedMap and mUnSuccessMsgMap, and setGMemberTask and setGroupChatType must
 * run before binding. OnViewLongClickListener picks a menu from the row class and the message
 * state, and showListDialog filters it and dispatches the chosen label to sibling view models
 * fetched with getViewModel.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.utils.DialogHelper;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.chat.chat.event.ReeditEvent;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.utils.reedit.ReeditTask;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditMsgManagerEnum;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatCommRemindViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatKeyBoardViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatTitleBarViewModel;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.event.ChatVoiceReceivedEvent;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.chat.goodnum.callback.GoodNumInfoListener;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgReceiveViewModel;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgSendViewModel;
import com.cyroza.im.chat.widget.ReeditTextViewSpan;
import com.cyroza.im.common.callback.ResultCallback;
import com.cyroza.im.common.http.util.HttpFileUtils;
import com.cyroza.im.common.utils.BurnAfterReadManager;
import com.cyroza.im.common.utils.image.ImageDownloadTask;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.CheckableImageView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete rows provide the layouts and pass their views in. This class keeps the per-row display
 * settings (font mode, avatar and timestamp sizes) and the optional group-member loader, and
 * reaches the activity and sibling view models through the RecyclerItemViewModel base.
 */
public abstract class ChatBaseItemViewModel extends RecyclerItemViewModel<ViewDataBinding, Object> {

    /** Rows take their item as an Object; the forwarded-records rows take it as the bean it is. */
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object item) {
        // The cast throws ClassCastException if an adapter ever hands in an item that is not a
        // BaseViewBean, so rows built on this class can only be fed message beans.
        onUpdateView(binding, (BaseViewBean) item);
    }

    /**
     * Does nothing by default; a row that needs the typed bean overrides this instead of the
     * Object overload.
     */
    protected void onUpdateView(ViewDataBinding binding, BaseViewBean bean) {
    }

    /**
     * Written by isLargeSize() and read by displayTimestamp, updateView and initUserType. It is
     * only current after isLargeSize() has run in the same bind, which is why updateView calls it
     * first.
     */
    protected boolean isLargeSize;
    /**
     * Avatar edge lengths in pixels, filled by initParam from the screen density. Both stay 0
     * until isLargeSize() has run at least once.
     */
    private int headHeightNormal;
    private int headHeightLarge;
    /**
     * Sizes for the timestamp and the revoke notice, passed to TextView.setTextSize(float), which
     * treats them as scaled pixels.
     */
    private float timeSizeNormal;
    private float timeSizeLarge;
    /**
     * Optional loader for group-member records and group nicknames. When it is null, group rows
     * skip the member lookup and names fall back to the remark, the nickname or the sender name.
     */
    private GMemberTask mGMemberTask;
    /**
     * Built on the first attempt to pass the selection cap and reused for every later attempt.
     */
    private GCommonDialog mOutOfMemberDialog;
    /**
     * Compared with Constant.GroupChatType.SUBSCRIPTION in initUserType to choose the good-number
     * avatar path. It is set through setGroupChatType.
     */
    protected int mGroupChatType;

    /**
     * 是否开启了大字体
     */
    public boolean isLargeSize() {
        // Reads the preference on every call instead of caching it, so a changed font setting
        // applies at the next bind. It also refreshes every pixel size as a side effect, which is
        // why updateView calls it and ignores the result.
        isLargeSize = AppConfig3.getPreference("EnlargeFontSet", false);
        initParam();
        return isLargeSize;
    }

    /**
     * Runs on each isLargeSize() call, so the sizes follow the density of the current context.
     */
    private void initParam() {
        float density = DensityUtils2.getDensity(getContext());
        // The (int) cast truncates. At density 3.0 the large avatar is 156 px and the normal one
        // 126 px; at density 2.625 they are 136 px (136.5 truncated) and 110 px (110.25
        // truncated).
        headHeightLarge = (int) (52 * density);
        headHeightNormal = (int) (42 * density);
        // Text sizes are not multiplied by density, because setTextSize(float) already applies the
        // user's font scaling to scaled-pixel values.
        timeSizeLarge = 16;
        timeSizeNormal = 12;
    }

    /**
     * Returns early on a null view, so row layouts without a timestamp can still share updateView.
     * The bean's isShowTime flag alone decides whether the time shows.
     */
    private void displayTimestamp(TextView tvTime, BaseViewBean baseViewBean) {
        if (tvTime == null) {
            return;
        }
        // The large or normal size is chosen from isLargeSize, so the field must already be
        // refreshed for this bind.
        if (baseViewBean.isShowTime()) {
            if (isLargeSize) {
                tvTime.setTextSize(timeSizeLarge);
            } else {
                tvTime.setTextSize(timeSizeNormal);
            }
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(baseViewBean.getSendTime());
        } else {
            // GONE rather than INVISIBLE collapses the space, so messages without a time sit
            // directly under one another.
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before updateView for group-chat rows to load member avatars, names and
     * positions.
     */
    public void setGMemberTask(GMemberTask mGMemberTask) {
        this.mGMemberTask = mGMemberTask;
    }

    /**
     * 设置消息失败状态图标和发送中动画
     */
    public void setStatus(final ProgressBar pbDelivering, ImageView statusImage, final BaseViewBean baseViewBean) {
        // A row that is no longer failed is also dropped from the activity's mUnSuccessMsgMap.
        // This cleanup only runs when the row passes a status image view.
        if (statusImage != null) {
            if (baseViewBean.isShowFailed()) {
                statusImage.setVisibility(View.VISIBLE);
            } else {
                statusImage.setVisibility(View.GONE);

                // The cast requires the host activity to be ChatActivity; any other host throws
                // ClassCastException here.
                Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                if (mUnSuccessMsgMap.containsKey(baseViewBean.getMessageId())) {
                    mUnSuccessMsgMap.remove(baseViewBean.getMessageId());
                }
            }
        }

        if (pbDelivering != null) {
            if (baseViewBean.isShowSending()) {
                pbDelivering.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the progress bar's space, so the bubble does not shift sideways
                // when sending finishes.
                pbDelivering.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passes a null content view, notice view and checkbox, so rows using this overload never show
     * the revoke notice or the selection checkbox.
     */
    protected void updateView(BaseViewBean baseViewBean, SimpleDraweeView ivAvatar, ProgressBar pbDelivering, ImageView statusImage,
                              TextView tvTime, TextView tvUserName, TextView tvPosition) {
        updateView(baseViewBean, ivAvatar, pbDelivering, statusImage, tvTime, tvUserName, tvPosition, null, null, null);
    }

    /**
     * Passes a null checkbox. The revoke notice can show, but content clicks never toggle a
     * selection because the click branch needs the checkbox.
     */
    protected void updateView(BaseViewBean baseViewBean, SimpleDraweeView ivAvatar, ProgressBar pbDelivering, ImageView statusImage,
                              TextView tvTime, TextView tvUserName, TextView tvPosition, View contentView, TextView textView) {
        updateView(baseViewBean, ivAvatar, pbDelivering, statusImage, tvTime, tvUserName, tvPosition, contentView, textView, null);
    }


    /**
     * 设置消息状态
     */
    protected void updateView(final BaseViewBean baseViewBean, SimpleDraweeView ivAvatar, ProgressBar pbDelivering, ImageView statusImage,
                              TextView tvTime, TextView tvUserName, TextView tvPosition, View contentView, TextView textView, final CheckableImageView checkableImageView) {

        // Called only for its side effects: it refreshes isLargeSize and the pixel sizes that the
        // timestamp, the revoke notice and the avatar below depend on.
        isLargeSize();

        displayTimestamp(tvTime, baseViewBean);
        // The revoke swap needs both the content view and the notice view. If either is null, a
        // revoked message is bound like any other message.
        if (baseViewBean.getMessageStatus() == BaseViewBean.MessageStatus.revoke && contentView != null && textView != null) {
            textView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            initRevokeMessage(baseViewBean, contentView, textView);
            // The notice text reuses the timestamp sizes, 16 or 12 scaled pixels.
            if (isLargeSize) {
                textView.setTextSize(timeSizeLarge);
            } else {
                textView.setTextSize(timeSizeNormal);
            }
            // Returning here skips the status, name, avatar and checkbox updates for revoked rows.
            return;
        }

        // Restores the normal layout when a view that last showed a revoke notice is rebound to a
        // normal message.
        if (contentView != null && textView != null) {
            textView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        // Status icons are set before the name and avatar so that the failed-state cleanup of
        // mUnSuccessMsgMap happens on every normal bind.
        setStatus(pbDelivering, statusImage, baseViewBean);
        if (tvUserName != null) {
            tvUserName.setSingleLine(true);
            // Only chat type 2 shows the sender name. The single-line setting is applied before
            // that choice, so it holds even when the name is hidden.
            if (baseViewBean.getChatType() == 2) {
                tvUserName.setVisibility(View.VISIBLE);
            } else {
                tvUserName.setVisibility(View.GONE);
            }
        }
        if (statusImage != null) {
            // Tapping the failed icon resends through ChatRecycleViewModel. The listener captures
            // this bind's bean and is replaced on each rebind.
            statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getViewModel(ChatRecycleViewModel.class).reSendMessage(baseViewBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Disabled in multi-select mode, so a tap there cannot trigger a resend.
            statusImage.setEnabled(!baseViewBean.isShowCheckBox());
        }

        // Runs after the name visibility is set, because the position line in setData checks
        // whether the name view is visible.
        initUserType(baseViewBean, ivAvatar, tvUserName, tvPosition);
        if (checkableImageView != null) {
            // The checked state is taken from the bean rather than the view, so a reused checkbox
            // always reflects the message it now shows.
            checkableImageView.setVisibility(baseViewBean.isShowCheckBox() ? View.VISIBLE : View.GONE);
            checkableImageView.setChecked(baseViewBean.isSelected());
        }
        // The listener is installed only while checkboxes show. The check inside re-reads the
        // bean's flag when the click happens.
        if (contentView != null && baseViewBean.isShowCheckBox()) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (checkableImageView != null && baseViewBean.isShowCheckBox()) {
                        toggleCheckBox(checkableImageView, baseViewBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Toggles one message in the activity's selection. Example: with 40 ids already in
     * mSelectedMap, checking a 41st shows the cap dialog and returns before the view or the bean
     * changes, while unchecking always succeeds. Afterwards the keyboard's multi-select actions
     * are enabled exactly when at least one message is selected.
     */
    public void toggleCheckBox(CheckableImageView checkableImageView, BaseViewBean baseViewBean) {
        if (checkableImageView == null || baseViewBean == null) {
            return;
        }
        Map<String, BaseViewBean> mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
        Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;

        // Status -1 or -2 puts the bean in mUnSuccessMsgMap, and any other status removes it. This
        // runs before the cap check, so it happens even when the selection itself is refused.
        if (baseViewBean.getXMessage().getStatus() == -1
                || baseViewBean.getXMessage().getStatus() == -2) {
            mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
        } else {
            if (mUnSuccessMsgMap.containsKey(baseViewBean.getMessageId())) {
                mUnSuccessMsgMap.remove(baseViewBean.getMessageId());
            }
        }
        // The new state is the inverse of the bean's flag, so the bean, not the view, is the
        // source of truth.
        boolean isChecked = !baseViewBean.isSelected();
        if (isChecked) {
            // The size is checked before the put, so a new id is only added while fewer than 40
            // are selected.
            if (mSelectedMap.size() >= 40) {
                showOutOfCountDialog();
                return;
            }
            mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
            LogUtils.logInfo("msgId", "--|put" + baseViewBean.getMessageId() + "--|" + mSelectedMap.size() + "--|" + isChecked);
        } else {
            // Unchecking also drops the id from mUnSuccessMsgMap, whatever the message status.
            mSelectedMap.remove(baseViewBean.getMessageId());
            if (mUnSuccessMsgMap.containsKey(baseViewBean.getMessageId())) {
                mUnSuccessMsgMap.remove(baseViewBean.getMessageId());
            }
            LogUtils.logInfo("msgId", "--|remove" + baseViewBean.getMessageId() + "--|" + mSelectedMap.size() + "--|" + isChecked);
        }

        // The view and the bean are updated only after the maps, so a refused selection leaves
        // both unchanged.
        checkableImageView.setChecked(isChecked);
        baseViewBean.setSelected(isChecked);
        // Keeps the keyboard's multi-select actions in step with whether anything is still
        // selected.
        getViewModel(ChatKeyBoardViewModel.class).setMultiViewEnable(!mSelectedMap.isEmpty());
    }

    /**
     * Shows the fixed notice that at most 40 messages can be selected, with one acknowledge button
     * that dismisses it.
     */
    private void showOutOfCountDialog() {
        if (mOutOfMemberDialog == null) {
            GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());

            mOutOfMemberDialog = builder.setContent("最多只能选择40条消息").
                    setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mOutOfMemberDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).build();
        }
        mOutOfMemberDialog.show();
    }

    /**
     * Sizes the avatar, tags it with the sender id, and fills the avatar, name and position by one
     * of three routes. Subscription groups use the group's good-number profile, chat type 2 loads
     * a group-member record through mGMemberTask, and any other chat loads the sender's user
     * record. These lookups answer through callbacks, so the views may be filled after this method
     * returns. The method returns before any lookup when the row has no avatar view.
     */
    private void initUserType(final BaseViewBean baseViewBean, SimpleDraweeView ivAvatar, final TextView tvNickName, final TextView tvUserPosition) {
        final long imId = baseViewBean.getSenderId();
        if (ivAvatar == null) {
            return;
        }
        if (isLargeSize) {
            // New RelativeLayout params carry only the size, so any rules or margins the layout
            // gave the avatar are dropped.
            ivAvatar.setLayoutParams(new RelativeLayout.LayoutParams(headHeightLarge, headHeightLarge));
        } else {
            ivAvatar.setLayoutParams(new RelativeLayout.LayoutParams(headHeightNormal, headHeightNormal));
        }
        // The tag holds the sender's id, boxed as a Long.
        ivAvatar.setTag(imId);
        XMessage xMessage = baseViewBean.getXMessage();
        // Subscription groups show the group's own good-number image instead of the sender's. The
        // profile is looked up in the local source by the key that ChatUnreadHelper parses from
        // the group id.
        if (mGroupChatType == Constant.GroupChatType.SUBSCRIPTION.getGroupChatType()) {
            long groupKey = ChatUnreadHelper.getInstance().parseGroupKey(xMessage.getGroupId());
            GoodNumLocalDataSource goodNumLocalDataSource = GoodNumLocalDataSource.getInstance();
            final GomeNumber goodNumInfo = goodNumLocalDataSource.getGoodNumInfo(groupKey);

            // A one-element array, so the anonymous remote callback can fill in the scheme after
            // this method returns. It stays null until a profile is found.
            final String[] schemeUrl = new String[1];
            // On a cache miss the profile is fetched remotely. A null result leaves both the image
            // and the scheme unset.
            if (goodNumInfo == null) {
                GoodNumDataRepository goodNumDataRepository = GoodNumDataRepository.getInstance(GoodNumLocalDataSource.getInstance(),
                        GoodNumRemoteDataSource.getInstance());
                goodNumDataRepository.getRemoteProvider(xMessage.getGroupId(), new GoodNumInfoListener() {
                    @Override
                    public void getGoodNumInfo(GomeNumber gomeNumber) {
                        if (gomeNumber == null) {
                            return;
                        }
                        schemeUrl[0] = gomeNumber.scheme;
                        ImageUrlBuilder.loadImage(getContext(), ivAvatar,
                                gomeNumber.imageUrl,
                                ImageWidth.IMAGE_WIDTH_1_4,
                                AspectRatio.RATIO_1_1);
                    }
                });
            } else {
                // A cached profile sets the scheme and the image at once, before the click
                // listener below is attached.
                schemeUrl[0] = goodNumInfo.scheme;
                ImageUrlBuilder.loadImage(getContext(), ivAvatar,
                        goodNumInfo.imageUrl,
                        ImageWidth.IMAGE_WIDTH_1_4,
                        AspectRatio.RATIO_1_1);
            }

            // A tap opens whatever scheme has been resolved so far; before the remote fetch
            // answers, that is still null.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ConfigRegistry.getInstance().getJumper().jump(getContext(), schemeUrl[0]);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (baseViewBean.getChatType() == 2) {
            // Without a member loader, a chat type 2 row gets no avatar, name or position from
            // this method.
            if (mGMemberTask != null) {
                mGMemberTask.loadGroupMemberInfo(baseViewBean.getGroupId(), imId, new ResultSubscriber<GroupMemberRealm>() {
                    @Override
                    public void onSuccess(GroupMemberRealm groupMemberRealm) {
                        // A successful lookup goes to the group-member overload of setData, which
                        // also sets the position line and the avatar tap.
                        setData(baseViewBean, groupMemberRealm, ivAvatar, tvNickName, tvUserPosition);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        // An error response hides the position line; a thrown failure leaves it as
                        // it was.
                        if (tvUserPosition != null) {
                            tvUserPosition.setVisibility(View.GONE);
                        }
                    }
                });
            }

        } else {

            // Every other chat uses the sender's user record for the avatar and the name, and a
            // tap opens that user's profile with the work flag false.
            UserInfoRepository.getInstance().loadUserRealm(imId, new ResultSubscriber<UserRealm>() {
                @Override
                public void onSuccess(UserRealm userRealm) {
                    setData(baseViewBean, userRealm, ivAvatar, tvNickName);
                }

                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onError(int errorCode, String error) {
                }
            });

            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ChatNavigator.openUserCenter(getContext(), false, imId + "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // In multi-select mode the avatar stops taking taps.
            ivAvatar.setClickable(!baseViewBean.isShowCheckBox());
        }
    }

    /**
     * Fills the avatar and name from a user record. Names are tried in order: friend remark, then
     * the group nickname stored under "groupId#userId", then the record's nickname, then the
     * bean's sender name. Example: with no remark, no group nickname and an empty nickname, a
     * sender name of "Nick" is shown.
     */
    private void setData(final BaseViewBean baseViewBean, UserRealm userRealm, SimpleDraweeView ivAvatar, TextView tvNickName) {
        if (userRealm == null) {
            return;
        }
        // For messages sent by this account the image source is CommonConfig.getSessionId();
        // otherwise it is the record's picture URL.
        ImageUrlBuilder.loadImage(getContext(), ivAvatar,
                baseViewBean.isSender() ? CommonConfig.getSessionId() : userRealm.getUserPic(),
                ImageWidth.IMAGE_WIDTH_1_4,
                AspectRatio.RATIO_1_1);
        if (tvNickName != null) {
            String remark = FriendRepository.getInstance().getRemark(userRealm.getUserId());
            if (!TextUtils.isEmpty(remark)) {
                tvNickName.setText(remark);
            } else {
                String groupNickname = "";
                if (mGMemberTask != null) {
                    // Key format "groupId#userId": group 100 and user 7 give "100#7".
                    // initRevokeMessage uses the same format for its realm query.
                    String key = baseViewBean.getGroupId() + "#" + userRealm.getUserId();
                    groupNickname = mGMemberTask.getGroupNickName(key);
                }
                if (TextUtils.isEmpty(groupNickname)) {
                    if (TextUtils.isEmpty(userRealm.getNickname())) {
                        groupNickname = baseViewBean.getSenderName();
                    } else {
                        groupNickname = userRealm.getNickname();
                    }
                }
                tvNickName.setText(groupNickname);
            }
        }

        if (userRealm == null) {
            return;
        }
        // A long press passes the user and the group nickname to ChatKeyBoardViewModel.addAltUser,
        // but only in chat type 2 and only for messages not sent by this account.
        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (baseViewBean.getChatType() == 2) {
                    if (!baseViewBean.isSender()) {
                        String groupNickname = "";
                        if (mGMemberTask != null) {
                            String key = baseViewBean.getGroupId() + "#" + userRealm.getUserId();
                            groupNickname = mGMemberTask.getGroupNickName(key);
                        }
                        getViewModel(ChatKeyBoardViewModel.class).addAltUser(userRealm, groupNickname);
                    }
                }
                // Returns true in every case, so a long press on the avatar is always consumed,
                // even when nothing is added.
                return true;
            }
        });
        // Long press on the avatar is turned off in multi-select mode.
        ivAvatar.setLongClickable(!baseViewBean.isShowCheckBox());
    }

    /**
     * Fills the avatar, name, position and avatar tap from a group-member record. User type 0
     * takes the friend remark first, then the group nickname, then the nickname, and in
     * customer-store mode it adds a store id prefix. Every other user type uses the group
     * nickname, then the nickname, with no remark and no prefix.
     */
    private void setData(final BaseViewBean baseViewBean, GroupMemberRealm userRealm, SimpleDraweeView ivAvatar, TextView tvNickName, TextView tvUserPosition) {
        if (userRealm == null) {
            return;
        }

        if (userRealm.getUserType() == 0) {
            ImageUrlBuilder.loadImage(getContext(), ivAvatar,
                    baseViewBean.isSender() ? CommonConfig.getSessionId() : userRealm.getUserPic(),
                    ImageWidth.IMAGE_WIDTH_1_4,
                    AspectRatio.RATIO_1_1);
            String name = FriendRepository.getInstance().getRemark(userRealm.getUserId());
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(userRealm.getGroupNickname())) {
                    name = userRealm.getNickname();
                } else {
                    name = userRealm.getGroupNickname();
                }
            }
            // The prefix comes from the message's extra JSON: extra {"customerStoreId":"S12"} with
            // the name "Nick" gives "S12 Nick". An empty or missing id leaves the name alone, and
            // malformed JSON only prints a stack trace.
            if (ConfigProxy.getInstance().isCustomerStoreMode()) {
                if (!TextUtils.isEmpty(baseViewBean.getXMessage().getExtra())) {
                    try {
                        JSONObject data = new JSONObject(baseViewBean.getXMessage().getExtra());
                        String customerStoreId = data.optString("customerStoreId");
                        if (!TextUtils.isEmpty(customerStoreId)) {
                            name = customerStoreId + " " + name;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (tvNickName != null) {
                tvNickName.setText(name);
            }
        } else {
            ImageUrlBuilder.loadImage(getContext(), ivAvatar,
                    baseViewBean.isSender() ? CommonConfig.getSessionId() : userRealm.getUserPic(),
                    ImageWidth.IMAGE_WIDTH_1_4,
                    AspectRatio.RATIO_1_1);
            String nickname;
            // Non-zero user types skip the friend-remark lookup; the group nickname wins whenever
            // it is non-empty.
            if (TextUtils.isEmpty(userRealm.getGroupNickname())) {
                nickname = userRealm.getNickname();
            } else {
                nickname = userRealm.getGroupNickname();
            }
            if (tvNickName != null) {
                if (!TextUtils.isEmpty(nickname)) {
                    tvNickName.setText(nickname);
                } else {
                    tvNickName.setText(userRealm.getNickname());
                }
            }
        }

        // The position shows only when the name line is visible and the record has a non-empty
        // staff rank. Otherwise it is hidden, so rows outside chat type 2 never show a position.
        if (tvNickName != null && tvUserPosition != null) {
            if (tvNickName.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(userRealm.getStaffRank())) {
                tvUserPosition.setText(userRealm.getStaffRank());
                tvUserPosition.setVisibility(View.VISIBLE);
            } else {
                tvUserPosition.setVisibility(View.GONE);
            }
        }

        // Long press and tap on the avatar are both turned off in multi-select mode.
        ivAvatar.setLongClickable(!baseViewBean.isShowCheckBox());
        // Copied into finals so the click listener keeps this record's values.
        final String workType = userRealm.getWorkType();
        final String userId = userRealm.getUserId();
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In customer-store mode, tapping one's own avatar only records the click.
                // Otherwise the user center opens, with the work flag set when the record has a
                // non-empty work type.
                if (ConfigProxy.getInstance().isCustomerStoreMode()) {
                    if (CommonConfig.isCurrentUser(userId)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ChatNavigator.openUserCenter(getContext(), !TextUtils.isEmpty(workType), userId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivAvatar.setClickable(!baseViewBean.isShowCheckBox());
    }


    /**
     * A null message is ignored. Anything else goes to ImManager.sendMessage, which reports back
     * through the callback.
     */
    public void sendReadReportMsg(XMessage xMessage, IMCallBack callback) {
        if (xMessage == null) {
            return;
        }
        ImManager.getInstance().sendMessage(xMessage, callback);
    }


    /**
     * Writes the revoke notice. For the sender's own messages, a text message revoked within five
     * minutes of sending gets a clickable re-edit link, and every other own message gets the plain
     * notice. For other people's messages the notice quotes the sender's remark, or else the group
     * nickname, or else the sender name.
     */
    private void initRevokeMessage(final BaseViewBean baseViewBean, View contentView, TextView textView) {
        if (contentView == null || textView == null) {
            return;
        }

        if (baseViewBean.isSender()) {
            final XMessage xMessage = baseViewBean.getXMessage();
            long sendTime = xMessage.getSendTime();
            long currentTime = System.currentTimeMillis();
            long betweenTime = currentTime - sendTime;
            // The window is 1000*60*5 = 300000 ms, measured from the message's send time against
            // the device clock.
            if (betweenTime < 1000 * 60 * 5 && isTextMsg(baseViewBean)) {
                String content = "你撤回了一条消息 再编辑";
                SpannableString spannableString = new SpannableString(content);
                ReeditTextViewSpan reeditTextViewSpan = new ReeditTextViewSpan(textView.getContext(), new ReeditTextViewSpan.ClickListener() {
                    @Override
                    public void onClick() {
                        EventProxy.getDefault().post(new ReeditEvent(xMessage.getMsgId(), xMessage.getMsgBody()));
                    }
                });
                // The span starts at index 8, right after the eight-character notice, so it covers
                // the space and the re-edit words. Tapping it posts a ReeditEvent with the message
                // id and body.
                spannableString.setSpan(reeditTextViewSpan, 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                // Without LinkMovementMethod the TextView would not deliver taps to the clickable
                // span.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                String msgId = xMessage.getMsgId();
                // Only one task is scheduled per message id, so rebinding the same row does not
                // queue duplicates. Example: a message revoked 120000 ms after sending gets a task
                // delay of 300000 − 120000 = 180000 ms.
                if (!RevokeReeditMsgManagerEnum.INSTANCE.isScheduled(msgId)) {
                    ReeditTask task = new ReeditTask(xMessage.getMsgId(), 1000 * 60 * 5 - betweenTime);
                    RevokeReeditMsgManagerEnum.INSTANCE.schedule(msgId, task);
                }
            } else {
                textView.setText("你撤回了一条消息");
            }
        } else {
            long senderId = baseViewBean.getSenderId();
            String remarkAsync = RemarkManager.getInstance().getRemarkAsync(senderId);
            // This first text uses the remark or the sender name at once. When there is no remark,
            // it is overwritten below after the group-member lookup.
            textView.setText("\"" + ((TextUtils.isEmpty(remarkAsync) ? baseViewBean.getSenderName() : remarkAsync)) + "\"撤回了一条消息");
            if (TextUtils.isEmpty(remarkAsync)) {
                // A realm query on the calling thread, keyed "groupId#senderId". A member found
                // with a non-empty group nickname replaces the sender name in the quote.
                GroupMemberRealm groupMemberRealm = IMDBHelper.getIMRealmInstance().where(GroupMemberRealm.class)
                        .equalTo("groupIdWithUserId", baseViewBean.getGroupId() + "#" + senderId).findFirst();
                if (groupMemberRealm == null) {
                    textView.setText("\"" + baseViewBean.getSenderName() + "\"撤回了一条消息");
                } else {
                    if (TextUtils.isEmpty(groupMemberRealm.getGroupNickname())) {
                        textView.setText("\"" + baseViewBean.getSenderName() + "\"撤回了一条消息");
                    } else {
                        textView.setText("\"" + groupMemberRealm.getGroupNickname() + "\"撤回了一条消息");
                    }
                }
            } else {
                // With a remark, the same text as above is written again.
                textView.setText("\"" + remarkAsync + "\"撤回了一条消息");
            }
        }
    }

    /**
     * Both checks must hold: message type 1 and a TextViewBean row. Only such messages get the
     * re-edit link.
     */
    private boolean isTextMsg(BaseViewBean baseViewBean) {
        return baseViewBean.getXMessage().getMsgType() == 1
                && baseViewBean instanceof TextViewBean;
    }

    /**
     * Read by initUserType at bind time, so it must be set before the rows bind.
     */
    public void setGroupChatType(int groupChatType) {
        mGroupChatType = groupChatType;
    }


    /**
     * 长按消息弹出操作菜单
     */
    public class OnViewLongClickListener implements View.OnLongClickListener {
        /**
         * The long-press handler for message rows: cls is the row's view model class and selects
         * the menu, and baseViewBean is the message the menu acts on.
         */
        Class cls;
        BaseViewBean baseViewBean;

        public OnViewLongClickListener(Class cls, BaseViewBean baseViewBean) {
            this.cls = cls;
            this.baseViewBean = baseViewBean;
        }

        @Override
        public boolean onLongClick(View v) {
            // In multi-select mode the press is not consumed and no menu opens.
            if (baseViewBean.isShowCheckBox()) {
                return false;
            }
            // Burn-after-read text gets its own menu. Other text that is failed or still sending
            // gets the failure menu, and sent text gets the full menu.
            if (cls == TextSendViewModel.class) {//发送文本
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_send);
                    showListDialog(stringArray, baseViewBean);
                } else {
                    String[] stringArray;

                    if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_txt_failed);
                    } else {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_txt_send);
                    }
                    showListDialog(stringArray, baseViewBean);
                }
                return true;
            } else if (cls == TextReceiveViewModel.class) {//接受文本
                String[] stringArray;
                // The cast requires TextReceiveViewModel rows to carry a TextViewBean.
                // Unrecognized text offers only the delete item.
                if (((TextViewBean) baseViewBean).isRecognized()) {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_txt);
                } else {
                    stringArray = new String[]{getContext().getString(R.string.im_delete_message)};
                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == TextReceiveItemViewModel.class) {//特殊消息接受文本
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_after_read_message_txt);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == CustomExpressionReceiveViewModel.class) {
                String[] stringArray;
                CustomExpressionViewBean viewBean = (CustomExpressionViewBean) baseViewBean;
                if (!CustomExpressionService.INSTANCE.isCustomExpressionByMd5(viewBean.getMd5())) {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_face_has_add_expression);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_face_no_add_expression);
                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == CustomExpressionSendViewModel.class) {//自定义发送表情
                String[] stringArray;
                CustomExpressionViewBean viewBean = (CustomExpressionViewBean) baseViewBean;
                // Sent custom expressions combine two checks: whether the MD5 is saved, and
                // whether the message is failed or still sending. That gives four possible arrays.
                if (!CustomExpressionService.INSTANCE.isCustomExpressionByMd5(viewBean.getMd5())) {
                    if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_expression_failed_has_expression);
                    } else {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_face_send_has_expression);
                    }
                } else {
                    if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_expression_failed);
                    } else {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_face_send);
                    }

                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == EmotionReceiveViewModel.class) {//接受默认小表情
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_message_face_has_add_expression);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == EmotionSendViewModel.class) {//发送默认表情
                String[] stringArray;
                // Sent default emotions choose only by failed-or-sending state.
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_expression_failed_has_expression);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_face_send_has_expression);
                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == ImageSendViewModel.class) {//图片发送
                // Image rows take the bean from the pressed view's tag, not from the constructor,
                // so that tag must hold an ImageViewBean.
                BaseViewBean mBaseViewBean = (BaseViewBean) v.getTag();
                if (mBaseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_send);
                    showListDialog(stringArray, mBaseViewBean);
                } else {
                    ImageViewBean imageViewBean = (ImageViewBean) mBaseViewBean;
                    // Failure wins over GIF: a failed or sending image always gets
                    // op_message_fail. A GIF asks getExpressionAddState, which may answer after a
                    // download, and the menu opens only then; an error there picks the GIF menu.
                    boolean isFail = (mBaseViewBean.isShowFailed() || mBaseViewBean.isShowSending());
                    boolean isGif = ImageLoadHelper.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
                    if (isFail) {
                        showPopByArrayId(mBaseViewBean, R.array.op_message_fail);
                    } else if (isGif) {
                        getExpressionAddState(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl(), new ResultCallback<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                showPopByArrayId(mBaseViewBean, R.array.op_message_img_send_gif);
                            }

                            @Override
                            public void onNext(Boolean isExpression) {
                                showPopByArrayId(mBaseViewBean, isExpression ? R.array.op_message_img_send : R.array.op_message_img_send_gif);
                            }
                        });
                    } else {
                        showPopByArrayId(mBaseViewBean, R.array.op_message_img_send);
                    }
                }
                return true;
            } else if (cls == ImageReceiveViewModel.class) {//图片接受
                // Same order as for sent images: the failure menu first, then the GIF check, then
                // the plain image menu.
                BaseViewBean mBaseViewBean = (BaseViewBean) v.getTag();
                ImageViewBean imageViewBean = (ImageViewBean) mBaseViewBean;
                boolean isFail = (mBaseViewBean.isShowFailed() || mBaseViewBean.isShowSending());
                boolean isGif = ImageLoadHelper.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
                if (isFail) {
                    showPopByArrayId(mBaseViewBean, R.array.op_message_fail);
                } else if (isGif) {
                    getExpressionAddState(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl(), new ResultCallback<Boolean>() {
                        @Override
                        public void onError(Throwable e) {
                            showPopByArrayId(mBaseViewBean, R.array.op_message_img_gif);
                        }

                        @Override
                        public void onNext(Boolean isExpression) {
                            showPopByArrayId(mBaseViewBean, isExpression ? R.array.op_message_img : R.array.op_message_img_gif);
                        }
                    });
                } else {
                    showPopByArrayId(mBaseViewBean, R.array.op_message_img);
                }
                return true;
            } else if (cls == ImageBurnAfterReadReceiveViewModel.class) {//阅后即焚图片
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_img);
                // This menu is dispatched by index, not label. Item 0 cancels the burn timer
                // before deleting the message, and item 1 enters multi-select with this message
                // selected.
                DialogHelper.showItemsDialog(getContext(), getContext().getString(R.string.title_chat_context_menu), stringArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            BurnAfterReadManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);

                        } else if (which == 1) {
                            //多选
                            ChatMultiEvent multiEvent = new ChatMultiEvent();
                            // Entering multi-select: the event carries action flag 1 and the
                            // bean's class name, the message starts selected, and a status of -1
                            // or -2 also registers it in mUnSuccessMsgMap.
                            multiEvent.setActionFlag(1);
                            multiEvent.setClassName(baseViewBean.getClass().getName());
                            postEvent(multiEvent);

                            Map<String, BaseViewBean> selectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                            selectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                            baseViewBean.setSelected(true);

                            getViewModel(ChatKeyBoardViewModel.class).setMultiViewEnable(!selectedMap.isEmpty());

                            Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                            if (baseViewBean.getXMessage().getStatus() == -1
                                    || baseViewBean.getXMessage().getStatus() == -2) {
                                mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return true;
            } else if (cls == LocationReceiveItemViewModel.class) {//接受地理位置
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_message_location);
                showListDialog(stringArray, baseViewBean);
                // Both location branches report the long press as not consumed, even though the
                // menu is shown.
                return false;
            } else if (cls == LocationSendItemViewModel.class) {//发送地理位置
                String[] stringArray;
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_location_failed);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_location_send);
                }
                showListDialog(stringArray, baseViewBean);
                return false;
            } else if (cls == VideoReceiveViewModel.class) {//接受短视频
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_message_video);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == BurnVideoReceiveViewModel.class) {//阅后即焚视频
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_video);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == VideoSendViewModel.class) {//发送短视频
                // Burn-after-read videos share the sent burn menu; other videos pick by
                // failed-or-sending state.
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_send);
                    showListDialog(stringArray, baseViewBean);
                } else {
                    String[] stringArray;
                    if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_location_failed);
                    } else {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_video_send);
                    }
                    showListDialog(stringArray, baseViewBean);
                }
                return true;
            } else if (cls == VoiceReceiveItemViewModel.class) {//语音接受
                // Any voice that is playing is stopped before the menu opens.
                VoicePlayClickListener.stop();
                String[] stringArray;

                VoiceViewBean voiceBean = (VoiceViewBean) baseViewBean;
                // When the per-user voice_mode_headset_ preference is true, or getPlayTime() is
                // over 60, the loudspeaker variant of the menu is offered; otherwise the default
                // voice menu is used.
                boolean useLoudspeaker = AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false);
                if (useLoudspeaker) {//语音播放模式时显示免提播放
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker);
                } else if (voiceBean.getPlayTime() > 60) {//播放音频大于一分钟，音频播放提示改为听筒播放
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_voice);
                }
                showListDialog(stringArray, baseViewBean);

                return true;
            } else if (cls == BurnAfterReadVoiceItemViewModel.class) {//阅后即焚语音发送

                VoicePlayClickListener.stop();
                String[] stringArray;
                boolean useLoudspeaker = AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false);
                if (useLoudspeaker) {//语音播放模式时显示免提播放
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_burn);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_burn);
                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == VoiceSendItemViewModel.class) {//语音发送
                VoicePlayClickListener.stop();
                String[] stringArray;
                // Burn-after-read voice chooses only by the preference. Ordinary sent voice also
                // switches to the loudspeaker variant for play times over 60.
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {//阅后即焚
                    boolean useLoudspeaker = AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false);
                    if (useLoudspeaker) {//语音播放模式时显示免提播放
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_burn);
                    } else {
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_burn);
                    }
                } else {
                    boolean useLoudspeaker = AppConfig3.getPreference("voice_mode_headset_" + CommonConfig.getUserId(), false);
                    if (useLoudspeaker) {//语音播放模式时显示免提播放
                        stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_send);
                    } else {
                        VoiceViewBean voiceBean = (VoiceViewBean) baseViewBean;
                        if (voiceBean.getPlayTime() > 60) {//播放音频大于一分钟，音频播放提示改为听筒播放
                            stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_send);
                        } else {
                            stringArray = getContext().getResources().getStringArray(R.array.op_message_voice_send);
                        }
                    }
                }

                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == FileSendViewModel.class) {//附件发送
                // The cast requires FileSendViewModel rows to carry an AttachViewBean. While
                // loading, the menu offers cancel-and-delete (0) and multi-select (1). Afterwards
                // it offers forward (0), revoke (1), cancel-and-delete (2) and multi-select (3).
                // These menus are dispatched by index, so the arrays must keep that order.
                final AttachViewBean attachViewBean = (AttachViewBean) baseViewBean;
                String[] stringArray;
                String title = getContext().getResources().getString(R.string.title_chat_context_menu);
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {

                    stringArray = getContext().getResources().getStringArray(R.array.message_attach);

                    DialogHelper.showItemsDialog(getContext(), title, stringArray, -1, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {

                                // The upload is cancelled before the message is removed from the
                                // list.
                                XMessage xMessage = attachViewBean.getXMessage();
                                ImManager.getInstance().cancelUpload(xMessage);
                                getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);

                            } else if (which == 1) {
                                //多选
                                ChatMultiEvent multiEvent = new ChatMultiEvent();
                                multiEvent.setActionFlag(1);
                                multiEvent.setClassName(baseViewBean.getClass().getName());
                                postEvent(multiEvent);

                                Map<String, BaseViewBean> selectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                                selectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                                baseViewBean.setSelected(true);

                                getViewModel(ChatKeyBoardViewModel.class).setMultiViewEnable(!selectedMap.isEmpty());

                                Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                                if (baseViewBean.getXMessage().getStatus() == -1
                                        || baseViewBean.getXMessage().getStatus() == -2) {
                                    mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_send);

                    DialogHelper.showItemsDialog(getContext(), title, stringArray, -1, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                            } else if (which == 1) {
                                getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                            } else if (which == 2) {
                                XMessage xMessage = attachViewBean.getXMessage();
                                ImManager.getInstance().cancelUpload(xMessage);
                                getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                            } else if (which == 3) {
                                //多选
                                ChatMultiEvent multiEvent = new ChatMultiEvent();
                                multiEvent.setActionFlag(1);
                                multiEvent.setClassName(baseViewBean.getClass().getName());
                                postEvent(multiEvent);

                                Map<String, BaseViewBean> selectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                                selectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                                baseViewBean.setSelected(true);

                                getViewModel(ChatKeyBoardViewModel.class).setMultiViewEnable(!selectedMap.isEmpty());

                                Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                                if (baseViewBean.getXMessage().getStatus() == -1
                                        || baseViewBean.getXMessage().getStatus() == -2) {
                                    mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                }
                return true;
            } else if (cls == RedEnvelopeSendViewModel.class) {
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_img);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == RedEnvelopeReceiveViewModel.class) {
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_burn_message_img);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == FileReceiveViewModel.class) {//文件接受
                String[] stringArray;

                stringArray = getContext().getResources().getStringArray(R.array.op_message_attach);

                String title = getContext().getResources().getString(R.string.title_chat_context_menu);

                // Dispatched by index: 0 forwards, 1 calls ImManager.resumeTransfer and then
                // deletes the message, and 2 enters multi-select.
                DialogHelper.showItemsDialog(getContext(), title, stringArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 1) {

                            XMessage xMessage = baseViewBean.getXMessage();
                            ImManager.getInstance().resumeTransfer(xMessage);
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);

                        } else if (which == 2) {
                            //多选
                            ChatMultiEvent multiEvent = new ChatMultiEvent();
                            multiEvent.setActionFlag(1);
                            multiEvent.setClassName(baseViewBean.getClass().getName());
                            postEvent(multiEvent);

                            Map<String, BaseViewBean> selectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                            selectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                            baseViewBean.setSelected(true);

                            getViewModel(ChatKeyBoardViewModel.class).setMultiViewEnable(!selectedMap.isEmpty());

                            Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                            if (baseViewBean.getXMessage().getStatus() == -1
                                    || baseViewBean.getXMessage().getStatus() == -2) {
                                mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return true;
            } else if (cls == ShareSendViewModel.class) {
                String[] stringArray;
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_expression_failed);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_send);
                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == ShareReceiveViewModel.class) {
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_message);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == MultiFwdMsgSendViewModel.class) {//聊天记录发送
                String[] stringArray;
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_expression_failed);
                } else {
                    stringArray = getContext().getResources().getStringArray(R.array.op_message_send);
                }
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == MultiFwdMsgReceiveViewModel.class) {//聊天记录接受
                String[] stringArray = getContext().getResources().getStringArray(R.array.op_message);
                showListDialog(stringArray, baseViewBean);
                return true;
            } else if (cls == ShareCardRightItemViewModel.class || cls == ShareCardLeftItemViewModel.class) {//商品分享卡片
                String[] stringArray;
                stringArray = new String[]{getContext().getResources().getString(R.string.delete_message)};
                showListDialog(stringArray, baseViewBean);
                return true;
            }
            // Row classes not listed here leave the long press unconsumed.
            return false;
        }

        private void getExpressionAddState(String localUrl, String remoteUrl, final ResultCallback<Boolean> subscriber) {

            if (!TextUtils.isEmpty(localUrl)) {
                if (localUrl.startsWith("file://")) {
                    localUrl = localUrl.replace("file://", "");
                }
                File file = new File(localUrl);
                if (file.exists() && 0 != file.length()) {
                    String md5 = HttpFileUtils.getMd5(file.getAbsolutePath());
                    subscriber.onNext(CustomExpressionService.INSTANCE.isCustomExpressionByMd5(md5));
                    return;
                }
            }

            if (TextUtils.isEmpty(remoteUrl) && !TextUtils.isEmpty(localUrl) && localUrl.startsWith("http://")) {
                remoteUrl = localUrl;
            }
            if (TextUtils.isEmpty(remoteUrl)) {
                subscriber.onNext(false);
                return;
            }
            ImageDownloadTask task = new ImageDownloadTask(getContext(), new ResultCallback<File>() {
                @Override
                public void onError(Throwable e) {
                    if (subscriber == null) {
                        return;
                    }
                    subscriber.onNext(false);
                }

                @Override
                public void onNext(File file) {
                    if (subscriber == null) {
                        return;
                    }
                    // A null, missing or zero-length download reports false instead of hashing.
                    if (file == null || !file.exists() || 0 == file.length()) {
                        subscriber.onNext(false);
                        return;
                    }
                    String md5 = HttpFileUtils.getMd5(file.getAbsolutePath());

                    boolean isExpression = CustomExpressionService.INSTANCE.isCustomExpressionByMd5(md5);
                    subscriber.onNext(isExpression);
                }
            });
            // The download runs as a task, so the callback, and the menu it opens, come later.
            task.execute(new String[]{remoteUrl});
        }
    }

    /**
     * Resolves the array resource and shows it through showListDialog, so voice-to-text filtering
     * and label dispatch still apply.
     */
    private void showPopByArrayId(BaseViewBean viewBean, int arrayId) {
        String[] stringArrays = getStringArray(arrayId);
        showListDialog(stringArrays, viewBean);
    }

    private String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    private Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Shows the context menu and acts on the chosen item by comparing its text with string
     * resources, so menu arrays must use exactly those strings. A label that matches none only
     * records the click. The index is read from the filtered array, so items removed by
     * reCheckItems do not shift the action.
     */
    private void showListDialog(final String[] stringArray, final BaseViewBean baseViewBean) {
        final String[] checkedItems = reCheckItems(stringArray, baseViewBean);

        String title = getContext().getString(R.string.title_chat_context_menu);
        DialogHelper.showItemsDialog(getContext(), title, checkedItems, -1, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String checkedItem = checkedItems[which];
                if (checkedItem.equals(getContext().getString(R.string.im_copy_message))) {
                    getViewModel(ChatRecycleViewModel.class).copyMessage(baseViewBean);
                } else if (checkedItem.equals(getContext().getString(R.string.im_revoke_message))) {
                    getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                } else if (checkedItem.equals(getContext().getString(R.string.im_forward_message))) {
                    getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                } else if (checkedItem.equals(getContext().getString(R.string.im_delete_message))) {
                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                } else if (checkedItem.equals(getContext().getString(R.string.loudspeaker_mode))) {
                    // Loudspeaker writes false and headset writes true under the per-user key that
                    // the voice menus read. The reminder and the title bar are then told of the
                    // change.
                    AppConfig3.putPreference("voice_mode_headset_" + CommonConfig.getUserId(), false);
                    getViewModel(ChatCommRemindViewModel.class).showLoudSpeakerMode();
                    getViewModel(ChatTitleBarViewModel.class).onVoiceModeChange();
                } else if (checkedItem.equals(getContext().getString(R.string.headset_mode))) {
                    AppConfig3.putPreference("voice_mode_headset_" + CommonConfig.getUserId(), true);
                    getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                    getViewModel(ChatTitleBarViewModel.class).onVoiceModeChange();
                } else if (checkedItem.equals(getContext().getString(R.string.im_text_transfer))) {
                    // Converts the voice message, marks its status in ChatUnreadHelper as true,
                    // and posts a ChatVoiceReceivedEvent carrying its id.
                    getViewModel(ChatRecycleViewModel.class).textTransferMessage(baseViewBean);
                    ChatUnreadHelper cLoader = ChatUnreadHelper.getInstance();
                    cLoader.updateMessageStatus(baseViewBean.getGroupId(), baseViewBean.getMessageId(), true);

                    ChatVoiceReceivedEvent event = new ChatVoiceReceivedEvent();
                    event.setMessageId(baseViewBean.getMessageId());
                    postEvent(event);
                } else if (checkedItem.equals(getContext().getString(R.string.im_add_expression))) {
                    // The message type decides the cast: type 1 is handled as an EmotionViewBean,
                    // type 10 as a CustomExpressionViewBean and type 3 as an ImageViewBean. Any
                    // other type does nothing.
                    if (baseViewBean.getXMessage().getMsgType() == 1) {
                        getViewModel(ChatRecycleViewModel.class).addImageToCustomExpression(((EmotionViewBean) baseViewBean).getLocalUrl(),
                                ((EmotionViewBean) baseViewBean).getRemoteUrl());
                    } else if (baseViewBean.getXMessage().getMsgType() == 10) {
                        getViewModel(ChatRecycleViewModel.class).collectCustomExpression((CustomExpressionViewBean) baseViewBean);
                    } else if (3 == baseViewBean.getXMessage().getMsgType()) {
                        ImageViewBean imageViewBean = (ImageViewBean) baseViewBean;
                        boolean isGif = ImageLoadHelper.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
                        // Only GIF images can be added. Still images get a toast, and the handler
                        // returns after recording the click.
                        if (!isGif) {
                            ToastUtils.showText("非动图图片不可添加为自定义表情");
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            return;
                        }
                        String localUrl = imageViewBean.getLocalUrl();
                        String str = localUrl.replace("file://", "");
                        getViewModel(ChatRecycleViewModel.class).addImageToCustomExpression(str, imageViewBean.getRemoteUrl());
                    }
                } else if (checkedItem.equals(getContext().getString(R.string.im_more_action))) {
                    //多选
                    ChatMultiEvent multiEvent = new ChatMultiEvent();
                    multiEvent.setActionFlag(1);
                    multiEvent.setClassName(baseViewBean.getClass().getName());
                    postEvent(multiEvent);

                    // The same multi-select entry as in the index-based menus: a mode event, the
                    // bean selected, the keyboard actions enabled, and a failed status registered.
                    Map<String, BaseViewBean> selectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                    selectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                    baseViewBean.setSelected(true);

                    getViewModel(ChatKeyBoardViewModel.class).setMultiViewEnable(!selectedMap.isEmpty());

                    Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                    if (baseViewBean.getXMessage().getStatus() == -1
                            || baseViewBean.getXMessage().getStatus() == -2) {
                        mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                    }
                } else if (checkedItem.equals(getContext().getString(R.string.im_edit))) {
                    // Burn-after-read images are removed from the list returned by
                    // getImageViewBean before the viewer receives it, so they never appear while
                    // browsing.
                    List<ImageViewBean> imageViewBeanList = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
                    Iterator<ImageViewBean> iterator = imageViewBeanList.iterator();
                    while (iterator.hasNext()) {
                        ImageViewBean currentImageViewBean = iterator.next();
                        if (currentImageViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                            iterator.remove();
                        }
                    }
                    ChatWatchImageUtils chatWatchImageUtils = ChatWatchImageUtils.getInstance(getContext());
                    // If the shared viewer is already showing, nothing opens. Otherwise a new
                    // viewer opens at this bean's position, and indexOf gives -1 when the bean is
                    // not in the list.
                    if (chatWatchImageUtils.isDialogShowing()) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        return;
                    }
                    chatWatchImageUtils = new ChatWatchImageUtils(getContext());
                    chatWatchImageUtils.show(imageViewBeanList, imageViewBeanList.indexOf(baseViewBean));
                    getViewModel(ChatRecycleViewModel.class).editImageMessage(baseViewBean);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * Voice menus lose the text-transfer item when no voice-to-text plugin is registered; all
     * other beans keep the array unchanged.
     */
    private String[] reCheckItems(String[] stringArray, BaseViewBean baseViewBean) {
        String[] reCheckItems = stringArray;
        if (baseViewBean instanceof VoiceViewBean && IMPluginManager.getInstance().getVoiceToTextPlugin() == null) {
            String remove = getContext().getString(R.string.im_text_transfer);
            reCheckItems = removeItems(stringArray, remove);
        }
        return reCheckItems;
    }

    /**
     * Returns a copy without the given label. Example: ["Copy","Text transfer","Delete"] without
     * "Text transfer" gives ["Copy","Delete"]. An array without the label, or with only one item,
     * comes back unchanged, so a menu is never emptied.
     */
    private String[] removeItems(String[] stringArray, String remove) {
        boolean found = false;
        for (String str : stringArray) {
            if (remove.equals(str)) {
                found = true;
                break;
            }
        }

        if (found && stringArray.length > 1) {
            String[] newArray = new String[stringArray.length - 1];

            int newPos = 0;
            for (String todo : stringArray) {
                if (remove.equals(todo)) {
                    continue;
                }

                newArray[newPos] = todo;
                newPos++;
            }
            return newArray;
        }

        return stringArray;
    }

    /**
     * 检查权限
     */
    protected void checkPermission(PermissionItem[] permissionItems, PermissionCallback callback) {
        // Builds a permission manager for the given items, with the caller's callback and
        // setDialogCancel(true), then starts the request against the row's context.
        GomePermissionManager mGomePermissionManager = new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(callback)
                .setDialogCancel(true).builder();
        mGomePermissionManager.requestPermission(getContext());
    }
}
