/*
 * Lets the user pick one or more chats and forwards messages or shared content to them. Two pager
 * tabs, recent contacts and friends, report picks through one shared SelectionListener. That
 * listener turns each pick into a MultiFwdBean in the bottom horizontal adapter, and updateView
 * then refreshes the title button and hands the selection back to both tabs. The right title
 * button's text acts as the mode flag: "多选" means single mode, and anything else means multi mode,
 * where confirming shows a dialog and calls forwardMsg. forwardMsg chooses a sender from the
 * intent data parsed in initView and always finishes the activity.
 */
package com.cyroza.im.chat.forward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.chat.forward.adapter.FwdBtmSelectedAdapter;
import com.cyroza.im.chat.forward.bean.LatelyContactBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.b.ForwardSelectionCallback;
import com.cyroza.im.chat.forward.listener.SelectionListener;
import com.cyroza.im.chat.forward.c.ForwardMsgFactory;
import com.cyroza.im.chat.forward.c.ForwardPlaceholderSender;
import com.cyroza.im.chat.forward.c.ForwardSender;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityChatMsgForwardBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.core.base.UIBaseActivity;

@Keep
public class ChatMsgForwardActivity extends UIBaseActivity
        implements View.OnClickListener, FwdBtmSelectedAdapter.OnItemClickListener {

    /**
     * Intent key for the list of message ids used in batch forwarding; initView reads it into
     * mMsgIds.
     */
    public static final String FORWARD_MSG_IDS ="forward_msg_ids";//list
    private ImActivityChatMsgForwardBinding oBinding;
    private TextView mRightTv;
    /**
     * Snapshot of the bottom selection, taken when multi-mode confirm is pressed; forwardMsg
     * iterates it in the multi paths and passes it to ForwardSender.
     */
    private List<MultiFwdBean> mLatelyData;
    /**
     * Prefix for the confirm dialog text: "分享到" when a shareExtra arrived, otherwise "转发到".
     */
    private String mTempTitleContent;
    /**
     * Kept in a field so its own positive callback and onDestroy can dismiss it.
     */
    private GCommonDialog mOutOfMemberDialog;

    /**
     * Runs when a tab calls outOfMember(true). The tab enforces the limit; this method only shows
     * the notice.
     */
    private void showOutOfMemberDialog() {
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        mOutOfMemberDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .build();
        mOutOfMemberDialog.show();
    }

    /**
     * This reads mLatelyContact and mUserAttention, which are assigned in
     * MyFragmentAdapter.instantiateItem. Both pages must have been instantiated before any
     * selection change arrives.
     */
    private void updateView() {
        // The count drives visibility, label, enabled state and colour. For example, 3 items give
        // "确定(3)", enabled, in full colour; 0 items hide the bar and give a disabled, dimmed "确定".
        int count = mFwdBtmSelectedAdapter.getItemCount();
        oBinding.fwdSelectedView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mRightTv.setText(count > 0 ? "确定(" + count + ")" : "确定");
        mRightTv.setEnabled(count > 0);
        mRightTv.setTextColor(Color.parseColor(count > 0 ? "#B20FD3" : "#5aB20FD3"));
        // Both tabs get the same list, so each sees the whole selection, including entries added
        // from the other tab.
        mLatelyContact.updateData(mFwdBtmSelectedAdapter.getItems());
        mUserAttention.updateData(mFwdBtmSelectedAdapter.getItems());
    }

    /**
     * Handed to both tabs from getItem and instantiateItem, so a pick in either tab lands in the
     * same bottom adapter.
     */
    private SelectionListener multiSelectedListener = new SelectionListener() {

        @Override
        public void addData(Object data) {
            MultiFwdBean bean = new MultiFwdBean();
            if (data instanceof LatelyContactBean) {
                LatelyContactBean l = (LatelyContactBean) data;
                bean.setChatType(l.getGroupType());
                bean.setGroupId(l.getGroupId());
                bean.setIcon(l.getIcon());
                bean.setName(l.getGroupName());
            } else if (data instanceof UserBean) {
                UserBean u = (UserBean) data;
                bean.setIcon(u.getUserPic());
                bean.setName(u.getUserName());
                // A friend has no group id of its own, so the SDK maps the numeric user id to a
                // group id, and chat type 1 is set. Long.parseLong throws NumberFormatException on
                // a non-numeric id.
                bean.setGroupId(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(u.getUserId())));
                bean.setChatType(1);
            }
            mFwdBtmSelectedAdapter.addItem(bean);
            updateView();
        }

        @Override
        public void remove(Object o) {
            if (o instanceof LatelyContactBean) {
                LatelyContactBean l = (LatelyContactBean) o;
                // Both branches remove by group id, and a friend is mapped by the same SDK call as
                // in addData, so the entry added for a chat is the one removed.
                mFwdBtmSelectedAdapter.removeItemsByGroupId(l.getGroupId());
            } else if (o instanceof UserBean) {
                UserBean u = (UserBean) o;
                String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(u.getUserId()));
                mFwdBtmSelectedAdapter.removeItemsByGroupId(groupId);
            }
            updateView();
        }

        @Override
        public void outOfMember(boolean isOut) {
            if (isOut) {//超过限制9个
                // The dialog text states the limit of 9 conversations.
                showOutOfMemberDialog();
            }
        }
    };

    /**
     * The request code under which onActivityResult gets the login result.
     */
    private static final int REQUEST_CODE_LOGIN = 31;

    /**
     * Id of a single message to forward, read from the "forward_msg_id" extra.
     */
    private String sForwardMsgId;
    /**
     * Source group of the messages. forwardMsg takes its message-forwarding branches only when
     * this is non-empty and mForwardMsgExtra is null.
     */
    private String sForwardGroupId;

    /**
     * When non-empty, the title shows the choose-friend text and the right button is hidden, so
     * multi mode can't be entered.
     */
    private String mFaceGroupId;

    /**
     * Parsed from the JSON "listener_extra", or rebuilt from a "shareExtra". When non-null,
     * forwardMsg hands the whole send to ForwardSender.
     */
    private ForwardMsgExtra mForwardMsgExtra;

    /**
     * Tab titles; getCount returns this length, so the pager has exactly two pages.
     */
    private String[] mTitleLabel = {"最近联系", "我的好友"};
    /**
     * Passed to the indicator alongside the titles.
     */
    private int[] iLabels = {0, 0};

    private ImageButton mBackIb;
    private TextView mLeftTv;

    /**
     * Assigned by the pager adapter, not by onCreate, so they stay null until the pages are built.
     */
    private ForwardSelectionCallback mLatelyContact;
    private ForwardSelectionCallback mUserAttention;

    private FwdBtmSelectedAdapter mFwdBtmSelectedAdapter;

    private List<String> mMsgIds;//消息id，批量转发使用

    /**
     * 转发图片时
     */
    public static void forwardPic(Context context, List<String> list) {
        // Packs a "picture"-typed extra as JSON under "listener_extra"; initView parses it back
        // into mForwardMsgExtra.
        Intent forward = new Intent(context, ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        ForwardMsgExtra extra = new ForwardMsgExtra();
        extra.setType("picture");
        extra.setPicList(list);
        bundle.putString("listener_extra", gson.toJson(extra));
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        forward.putExtras(bundle);
        context.startActivity(forward);
    }

    /**
     * 分享
     * @param context
     * @param imShareBase
     */
    public static void share(Context context, ImShareBase imShareBase) {
        // Same packing as forwardPic, but with type "onShare" and the share payload attached.
        Intent forward = new Intent(context, ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        ForwardMsgExtra extra = new ForwardMsgExtra();
        extra.setImShareBase(imShareBase);
        extra.setType("onShare");
        bundle.putString("listener_extra", gson.toJson(extra));
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        forward.putExtras(bundle);
        context.startActivity(forward);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_chat_msg_forward);
        initView();
        // Runs after the views exist. Without a login it opens the login screen, and the answer
        // returns to onActivityResult under REQUEST_CODE_LOGIN.
        checkIMState();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String extraStr = bundle.getString("listener_extra");
            sForwardMsgId = bundle.getString("forward_msg_id");
            mMsgIds = bundle.getStringArrayList(FORWARD_MSG_IDS);
            sForwardGroupId = bundle.getString("forward_grroup_id");
            mFaceGroupId = bundle.getString("im_face_group_id");
            // Gson returns null for a null string, so without "listener_extra" this field stays
            // null, unless a shareExtra below replaces it.
            mForwardMsgExtra = new Gson().fromJson(extraStr, ForwardMsgExtra.class);

            Intent intent = getIntent();
            ShareExtra shareExtra = (ShareExtra) intent.getExtras().get("shareExtra");
            int shareType = intent.getExtras().getInt("shareType", 1);
            if (shareExtra != null) {
                // A shareExtra overrides any parsed extra; shareType falls back to 1 when absent.
                mForwardMsgExtra = new ForwardMsgFactory().createForwardExtra(shareExtra, shareType);
            }
            mTempTitleContent = shareExtra!=null ? "分享到":"转发到";
            // Title choice: with a face group id, or when sharing, the choose-friend text is
            // shown; a plain forward shows the forward text.
            if(!TextUtils.isEmpty(mFaceGroupId)) {
                oBinding.tbarMsgForward.getCenterTextView().setText(R.string.im_choose_my_friend);
            }else {
                oBinding.tbarMsgForward.getCenterTextView().setText(shareExtra!=null ?
                        R.string.im_choose_my_friend:R.string.im_msg_forward);
            }

        } else {
            oBinding.tbarMsgForward.getCenterTextView().setText(R.string.im_msg_forward);
        }

        //左侧导航栏
        View leftContainer = oBinding.tbarMsgForward.getLeftCustomView();
        mBackIb = leftContainer.findViewById(R.id.backIb);
        mLeftTv = leftContainer.findViewById(R.id.leftTv);

        //创建选择按钮
        mRightTv = oBinding.tbarMsgForward.getRightTextView();
        // Hiding the button removes the only way into multi mode for this flow.
        if(!TextUtils.isEmpty(mFaceGroupId)) {
            mRightTv.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        oBinding.fwdSelectedView.setLayoutManager(layoutManager);
        // Adds 5dp of spacing between items in the horizontal selection bar.
        oBinding.fwdSelectedView.addItemDecoration(new SelectFriendsRecycleProxy.SimpleItemDecoration(DensityUtils.dipTopx(this,5)));

        mFwdBtmSelectedAdapter = new FwdBtmSelectedAdapter(this);
        mFwdBtmSelectedAdapter.setOnItemClickListener(this);
        oBinding.fwdSelectedView.setAdapter(mFwdBtmSelectedAdapter);

        if (mBackIb != null) {
            mBackIb.setOnClickListener(this);
        }
        if (mLeftTv != null) {
            mLeftTv.setOnClickListener(this);
        }
        // This exact text marks single mode; toggleRightView, toggleLeftView and onBackPressed
        // compare against it to tell the mode.
        if (mRightTv != null) {
            mRightTv.setText("多选");
            mRightTv.setOnClickListener(this);
        }

        // The adapter creates the tab fragments lazily and assigns mLatelyContact and
        // mUserAttention as it does.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        oBinding.viewPager.setAdapter(adapter);
        oBinding.indicator.setViewPager(oBinding.viewPager, mTitleLabel, iLabels);
        oBinding.indicator.setCurrentItem(0);
    }

    private void toggleRightView() {
        if ("多选".equals(mRightTv.getText())) {
            // Switches to multi mode. Confirm starts dimmed until updateView sees a selection, and
            // the text must change before toggleLeftView, which reads it.
            mRightTv.setText("确定");
            mRightTv.setTextColor(Color.parseColor("#5aB20FD3"));
            toggleLeftView();
        } else {
            mLatelyData = mFwdBtmSelectedAdapter.getItems();
            // With no selection, confirming does nothing and no dialog appears.
            if (ListUtils.isEmpty(mLatelyData)) return;
            String msg = "";
            // Example: one chat named A gives "转发到:A?"; three chats give "转发到这3个聊天?".
            if (mLatelyData.size() == 1) {
                msg = mTempTitleContent+":" + (TextUtils.isEmpty(mLatelyData.get(0).getName()) ? "" : mLatelyData.get(0).getName()) + "?";
            } else {
                msg = mTempTitleContent+"这" + mLatelyData.size() + "个聊天?";
            }
            new GCommonDialog.Builder(this)
                    .setContent(msg)
                    .setNegativeName("取消")
                    .setNegativeCallBack(null)
                    .setPositiveName("确定")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // In multi mode the targets come from mLatelyData, so the null group
                            // id and chat type 0 only fill the signature.
                            forwardMsg(true, null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build()
                    .show();
        }
    }

    private void toggleLeftView() {
        // Called just after the text became "确定", so b is false here: the back icon hides, the
        // cancel text shows, and both tabs enter selection mode.
        boolean b = "多选".equals(mRightTv.getText());
        mBackIb.setVisibility(b ? View.VISIBLE : View.GONE);
        mLeftTv.setVisibility(!b ? View.VISIBLE : View.GONE);
        mLatelyContact.selectedStatus(!b);
        mUserAttention.selectedStatus(!b);
    }

    /**
     * IM状态检查，IM可用性检查
     */
    private void checkIMState() {
        //检查网络和IM登录状态
        if (!CommonConfig.isLoggedIn()) {
            ConfigRegistry.getInstance().getLoginJumper().jumpLogin(this, REQUEST_CODE_LOGIN);

        } else if (NetworkUtils.isNetworkAvailable(this) && !ImManager.getInstance().isConnected()) {
            //检查IM连接状态
            ImManager.getInstance().stopPendingTasks();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are routed by comparing view ids against the three title views.
        if (v.getId() == mBackIb.getId()) {
            onBackPressed();
        } else if (v.getId() == mLeftTv.getId()) {
            cancelCheck();
        } else if (v.getId() == mRightTv.getId()) {
            //多选与确定处理
            toggleRightView();
        }
        // Reports the click to the analytics helper after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 取消按钮
     */
    private void cancelCheck() {
        // Undoes toggleRightView and toggleLeftView: back to single mode, tab selections cleared,
        // bar hidden.
        mLeftTv.setVisibility(View.GONE);
        mBackIb.setVisibility(View.VISIBLE);
        mRightTv.setText("多选");
        mRightTv.setEnabled(true);
        // Single-mode colour; multi mode uses the purple shades set in updateView and
        // toggleRightView.
        mRightTv.setTextColor(Color.parseColor("#666666"));
        mLatelyContact.selectedStatus(false);
        mLatelyContact.clearAllSelected();
        mUserAttention.selectedStatus(false);
        mUserAttention.clearAllSelected();
        oBinding.fwdSelectedView.setVisibility(View.GONE);
        // Empties the list that getItems returns; updateView is not called here.
        mFwdBtmSelectedAdapter.getItems().clear();
    }

    @Override
    public void onItemClick(View view, int position) {
        List<MultiFwdBean> list = mFwdBtmSelectedAdapter.getItems();
        // Removing by group id drops every entry with that id, and updateView then passes the
        // shorter list to both tabs.
        MultiFwdBean bean = list.get(position);
        if(bean!=null) {
            mFwdBtmSelectedAdapter.removeItemsByGroupId(bean.getGroupId());
            updateView();
        }
    }

    @Override
    public void onBackPressed() {
        boolean b = "多选".equals(mRightTv.getText());
        // In multi mode, back cancels the selection instead of leaving; only in single mode does
        // the screen close, with RESULT_CANCELED.
        if (!b) {
            cancelCheck();
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // For these request codes, a successful result closes this screen with RESULT_OK as
            // well.
            case 10:
            case 20:
            case 21:
                if (Activity.RESULT_OK == resultCode) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case REQUEST_CODE_LOGIN://登陆
                // Closes the screen if the user returns from the login screen still logged out.
                if (!CommonConfig.isLoggedIn()) {
                    finish();
                }
                break;
            case 22:
                // Replaces the whole selection with the list returned under "current selected
                // data", then refreshes the button and the tabs.
                if(Activity.RESULT_OK == resultCode){
                    ArrayList<MultiFwdBean> list = data.getParcelableArrayListExtra("current selected data");
                    mFwdBtmSelectedAdapter.setItems(list);
                    updateView();
                }
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible limit dialog so it isn't left attached to a destroyed
        // activity.
        if (mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) {
            mOutOfMemberDialog.dismiss();
        }
        super.onDestroy();
    }

    private class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private SparseArray<Fragment> mapFragment = new SparseArray<>();

        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mapFragment.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        //最近
                        LatelyContactFragment latelyContactFragment = new LatelyContactFragment();
                        fragment = latelyContactFragment;
                        // Each tab gets the activity's full extras, so it reads the same forward
                        // parameters as initView.
                        fragment.setArguments(getIntent().getExtras());
                        // The cast requires each tab fragment to implement
                        // ForwardSelectionCallback.
                        mLatelyContact = (ForwardSelectionCallback) fragment;
                        mLatelyContact.setSelectedListener(multiSelectedListener);
                        break;
                    case 1:
                        UserAttentionFragment userAttentionFragment = new UserAttentionFragment();
                        fragment = userAttentionFragment;
                        fragment.setArguments(getIntent().getExtras());
                        mUserAttention = (ForwardSelectionCallback) fragment;
                        mUserAttention.setSelectedListener(multiSelectedListener);
                        break;
                    default:
                        break;
                }
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments can come back from the FragmentManager without going through
            // getItem. Reassigning here keeps both callback fields and the listener on the live
            // instances.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mLatelyContact = (ForwardSelectionCallback) item;
                mLatelyContact.setSelectedListener(multiSelectedListener);
            } else if (position == 1) {
                mUserAttention = (ForwardSelectionCallback) item;
                mUserAttention.setSelectedListener(multiSelectedListener);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the two titles.
            return mTitleLabel[position % mTitleLabel.length];
        }

        @Override
        public int getCount() {
            return mTitleLabel.length;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Three routes, chosen in order: a non-null mForwardMsgExtra goes to ForwardSender; otherwise
     * a non-empty sForwardGroupId sends each id in mMsgIds as a placeholder, or forwards
     * sForwardMsgId when that list is empty. In multi mode this repeats for every selected chat,
     * so 2 ids and 3 chats give 6 placeholder sends. RESULT_OK is set only on the extra and batch
     * paths, and the activity finishes in every case.
     */
    public void forwardMsg(boolean isMulti, String groupId, int chatType) {
        if (mForwardMsgExtra != null) {
            // ForwardSender receives both the single target and the selection list, together with
            // isMulti.
            ForwardSender.forwardMessages(mForwardMsgExtra, isMulti, groupId, chatType, mLatelyData);
            setResult(Activity.RESULT_OK);
        } else if (!TextUtils.isEmpty(sForwardGroupId)) {
            if (isMulti) {
                for (MultiFwdBean bean : mLatelyData) {
                    if (!ListUtils.isEmpty(mMsgIds)) {//多选分享
                        for (String mForwardMsgId : mMsgIds) {
                            ForwardPlaceholderSender.sendPlaceholderForMessage(mForwardMsgId, sForwardGroupId,bean.getGroupId(), bean.getChatType());
                        }
                        setResult(Activity.RESULT_OK);
                    } else {
                        ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, bean.getGroupId(), bean.getChatType());
                    }
                }
            } else {
                if (!ListUtils.isEmpty(mMsgIds)) { // 会话分享
                    for (String mForwardMsgId : mMsgIds) {
                        ForwardPlaceholderSender.sendPlaceholderForMessage(mForwardMsgId, sForwardGroupId,groupId,chatType);
                    }
                    setResult(Activity.RESULT_OK);
                } else {
                    ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, chatType);
                }
            }
        }
        finish();
    }

    /**
     * Single-target form: forwards to one chat, bypassing the multi-select flow.
     */
    public void forwardMsg(String groupId, int chatType) {
        forwardMsg(false, groupId, chatType);
    }

}
