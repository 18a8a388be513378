/*
 * Screen listing a system account's template messages, opened from a URI that gives the account
 * id, the account type and an optional businessType. initParam turns the URI into a session key.
 * initData then picks an adapter, starts a TempletMessageLoader with this activity as its
 * MessageView, and sets the title from the account name. Pull-to-refresh and the empty-view reload
 * both pass firstMsg to the loader as a paging anchor. Deletions arrive as EventMsgDelete events
 * on the main thread.
 */
package com.cyroza.im.business.templet;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.business.single.helper.SingleUserInfoHelper;
import com.cyroza.im.business.templet.system.TempletMessageLoader;
import com.cyroza.im.business.templet.system.adapter.MessageAdapter;
import com.cyroza.im.business.templet.system.adapter.PicLogoTempletAdapter;
import com.cyroza.im.business.templet.system.model.EventMsgDelete;
import com.cyroza.im.business.templet.system.model.MessageModel;
import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import com.cyroza.im.business.templet.system.view.MessageView;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.List;

import org.cyroza.core.base.BaseActivity;
import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMsgTempletActivity extends BaseActivity implements MessageView {
    private static final int PAGE_SIZE = 20;
    private TempletMessageLoader presenter;
    private PullableListView messageView;

    private EmptyViewBox emptyView;

    private BaseAdapter templetAdapter;
    private int mGroupChatType;
    private String mGroupId;
    private int mBusinessType;
    private XMessage firstMsg;

    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_templet);
        // Views come before initParam because a missing or incomplete URI makes initParam call
        // showEmptyView, which uses messageView and emptyView.
        initView();
        if(initParam()) {
            initData();
        }
        // Registered whatever initParam returns; onDestroy unregisters it.
        EventProxy.getDefault().register(this);
    }



    private void initView() {
        initTitle();
        emptyView = new EmptyViewBox(mContext, findViewById(R.id.refresh_layout));
        messageView = (PullableListView)findViewById(R.id.lv_message);
        messageView.setHasMore(false);
        messageView.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // firstMsg is the first message of the last batch added, or null before any batch
                // arrives.
                presenter.loadMessages(firstMsg);
            }

            @Override
            public void onLoadMore() {

            }
        });
        emptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View tv_empty) {
                presenter.loadMessages(firstMsg);
            }
        });
    }



    private void initTitle() {
        GCommonTitleBar titlebar = (GCommonTitleBar) findViewById(R.id.system_templet_title);
        titlebar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int what, String status) {
                switch (what) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
        // Kept so initData can replace the placeholder text with the account name.
        mTitleView = titlebar.getCenterTextView();
        mTitleView.setText(IMConfigManager.getInstance().getCurrentApp() == 8 ? "" : "");
    }

    private void initData() {
        // Any non-zero businessType selects the picture-and-logo adapter. 0, the value when the
        // parameter is absent or not a number, selects the message adapter. Each refreshUI
        // overload casts the adapter, so the loader's callback must match this choice.
        if(mBusinessType != 0) {
            templetAdapter = new PicLogoTempletAdapter(this);
        } else {
            templetAdapter = new MessageAdapter(this);
        }

        messageView.setAdapter(templetAdapter);
        presenter = new TempletMessageLoader(this);
        presenter.setSessionId(mGroupId);
        presenter.setPageSize(mGroupChatType);
        presenter.setStartIndex(PAGE_SIZE);
        presenter.setBusinessType(mBusinessType);
        presenter.loadMessages((XMessage)null);
        // The callback may run twice, cached record first and server record second. The title
        // follows each record with a non-empty name, so the server's name wins when both have one.
        // Errors and failures keep the current title.
        SingleUserInfoHelper.getInstance().loadUserInfo(mGroupId, Constant.GroupChatType.SYSTEM.getGroupChatType(), new ResultSubscriber<SingleUserInfoRealm>() {
            @Override
            public void onSuccess(SingleUserInfoRealm singleUserInfoRealm) {
                if(singleUserInfoRealm != null) {
                    String name = singleUserInfoRealm.getAccountName();
                    if(!TextUtils.isEmpty(name)) {
                        mTitleView.setText(name);
                    }
                }

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    private boolean initParam() {
        Uri uri = getIntent().getData();
        if(uri != null ) {
            String accountId = SchemeHandler.getQueryParam(uri, "");
            String accountType = SchemeHandler.getQueryParam(uri, "");
            // Both parameters must be non-empty. Otherwise the empty view is shown, and returning
            // false keeps initData, and with it presenter, from being set up.
            if(TextUtils.isEmpty(accountType) || TextUtils.isEmpty(accountId)) {
                showEmptyView();
                return false;
            }
            mGroupChatType = Integer.parseInt(accountType);
            // The session key combines account id and type; SingleUserInfoHelper parses it back to
            // the account id.
            mGroupId = ChatUnreadHelper.getInstance().toGroupKey(Long.parseLong(accountId), mGroupChatType);
            String businessType = uri.getQueryParameter("businessType");
            if(!TextUtils.isEmpty(businessType)) {
                try {
                    // A non-numeric value is ignored, leaving mBusinessType at 0.
                    mBusinessType = Integer.parseInt(businessType);
                } catch (Exception e) {

                }
            }
            return true;

        } else {
            showEmptyView();
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMsg(EventMsgDelete event) {
        // event.position indexes the adapter's list, so the message is read before removeMessage
        // shifts the later positions.
        MessageModel.Message msg = ((MessageAdapter)templetAdapter).getMessages().get(event.position);
        IMSDKManager.getInstance().delMessage(msg.originMsg);
        ((MessageAdapter)templetAdapter).removeMessage(event.position);
        if(templetAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void refreshUI(MessageModel model) {
        messageView.onRefreshComplete();
        // An empty batch shows the empty view only when no rows were loaded before; existing rows
        // stay visible.
        if(ListUtils.isEmpty(model.messages)) {
            if(templetAdapter.getCount() == 0) {
                showEmptyView();
            }
            return;
        }
        emptyView.showContent();
        ((MessageAdapter)templetAdapter).addMessages(model.messages);
        int messageSize = model.messages.size();
        if(model.messages != null && model.messages.size() > 0) {
            // The batch's first message becomes the anchor for the next refresh.
            firstMsg = model.messages.get(0).originMsg;
        }
        // Selects the row whose index equals the batch size, for example row 20 after a 20-message
        // batch.
        messageView.setSelection(messageSize);
        messageView.setHasMore(model.hasMore);
        messageView.onLoadMoreComplete(true);

    }

    @Override
    public void refreshUI(List<TempletWithPicAndLogoBean> beans) {
        messageView.onRefreshComplete();
        ((PicLogoTempletAdapter)templetAdapter).addItems(beans);
        emptyView.showContent();
        int messageSize = beans.size();
        messageView.setSelection(messageSize);
        // This path always re-enables load-more and never shows the empty view, even for an empty
        // list.
        messageView.setHasMore(true);
    }

    @Override
    public void showNoMore(String errorMessage) {
        messageView.onRefreshComplete();
        // Stops further load-more attempts, then shows the loader's message.
        messageView.setHasMore(false);
        ToastUtils.showText(errorMessage);
    }

    @Override
    public void showEmptyView() {
        messageView.onRefreshComplete();
        emptyView.showEmptyWithText("");
    }

    @Override
    public void showErrorView() {
        messageView.onRefreshComplete();
        emptyView.showError();
    }

    public void showToastMsg(String errorMessage) {
        ToastUtils.showText(errorMessage);
    }

    @Override
    protected void onStop() {
        presenter.init();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // presenter exists only when initParam succeeded, hence the null check.
        if(presenter != null) {
            presenter.release();
        }
        EventProxy.getDefault().unregister(this);
        super.onDestroy();
    }
}
