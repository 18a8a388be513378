/*
 * Shows one customer-service chat conversation in a list adapter. It loads history a page at a
 * time, appends live, offline and command messages as they arrive, and inserts local product,
 * order, article and share cards. setAdapter must be called before setGroupInfo, because
 * setGroupInfo runs init. init registers the three listeners, clears the adapter and the
 * shown-message state of ChatMessageFactory, and loads the newest page. lastMessage holds the
 * oldest loaded message and is the paging cursor for both loadMessageList and
 * loadAndScrollToPosition, and each older page is inserted at index 0. Command messages are posted
 * to the main thread before handling, and a CountDownTimer started by type 329 commands updates
 * the view every second until it ends, a stop command arrives or onDestroy runs.
 */
package com.cyroza.im.customerservice.chat.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.model.listener.IMOfflineMsgListener;
import com.cyroza.im.message.CmdMessageListener;
import com.cyroza.im.chat.chat.utils.ChatMessageFactory;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendProductTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardCommendTag;
import com.cyroza.im.customerservice.chat.bean.msg.CardNeedText;
import com.cyroza.im.customerservice.chat.bean.msg.CardSwitchIm;
import com.cyroza.im.customerservice.chat.bean.msg.CountDownMsg;
import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardArticle;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.LocalShareCard;
import com.cyroza.im.customerservice.chat.contract.ChatMessageContract;
import com.cyroza.im.customerservice.chat.model.MessageModel;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.adapter.CustomerServiceMessageListAdapter;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardEvent;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardTagEvent;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderReminderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendNeedSelfEvent;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.helper.OfflineMsgHelper;
import com.cyroza.im.helper.CmdMessageDispatcher;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatMessagePresenter extends BasePresenter<ChatMessageContract.IChatMessageView> implements ChatMessageContract.IChatMessagePresenter {
    /**
     * Recomputed at the start of every loadMessageList call as "adapter is empty". It picks the
     * scroll target after insertion and suppresses the "no more messages" toast on the first load.
     */
    private boolean isInitialLoad;  //是否是初始化加载
    private String groupId;
    private String groupName;
    private int groupType;
    /**
     * Page size for loadMessageList only; loadAndScrollToPosition uses the caller's pullNum
     * instead.
     */
    private int pageSize = 20; //每次请求的消息总数
    /**
     * Only setHasMore writes this flag in this class; no loading path updates it.
     */
    private boolean hasMore = true;
    private ProductExtra productExtra;
    private OrderExtra orderExtra;
    private ArticleExtra articleExtra;
    private ShareCardExtra shareCardExtra;
    /**
     * At most one live timer is kept: startCountDown cancels the previous one before replacing it.
     */
    private CountDownTimer countDownTimer;

    /**
     * 已加载的最早一条消息，作为分页加载的起点
     */
    private XMessage lastMessage;

    /**
     * Must be set before init or any listener callback. Most methods dereference it without a
     * check; only the local-card methods and initImageCardList tolerate null.
     */
    private CustomerServiceMessageListAdapter adapter;

    // 包含本次浏览图片的list
    private List<ImageViewBean> imageBeans;
    /**
     * imagePaths and imageThumbPaths are parallel lists rebuilt by initImageCardList. Index i in
     * each belongs to the same image message, fetched from getServerImagePath with argument 1 and
     * 3 respectively.
     */
    private List<String> imagePaths;
    private List<String> imageThumbPaths;
    // 跳转进来查看的图片的位置
    private int selectedImageIndex = -1;

    @Override
    public void setGroupInfo(String groupId, int groupType, String groupName) {
        // Switching group reloads the conversation from scratch through init.
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        init();
    }

    @Override
    public void setProduct(ProductExtra productExtra) {
        // The extra is kept even when no adapter is set yet, but then no card is added.
        this.productExtra = productExtra;
        addLocalProductCard();
    }

    @Override
    public void setOrder(OrderExtra orderExtra) {
        this.orderExtra = orderExtra;
        addLocalOrderCard();
    }

    @Override
    public void setArticle(ArticleExtra articleExtra) {
        this.articleExtra = articleExtra;
        addLocalArticleCard();
    }

    @Override
    public void setShareCard(ShareCardExtra shareCardExtra) {
        this.shareCardExtra = shareCardExtra;
        addLocalShareCard();
    }

    //下拉加载更多数据
    @Override
    public void loadAndScrollToPosition(int pullNum){
        // Fetches pullNum messages older than lastMessage. The first returned element becomes the
        // new cursor without sorting, so this path relies on the model's ordering, and unlike
        // loadMessageList there is no duplicate-page check.
        messageModel.loadAllTypeMessage(groupId, groupType, lastMessage,pullNum,new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> xMessages, boolean b) {
                List<XMessage> datas = null;
                if (xMessages != null && !xMessages.isEmpty()) {
                    datas = new ArrayList<>(xMessages);
                    lastMessage = xMessages.get(0);
                }
                // datas stays null when nothing came back; the ListUtils.isEmpty check below
                // covers an empty or null result.
                final List<BaseViewBean> viewBeanList = ChatMessageFactory.getInstance().buildViewBeans(0L, datas);
                if (!ListUtils.isEmpty(viewBeanList)) {
                    BaseViewBean timeBeanItem = viewBeanList.get(0);
                    // The item that was first now sits after the new page, so its time header is
                    // recomputed against timeBeanItem, the first bean of the new page.
                    if (adapter.getSize() > 0) {
                        BaseViewBean bean = (BaseViewBean) adapter.getItem(0);
                        bean.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(bean.getTimestamp(),timeBeanItem.getTimestamp()));
                    }
                    adapter.insertItems(0,viewBeanList);
                    // Scrolls to the item that was at the top before insertion, keeping the
                    // reading position. For example, with 20 new beans the old top item moves to
                    // index 20.
                    scrollViewToPosition(viewBeanList.size());
                }
                //更新下拉刷新试图状态
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }

            }

            @Override
            public void onFail(int i, String s) {
                //更新下拉刷新试图状态
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }
        });
    }

    public void setAdapter(CustomerServiceMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void init() {
        registerListener();
        // Reset the cursor so the next load fetches the newest page. The factory singleton's
        // shown-message state is cleared so the reloaded messages are not filtered as already
        // shown.
        lastMessage = null;
        ChatMessageFactory.getInstance().clearShownMessages();
        Log.e("CustomerService","init");
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        loadMessageList();
    }

    @Override
    public void onDestroy() {
        // finishCountDown also pushes state 0 to the view if a timer was ever created.
        ChatMessageFactory.getInstance().clearShownMessages();
        unRegisterListener();
        finishCountDown();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * 注册监听事件
     */
    @Override
    public void registerListener() {
        MessageDispatch.getInstance().addListener(messageChangeListener);
        OfflineMsgHelper.getInstance().addOfflineMsgListener(offlineMsgListener);
        CmdMessageDispatcher.getInstance().addListener(cmdMessageListener);
    }

    @Override
    public void unRegisterListener() {
        MessageDispatch.getInstance().removeListener(messageChangeListener);
        CmdMessageDispatcher.getInstance().removeListener(cmdMessageListener);
        OfflineMsgHelper.getInstance().removeOfflineMsgListener(offlineMsgListener);
    }

    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {

            LogUtils.logError(" onReceivedMessage  ", message.toString());

            // Runs before any hide or group filtering, so hidden messages and messages for other
            // groups still update ChatParamsHolder.
            ChatParamsHolder.getInstance().applyExtra(message);

            // For type 328, if the card carries a non-empty to_url and the view is a Fragment, the
            // chat jumps to that URL and closes. Otherwise the message continues to the normal
            // display path below.
            if (message.getMsgType() == 328) {
                CardSwitchIm cardSwitchIm = new CardSwitchIm(message);
                if (cardSwitchIm.mExtra != null && cardSwitchIm.mExtra.extPara != null && !TextUtils.isEmpty(cardSwitchIm.mExtra.extPara.to_url)) {
                    if(getView() instanceof Fragment){
                        Fragment fragment = (Fragment)getView();
                        ConfigRegistry.getInstance().getJumper().jump(fragment.getContext(),cardSwitchIm.mExtra.extPara.to_url);
                        getView().finish();
                    }
                }
            } else if (message.getMsgType() == 322) {
                CardNeedText cardNeedText = new CardNeedText(message);
                if (cardNeedText.mExtra != null) {
                    // Each parameter is copied only while the holder's value is still empty, so
                    // the first non-empty value seen in the session wins.
                    if (!TextUtils.isEmpty(cardNeedText.mExtra.staffId) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getChannel())) {
                        ChatParamsHolder.getInstance().setChannel(cardNeedText.mExtra.staffId);
                    }
                    if (!TextUtils.isEmpty(cardNeedText.mExtra.storeId) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getRemark())) {
                        ChatParamsHolder.getInstance().setRemark(cardNeedText.mExtra.storeId);
                    }
                    if (!TextUtils.isEmpty(cardNeedText.mExtra.skuno) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getSkuNo())) {
                        ChatParamsHolder.getInstance().setSkuNo(cardNeedText.mExtra.skuno);
                    }
                    if (!TextUtils.isEmpty(cardNeedText.mExtra.brandcode) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getBrandCode())) {
                        ChatParamsHolder.getInstance().setBrandCode(cardNeedText.mExtra.brandcode);
                    }
                    if (!TextUtils.isEmpty(cardNeedText.mExtra.categoryid) && TextUtils.isEmpty(ChatParamsHolder.getInstance().getCategoryId())) {
                        ChatParamsHolder.getInstance().setCategoryId(cardNeedText.mExtra.categoryid);
                    }
                    if (cardNeedText.mExtra.notices != null && cardNeedText.mExtra.notices.size() > 0 && isViewAttached()) {
                        getView().showNotice(cardNeedText.mExtra.notices);
                    }
                    EventProxy.getDefault().post(new OrderReminderEvent(cardNeedText.mExtra));
                }

                // A hidden type 322 message also posts SendNeedSelfEvent, with mExtra possibly
                // null.
                if (message.getWhetherHide() == 1) {
                    EventProxy.getDefault().post(new SendNeedSelfEvent(cardNeedText.mExtra));
                }
            }

            // Hidden messages stop here after the side effects above and are never added to the
            // list.
            if (message.getWhetherHide() == 1) {
                return;
            }

            if (message.getGroupId().equals(groupId)) {
                // Messages with a sequence id of 0 are not appended.
                if (message.getMsgSeqId() != 0) {
                    // The last item's timestamp lets the builder decide whether the new bean needs
                    // a time header; it is 0 when the list is empty.
                    long msgSinceTimestamp = 0L;
                    if (adapter.getSize() > 0) {
                        BaseViewBean bean = (BaseViewBean) adapter.getItem(adapter.getSize() - 1);
                        msgSinceTimestamp = bean.getTimestamp();
                    }

                    BaseViewBean viewBean = ChatUseCase.getInstance().buildViewBean(msgSinceTimestamp, message);
                    if (viewBean == null) {
                        return;
                    }

                    viewBean.isNetSend = true;
                    viewBean.isNeedAnim = true;

                    // Checked before the new bean is appended, so size-2 is the item before the
                    // current last one. If it is a recommendation tag card, its isNetSend is
                    // cleared and the row is redrawn.
                    if (adapter.getSize() > 1) {
                        BaseViewBean baseViewBean = (BaseViewBean) adapter.getItem(adapter.getSize() - 2);
                        if (baseViewBean != null && (baseViewBean instanceof CardCommendTag || baseViewBean instanceof CardCommendProductTag)) {
                            baseViewBean.isNetSend = false;
                            adapter.notifyItemChanged(adapter.getSize() - 2);
                        }
                    }

                    Log.e("CustomerService","onReceivedMessage : addItemWithoutNotify");
                    adapter.addItem(viewBean);
                    adapter.notifyItemChanged(adapter.getSize() - 1);
                    scrollToEnd();
                }
            }
        }

        @Override
        public void onSendedMessage(XMessage message) {
            LogUtils.logError(" onSendedMessage  ", message.toString());
            if (message.getWhetherHide() == 1) {
                return;
            }

            // When buildViewBean returns a bean it is appended. When it returns null, the message
            // is treated as an update to a bean already in the list.
            if (message.getGroupId().equals(groupId)) {
                long msgSinceTimestamp = 0L;
                if (adapter.getSize() > 0) {
                    BaseViewBean bean = (BaseViewBean) adapter.getItem(adapter.getSize() - 1);
                    msgSinceTimestamp = bean.getTimestamp();
                }
                BaseViewBean viewBean = ChatUseCase.getInstance().buildViewBean(msgSinceTimestamp, message);
                if (viewBean != null) {
                    adapter.addItem(viewBean);
                    adapter.notifyItemChanged(adapter.getSize() - 1);
                    scrollToEnd();
                } else {
                    int status = message.getStatus();
                    // Type 2 with status 0, -4 or -3 plays a ringtone; the status is not otherwise
                    // interpreted here.
                    if (message.getMsgType() == 2 && (status == 0
                            || status == -4 || status == -3)) {
                        if (isViewAttached()) {
                            getView().playRingtones();
                        }
                    }
                    // A linear scan stops at the first bean with the same message id, copies its
                    // status, and marks it revoked when msgStatus is 1. With no match nothing
                    // changes.
                    for (int i = 0; i < adapter.getSize(); i++) {
                        if (message.getMsgId().equals(((BaseViewBean) adapter.getItem(i)).getMessageId())) {
                            ((BaseViewBean) adapter.getItem(i)).setStatus(message.getStatus());
                            if (message.getMsgStatus() == 1) {
                                ((BaseViewBean) adapter.getItem(i)).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                            }
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    };

    private IMOfflineMsgListener offlineMsgListener = new IMOfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> messages, int initiaSize) {
            if (messages == null || messages.size() <= 0) {
                return;
            }
            // Only the first message's group is compared, so the whole batch is accepted or
            // dropped together.
            if (!groupId.equals(messages.get(0).getGroupId())) {
                return;
            }

            long lastTime = 0;
            if (adapter.getSize() > 0) {
                BaseViewBean lastItem = (BaseViewBean) adapter.getItem(adapter.getSize() - 1);
                lastTime = lastItem.getTimestamp();
            } else {
                // With an empty list, the first offline message becomes the paging cursor, so a
                // later pull-down fetches messages before it.
                lastMessage = messages.get(0);
            }

            final List<BaseViewBean> viewBeanList = ChatMessageFactory.getInstance().buildViewBeansSince(lastTime, messages);
            if (viewBeanList.isEmpty()) {
                return;
            }
            // The beans are built on the calling thread, but the adapter is changed only on the
            // main thread.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("CustomerService","onReceivedMessage : offlineMsgListener");
                    adapter.addItems(viewBeanList);
                    // The range covers just the appended beans. For example, with 5 items before
                    // and 3 added, the range starts at 5 with count 3.
                    adapter.notifyItemRangeChanged(adapter.getSize() - viewBeanList.size(), viewBeanList.size());
                    scrollToEnd();
                }
            });
        }
    };

    private CmdMessageListener cmdMessageListener = new CmdMessageListener() {
        @Override
        public void onCMDMessage(final XMessage message) {
            // Command messages are always handled on the main thread, after the current
            // main-thread work finishes.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handleCustomMessage(message);
                }
            });
        }
    };

    Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MessageModel messageModel = new MessageModel();

    @Override
    public void loadMessageList() {
        isInitialLoad = adapter.getSize() == 0;
        messageModel.loadAllTypeMessage(groupId, groupType, lastMessage, pageSize, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> xMessages, boolean b) {
                List<XMessage> datas = null;
                if (xMessages != null && !xMessages.isEmpty()) {
                    // After sorting by sequence id and then send time, index 0 is the oldest
                    // message and becomes the cursor.
                    sortMessages(xMessages);
                    datas = new ArrayList<>(xMessages);
                    XMessage xMessage = xMessages.get(0);
                    // A page whose oldest message is the cursor itself, or has the same sequence
                    // id and send time, is treated as already loaded. For example, a cursor at seq
                    // 40 / time T and a page starting at seq 40 / time T makes it toast (unless
                    // initial), finish the refresh and return without inserting.
                    if (lastMessage == null || !(xMessage == lastMessage || (xMessage.getMsgSeqId() == lastMessage.getMsgSeqId() && xMessage.getSendTime() == lastMessage.getSendTime()))) {

                        lastMessage = xMessage;
                        Log.e("ddd","message list: "+xMessages.size());
                        for (XMessage message : xMessages) {
                            Log.e("ddd","message : "+message.getSendTime());
                            Log.e("ddd","message : "+message.toString());
                        }

                    } else {
                        if(!isInitialLoad) {
                            com.cyroza.mobile.widget.toast.ToastUtils.showText("没有更多消息了");
                        }
                        //更新下拉刷新试图状态
                        if (isViewAttached()) {
                            getView().refreshDataComplet();
                        }
                        return;
                    }
                }else{
                    // For an empty result, execution continues with null datas, so nothing is
                    // inserted and the refresh is still completed below.
                    Log.e("ddd","message list: 没有更多消息了");
                    if(!isInitialLoad) {
                        com.cyroza.mobile.widget.toast.ToastUtils.showText("没有更多消息了");
                    }
                }

                final List<BaseViewBean> viewBeanList = ChatMessageFactory.getInstance().buildViewBeans(0L, datas);

                if (!ListUtils.isEmpty(viewBeanList)) {
                    BaseViewBean timeBeanItem = viewBeanList.get(0);
                    if (adapter.getSize() > 0) {
                        BaseViewBean bean = (BaseViewBean) adapter.getItem(0);
                        bean.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(bean.getTimestamp(),timeBeanItem.getTimestamp()));
                    }
                    Log.e("CustomerService","insertItemsWithoutNotify"+viewBeanList.size());
                    adapter.insertItems(0,viewBeanList);
                    Log.e("CustomerService","scrollToEnd : "+isInitialLoad);
                    // The first load scrolls to the newest item at the bottom. Later pages scroll
                    // to index viewBeanList.size(), where the previous top item now sits.
                    if(isInitialLoad) {
                        scrollViewToPosition(adapter.getSize() - 1);
                    }else {
                        scrollViewToPosition(viewBeanList.size());
                    }
                }else if(xMessages!=null && !xMessages.isEmpty()){
                    Log.e("ddd","message list:loadMessageList ");
                    loadMessageList();
                }

                //更新下拉刷新试图状态
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }

            @Override
            public void onFail(int i, String s) {
                //更新下拉刷新试图状态
                if (isViewAttached()) {
                    getView().refreshDataComplet();
                }
            }
        });

    }

    @Override
    public void hideKeyBoard() {
        // Only posts the event; hiding the keyboard is left to subscribers of ChatKeyboardEvent.
        EventProxy.getDefault().post(new ChatKeyboardEvent(true));
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public List<String> getImageThumbPaths() {
        return imageThumbPaths;
    }

    public int getSelectedImageIndex() {
        return selectedImageIndex;
    }

    @Override
    public void initImageCardList(ImageViewBean item) {
        // All three lists and the index are rebuilt on every call. A null or empty adapter leaves
        // them empty with index -1.
        imageBeans = new ArrayList<>();
        imagePaths = new ArrayList<>();
        imageThumbPaths = new ArrayList<>();
        selectedImageIndex = -1;
        if (adapter == null || adapter.getSize() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getSize(); i++) {
            BaseViewBean nextItem = (BaseViewBean) adapter.getItem(i);
            // Every bean whose message type is 3 is cast to ImageViewBean and collected in adapter
            // order.
            if (nextItem.getXMessage() != null && nextItem.getXMessage().getMsgType() == 3) {
                imageBeans.add((ImageViewBean) nextItem);
                String imagePath = IMSDKManager.getInstance().getServerImagePath(nextItem.getXMessage(), 1);
                IMSDKManager.getInstance().getServerImagePath(nextItem.getXMessage(), 1);
                String imageThum = IMSDKManager.getInstance().getServerImagePath(nextItem.getXMessage(), 3);
                imagePaths.add(imagePath);
                imageThumbPaths.add(imageThum);
                // The index counts images only. With [text, image A, text, image B] and B tapped,
                // it is 1.
                if (selectedImageIndex == -1 && item.getMessageId().equals(nextItem.getMessageId())) {
                    selectedImageIndex = imagePaths.size() - 1;
                }
            }
        }
    }


    @Override
    public void removeMessage(DelMsgEvent event) {
        // The position must still match the event's message, because the adapter row is removed by
        // index before the message is deleted from the SDK store.
        adapter.removeItem(event.position);
        IMSDKManager.getInstance().delMessage(event.message.getXMessage());
    }

    @Override
    public void upDateMessage(UpdateMsgEvent event) {
        Log.e("CustomerService","upDateMessage : "+event.position);
        ((BaseViewBean) adapter.getItem(event.position)).getXMessage().setExtra(event.message.getXMessage().getExtra());
        adapter.notifyItemChanged(event.position);
        IMSDKManager.getInstance().upDateMessageByMsgId(event.message.getXMessage());
    }

    @Override
    public void scrollToEnd(){
        if (isViewAttached()) {
            Log.e("CustomerService","scrollToEnd isViewAttached: "+(adapter.getSize() - 1));
            // With an empty adapter the target index is -1.
            getView().scrollToEnd(adapter.getSize() - 1);
        }
    }

    @Override
    public void scrollToPosition() {
        Log.e("CustomerService","scrollToPosition : "+(adapter.getSize() - 1));
        // Same target as scrollToEnd, but it goes through the view's scrollToPosition and is
        // logged differently.
        scrollViewToPosition(adapter.getSize() - 1);
    }

    public void scrollToIndex(int position) {
        scrollViewToPosition(position);
    }

    @Override
    public void closeCountdownTimer() {
        finishCountDown();
    }

    private void scrollViewToPosition(int position) {
        // No-op when the view is detached.
        if (isViewAttached()) {
            getView().scrollToPosition(position);
            LogUtils.logError("scrollToPosition ", "   =  " + position);
        }
    }


    /**
     * 增加本地商品卡片
     */
    private void addLocalProductCard() {
        if (adapter == null) {
            return;
        }
        // The card exists only in the adapter; nothing here sends it or stores it through the SDK.
        LocalCardProduct localCardProduct = new LocalCardProduct();
        localCardProduct.setLocalProductLinkMsg(true);
        localCardProduct.productExtra = productExtra;
        localCardProduct.setSender(true);
        adapter.addItem(localCardProduct);
        adapter.notifyItemChanged(adapter.getSize() - 1);
        scrollToEnd();
    }

    /**
     * 增加本地订单卡片
     */
    private void addLocalOrderCard() {
        if (adapter == null) {
            return;
        }
        LocalCardOrder localCardProduct = new LocalCardOrder();
        localCardProduct.setLocalProductLinkMsg(true);
        localCardProduct.orderExtra = orderExtra;
        localCardProduct.setSender(true);
        adapter.addItem(localCardProduct);
        adapter.notifyItemChanged(adapter.getSize() - 1);
        scrollToEnd();
    }

    /**
     * 增加本地文章卡片
     */
    private void addLocalArticleCard() {
        if (adapter == null) {
            return;
        }
        LocalCardArticle localCardProduct = new LocalCardArticle();
        localCardProduct.setLocalProductLinkMsg(true);
        localCardProduct.articleExtra = articleExtra;
        localCardProduct.setSender(true);
        adapter.addItem(localCardProduct);
        adapter.notifyItemChanged(adapter.getSize() - 1);
        scrollToEnd();
    }

    /**
     * 增加本地分享卡片
     */
    private void addLocalShareCard() {
        if (adapter == null) {
            return;
        }
        LocalShareCard localCardProduct = new LocalShareCard();
        localCardProduct.setLocalProductLinkMsg(true);
        localCardProduct.shareExtra = shareCardExtra;
        localCardProduct.setSender(true);
        adapter.addItem(localCardProduct);
        adapter.notifyItemChanged(adapter.getSize() - 1);
        scrollToEnd();
    }

    /**
     * 处理自定义命令消息
     */
    private void handleCustomMessage(XMessage message) {

        // These six command types take the same display path as received messages: hidden ones and
        // other groups are dropped, the rest are appended after the last item's timestamp. Types
        // 335 and 329 are handled separately, and any other type is ignored.
        if (302 == message.getMsgType() || 303 == message.getMsgType()
                || 332 == message.getMsgType()|| 330 == message.getMsgType()
                || 334 == message.getMsgType()|| 312 == message.getMsgType()) {
            if (message.getWhetherHide() == 1) {// 消息隐藏
                return;
            }

            if (message.getGroupId().equals(groupId)) {
                long msgSinceTimestamp = 0L;
                if (adapter.getSize() > 0) {
                    BaseViewBean bean = (BaseViewBean) adapter.getItem(adapter.getSize() - 1);
                    msgSinceTimestamp = bean.getTimestamp();
                }
                BaseViewBean viewBean = ChatUseCase.getInstance().buildViewBean(msgSinceTimestamp, message);
                if (viewBean == null) {
                    return;
                }
                Log.e("CustomerService","onReceivedMessage : 处理透传消息"+viewBean.getXMessage().getMsgType());
                adapter.addItem(viewBean);
                adapter.notifyItemChanged(adapter.getSize() - 1);
                scrollToEnd();
            }
        } else if (335 == message.getMsgType()) {
            KeyboardTagMsg tagMsg = new KeyboardTagMsg(message);
            // Non-empty buttons show the keyboard tag bar and scroll to the end; otherwise the bar
            // is hidden.
            if (tagMsg.operTypeExtra != null && tagMsg.operTypeExtra.buttons != null && tagMsg.operTypeExtra.buttons.size() > 0) {
                EventProxy.getDefault().post(new ChatKeyboardTagEvent(true, tagMsg.operTypeExtra.buttons));
                scrollToEnd();
            } else {
                EventProxy.getDefault().post(new ChatKeyboardTagEvent(false, null));
            }
        } else if (329 == message.getMsgType()) {
            handleCountDownMessage(message);
        }
    }

    /**
     * 处理倒计时消息
     */
    private void handleCountDownMessage(XMessage message) {
        // Any exception, including one from a missing mExtra or countDownDesc, is swallowed and
        // leaves the countdown state unchanged.
        try {
            CountDownMsg countDownMsg = new CountDownMsg(message);
            // Status 1 with a positive duration shows state 1 with the placeholder filled with the
            // full duration. The timer then gets the raw template so each tick can fill it again.
            // Status 1 with a duration of 0 or less does nothing.
            if (countDownMsg.mExtra.countDownStatus == 1 && countDownMsg.mExtra.countDownDuration > 0) {
                String contentDesc = countDownMsg.mExtra.countDownDesc.replace("#countDownDuration#", "" + countDownMsg.mExtra.countDownDuration);
                if (isViewAttached()) {
                    getView().updateCountDownView(1, contentDesc);
                }
                startCountDown(countDownMsg.mExtra.countDownDuration, countDownMsg.mExtra.countDownDesc);
            } else if (countDownMsg.mExtra.countDownStatus == 0) {
                if (isViewAttached()) {
                    getView().updateCountDownView(0, "");
                }
                finishCountDown();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 开始倒计时
     */
    private void startCountDown(int countDownDuration, final String content) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Duration is in seconds, converted to milliseconds, with a tick every second. For
        // example, 60 gives 60000 ms.
        countDownTimer = new CountDownTimer(countDownDuration * 1000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Fills the placeholder with whole seconds left, so 59400 ms shows as 59, and
                // reports it as view state 2.
                String contentDesc = content.replace("#countDownDuration#", "" + millisUntilFinished / 1000);
                if (isViewAttached()) {
                    getView().updateCountDownView(2, contentDesc);
                }
            }

            @Override
            public void onFinish() {
                // Also reached through finishCountDown. It cancels the timer and resets the view
                // to state 0, checking getView() for null rather than isViewAttached.
                cancel();
                if (getView() != null) {
                    getView().updateCountDownView(0, "");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 结束倒计时
     */
    private void finishCountDown() {
        if (countDownTimer != null) {
            // Calls onFinish directly to cancel the timer and reset the view. The field is not
            // cleared, so later calls reset the view again.
            countDownTimer.onFinish();
        }
    }


    private void runOnMainThread(final Runnable runnable) {
        // Posts even when already on the main thread, so the runnable always runs later rather
        // than inline.
        mainHandler.post(runnable);
    }



    private void sortMessages(List<XMessage> messages) {
        if (messages == null || messages.isEmpty()) return;
        // Sorts in place and ascending, so callers read index 0 as the oldest message.
        Collections.sort(messages, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                return compareMessages(o1, o2);
            }
        });
    }

    /**
     * @return 返回负数，说明lhs<rhs
     */
    private int compareMessages(XMessage lhs, XMessage rhs) {
        // Orders by sequence id and then by send time, both ascending. For example, (seq 5, time
        // 100) against (seq 5, time 90) returns 1. A null lhs sorts first, and two nulls also
        // return -1.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (rhs.getMsgSeqId() == lhs.getMsgSeqId()) {
            return rhs.getSendTime() == lhs.getSendTime() ? 0 : rhs.getSendTime() > lhs.getSendTime() ? -1 : 1;
        }

        return rhs.getMsgSeqId() > lhs.getMsgSeqId() ? -1 : 1;
    }
}
