/*
 * Turns phone-book contacts into list rows, each with an optional letter header, an avatar, names
 * and an action button whose role depends on registration and friendship state. Registered
 * non-friends fire the add-friend callback, and unregistered contacts copy an invite message to
 * the clipboard; that message is built once at construction from the token, referral code and user
 * id. When a multi-select manager is supplied, rows in its selectable range show a select toggle
 * instead of the button. Qualifying section headers then become bars that drive select-all, submit
 * and reset on that manager. A header appears wherever a row's label differs from the previous
 * row's, so rows with the same label must sit next to each other to be grouped under one header.
 */
package com.cyroza.friend.legacy.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.urls.AppUrls;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.friend.R;
import com.cyroza.friend.contact.FriendAddCallback;
import com.cyroza.friend.legacy.view.actvity.AddPhoneContactActivity;
import com.cyroza.friend.model.bean.PhoneContactsBean;
import com.cyroza.friend.ui.view.FloatingBar;
import com.cyroza.friend.utils.AddPhoneSelectMoreManager;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯联系人列表数据适配器
 *
 */
public class AddPhoneContactAdapter extends UIBaseAdapter<PhoneContactsBean.PhoneContactBean> {

    private FriendAddCallback friendActionListener;

    private ArrayList<PhoneContactsBean.PhoneContactBean> contactCache = new ArrayList();
    /**
     * Starts with the fixed invite sentence. buildInviteText appends the link to it, so it must
     * run only once per adapter or the link is repeated.
     */
    private StringBuilder inviteBuilder = new StringBuilder("HI,我最近在玩儿“真快乐”，加圈子，聊天，扫货，抢红包，拿返利，越玩越赚。点击 ");
    /**
     * A message from setInviteMessage takes precedence. If it is empty, the invite click falls
     * back to inviteBuilder's text and stores that text here.
     */
    private String inviteMessage;
    /**
     * This is the same list handed to the base adapter, kept so getItemView can read the previous
     * item's header label.
     */
    private List<PhoneContactsBean.PhoneContactBean> contacts;

    private AddPhoneSelectMoreManager selectMoreManager; // 通讯录多选管理器

    public AddPhoneContactAdapter(Context context, List<PhoneContactsBean.PhoneContactBean> contacts) {
        super(context, contacts);
        this.contacts = contacts;
        buildInviteText();
    }

