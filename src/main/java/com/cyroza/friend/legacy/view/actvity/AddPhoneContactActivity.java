/*
 * Shows the device's phone contacts in an indexed list split into two groups: contacts linked to
 * registered users first, then all others. Registered users can be added as friends, and the other
 * contacts can be sent an invite text that is copied to the clipboard. Once the contacts read
 * permission is granted, initView wires the views and the select-more manager and starts the async
 * load. The manager answers through onFinishHandleData, which fills the shared contacts list and
 * builds the adapter. Positions in that list are used by the adapter, the scroll listener, the
 * side bar, item clicks and search. Friendship events and results from the verify and search
 * screens update items in place and refresh the adapter.
 */
package com.cyroza.friend.legacy.view.actvity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.friend.R;
import com.cyroza.friend.contact.FriendAddCallback;
import com.cyroza.friend.legacy.view.ContactSearchActivity;
import com.cyroza.friend.legacy.view.adapter.AddPhoneContactAdapter;
import com.cyroza.friend.model.bean.ContactSearchResultBean;
import com.cyroza.friend.model.bean.PhoneContactsBean;
import com.cyroza.friend.ui.view.AddPhoneContactPopView;
import com.cyroza.friend.ui.view.FloatingBar;
import com.cyroza.friend.utils.AddPhoneSelectMoreManager;
import com.cyroza.friend.utils.PhoneContactsManager;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.user.bean.BaseUserTypeBean;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.pelrivio.friends.AddMoreTelephoneFriendResultBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class AddPhoneContactActivity extends GBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GCommonTitleBar.OnTitleBarListener, SideBarNew.OnTouchingLetterChangedListener
{

    /**
     * Request code for the user homepage opened from onItemClick; onActivityResult matches it by
     * the literal value 1.
     */
    private static final int REQUEST_CODE_HOME = 1;

    /**
     * Request code for ContactSearchActivity, whose result carries a "changeData" list that is
     * applied to the local items.
     */
    private static final int REQUEST_CODE_SEARCH = 0;

    /**
     * Request code shared by both add-friend verify screens launched from the adapter's
     * FriendAddCallback.
     */
    private static final int REQUEST_CODE_ADD_FRIEND = 11;

    /**
     * Pinned bar over the list that shows the current group header and OK/cancel actions in
     * select-all or unselect-all mode. It is looked up in addSelectMoreFun, so it is null until
     * initView runs after the permission grant.
     */
    private FloatingBar mFloatingBar;

    /**
     * Intent extra; when it equals FIRST_ADD_PHONE_CONTACT the title bar shows a right "完成" text
     * and hides the back button.
     */
    private String isFistAddPhoneContact;

    private RelativeLayout  rlAddContacts;
    private SideBarNew mSideBar;
    private GCommonDefaultView mViewNoResult;
    private ListView lvContact;
    private AddPhoneContactAdapter mAdapter;
    /**
     * Shared backing list for the adapter: the registered-user group first, then the other
     * contacts. List positions, side bar jumps and the floating bar logic all index straight into
     * it.
     */
    private List<PhoneContactsBean.PhoneContactBean> contacts = new ArrayList<>();
    /**
     * 群发私信管理类
     */
    private AddPhoneSelectMoreManager manager = new AddPhoneSelectMoreManager();

    /**
     * Kept as a field because auto-dismiss is off, so both dialog callbacks must dismiss it
     * themselves.
     */
    private GCommonDialog mCommonDialog;

    /**
     * 手机联系人更新群发私信结果
     */
    private String msgContent;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone_contacts);

        // Every other part of the screen depends on this grant. Only one permission is requested,
        // so grantResults[0] is its sole result. On denial the activity finishes without initView,
        // so no views are wired.
        checkPermission(new PermissionItem[] { new PermissionItem(Manifest.permission.READ_CONTACTS) }, new PermissionCallback()
        {
            @Override public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // 0 表示已授权
                if (grantResults[0] == 0) {
                    initView();
                    // The observer is registered only after the grant, while onDestroy unregisters
                    // it on every path.
                    FriendsManager.getInstance().registerFriendShipChangedObserver(observer);
                } else {
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(AddPhoneContactActivity.this, Manifest.permission.READ_CONTACTS));
                    AddPhoneContactActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(observer);
        // Releases the contacts manager singleton that initView initialised for this screen.
        PhoneContactsManager.getInstance().release();
    }

    public void initView()
    {
        RelativeLayout imSearchRl = (RelativeLayout)findViewById(R.id.im_search_rl);
        imSearchRl.setBackgroundResource(R.drawable.shape_light_white_border_corner);

        ((TextView)findViewById(R.id.common_search_tv)).setText(R.string.im_search_contacts);

        rlAddContacts = (RelativeLayout) findViewById(R.id.rl_add_contacts);
        lvContact = (ListView) findViewById(R.id.lv_add_contacts);
        mViewNoResult = (GCommonDefaultView)findViewById(R.id.view_no_result);
        mViewNoResult.setMode(GCommonDefaultView.Plusmode.CUSTOM);
        mViewNoResult.setBackgroundColor(getResources().getColor(R.color.add_phone_select_more_grey_color));
        ((TextView)findViewById(R.id.tv_imgtv_hint)).setText(R.string.im_no_contacts);
        ((ImageView)findViewById(R.id.img_imgtv_hint)).setImageResource(R.drawable.add_contacts_no_friends);
        mSideBar = (SideBarNew)findViewById(R.id.sidebar_add_contacts);
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setTextView((TextView)findViewById(R.id.tv_floating_header));
        Intent intent = getIntent();
        // Guards the intent lookup; without the extra the title bar takes the normal branch with
        // the back button.
        if (intent != null) {
            isFistAddPhoneContact = intent.getStringExtra(com.cyroza.ecmall.business.login.interest.InterestConstants.EXTRA_FIRST_ADD_PHONE_CONTACT);
        }
        GCommonTitleBar gCommonTitleBar = (GCommonTitleBar)findViewById(R.id.topbar_add_phone_contacts);
        // Both branches route their visible button to onClicked, which finishes the activity.
        if (isFistAddPhoneContact != null && com.cyroza.ecmall.business.login.interest.InterestConstants.FIRST_ADD_PHONE_CONTACT.equals(isFistAddPhoneContact)) {
            gCommonTitleBar.getRightTextView().setVisibility(View.VISIBLE);
            gCommonTitleBar.getLeftImageButton().setVisibility(View.GONE);
            gCommonTitleBar.getRightTextView().setText("完成");
        } else {
            gCommonTitleBar.getRightTextView().setVisibility(View.GONE);
            gCommonTitleBar.getLeftImageButton().setVisibility(View.VISIBLE);
        }
        gCommonTitleBar.setListener(this);
        gCommonTitleBar.getCenterTextView().setText(getString(R.string.im_phone));
        imSearchRl.setOnClickListener(this);

        // 添加群发选项
        addSelectMoreFun();

        // 校验手机联系人权限
        if (checkContactPermission()) {
            // The loading dialog is closed in onFailure, in showData when the list is empty, or in
            // onFinishHandleData once data is built.
            showLoadingDialog();
            // onSuccess forwards straight to showData; onFailure posts its view and toast work to
            // the UI thread through runOnUiThread.
            PhoneContactsManager.getInstance().init(this, new PhoneContactsManager.OnGetContactsListener() {
                @Override
                public void onSuccess(List<PhoneContactsBean.PhoneContactBean> contactBeans, String msgContent) {
                    showData(contactBeans, msgContent);
                }

                @Override
                public void onFailure(final String msg) {
                    dismissLoadingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewNoResult.setVisibility(View.VISIBLE);

                            ToastUtils.showText(msg);
                        }
                    });
                }
            });
        } else {
            // When the probe query finds no rows, only the empty view is shown and the list never
            // gets an adapter.
            mViewNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校验是否有读取手机联系人权限
     */
    public boolean checkContactPermission() {
        // Probe query that fetches only the first row: a null cursor or an empty result both count
        // as no access. This matches the toast, which covers both a refused grant and an empty
        // address book.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI}, null, null, null);
        if (cursor == null) {
            return false;
        }

        boolean hasRow = cursor.moveToFirst();
        // The cursor is closed right after the row check because only its existence is needed.
        cursor.close();
        if (!hasRow) {
            ToastUtils.showText("您已拒绝授权或者通讯录中没有联系人");

            // Callers can ask for the screen to close when no contacts are readable; the default
            // is false, so it stays open showing the empty view.
            boolean isNeedClose = getIntent().getBooleanExtra("isCloseWithoutPermission", false);
            if (isNeedClose) {
                finish();
            }
            return false;
        }

        return true;
    }


    private void checkPermission(PermissionItem[] permissionItems, final PermissionCallback permissionCallback)
    {
        // If the user is sent to system settings from the permission prompt, the activity
        // finishes. The prompt dialog is cancelable.
        GomePermissionManager permissionManager = new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(permissionCallback)
                .setGomePermissionSettingListener(new SettingCallback()
                {
                    @Override
                    public void onGomePermissionSetting()
                    {
                        AddPhoneContactActivity.this.finish();
                    }
                })
                .setDialogCancel(true)
                .builder();
        permissionManager.request(AddPhoneContactActivity.this);
    }

    private void showData(List<PhoneContactsBean.PhoneContactBean> contactBeans, String msgContent)
    {
        // A null or empty result shows the empty view and ends the load; contacts is left as it
        // was.
        if (contactBeans == null || contactBeans.isEmpty()) {
            mViewNoResult.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
            return;
        }
        // The list is cleared here but refilled only in onFinishHandleData, which appends
        // contactBeans before otherContacts. The scroll listener treats positions below
        // manager.getRegisteredUserCount() as the first group, so that order must hold.
        contacts.clear();
        // The manager sorts the data into groups and hands the result to onFinishHandleData.
        // addSelectMoreFun sets that listener, so it must run before this load starts.
        manager.setContacts(contactBeans, contacts, msgContent);
        this.msgContent = msgContent;
    }

    /**
     * 过滤自己
     * @param contactBeans
     */
    private void filterData(List<PhoneContactsBean.PhoneContactBean> contactBeans) {
        // Scans from the end toward the start, so removeIndex ends on the lowest index whose
        // registered user id equals the current user and has a non-empty nickname. For example,
        // matches at 2 and 5 leave removeIndex 2, and only index 2 is removed.
        int removeIndex = -1;
        for (int i = contactBeans.size() - 1; i >=0; i--) {
            PhoneContactsBean.PhoneContactBean bean = contactBeans.get(i);
            // The user id is turned into a string by concatenation so it can be compared with
            // CommonConfig.getUserId().
            if (bean != null && bean.isRegistered && bean.user != null && CommonConfig.getUserId().equals(bean.user.id + ""))
            {
                if (!TextUtils.isEmpty(bean.user.nickname)) {
                    removeIndex = i;
                }
            }
        }
        if (removeIndex != -1) {
            contactBeans.remove(removeIndex);
        }
    }

    void initListView()
    {
        // A new adapter is built over the shared contacts list and the manager each time
        // onFinishHandleData fires.
        mAdapter = new AddPhoneContactAdapter(this, contacts, manager);
        mAdapter.setFriendActionListener(new FriendAddCallback() {
            @Override
            public void addFriends(long uid, String msg) {
                // The phone variant passes the uid as a string; the typed variant below keeps it
                // as a long and adds the user type.
                FriendLauncher.openAddFriendVerifyWithPhone(AddPhoneContactActivity.this, uid + "", msg, REQUEST_CODE_ADD_FRIEND);
            }

            @Override
            public void addNewFriends(long uid, int type, String msg) {
                FriendLauncher.openAddFriendVerifyWithType(AddPhoneContactActivity.this, uid, type, msg, REQUEST_CODE_ADD_FRIEND);
            }
        });
        lvContact.setAdapter(mAdapter);

        // The invite message is set after the adapter is attached; it is the msgContent stored in
        // showData.
        mAdapter.setInviteMessage(msgContent);
    }

    /**
     * 添加多选
     */
    private void addSelectMoreFun() {
        lvContact.setOnItemClickListener(this);
        lvContact.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // 还有新的数据没有加载到适配器，跳过这个滚动
                if (firstVisibleItem >= contacts.size()) {
                    return;
                }
                // The floating bar only has meaning in select-all or unselect-all mode. In other
                // modes the scroll leaves its visibility alone; onDataChanged hides it when those
                // modes end.
                if (!manager.isSelectAll() && !manager.isUnselectAll()) {
                    return;
                }

                // 专门为全选或者反选适配的显示逻辑
                View firstChild = view.getChildAt(0);
                // In select-all mode the floating bar belongs to the first group, positions 0 to
                // getRegisteredUserCount() - 1. At position 0 it appears only once the first row's top
                // has moved above the list top.
                if (firstVisibleItem < manager.getRegisteredUserCount() && manager.isSelectAll()) {
                    // 针对第一个item的细节处理，在其未完全出来的时候，不希望它显示浮动框
                    if (firstVisibleItem == 0) {
                        // Example with 5 registered users in select-all mode: at position 0 the
                        // bar appears once the row top is negative (say -10) and is hidden at 0.
                        // Positions 1 to 4 always show it, and position 5 and beyond fall to the
                        // final branch and hide it.
                        if (firstChild.getTop() < 0) {
                            mFloatingBar.setVisibility(View.VISIBLE);
                        } else {
                            mFloatingBar.setVisibility(View.GONE);
                        }
                    }
                    // 否则都需要显示浮动框
                    else {
                        mFloatingBar.setVisibility(View.VISIBLE);
                    }
                }
                else if (manager.isUnselectAll() && firstVisibleItem >= manager.getRegisteredUserCount())
                {
                    // 通过判定上面的头部是否隐藏了才决定是否显示浮动框
                    if (manager.getRegisteredUserCount() == firstVisibleItem) {
                        // Example with 5 registered users in unselect-all mode: position 5 shows
                        // the bar only after that row scrolls partly off the top, positions 6 and
                        // beyond always show it, and positions below 5 hide it.
                        if (firstChild.getTop() < 0){
                            mFloatingBar.setVisibility(View.VISIBLE);
                        } else {
                            mFloatingBar.setVisibility(View.GONE);
                        }
                    }
                    // 否则都需要显示浮动框
                    else {
                        mFloatingBar.setVisibility(View.VISIBLE);
                    }


                }
                else {
                    mFloatingBar.setVisibility(View.GONE);
                    return;
                }

                // 显示了浮动框以后，还需要动态的获取信息
                if (mFloatingBar.getVisibility() == View.VISIBLE)
                {
                    // The header text follows whichever contact is at the top of the visible list.
                    PhoneContactsBean.PhoneContactBean nextContact = contacts.get(firstVisibleItem);
                    mFloatingBar.setLeftText(nextContact.getHeaderForContact());
                    // 分组的第一个ITEM才有右padding，动态显示
                    if (firstVisibleItem == 0 || firstVisibleItem == manager.getRegisteredUserCount()) {
                        // Only a group's first row carries the right padding, so it is copied from
                        // that row's own bar. A zero value is skipped, leaving the floating bar
                        // with its previous padding.
                        FloatingBar f = firstChild.findViewById(R.id.floating_bar);
                        int margin2 = f.getRightPadding();
                        if (margin2 != 0)
                        {
                            // 同步右padding
                            mFloatingBar.setRightPadding(margin2);
                        }
                    }
                }

            }
        });

        // Looked up after the scroll listener is installed; the listener only touches it on scroll
        // events, which come after data is loaded.
        mFloatingBar = (FloatingBar)findViewById(R.id.floating_bar);
        mFloatingBar.setFloatingBar(true);

        // 浮动框的回调
        mFloatingBar.setClickListener(new FloatingBar.OnFloatingBarClick()
        {
            @Override
            public void onOkClick(boolean isSelectMore)
            {
                // Submits the current selection; the outcome arrives through the
                // OnDataPickListener set below.
                manager.submitSelected();
            }

            @Override
            public void onCancelClick(boolean isSelectMore)
            {
                // Clears the current selection; onDataChanged then hides the bar once neither mode
                // is active.
                manager.reset();
            }

            @Override
            public void onOpenClick(boolean isSelectMore)
            {

            }

        });

        // 全选和反选后，OK和Cancel操作触发的数据回调
        manager.setOnDataPickListener(new AddPhoneSelectMoreManager.OnDataPickListener()
        {
            @Override
            public void onFinishHandleData(List<PhoneContactsBean.PhoneContactBean> contactBeans, List<PhoneContactsBean.PhoneContactBean> otherContacts) {
                // Builds the visible list once the manager has split the data. The side bar index
                // is built from otherContacts only.
                dismissLoadingDialog();
                rlAddContacts.setVisibility(View.VISIBLE);
                configSideBar(otherContacts);

                contacts.addAll(contactBeans);
                // The append order, registered group then others, is what makes positions below
                // getRegisteredUserCount() the first group.
                contacts.addAll(otherContacts);

                initListView();
            }
            @Override public void onDataChanged() {
                // This callback uses mAdapter, so it relies on initListView having run after
                // onFinishHandleData.
                mAdapter.notifyDataSetChanged();

                // 中间状态
                if (manager.isUnselectAll() || manager.isSelectAll()) {
                    // The first argument is the start position of the active group: 0 in
                    // select-all mode, getRegisteredUserCount() in unselect-all mode. The last argument
                    // is true when there are no registered users.
                    mFloatingBar.setBarState(manager.isSelectAll() ? 0 : manager.getRegisteredUserCount(), true, manager.getRegisteredUserCount() == 0);

                    // 添加按钮状态校验
                    boolean hasContent1 = manager.isSelectAll();
                    boolean hasContent2 = manager.isUnselectAll();
                    // Passes the two mode flags so the bar can set its add and open controls for
                    // the active mode.
                    mFloatingBar.checkOpenState(hasContent1, hasContent2);
                }
                else {
                    // Leaving both modes hides the bar, and the scroll listener then stops
                    // touching it.
                    mFloatingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqLocalMsg(List<String> clipMobiles, String content)
            {

                // An empty or null number list only shows the "nothing selected" toast; no text is
                // copied.
                if (clipMobiles != null && !clipMobiles.isEmpty())
                {

                    reqLocalMsg(clipMobiles, content);
                }
                else
                {
                    ToastUtils.showResource(R.string.friend_selected_more_with_null);
                }
            }

            @Override
            public void onReqGomeApi(final List<BaseUserTypeBean> addApplicants)
            {
                if (addApplicants != null && !addApplicants.isEmpty()) {
                    // Registered users to add go through a dialog that asks for a verify message
                    // first.
                    showPop(addApplicants);
                }
                else
                {
                    ToastUtils.showResource(R.string.friend_selected_more_with_null);

                }
            }
        });
    }


    /**
     * 弹出设置添加好友弹窗
     * @param addApplicants
     */
    private void showPop(final List<BaseUserTypeBean> addApplicants) {
        // The custom view holds the verify message input that the positive callback reads.
        final AddPhoneContactPopView editText = new AddPhoneContactPopView(this);
        // Auto-dismiss is off so that an empty message keeps the dialog open. Each button
        // dismisses through the mCommonDialog field.
        mCommonDialog = new GCommonDialog.Builder(mContext)
                .setTitle("您需要给对方发送验证申请")
                .setCustomView(editText)
                .setPositiveName("发送")
                .setNegativeName("取消")
                .setAutoDismiss(false)
                .setCancelable(true)
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (mCommonDialog != null)
                        {
                            mCommonDialog.dismiss();
                        }
                    }
                })
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // An empty message shows a toast and returns, leaving the dialog open for
                        // another try.
                        if (TextUtils.isEmpty(editText.getTextStr()))
                        {
                            showToast("请填写验证申请信息");
                            return;
                        }
                        // The request is started before the dialog is dismissed; its result
                        // arrives later in batchApplication's subscriber.
                        addFriendVerify(addApplicants, editText.getTextStr());
                        if (mCommonDialog != null)
                        {
                            mCommonDialog.dismiss();
                        }
                    }
                })
                .build();

        mCommonDialog.show();
    }

    /**
     * 复制邀请内容到剪贴板
     *
     * @param clipMobiles 电话号的集合
     * @param content
     */
    private void reqLocalMsg(final List<String> clipMobiles, String content)
    {
        // Guards direct calls; onReqLocalMsg has already filtered empty lists.
        if (clipMobiles == null || clipMobiles.isEmpty())
            return;

        ToastUtils.showLong("邀请链接已复制到剪切板，请打开短信发给您的好友");
        // The invite content goes to the clipboard for the user to paste into SMS; the selection
        // is then reset.
        copy(content, this);
        manager.reset();
    }

    private void copy(String content, Context context)
    {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the content on the clipboard as plain text through the platform ClipboardManager.
        cmb.setText(content);
    }

    /**
     * 调用接口批量发送好友申请
     * @param addApplicants
     * @param content
     */
    private void addFriendVerify(List<BaseUserTypeBean> addApplicants, String content) {
        if (addApplicants == null || addApplicants.isEmpty())
            return;
        // Sends one batch request for all applicants with the typed message. The loading dialog is
        // shown right after the call, and each of the three callbacks dismisses it.
        FriendsManager.getInstance().batchApplication(content, "", addApplicants, new ResultSubscriber<AddMoreTelephoneFriendResultBean>() {
            @Override
            public void onSuccess(AddMoreTelephoneFriendResultBean result) {
                showToast("加好友申请发送成功");

                // 状态流转
                manager.applyAddResults(result);
                manager.reset();
                dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                dismissLoadingDialog();
            }

            @Override public void onFailure(Throwable error) {
                error.printStackTrace();
                showToast(getResources().getString(R.string.comm_request_network_unavaliable));
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
    }

    @Override
    public void onClicked(View view, int action, String extra)
    {
        // Handles both the back button and the first-add "完成" text; every action just finishes.
        finish();
    }

    public void configSideBar(List<PhoneContactsBean.PhoneContactBean> contactBeans)
    {
        // Builds a de-duplicated index that keeps first-seen order; for example, headers A, A, B,
        // C, B give A, B, C.
        List<String> indexArray = new ArrayList<String>();
        for (PhoneContactsBean.PhoneContactBean item : contactBeans)
        {
            if (!indexArray.contains(item.getHeaderWithoutGomeUser()))
                indexArray.add(item.getHeaderWithoutGomeUser());
        }

        mSideBar.setIndexArray(indexArray.toArray(new String[indexArray.size()]));

    }

    public void onClick(View v)
    {
        // The search row is the only view registered with this listener, so any click opens
        // search.
        search();
    }

    /**
     * 跳转至搜索页面
     */
    public void search()
    {

        // Passes the full contacts list and the invite text to the search screen. contacts is an
        // ArrayList, so the Serializable cast holds.
        Intent intent = new Intent(mContext, ContactSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lsLocalUsers", (Serializable) contacts);
        bundle.putString("msgContent", msgContent);
        intent.putExtras(bundle);
        startActivityForResult(intent,REQUEST_CODE_SEARCH);
    }

    @Override
    public void onTouchingLetterChanged(String s)
    {
        // Jumps to the first contact whose header matches the touched letter. If none matches, pos
        // stays 0 and the list jumps to the top. Example: "B" first found at index 7 with no
        // header views gives setSelection(7).
        int pos = 0;
        for (int i = 0; i < contacts.size(); i++)
        {
            PhoneContactsBean.PhoneContactBean item = contacts.get(i);
            if (TextUtils.equals(s, item.getHeaderWithoutGomeUser()))
            {
                pos = i;
                break;
            }
        }
        // Header view count is added because ListView positions include header rows.
        lvContact.setSelection(pos + lvContact.getHeaderViewsCount());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Delegates unchanged to the base class.
        return super.onKeyDown(keyCode, event);
    }


    public void setResult()
    {
        Intent intent = new Intent();
        // "importSuccess" is true when at least one contact was loaded into the list.
        intent.putExtra("importSuccess", contacts.size() > 0);
        setResult(RESULT_OK , intent);
    }

    /**
     * Updates only the first registered contact with a matching user id. An existing friendship
     * gets its flag set. When there is none, a friendship is created only when isFriend is true.
     */
    private void refreshItem(long userId, boolean isFriend) {
        for (PhoneContactsBean.PhoneContactBean item : contacts) {
            if (item.isRegistered && item.user != null && item.user.id == userId)
            {
                if (item.friendship != null)
                {
                    item.friendship.setIsFriend(isFriend);
                }
                else if (isFriend) {
                    item.newFriendShip();
                }
                break;
            }
        }
        if (mAdapter != null) {
            // Pushes the updated list to the adapter when it exists; events that arrive before the
            // list is built change nothing visible.
            mAdapter.replaceData(contacts);
        }
    }

    private FriendsManager.OnFriendShipChangedObserver observer = new FriendsManager.OnFriendShipChangedObserver()
    {
        @Override public void newFriendRequest(NewFriendBean friend) {  }

        @Override public void agreeFriendRequest(FriendInfoRealm friendInfos) {
            // The accepted friend's user id is stored as a string and parsed to a long for the
            // lookup.
            refreshItem(Long.parseLong(friendInfos.getUserId()), true);
        }

        @Override
        public void onDelFriend(long userId)
        {
            refreshItem(userId, false);
        }
    };


    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into contacts.
        PhoneContactsBean.PhoneContactBean contact = contacts.get(position);
        if (contact != null && contact.isRegistered)
        {
            // Only registered contacts open a homepage, shown with the name saved in the phone.
            FriendCircleNavigator.openUserHomepageWithName(this, contact.user.id, contact.nameInPhone, REQUEST_CODE_HOME);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 equals REQUEST_CODE_HOME. When "user_addfrd_check" is true (its default),
        // the contact is marked as waiting for verification.
        if(resultCode==RESULT_OK&&requestCode==1)
        {
            if(data == null || mAdapter == null){
                return;
            }
            // A missing "uId" extra defaults to 0.
            long uid = data.getLongExtra("uId",0);
            if(data.getBooleanExtra("user_addfrd_check", true)){
                // The homepage result is looked up by the uid as a string, through getContact.
                PhoneContactsBean.PhoneContactBean contactBean = manager.getContact(Long.toString(uid));
                if (contactBean != null)
                    contactBean.isWaitVerify = true;
            }

            mAdapter.notifyDataSetChanged();
        }
        else if(resultCode==RESULT_OK  && requestCode == REQUEST_CODE_ADD_FRIEND ){
            if(data == null|| manager == null   || mAdapter == null){
                return;
            }
            // The verify screen's result goes through the same update as each search change below.
            changeLoacalData(data.getLongExtra("uId",0),data.getBooleanExtra("user_addfrd_check", true));
            mAdapter.notifyDataSetChanged();
        }
        else if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE_SEARCH)
        {
            // Search returns the changed users; each is applied to the local data before one
            // refresh.
            ArrayList<ContactSearchResultBean> requestDatas = (ArrayList<ContactSearchResultBean>) data.getSerializableExtra("changeData");
            if (requestDatas == null || requestDatas.isEmpty()) return;

            for (ContactSearchResultBean changeData : requestDatas)
            {
                changeLoacalData(changeData.getUserId(), changeData.isCheck());
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    private void changeLoacalData(long uid, boolean check)
    {
        // A true check marks the contact as waiting for verification. A false check calls
        // newFriendShip, the same call refreshItem makes when a friendship appears.
        PhoneContactsBean.PhoneContactBean contactBean = manager.getContactById(uid);
        if (check)
        {
            contactBean.isWaitVerify = true;
        }
        else
        {
            contactBean.newFriendShip();
        }
    }
}
