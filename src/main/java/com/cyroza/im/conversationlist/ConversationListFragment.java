/*
 * Shows the user's conversation list in a pull-to-load recycler and hands every data decision to
 * ConversationListPresenter, which reports back through the ConversationListView callbacks such as
 * updateAllData, updateItem and enableLoadMore. Setup is lazy: the view is built in initView, but
 * the adapter, presenter and listeners are only created by initData(boolean, boolean) the first
 * time it is called with both flags true, and the isInit flag keeps that setup to one run. Item
 * clicks, long clicks, deletes and pin changes arrive as events on EventProxy and are handled on
 * the main thread. The fragment subscribes in onStart and onResume and unsubscribes in onStop,
 * with a flag that stops it registering twice.
 */
package com.cyroza.im.conversationlist;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.bangke.core.BangKeManager;
import com.cyroza.im.bangke.inter.ConversationListInterface;
import com.cyroza.im.base.fragment.BaseCommonFragment;
import com.cyroza.im.business.search.newui.IMSearchMemberActivity;
import com.cyroza.im.common.bean.ConversationUpdateEvent;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.callback.RelativeLayoutCallback;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.adapter.ConversationListAdapter;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationDeleteEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationLongClickEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ConversationTopEvent;
import com.cyroza.im.conversationlist.adapter.postevent.ItemJumpEvent;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.presenter.ConversationListPresenter;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.conversationlist.view.ConversationListView;
import com.cyroza.im.helper.UnreadMessageNotifier;
import com.cyroza.im.manager.ImManager;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.widget.popupmenu.CommonPopupWindow;
import com.cyroza.mobile.widget.popupmenu.PopupMenuItem;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper;
import com.mx.obverel.event.EventProxy;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import com.cyroza.ecmall.core.util.view.CustomDialog;
import org.cyroza.widget.xlistview.GPullRefreshRecycleView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cyroza.im.conversationlist.ConversationListFragment.CONVERSATION_LIST;

/**
 * The annotation's value is the CONVERSATION_LIST path declared below. Long-press actions are
 * picked by matching the label text in the arrays below against string resources.
 */
@IFragment(CONVERSATION_LIST)
public class ConversationListFragment extends BaseCommonFragment implements View.OnClickListener, ConversationListView {
    public static final String TAG = "ConversationListFragment";
    public static final String CONVERSATION_LIST = "/home/ConversationListFragment";
    /**
     * Tracks whether this instance is subscribed on EventProxy, so registerEvent and
     * unregisterEvent can each be called repeatedly without registering or unregistering twice.
     */
    private boolean isEvetnRegister = false;
    /**
     * Set once the lazy setup in initData(boolean, boolean) has run. Later visible calls then only
     * refresh and do not create a second adapter or presenter.
     */
    private boolean isInit;

    /**
     * Request code passed to the login jumper in login().
     */
    private static final int REQUEST_CODE_LOGIN = 202;

    private TextView mTitleBarTitle;
    private TextView mTitleBarNewFriendNum;
    private ImageView mTitleBarLoadingView;
    private CommonPopupWindow mPopUpWindow;
    private RelativeLayoutCallback mListenter;
    private ConversationListPresenter mPresenter;
    private GPullRefreshRecycleView msgRecycleView;
    private ConversationListAdapter msgAdapter;
    private ObjectAnimator anim;
    /**
     * Set by updateAllData. While it is false, onResume does not post a ConversationUpdateEvent or
     * call mPresenter.onResume, so nothing fires before the first data load.
     */
    private boolean initSuccess;
    private View noNetView;
    /**
     * Label sets for the long-press dialog: pin and delete, unpin and delete, or delete only.
     * showDialog acts on a label only when it equals the matching string resource text, so these
     * literals and the resources must hold the same words.
     */
    private String[] itemStickDel = {"置顶", "删除"};
    private String[] itemStickedDel = {"取消置顶", "删除"};
    private String[] itemDel = {"删除"};

    public ConversationListFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is empty. It exists only so getArguments() is non-null.
     */
    public static ConversationListFragment newInstance() {
        Bundle arg = new Bundle();
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_list;
    }

    @Override
    protected void initView(View view) {
        msgRecycleView = (GPullRefreshRecycleView) view.findViewById(R.id.im_msg_list_recycleview);
        noNetView = view.findViewById(R.id.im_msg_list_item_no_net);
        // The title bar is wired here, during view creation, so any header callback must be given
        // through setListenter before this point.
        initTitle(view);
    }

    private void initTitle(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.im_conversation_list_title_back);
        // The back arrow is shown only when the fragment is hosted by ConversationListActivity.
        // onBackPressed finishes that activity.
        if (mContext instanceof ConversationListActivity) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(this);