    public AddPhoneContactAdapter(AddPhoneContactActivity activity,
                                  List<PhoneContactsBean.PhoneContactBean> contacts, AddPhoneSelectMoreManager selectMoreManager) {
        super(activity, contacts);
        // The manager is assigned before buildInviteText so it can receive the default message.
        // The two-argument constructor leaves it null.
        this.selectMoreManager = selectMoreManager;
        this.contacts = contacts;
        buildInviteText();
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    /**
     * Builds the invite link. A small JSON holding the token ("n") and referral code ("c") is
     * Base64-encoded without line breaks, then URL-encoded, because Base64 output can contain '+',
     * '/' and '='. The link points at the mobile site's user_invite.html and carries the user id,
     * an invite type of 1 and that encoded value.
     */
    private void buildInviteText() {
        String inviterId = CommonConfig.getToken();
        String inviterCode = CommonConfig.getValue(String.class, "referralCode");
        String originalStr = "{\"n\":\"" + inviterId + "\",\"c\":\"" + inviterCode + "\"}";
        String encodeStr = Base64.encodeToString(originalStr.getBytes(), Base64.NO_WRAP);
        // If URL encoding failed, the empty catch would leave the unescaped Base64 string in the
        // link.
        try {
            encodeStr = URLEncoder.encode(encodeStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        inviteBuilder
                .append(AppUrls.buildMobileUrl(""))
                .append("user_invite.html")
                .append("?userId=")
                .append(CommonConfig.getUserId())
                .append("&invateType=1&invite=")
                .append(encodeStr)
                .append(" 来找我吧");
        // Only the three-argument constructor gets past this check, because the other one leaves
        // the manager null.
        if (selectMoreManager != null)
            selectMoreManager.setMessageIfEmpty(inviteBuilder.toString());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_add_phone_contact;
    }

    @Override
    public View getItemView(int position, View convertView, final PhoneContactsBean.PhoneContactBean user) {

        FloatingBar header = ViewHolder.get(convertView, R.id.floating_bar);
        SimpleDraweeView imageView = ViewHolder.get(convertView, R.id.user_icon);
        TextView userName = ViewHolder.get(convertView, R.id.user_name);
        TextView nickname = ViewHolder.get(convertView, R.id.contact_name);
        TextView addTextView = ViewHolder.get(convertView, R.id.add_attention_tv);

        String headLabel;

        // The header shows on row 0 and on any row whose label differs from the row before. For
        // example, labels A, A, B show headers on rows 0 and 2.
        if (headerEnabled) {
            if (position == 0) {
                headLabel = user.getHeaderForContact();
                bindFloatingBar(header, position, headLabel);
            } else {
                if (TextUtils.equals(user.getHeaderForContact(), contacts.get(position - 1).getHeaderForContact())) {
                    header.setVisibility(View.GONE);
                } else {
                    headLabel = user.getHeaderForContact();
                    bindFloatingBar(header, position, headLabel);
                }
            }
        } else {
            header.setVisibility(View.GONE);
        }

        // Contacts with no linked app user get the bundled default avatar.
        if (user.user != null) {
            ImageUrlBuilder.loadImage(context, imageView, user.user.facePicUrl,
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);  // 加载头像
        } else {
            ImageLoader2.loadResourceImage(context, imageView, R.drawable.comm_default_user_avatar);
        }

        // Registered contacts always show the phone-book name, and show the app nickname only in
        // header mode.
        if (user.isRegistered) {
            if (headerEnabled) {
                userName.setText(user.nameInPhone); // 手机联系人昵称
                nickname.setVisibility(View.VISIBLE);
                nickname.setText(user.user.nickname); // 用户昵称
            } else {
                userName.setText(user.nameInPhone); // 手机联系人昵称
                nickname.setVisibility(View.GONE);
            }
            // Friends and pending requests get a plain, non-clickable label. Other registered
            // contacts get a button that passes the linked user's id and type, plus the phone-book
            // name, to the add-friend callback.
            if (user.isFriend()) {
                addTextView.setText("已添加");
                addTextView.setTextColor(context.getResources().getColor(R.color.add_phone_waiting_text_color));
                addTextView.setBackgroundDrawable(null);
                addTextView.setClickable(false);
            } else if (user.isWaitVerify) {
                addTextView.setText("等待验证");
                addTextView.setTextColor(context.getResources().getColor(R.color.add_phone_waiting_text_color));
                addTextView.setBackgroundDrawable(null);
                addTextView.setClickable(false);
            } else {
                addTextView.setText("加好友");
                addTextView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                addTextView.setBackgroundResource(R.drawable.add_friends_btn_bg);
                addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (null != friendActionListener) {
                            friendActionListener.addNewFriends(user.user.id, user.user.userType, user.nameInPhone); // 加好友
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            userName.setText(user.nameInPhone); // 手机联系人昵称
            nickname.setVisibility(View.GONE);
            addTextView.setText("邀请");
            addTextView.setTextColor(context.getResources().getColor(R.color.white));
            addTextView.setBackgroundResource(R.drawable.selector_common_red_solid_btn);
            addTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ArrayList<String> contentList = new ArrayList<>();
                    contentList.add(user.mobile);
                    // An explicit message wins. Otherwise the built invite text is cached into
                    // inviteMessage on the first click.
                    if (TextUtils.isEmpty(inviteMessage)) {
                        inviteMessage = inviteBuilder.toString();
                    }
                    ToastUtils.showLong("邀请链接已复制到剪切板，请打开短信发给您的好友");
                    copyToClipboard(inviteMessage, context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Invite buttons get 19dp of horizontal padding against 9dp for registered-contact
        // buttons. Vertical padding is 2.5dp in both cases.
        if (user.isRegistered) {
            addTextView.setPadding(DensityUtils2.dpToPx(context, 9), DensityUtils2.dpToPx(context, 2.5f), DensityUtils2.dpToPx(context, 9), DensityUtils2.dpToPx(context, 2.5f));
        } else {
            addTextView.setPadding(DensityUtils2.dpToPx(context, 19), DensityUtils2.dpToPx(context, 2.5f), DensityUtils2.dpToPx(context, 19), DensityUtils2.dpToPx(context, 2.5f));
        }
        // 处理多选
        View rl_add_attention_tv = ViewHolder.get(convertView, R.id.rl_add_attention_tv);
        View select_btn = ViewHolder.get(convertView, R.id.select_btn);
        // Rows inside the manager's range swap the action button for a select toggle. Rows outside
        // the range, or any row when there is no manager, get the action button back and a
        // non-clickable toggle.
        if (selectMoreManager != null) {
            if (selectMoreManager.isInSelectableRange(position)) {
                rl_add_attention_tv.setVisibility(View.GONE);
                select_btn.setVisibility(View.VISIBLE);
                select_btn.setSelected(selectMoreManager.isSelected(user));
                // The contact is stored as the tag, and the click handler reads it back from the
                // view at click time.
                select_btn.setTag(user);
                select_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Selecting stops once 50 contacts are selected. Deselecting is still
                        // allowed at the limit, because the check only applies when the toggle is
                        // not yet selected.
                        if (!v.isSelected() && selectMoreManager.getSelectedCount() >= 50) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        PhoneContactsBean.PhoneContactBean user = (PhoneContactsBean.PhoneContactBean) v.getTag();
                        // Friends and pending contacts cannot be toggled, which matches the
                        // unclickable background set below.
                        if (user.isFriend()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (user.isWaitVerify) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The view's selected state is flipped first and then copied into the
                        // manager, so the two stay in step.
                        v.setSelected(!v.isSelected());
                        selectMoreManager.setSelected(user, v.isSelected());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                select_btn.setBackgroundResource(user.isWaitVerify || user.isFriend()
                        ? R.drawable.item_add_phone_contact_unclickable :
                        R.drawable.item_add_phone_contact_selector);
            } else {
                select_btn.setClickable(false);
                rl_add_attention_tv.setVisibility(View.VISIBLE);
                select_btn.setVisibility(View.GONE);
            }
        } else {
            select_btn.setClickable(false);
            rl_add_attention_tv.setVisibility(View.VISIBLE);
            select_btn.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void copyToClipboard(String mStrTarget, Context context) {
        /* 得到剪贴板管理器 */
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(mStrTarget);
    }


    /**
     * Shows the label and decides whether this header acts as a select-all bar. That happens for
     * row 0, and for the row whose position equals the manager's registered-user count. For
     * example, with 3 registered users the headers at rows 0 and 3 qualify.
     */
    public void bindFloatingBar(final FloatingBar header, int position, String headLabel) {
        header.setVisibility(View.VISIBLE);
        header.setLeftText(headLabel);
        boolean isSelectAll = false;
        if (selectMoreManager != null && (position == 0 || selectMoreManager.getRegisteredUserCount() == position)) {
            isSelectAll = true;
        }
        int replaceVisibility = View.GONE;
        if (isSelectAll && selectMoreManager != null) {
            // The bar's tip area is shown only when the manager reports zero registered users.
            boolean showTips = selectMoreManager.getRegisteredUserCount() == 0;
            if (showTips) {
                replaceVisibility = View.VISIBLE;
            } else {
                replaceVisibility = View.GONE;
            }
        }
        header.setBarState(position, isSelectAll, replaceVisibility == View.VISIBLE);
        if (isSelectAll) {
            header.setClickListener(floatingBarListener);
            header.checkOpenState(selectMoreManager.isSelectAll(), selectMoreManager.isUnselectAll());
            // Runs after layout, once the action button has a width. The bar is centred on that
            // button's horizontal midpoint in window coordinates; for example, left 600 and width
            // 120 give 660. A zero width skips the update.
            header.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout parent = (LinearLayout) header.getParent();
                    View addAttentionTv = parent.findViewById(R.id.add_attention_tv);
                    View addAttentionLayout = parent.findViewById(R.id.rl_add_attention_tv);
                    int width = addAttentionTv.getWidth();
                    if (width > 0) {
                        addAttentionTv.getLocationInWindow(windowLocation);
                        int left = windowLocation[0];
                        int width2 = addAttentionTv.getWidth() / 2;
                        int center = left + width2;
                        header.setCenter(center);
                    }
                }
            });
        } else {
            // Other headers lose the listener and show closed, so a reused bar does not keep an
            // earlier select-all state.
            header.setClickListener(null);
            header.checkOpenState(false, false);
        }
    }

    /**
     * A shared buffer for getLocationInWindow, reused on every posted layout check.
     */
    private int[] windowLocation = new int[2];

    /**
     * The open toggle switches between select-all and unselect-all. OK submits the selection and
     * Cancel resets the manager.
     */
    private FloatingBar.OnFloatingBarClick floatingBarListener = new FloatingBar.OnFloatingBarClick() {
        @Override
        public void onOpenClick(boolean isOpen) {
            if (selectMoreManager != null) {
                if (isOpen) {
                    selectMoreManager.enableSelectAll();
                } else {
                    selectMoreManager.enableUnselectAll();
                }
            }
        }

        @Override
        public void onOkClick(boolean isOpen) {
            selectMoreManager.submitSelected();
        }

        @Override
        public void onCancelClick(boolean isOpen) {
            selectMoreManager.reset();
        }
    };


    public void clearData() {
        data.clear();
        // The list is refreshed right after emptying, so no row reads an item that was removed.
        notifyDataSetChanged();
    }

    public void setFriendActionListener(FriendAddCallback l) {
        friendActionListener = l;
    }

    /**
     * Besides the headers, this flag controls whether registered rows show the app nickname. A
     * change takes effect on the next bind.
     */
    private boolean headerEnabled = true;

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }
}
