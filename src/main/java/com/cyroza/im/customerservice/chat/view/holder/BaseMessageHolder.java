/*
 * Shared base for chat message row holders that fills the parts every message row has before a
 * subclass fills its own content. initView looks up the timestamp, revoke notice, selection check,
 * avatar and container. It also looks up either the name and label views or the sending progress,
 * failure icon and loading layout, chosen by isLeft. bind then shows the time, swaps the content
 * for a revoke notice when needed, and wires resending for the sender's failed messages. It loads
 * the avatar either from the current session or from an asynchronous user-info request. The
 * linkify helpers turn phone numbers and web addresses in text into clickable spans.
 * OnViewLongClickListener gives subclasses an item dialog for long presses.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.utils.DialogHelper;
import com.cyroza.ecmall.business.base.holder.BaseViewHolder;
import com.cyroza.ecmall.business.login.util.CallPhoneDialogUtil;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.chat.chat.event.ReeditEvent;
import com.cyroza.im.chat.chat.utils.reedit.ReeditTask;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditMsgManagerEnum;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.widget.ReeditTextViewSpan;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.model.UserInfoModel;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.obverel.event.EventProxy;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.widget.CheckableImageView;

public abstract class BaseMessageHolder<T extends BaseViewBean> extends BaseViewHolder {

    private TextView                    timeView;
    private TextView                    userNameView;
    private TextView                    userNameLabelView;
    private TextView                    revokeView;
    private CheckableImageView          checkView;
    private SimpleDraweeView            avatarView;
    private ProgressBar                 sendingProgress;
    private ImageView                   statusView;
    private RelativeLayout              messageContainer;
    private RelativeLayout              loadingLayout;
    /**
     * Chooses which side-specific views initView looks up and the link color. Name views stay null
     * on right rows and status views stay null on left rows, so it must be set before initView
     * runs.
     */
    protected boolean                   isLeft;

    private int                         mode;

    @Override
    public void bind(Object bean, int position) {
        // The unchecked cast routes to the typed bindData, which passes the bean on to
        // BaseViewHolder's own bind.
        bindData((T) bean, position);
    }

    @Override
    public void bindData(Object bean, int position) {
        // The unchecked cast routes to the typed bind below, the method subclasses override to add
        // their content.
        bind((T) bean, position);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public BaseMessageHolder(Context context, View view) {
        super(context, view);
    }

    protected Context getHostContext() {
        // Gives subclasses and the inner listener class the holder's context, for image loading
        // and dialogs.
        return context;
    }

    @Override
    protected void initView(View convertView) {
        timeView = (TextView) convertView.findViewById(R.id.tv_timestamp);
        revokeView = (TextView) convertView.findViewById(R.id.tv_revoke);
        checkView = (CheckableImageView) convertView.findViewById(R.id.check_img_view);
        avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        // Only one side's extra views are found; the other side's fields remain null, and later
        // code relies on null checks or on sender rows being right rows.
        if(isLeft) {
            userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            userNameLabelView = (TextView) convertView.findViewById(R.id.tv_user_name_label);
        } else {
            sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            statusView = (ImageView) convertView.findViewById(R.id.iv_msg_status);
            loadingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_loading);
        }
        messageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_message_container);
    }

    public void bindData(T bean, int position) {
        super.bind(bean, position);
    }

    public void bind(final T baseViewBean, final int position) {
        // The order of steps is time first, then revoke or content, then send status, then avatar
        // and name.
        showTime(timeView, baseViewBean);
        showRevokeOrContent(revokeView, messageContainer, baseViewBean);
        // Sender messages must be bound in a holder with isLeft false, because statusView is only
        // looked up on that side and the listener is set on it directly.
        if(baseViewBean.isSender()) {
            updateStatusViews(sendingProgress, statusView, baseViewBean);
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    new GCommonDialog.Builder(context)
                            .setContent("确定重新发送").setNegativeName("取消").setPositiveName("确定")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // The copy stored by ChatUnreadHelper for the CLIENT chat type
                                    // is preferred; the bean's own XMessage is the fallback. If
                                    // both are null, nothing is resent.
                                    XMessage message = ChatUnreadHelper.getInstance().
                                            getMessage(baseViewBean.getGroupId(), baseViewBean.getMessageId(),
                                                    Constant.GroupChatType.CLIENT.getGroupChatType());
                                    if(message == null){
                                        message = baseViewBean.getXMessage();
                                    }
                                    if(message == null){
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                    IMSDKManager.getInstance().sendMessage(message);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).build().show();
                    // Tracks the tap on the status icon once the confirmation dialog is shown,
                    // separately from the tracking of the confirm button.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The own-avatar path needs all three: the message was sent by this side, the sender id
        // matches the current user, and a session id exists. The id is turned into text by
        // concatenation, so sender 42 is checked as "42".
        if(baseViewBean.isSender() && CommonConfig.isCurrentUser("" + baseViewBean.getSenderId())
                && !TextUtils.isEmpty(CommonConfig.getSessionId())) {
            // Loads the current user's avatar keyed by the session id, at quarter width and a 1:1
            // ratio.
            ImageUrlBuilder.loadImage(getHostContext(), avatarView, CommonConfig.getSessionId(),
                    ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // While ConfigProxy reports enabled, tapping the own avatar only records
                    // tracking and opens nothing.
                    if(ConfigProxy.getInstance().isEnabled()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ConfigRegistry.getInstance().getUserCenter()
                            .jumpUserCenter(context, "" + baseViewBean.getSenderId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Everyone else's avatar and name come from an asynchronous lookup. Errors and
            // failures are ignored, so the views keep whatever they showed before this bind.
            UserInfoModel.getInstance().loadUserInfo(baseViewBean.getGroupId(),
                    baseViewBean.getSenderId(), baseViewBean.getGroupChatType(),
                    new ResultSubscriber<UserInfoModel.UserInfo>() {
                        @Override
                        public void onSuccess(UserInfoModel.UserInfo userInfo) {
                            bindUserInfo(userInfo);
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        }
    }

    protected void showTime(TextView timeView, BaseViewBean bean){
        // A holder whose layout has no timestamp view skips the time display entirely.
        if(timeView != null) {
            if (bean.isShowTime()) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(bean.getSendTime());
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
    }

    protected void showRevokeOrContent(TextView revoke, RelativeLayout content,
                                       final BaseViewBean bean) {
        // The notice is shown only when the message is revoked and both views exist. Otherwise the
        // visibility of both is reset, which undoes a revoke notice from an earlier bind.
        if(bean.getMessageStatus() == BaseViewBean.MessageStatus.revoke && content != null
                && revoke != null) {
            revoke.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            showRevokedText(bean, content, revoke);
        } else {
            if(content != null && revoke != null){
                revoke.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showRevokedText(BaseViewBean bean, View convertView
            , TextView revoke) {
        if(convertView == null || revoke == null) {
            return;
        }
        if (bean.isSender()) {
            final XMessage xMessage = bean.getXMessage();
            // For the sender's own messages the bean must carry an XMessage; its send time drives
            // the re-edit window.
            final long sendTime = xMessage.getSendTime();
            final long canReeditMillis = System.currentTimeMillis() - sendTime;
            // 五分钟内撤回的文本消息可以再编辑
            boolean needReedit = canReeditMillis < 5 * 60 * 1000 && isReeditable(bean);
            if (needReedit) {
                SpannableString spannableString = new SpannableString("你撤回了一条消息 再编辑");
                // The clickable span starts at index 8, just after the eight-character notice, and
                // so covers the space and the re-edit words up to the end.
                spannableString.setSpan(new ReeditTextViewSpan(revoke.getContext(),
                        new ReeditTextViewSpan.ClickListener() {
                            @Override
                            public void onClick() {
                                EventProxy.getDefault()
                                        .post(new ReeditEvent(xMessage.getMsgId(),
                                                xMessage.getMsgBody()));
                            }
                        }), 8, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                revoke.setText(spannableString);
                // LinkMovementMethod is needed for the span inside the TextView to receive taps.
                revoke.setMovementMethod(LinkMovementMethod.getInstance());
                String msgId = xMessage.getMsgId();
                // A task is scheduled only once per message id, so rebinding the same row during
                // the window does not stack extra tasks.
                if (!RevokeReeditMsgManagerEnum.INSTANCE.isScheduled(msgId)) {
                    RevokeReeditMsgManagerEnum.INSTANCE
                            .schedule(msgId,
                                    new ReeditTask(msgId, 300000L - canReeditMillis));
                }
            } else {
                revoke.setText("你撤回了一条消息");
            }
        } else {
            // For other senders the display name is chosen in order: friend remark, then group
            // nickname, then the sender name on the bean.
            long userId = bean.getSenderId();
            RemarkManager remarkManager = RemarkManager.getInstance();
            String remarkName = remarkManager.getRemarkAsync(userId);
            revoke.setText("\"" + (TextUtils.isEmpty(remarkName) ? bean.getSenderName() : remarkName) + "\"撤回了一条消息");
            if(TextUtils.isEmpty(remarkName)) {
                // The group member record is keyed by group id and user id joined by '#'; group
                // 100 and user 7 give "100#7".
                GroupMemberRealm groupMemberRealm = IMDBHelper
                        .getIMRealmInstance().where(GroupMemberRealm.class)
                        .equalTo("groupIdWithUserId", bean.getGroupId() + "#" + userId).findFirst();
                if(groupMemberRealm != null && !TextUtils.isEmpty(groupMemberRealm.getGroupNickname())) {
                    revoke.setText("\"" + groupMemberRealm.getGroupNickname() + "\"撤回了一条消息");
                } else {
                    revoke.setText("\"" + bean.getSenderName() + "\"撤回了一条消息");
                }
            }else {
                revoke.setText("\"" + remarkName + "\"撤回了一条消息");
            }
        }
    }

    private boolean isReeditable(BaseViewBean baseViewBean) {
        // Re-editing needs both the message type code 1 and a TextViewBean bean; failing either
        // gives the plain revoke notice.
        return baseViewBean.getXMessage().getMsgType() == 1
                && baseViewBean instanceof TextViewBean;
    }

    private void bindUserInfo(final UserInfoModel.UserInfo userInfo) {
        // The avatar image and click target come from the loaded user info. With no guideDetailUrl
        // the listener is cleared, so a listener from an earlier bind does not carry over.
        if(avatarView != null) {
            ImageUrlBuilder.loadImage(context, avatarView, userInfo.userPic,
                    ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            if(!TextUtils.isEmpty(userInfo.guideDetailUrl)) {
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // A tap on the current user's own avatar opens the user center; a tap on
                        // anyone else's opens their guide detail URL through the jumper.
                        if(CommonConfig.isCurrentUser(userInfo.userId)) {
                            ConfigRegistry.getInstance().getUserCenter()
                                    .jumpUserCenter(context, userInfo.userId);
                        } else {
                        ConfigRegistry.getInstance().getJumper().jump(context, userInfo.guideDetailUrl);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                avatarView.setOnClickListener(null);
            }
        }
        boolean isShowName = false;
        if(userNameView != null) {
            // The friend remark takes priority over the user name. If neither is present, the name
            // view is hidden.
            String remarkName = FriendRepository.getInstance().getRemark(userInfo.userId);
            if(!TextUtils.isEmpty(remarkName)){
                userNameView.setText(remarkName);
                isShowName = true;
            } else if(!TextUtils.isEmpty(userInfo.userName)){
                userNameView.setText(userInfo.userName);
                isShowName = true;
            }
            userNameView.setVisibility(isShowName ? View.VISIBLE : View.GONE);
        }
        if(userNameLabelView != null) {
            // The VIP label needs a visible name, the type-one chat setting and a non-empty label;
            // any other combination hides it.
            if(isShowName && ChatParamsHolder.getInstance().isTypeOne()) {
                if(!TextUtils.isEmpty(userInfo.viplabel)){
                    userNameLabelView.setText(userInfo.viplabel);
                    userNameLabelView.setVisibility(View.VISIBLE);
                } else {
                    userNameLabelView.setVisibility(View.GONE);
                }
            } else {
                userNameLabelView.setVisibility(View.GONE);
            }
        }
    }

    private void updateStatusViews(final ProgressBar progressBar, final ImageView failureImageView,
                                   final BaseViewBean baseViewBean) {
        // The failure icon and spinner follow their own flags, and the surrounding layout shows
        // when either flag is set. Failed but not sending gives a visible icon, a hidden spinner
        // and a visible layout.
        ViewVisibilityHelper.setViewVisible(failureImageView, baseViewBean.isShowFailed());
        ViewVisibilityHelper.setViewVisible(progressBar, baseViewBean.isShowSending());
        ViewVisibilityHelper.setViewVisible(loadingLayout, baseViewBean.isShowFailed()
                || baseViewBean.isShowSending());
    }

    protected void callPhone(String phoneNumber) {
        CallPhoneDialogUtil callPhoneDialogUtil = new CallPhoneDialogUtil();
        callPhoneDialogUtil.showCallPhoneDialog(context, phoneNumber);
    }

    //此处使用正则表达式绑定 link 和点击事件
    protected void linkifyText(TextView textView, final String text) {
        // Empty or null text leaves the TextView untouched, including any text already set.
        if(TextUtils.isEmpty(text)) {
            return;
        }
        List<String> matches = findLinksInText(text);
        if(matches != null && matches.size() != 0) {
            SpannableString ss = new SpannableString(text);
            // Each match gets its own span; phone numbers come before web addresses because
            // findLinksInText collects them in that order.
            for(final String link : matches) {
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Links are blue on left rows and white on right rows.
                        ds.setColor(Color.parseColor(isLeft ? "#1B84F5" : "#FFFFFF"));
                        ds.setUnderlineText(true);
                    }

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View widget) {
                        Pattern phoneNumber = Pattern.compile("[0-9]{1,}");
                        Matcher matcher = phoneNumber.matcher(link.charAt(0) + "");
                        boolean isPhone = false;
                        while (matcher.find()) {
                            isPhone = true;
                        }
                        if(isPhone) {
                            callPhone(link);
                        } else {
                            ConfigRegistry.getInstance().getJumper().jump(widget.getContext(), link);
                        }
                        Log.e("url == ", link);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                };
                // The span is placed at the first occurrence of the link. If the same link appears
                // twice, every span lands on that first copy and later copies stay plain.
                ss.setSpan(span, text.indexOf(link), text.indexOf(link) + link.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss);
        }
    }

    protected void linkifySpannable( TextView textView, Spannable spannable) {
        // toString runs before the emptiness check, so the spannable must not be null.
        final String text = spannable.toString();
        if (TextUtils.isEmpty(spannable)) {
            return;
        }
        List<String> matches = findLinks(spannable);
        if(matches != null && matches.size() != 0) {
            // The spannable must really be a SpannableString. Spans are added to the caller's
            // object in place rather than to a copy.
            SpannableString ss = (SpannableString) spannable;
            for(final String link : matches) {
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(isLeft ? "#1B84F5" : "#FFFFFF"));
                        ds.setUnderlineText(true);
                    }

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View widget) {
                        Pattern phoneNumber = Pattern.compile("[0-9]{1,}");
                        Matcher matcher = phoneNumber.matcher(link.charAt(0) + "");
                        boolean isPhone = false;
                        while (matcher.find()) {
                            isPhone = true;
                        }
                        if(isPhone) {
                            callPhone(link);
                        } else {
                            ConfigRegistry.getInstance().getJumper().jump(widget.getContext(), link);
                        }
                        Log.e("url == ", link);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                };
                ss.setSpan(span, text.indexOf(link), text.indexOf(link) + link.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss);
        }
    }


        //此处使用正则表达式匹配电话和链接
    private static List<String> findLinks(Spannable text) {
        List<String> links = new ArrayList<>();
        // The number alternatives are eight or more digits, an area code of 3 or 4 digits plus 7
        // or 8 digits, and a 3-3-4 grouping with or without an extension. "010-12345678" matches
        // the area-code form, and "4001234567" matches the eight-or-more form.
        Pattern p = Pattern.compile("\\d{8,}|\\d{3,4}[- ]\\d{7,8}|\\d{3}[- ]\\d{3}[- ]\\d{4}.\\d{1,4}|\\d{3}[- ]\\d{3}[- ]\\d{4}");
        Matcher m = p.matcher(text);
        while(m.find()) {
            String url = m.group();
            links.add(url);
        }
        // The web pattern accepts an optional http or https prefix, or a leading www, followed by
        // dotted host parts. Commas, semicolons and Chinese characters end the path, so text after
        // a Chinese word is not pulled into the link.
        Pattern pattern = Pattern.compile("(((https|http)?://)?([a-zA-Z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-zA-Z0-9]{0,})?[[.]([a-zA-Z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
                + "([.][a-zA-Z0-9]{0,}+|/?)");
        Matcher matcher = pattern.matcher(text);
        while(matcher.find()) {
            String url = matcher.group();
            links.add(url);
        }
        return links;
    }

    private static List<String> findLinksInText(String text) {
        // Same two passes as findLinks, but over a plain String, for linkifyText.
        List<String> links = new ArrayList<>();
        Pattern p = Pattern.compile("\\d{8,}|\\d{3,4}[- ]\\d{7,8}|\\d{3}[- ]\\d{3}[- ]\\d{4}.\\d{1,4}|\\d{3}[- ]\\d{3}[- ]\\d{4}");
        Matcher m = p.matcher(text);
        while(m.find()) {
            String url = m.group();
            links.add(url);
        }
        Pattern pattern = Pattern.compile("(((https|http)?://)?([a-zA-Z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-zA-Z0-9]{0,})?[[.]([a-zA-Z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
                + "([.][a-zA-Z0-9]{0,}+|/?)");
        Matcher matcher = pattern.matcher(text);
        while(matcher.find()) {
            String url = matcher.group();
            links.add(url);
        }
        return links;
    }

    public class OnViewLongClickListener implements View.OnLongClickListener {
        String[] options;
        DialogInterface.OnClickListener listener;

        public OnViewLongClickListener(String[] options, DialogInterface.OnClickListener listener) {
            this.options = options;
            this.listener = listener;
        }

        @Override
        public boolean onLongClick(View v) {
            // Shows the options under the chat context-menu title and passes the caller's listener
            // through, so the caller's handler decides what each index does.
            DialogHelper.showItemsDialog(getHostContext(), getHostContext()
                    .getString(R.string.title_chat_context_menu), options, -1, listener);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }
}