        imageView = (ImageView) view.findViewById(R.id.im_conversation_list_title_search);
        // When search is disabled the icon is hidden, but its click listener is still attached.
        if (!ConfigProxy.getInstance().isSearchEnabled()) {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(this);

        imageView = (ImageView) view.findViewById(R.id.im_conversation_list_title_friend);
        if (!ConfigProxy.getInstance().isFriendEnabled()) {
            imageView.setVisibility(View.GONE);
        }

        // Badge for pending friend requests. updateFriendRequstNum fills or hides it.
        mTitleBarNewFriendNum = (TextView) view.findViewById(R.id.im_conversation_list_title_friend_num);
        imageView.setOnClickListener(this);

        mTitleBarTitle = (TextView) view.findViewById(R.id.im_conversation_list_title_content);

        mTitleBarLoadingView = (ImageView) view.findViewById(R.id.im_conversation_list_title_loading);
        mTitleBarLoadingView = (ImageView) view.findViewById(R.id.im_conversation_list_title_loading);

        // update default title
        boolean isConnected = ImManager.getInstance().isConnected();
        LogUtils.logError("test title", "init title isConnect ：" + isConnected);
        // The title is the configured one, or a built-in default when that is empty. A
        // not-connected suffix is added when ImManager reports no connection. For example, a
        // configured "Chat" while offline becomes "Chat(未连接)". initData(boolean, boolean) repeats
        // this so the title is current when the page first becomes visible.
        String currentTitle = IMConfigManager.getInstance().getConversationListTitle();
        if (TextUtils.isEmpty(currentTitle)) {
            currentTitle = "美信";
        }
        currentTitle = isConnected ? currentTitle : currentTitle + "(未连接)";
        mTitleBarTitle.setText(currentTitle);

        LinearLayout listContenter = (LinearLayout) view.findViewById(R.id.im_conversation_list_header_ll);

        View addFun = view.findViewById(R.id.im_conversation_fun_add);
        // The add button is only forced visible here. When the feature is disabled, the button
        // keeps whatever visibility the layout gives it.
        if(!ConfigProxy.getInstance().isAddFunDisabled()){
            addFun.setVisibility(View.VISIBLE);
        }
        addFun.setOnClickListener(this);

        //设定背景
        boolean isClorlor = false;
        // A theme background drawable takes precedence. The gradient for app id 6 is applied only
        // when no theme drawable exists.
        Drawable backgroundDrawable = ThemeManager.getInstance().getBackgroundDrawable();
        if (backgroundDrawable != null) {
            listContenter.setBackground(backgroundDrawable);
            isClorlor = true;
        }
        if (!isClorlor && IMConfigManager.getInstance().getCurrentApp() == 6) {
            listContenter.setBackgroundResource(R.drawable.im_conversation_list_gradient_bg_bb);
        }
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        listContenter.setPadding(0, AppUtils.getStatusBarHeight(mContext), 0, 0);

        //添加头部配置
        fillHeaderView((RelativeLayout) view.findViewById(R.id.im_conversation_header_contenter));

        //添加其他功能入口
        LinearLayout rightView = (LinearLayout) view.findViewById(R.id.im_conversation_list_right_contenter);
        // An optional component, looked up with the host activity, may add more entry views to the
        // right container. If it is null, nothing is added.
        ConversationListInterface component = BangKeManager.getInstance().getComponent(ConversationListInterface.class, getActivity());
        if (component != null) {
            component.addFunView(rightView);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // One listener serves the back, search, friend and add views. Each is told apart by view
        // id.
        if (v.getId() == R.id.im_conversation_list_title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.im_conversation_list_title_search) {
            Intent intent = new Intent(mContext, IMSearchMemberActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.im_conversation_list_title_friend) {
            FriendLauncher.openFriendList(mContext);
        } else if (v.getId() == R.id.im_conversation_fun_add) {
            // The popup menu is built once and reused. Entries 2 and 3 exist only when the QR or
            // map plugin is present at that first build.
            if (mPopUpWindow == null) {
                final List<PopupMenuItem> mPopMenuDataList = new ArrayList<PopupMenuItem>();
                mPopMenuDataList.add(new PopupMenuItem(0, R.drawable.popmenu_dalmevan, "发起聊天", ""));
                mPopMenuDataList.add(new PopupMenuItem(1, R.drawable.popmenu_tianjiahaoyou, "添加好友", ""));
                if (IMPluginManager.getInstance().getQrCodePlugin() != null) {
                    mPopMenuDataList.add(new PopupMenuItem(2, R.drawable.popmenu_saoyisao, "扫一扫", ""));
                }
                if (IMPluginManager.getInstance().getMapPlugin() != null) {
                    mPopMenuDataList.add(new PopupMenuItem(3, R.drawable.popmenu_face_create_group, "面对面建群", ""));
                }
                mPopUpWindow = new CommonPopupWindow(getContext(), mPopMenuDataList);
                mPopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        mPopUpWindow.dismiss();
                        // The action is chosen by the item's type field, not its position, because
                        // optional entries can be missing. For example, with no QR plugin but a
                        // map plugin, position 2 holds type 3 and opens face-to-face group
                        // creation.
                        if (mPopMenuDataList.get(position).type == 0) {
                            //跳转到添加聊天联系人
                            ChatGroupLauncher.openAddMemberPrivateChat(getContext());
                        } else if (mPopMenuDataList.get(position).type == 1) {
                            //跳转到添加好友
                            FriendLauncher.openFriendAdds(getContext());
                        } else if (mPopMenuDataList.get(position).type == 2) {
                            //跳转到扫一扫界面
                            if (IMPluginManager.getInstance().getQrCodePlugin() != null) {
                                // The plugin is fetched again here rather than assumed, and 100 is
                                // passed to it as the request code.
                                IMPluginManager.getInstance().getQrCodePlugin().jumpToScanQrcodePage(getContext(), 100);
                            }
                        } else if (mPopMenuDataList.get(position).type == 3) {
                            //跳转到面对面建群界面
                            ChatGroupLauncher.openChatGroupFace(getContext());
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });
            }
            // Shifts the popup up by 10 density-independent pixels. At density 3.0 this is -30
            // pixels.
            int verticalOff = (int) (-10f * Resources.getSystem().getDisplayMetrics().density);
            mPopUpWindow.setOffset(0, verticalOff);
            mPopUpWindow.show(v);
        }
        // Click tracking runs for every view routed here, not only for the add button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData(boolean isVisibility, boolean isCreateView) {
        // Three cases. On the first call with both flags true, build everything, start the
        // presenter, refresh the title and subscribe. On later calls with both flags true, only
        // mark the presenter visible and refresh. When isCreateView is false, only mark the
        // presenter hidden, if it exists yet.
        if (isVisibility && isCreateView && !isInit) {
            // This must run before the presenter calls below, because it is what creates
            // mPresenter.
            initData();
            isInit = true;
            mPresenter.setVisible(true);
            mPresenter.registerListeners();
            mPresenter.refreshIfLoggedIn();

            // update default title
            boolean isConnected = ImManager.getInstance().isConnected();
            LogUtils.logError("test title", "refresh  title isConnect ：" + isConnected);
            String currentTitle = IMConfigManager.getInstance().getConversationListTitle();
            if (TextUtils.isEmpty(currentTitle)) {
                currentTitle = "美信";
            }
            currentTitle = isConnected ? currentTitle : currentTitle + "(未连接)";
            mTitleBarTitle.setText(currentTitle);

            registerEvent();
        } else if (isVisibility && isCreateView && isInit) {
            mPresenter.setVisible(true);
            mPresenter.refreshIfLoggedIn();
        } else if (isVisibility && !isCreateView && mPresenter != null) {
            mPresenter.setVisible(false);
        }
        // For app id 6, the status bar gets color 0 and light-mode icons whenever the page is
        // visible with its view created.
        if (isVisibility && isCreateView && IMConfigManager.getInstance().getCurrentApp() == 6) {
            StatusBarHelper.setStatusBarColor(getActivity(), 0, null);
            StatusBarHelper.setStatusBarLightMode(getActivity(), true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null until the lazy setup has run, so every lifecycle callback checks
        // for it first.
        if (mPresenter != null) {
            mPresenter.setVisible(true);
        }
        registerEvent();
        // Only after a successful data load does resuming broadcast an update and let the
        // presenter resume its own work.
        if (initSuccess) {
            ConversationUpdateEvent event = new ConversationUpdateEvent();
            EventProxy.getDefault().post(event);
            if (mPresenter != null) {
                mPresenter.onResume();
            }
        }
    }

    /**
     * Builds the list, then creates the presenter and asks it for friend requests. Because of this
     * order, the adapter exists before any presenter callback can reach updateAllData.
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        msgRecycleView.getRefreshableView().setLayoutManager(manager);
        // The recycler is told its size does not depend on adapter content.
        msgRecycleView.getRefreshableView().setHasFixedSize(true);
        msgAdapter = new ConversationListAdapter(mContext);
        msgRecycleView.setAdapter(msgAdapter);

        mPresenter = new ConversationListPresenter(mContext, this);

        mPresenter.refreshFriendRequests();

        // Pulling to refresh calls mPresenter.onLoadMore. Reaching the bottom calls
        // mPresenter.requestMoreData.
        msgRecycleView.setmRefreshListener(new GPullRefreshRecycleView.GPullRefreshListener() {
            @Override
            public void onRefresh() {

                mPresenter.onLoadMore();

                Log.e("ddd", "onRefreshData");

            }

            @Override
            public void onLoadMore() {

                mPresenter.requestMoreData();

                Log.e("ddd", "onLoadMore");
            }
        });

        // Starts in bottom-only mode, so only load-more at the list end is offered until
        // enableLoadMore changes it.
        msgRecycleView.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTTOM);


    }

    @Override
    public void enableLoadMore(final boolean hasNextPage) {
        // The work is posted to the view's queue so it runs on the UI thread. It turns load-more
        // off when there is no next page and ends any running refresh or load indicator.
        msgRecycleView.post(new Runnable() {
            @Override
            public void run() {
                msgRecycleView.setPtrMode(hasNextPage ? PTRRecyclerViewProxy.PTRMode.BOTTOM : PTRRecyclerViewProxy.PTRMode.NONE);
                msgRecycleView.finishLoading();
                msgRecycleView.onRefreshComplete();
            }
        });
    }

    @Override
    public void finishLoadUI() {
        // Ends both the refresh and the load-more indicators, on the UI thread through the view's
        // queue.
        msgRecycleView.post(new Runnable() {
            @Override
            public void run() {
                msgRecycleView.onRefreshComplete();
                msgRecycleView.finishLoading();
            }
        });
    }


    private void registerEvent() {
        if (!isEvetnRegister) {
            EventProxy.getDefault().register(this);
        }
        isEvetnRegister = true;
    }

    private void unregisterEvent() {
        if (isEvetnRegister) {
            EventProxy.getDefault().unregister(this);
        }
        isEvetnRegister = false;
    }


    @Override
    public void updateFriendRequstNum(String countText) {
        ViewVisibilityHelper.setTextOrHide(mTitleBarNewFriendNum, countText);
    }

    @Override
    public void updateAllData(List<ConversationBaseBean> actualList) {
        updateAllData(actualList, true);
    }

    /**
     * Records initSuccess, stops the load-more indicator, replaces the adapter data and posts a
     * ConversationUpdateEvent. None of the handlers in this class take that event type.
     */
    public void updateAllData(List<ConversationBaseBean> actualList, boolean initSuccess) {
        Log.e("ddd", "updateAllData");
        this.initSuccess = initSuccess;
        msgRecycleView.finishLoading();
        msgAdapter.setData(actualList);

        ConversationUpdateEvent event = new ConversationUpdateEvent();
        EventProxy.getDefault().post(event);
    }

    @Override
    public void showNoNetBar(boolean isShow) {
        noNetView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateItem(int position) {
        Log.e("ddd", "updateItem position: " + position);
        msgAdapter.refreshItem(position);
    }

    public void updateItemWithItemData(int position, ConversationBaseBean data) {
        Log.e("ddd", "updateItemWithItemData position: " + position);
        msgAdapter.updateItem(position, data);
    }

    /**
     * Swaps in the whole list, then either redraws the row at position or announces it as newly
     * inserted, depending on isRefresh.
     */
    public void updateItemWithAllDataUpdate(boolean isRefresh, int position, List<ConversationBaseBean> actualList) {
        Log.e("ddd", "updateItemWithAllDataUpdate position: " + position);
        msgAdapter.replaceAll(actualList);
        if (isRefresh) {
            msgAdapter.refreshItem(position);
        } else {
            msgAdapter.notifyItemInserted(position);
        }
    }

    @Override
    public void updateTitleStatus(String title, boolean isLoading) {
        mTitleBarTitle.setText(title);
        if (isLoading) {
            if (anim == null) {
                initLoadingAnimation();
            }
        }
        if (isLoading) {
            mTitleBarLoadingView.setVisibility(View.VISIBLE);
            if (anim != null) {
                anim.start();
            }
        } else {
            if (anim != null) {
                anim.cancel();
            }
            mTitleBarLoadingView.setVisibility(View.GONE);
        }
    }

    public void login() {
        ConfigRegistry.getInstance().getLoginJumper().jumpLogin(mContext, REQUEST_CODE_LOGIN);
    }

    private void initLoadingAnimation() {
        // Spins the loading icon from 0 to 360 degrees every 1000 ms at constant speed, repeating
        // without end.
        anim = ObjectAnimator.ofFloat(mTitleBarLoadingView, "rotation", 0, 360);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemClick(ItemJumpEvent jumpEvent) {
        mPresenter.onItemJump(jumpEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemLongClick(ConversationLongClickEvent longEvent) {
        // System conversations are offered only delete. Others get pin and delete when canStick is
        // true, and unpin and delete otherwise.
        if (longEvent.groupChatType == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
            showDialog(longEvent, itemDel);
        } else if (longEvent.canStick) {
            showDialog(longEvent, itemStickDel);
        } else {
            showDialog(longEvent, itemStickedDel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemDel(ConversationDeleteEvent deleteEvent) {

        // The presenter is told first, then the row at the event's position is removed from the
        // adapter, and the unread total is recalculated after the removal.
        mPresenter.onRemoveConversation(deleteEvent);

        msgAdapter.removeItem(deleteEvent.position);
        UnreadMessageNotifier.getInstance().notifyUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgItemStick(ConversationTopEvent operationEvent) {
        mPresenter.onOperationEvent(operationEvent);
    }

    @Override
    public boolean onBackPressed() {
        // When hosted by ConversationListActivity, back finishes that activity before the base
        // handling runs.
        if (mContext instanceof ConversationListActivity) {
            ((ConversationListActivity) mContext).finish();
        }
        return super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // Stops presenter listeners and the spinner animation. The event subscription has already
        // been dropped in onStop.
        if (mPresenter != null) {
            mPresenter.unregisterListeners();
        }
        if (anim != null) {
            anim.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Marks the presenter hidden and unsubscribes, so adapter events are handled only between
        // onStart and onStop.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.setVisible(false);
        }
        unregisterEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.setVisible(true);
        }
        registerEvent();
    }

    /**
     * Lets the header callback fill the header container. When no callback is found, the header is
     * left as the layout defines it.
     */
    private void fillHeaderView(RelativeLayout contenter) {
        if (getListenter() != null) {
            getListenter().applyLayout(contenter);
        }
    }

    private void showDialog(final ConversationLongClickEvent longEvent, final String[] items) {
        // An empty or null label array shows no dialog at all.
        if (items == null || items.length <= 0) {
            return;
        }
        final CustomDialog customDialog;
        final CustomDialog.DialogListAdapter adapter;
        customDialog = new CustomDialog(getContext(), R.style.plus_bottomDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.im_conversation_actions, null, false);
        customDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView itemsView = view.findViewById(R.id.dialog_item_lv);
        adapter = new CustomDialog.DialogListAdapter(getContext(), items, -1);
        itemsView.setAdapter(adapter);
        itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeView(position);
                String item = items[position];
                // Pin and unpin both go to the same presenter call, which receives the long-click
                // event. Delete removes the conversation together with its group data in the
                // presenter, then removes the row at the event's position.
                if (item.equals(getString(R.string.im_on_the_top))) {
                    //置顶
                    mPresenter.onConversationOperation(longEvent);
                } else if (item.equals(getString(R.string.im_cancel_on_the_top))) {
                    //取消置顶
                    mPresenter.onConversationOperation(longEvent);
                } else if (item.equals(getString(R.string.im_delete))) {
                    //删除
                    mPresenter.onRemoveConversationWithGroup(longEvent);
                    msgAdapter.removeItem(longEvent.position);
                }
                // The dialog is dismissed after any choice, including a label that matches no
                // resource.
                customDialog.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        Window dialogWindow = customDialog.getWindow();
        if (null != dialogWindow) {
            //获取屏幕的宽、高
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // Width is computed as 40% of the display width. On a 1080-pixel-wide display that is
            // 432 pixels.
            p.width = (int) (d.getWidth() * 0.40);
        }
        customDialog.setContentView(view);
        customDialog.setCancelable(true); // 设置是否可以通过点击 Back 键取消。
        customDialog.setCanceledOnTouchOutside(true);//设置点击 Dialog 外部任意区域关闭 Dialog。
        customDialog.show();
    }

    /**
     * A callback given through setListenter wins. Otherwise the header callback from
     * IMConfigManager is used, which may be null.
     */
    private RelativeLayoutCallback getListenter() {
        if (mListenter == null) {
            return IMConfigManager.getInstance().getChatListHeaderCallBack();
        }
        return mListenter;
    }


    /**
     * Takes effect only if called before the view is created, since fillHeaderView reads it once
     * during initView.
     */
    public void setListenter(RelativeLayoutCallback mListenter) {
        this.mListenter = mListenter;
    }
}
