/*
 * Hosts a customer-service chat screen: it reads the conversation and any entry product, order or
 * customer from the fragment arguments, builds the input keyboard and emoticon panel, and adds a
 * ChatMessageFragment that shows the message list. While started, it subscribes to many EventProxy
 * events and turns each one into a message send, a page jump, a dialog or a keyboard change. Most
 * sends follow one pattern: values are written into the shared ChatParamsHolder singleton, a
 * message is built for the current group and passed to sendMessage2, and the values are reset
 * right after so later sends don't find them still set. Drafts are saved in onPause and restored
 * in onResume. Photo capture and product or order picking come back through onActivityResult.
 */
package com.cyroza.im.customerservice.chat.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.common.location.LocationBean;
import cn.com.cyroza.dalmevan.common.location.LocationManager;
import cn.com.cyroza.dalmevan.common.location.OnLocationResultListener;

import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.business.bridge.im.product.ProductServiceExtras;
import com.cyroza.ecmall.business.bridge.im.product.ProductServiceLauncher;
import com.cyroza.ecmall.business.customerservice.bean.param.CustomerParam;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.ui.fragment.BaseFragment;
import com.cyroza.ecmall.business.widget.suspension.host.SuspensionHost;
import com.cyroza.ecmall.business.widget.suspension.launcher.SuspensionLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.chat.message.AppraiseMessageFactory;
import com.cyroza.im.chat.chat.message.OrderMessageBuilder;
import com.cyroza.im.chat.chat.message.ProductMessageFactory;
import com.cyroza.im.chat.chat.message.ShareCardMessageFactory;
import com.cyroza.im.chat.chat.message.SystemNoticeMessageFactory;
import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.chat.utils.ChatPreViewUtils;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.keyboardutils.AppBeanBuilder;
import com.cyroza.im.chat.widget.keyboardutils.EmoticonPageSetFactory;
import com.cyroza.im.chat.widget.keyboardutils.FuncKeyBoardView;
import com.cyroza.im.chat.widget.keyboardutils.SimpleAppsGridView;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.manager.KeyBoardManager;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.utils.ChatMessageSender;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.cardadapter.KeyboardTagAdapter;
import com.cyroza.im.customerservice.chat.view.event.AddEmotionEvent;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardEvent;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardTagEvent;
import com.cyroza.im.customerservice.chat.view.event.CustomerServiceTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.FeedbackMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.FinishConversationEvent;
import com.cyroza.im.customerservice.chat.view.event.GuideTransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.JumpEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenPreviewPicEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderReminderEvent;
import com.cyroza.im.customerservice.chat.view.event.ProductEvent;
import com.cyroza.im.customerservice.chat.view.event.QuestionEvent;
import com.cyroza.im.customerservice.chat.view.event.SendAppraiseEvent;
import com.cyroza.im.customerservice.chat.view.event.SendArticleEvent;
import com.cyroza.im.customerservice.chat.view.event.SendEmotionEvent;
import com.cyroza.im.customerservice.chat.view.event.SendNeedSelfEvent;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.event.SendShareCardEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.customerservice.chat.view.event.ThumbsEvent;
import com.cyroza.im.customerservice.chat.view.event.TicketEvent;
import com.cyroza.im.customerservice.chat.view.event.TransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.WaitEvent;
import com.cyroza.im.customerservice.chat.view.listener.ChatAppClickListener;
import com.cyroza.im.customerservice.chat.view.listener.EmoticonInsertListener;
import com.cyroza.im.customerservice.chat.view.suspension.ProductDialogBuilder;
import com.cyroza.im.customerservice.chat.view.suspension.ProductDialog;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.chat.widget.ChatKeyBoard;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.adpater.PageSetAdapter;

/**
 * Subscriber and lifecycle host for one conversation, identified by mGroupId together with
 * mGroupType and mGroupChatType.
 */
public class ChatFragment extends BaseFragment {
    public static final String TAG = "ChatFragment";
    /**
     * The two request codes only need to differ so onActivityResult can tell a product or order
     * pick from a camera capture.
     */
    private static final int REQUEST_CODE_SEND_ACTION = 0x31;
    private static final int REQUEST_CODE_CAMERA = 0xEC;

    /**
     * Guards EventProxy registration: registerEvent runs from both onStart and onResume, and the
     * flag keeps the fragment from registering twice.
     */
    private boolean isEvetnRegister;

    private String mEntryType; // 入口方式
    // 标记groupId
    private String mGroupId;
    /**
     * mGroupType and mGroupChatType are read once in initParams and passed, with mGroupId, to
     * every message factory and draft call.
     */
    private int mGroupType;
    private int mGroupChatType;
    // 当前会话ChatInfo
    private ChatInfo mChatInfo;
    // 当前机构、导购id
    private String mStoreId;
    private String mGuideId;

    private TakePhotoManager mTakePhotoManager;
    /**
     * Holds a ProductExtra or an OrderExtra built from the entry arguments, and stays null when
     * the entry carried only a customer or nothing; sendGuideTransferOperType attaches it on a
     * second dispatch.
     */
    Object mCarExtra; // 入口带入的商品或订单卡片信息

    private FragmentManager mFragmentManager;
    private ChatKeyBoard chatKeyBoard;
    private FuncKeyBoardView funcView;
    private PageSetAdapter pageSetAdapter;
    /**
     * Assigned only in showKeyboardTab, so onHandleHideKeyboard relies on initView having run
     * first.
     */
    private KeyboardTagAdapter mKeyboardTagAdapter;
    //悬浮窗的管理类
    private SuspensionHost mGSuspenWindow;
    // 键盘的配置文件
    private KeyBoardSettingInfo mConfig;

    /**
     * The Bundle must hold the keys read in initParams; the same Bundle is passed on to
     * ChatMessageFragment.
     */
    public static ChatFragment newInstance(Bundle args) {
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(args);
        return chatFragment;
    }

    /**
     * An optional manager set here is used by prepareFragment; without it, prepareFragment falls
     * back to the activity's support FragmentManager.
     */
    public void setManager(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_content;
    }

    /**
     * The order matters: initParams must run first because the keyboard click listener takes
     * mChatInfo and the keyboard list needs the settings loaded in initChatKeyBoard.
     * showKeyboardTab runs last, after chatKeyBoard is bound.
     */
    @Override
    public void initView(View rootView) {
        chatKeyBoard = (ChatKeyBoard) rootView.findViewById(R.id.ckb_keyboard);
        initParams();
        initChatKeyBoard();
        initEmotionToolBar();
        prepareFragment();
        // The receiver rebuilds the emoticon panel whenever a "load_face" broadcast arrives; reset
        // unregisters it.
        getActivity().registerReceiver(onLoadFaceReceiver, new IntentFilter("load_face"));
        showKeyboardTab();
    }

    /**
     * Only the first non-null of "product", "order" and "customer" is read, in that order. An
     * empty id never overwrites a field. For example, a product with storeId "" and staffid "s1"
     * leaves mStoreId null, sets mGuideId to "s1", and leads only to setChannel("s1") being
     * called.
     */
    private void initParams() {
        mEntryType = getArguments().getString("entryType");
        mGroupId = getArguments().getString("groupId");
        mGroupType = getArguments().getInt("groupType");
        // groupChatType defaults to 3000 when the argument is absent, while groupType defaults to
        // 0.
        mGroupChatType = getArguments().getInt("groupChatType", 3000);
        mChatInfo = new ChatInfo(mGroupId ,mGroupType ,mGroupChatType);

        ProductParam product = (ProductParam)getArguments().getSerializable("product");
        if (product != null) {
            if (!TextUtils.isEmpty(product.storeId)) {
                mStoreId = product.storeId;
            }
            if (!TextUtils.isEmpty(product.staffid)) {
                mGuideId = product.staffid;
            }
            // Only the product and order branches fill mCarExtra; the customer branch supplies ids
            // alone.
            mCarExtra = ProductMessageFactory.toProductExtra(product);

        } else {
            OrderParam order = (OrderParam)getArguments().getSerializable("order");
            if (order != null) {
                if (!TextUtils.isEmpty(order.stroreid)) {
                    mStoreId = order.stroreid;
                }
                if (!TextUtils.isEmpty(order.staffid)) {
                    mGuideId = order.staffid;
                }
                mCarExtra = OrderMessageBuilder.buildOrderExtra(order);

            } else {
                CustomerParam customer = (CustomerParam)getArguments().getSerializable("customer");
                if (customer != null) {
                    if (!TextUtils.isEmpty(customer.storeid)) {
                        mStoreId = customer.storeid;
                    }
                    if (!TextUtils.isEmpty(customer.staffid)) {
                        mGuideId = customer.staffid;
                    }
                }
            }

        }

        // The guide id is stored as the holder's channel and the store id as its remark; neither
        // is set when its value is empty.
        if (!TextUtils.isEmpty(mGuideId)) {
            ChatParamsHolder.getInstance().setChannel(mGuideId);
        }

        if (!TextUtils.isEmpty(mStoreId)) {
            ChatParamsHolder.getInstance().setRemark(mStoreId);
        }
    }

    /**
     * 添加展示聊天列表的fragment
     */
    private void prepareFragment() {
        // Reuses the message fragment by tag when it already exists (for example after the view is
        // rebuilt) and attaches it, instead of adding a second copy into fl_im_chat_message.
        if (mFragmentManager == null)
            mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        //add message list
        ChatMessageFragment chatMessageFragment = (ChatMessageFragment) mFragmentManager.findFragmentByTag("ChatMessageFragment");
        if (chatMessageFragment != null ) {
            ft.attach(chatMessageFragment);
        } else {
            chatMessageFragment = ChatMessageFragment.newInstance(getArguments());
            ft.add(R.id.fl_im_chat_message, chatMessageFragment, "ChatMessageFragment");
        }
        // commitAllowingStateLoss lets this commit go through even when the activity state has
        // already been saved, at the cost of losing it if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 初始化键盘
     */
    private void initChatKeyBoard() {
        final int appMode = SimpleAppsGridView.APP_MODE_SIMPLE;
        // The function view is created and added to the keyboard only once; later calls only
        // replace its app grids.
        if (funcView == null) {
            funcView = new FuncKeyBoardView();
            funcView.init(getContext());
            chatKeyBoard.addFuncView(funcView.getView());
        }
        // 加载键盘配置的文件
        mConfig = KeyBoardManager.getInstance().loadSettingInfo(getChatType());
        List<SimpleAppsGridView> appViewList = FuncKeyBoardView.createAppsGridViews(getContext(),
                getKeyBoardList(), getKeyBoardClickListener() ,appMode);
        funcView.setAppsGridViews(appViewList);
        // The voice-or-text button is shown only when KeyBoardManager reports voice-to-text as
        // enabled.
        chatKeyBoard.getBtnVoiceOrText().setVisibility(KeyBoardManager.getInstance().isVoiceToTextEnabled() ? View.VISIBLE : View.GONE);
    }

    private GroupChatType getChatType() {
        return GroupChatType.CustomeType;
    }

    /**
     * 初始化表情面板
     */
    private void initEmotionToolBar() {
        // The emoticon adapter inserts picked emoticons into the chat EditText; it is rebuilt on
        // each "load_face" broadcast.
        pageSetAdapter = EmoticonPageSetFactory.createSystemEmoticonAdapter(new EmoticonInsertListener(chatKeyBoard.getEtChat()));
        chatKeyBoard.resetSetAdapter(pageSetAdapter);
    }

    private void hideKeyboard() {
        chatKeyBoard.reset();
        chatKeyBoard.hideMultiView();
    }

    /**
     * Wraps ChatAppClickListener so that, after its own handling of an app item, the keyboard and
     * its multi view are collapsed.
     */
    private ChatAppClickListener getKeyBoardClickListener() {
        return new ChatAppClickListener(mContext, mChatInfo) {
            @Override
            public void onAppClick(int id) {
                super.onAppClick(id);
                hideKeyboard();
            }
        };
    }

    /**
     * The list is built from mConfig, and the location item is then added to it.
     */
    private ArrayList<AppBean> getKeyBoardList() {
        AppBeanBuilder builder = new AppBeanBuilder(mConfig);
        builder.addItem(GomeKeyBoardItem.KEY_LOCATION);
        return builder.build();
    }

    /**
     * 缓存聊天框草稿
     */
    @Override
    public void onPause() {
        // An empty input clears any stored draft for this conversation; otherwise the current text
        // is saved as the draft message.
        super.onPause();
        String draft = chatKeyBoard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(draft)) {
            IMSDKManager.getInstance().clearDraft(mGroupId ,mGroupChatType);
        } else if (!TextUtils.isEmpty(draft)) {
            ChatMessageSender.getInstance().createDraftMessage(draft, mGroupId ,mGroupChatType);
        }
    }

    /**
     * 读取聊天框草稿
     */
    @Override
    public void onResume() {
        super.onResume();
        registerEvent();
        // Only a non-empty draft replaces the input text, so an empty stored draft leaves what is
        // already typed.
        String draft = IMSDKManager.getInstance().getDraft(mGroupId ,mGroupChatType);
        if (!TextUtils.isEmpty(draft)) {
            chatKeyBoard.getEtChat().setText(draft);
        }
    }

    /**
     * Registers here as well as in onResume; the isEvetnRegister flag turns the second call into a
     * no-op.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the fragment is stopped are not
        // handled by it.
        unregisterEvent();
    }

    /**
     * Can run more than once, from onDestroyView or when called directly, and every step tolerates
     * that: the keyboard is null-checked and unregisterEvent checks the flag.
     */
    public void reset() {
        LogUtils.logError("Chatfragment ", "onDestroyView");
        if (chatKeyBoard != null) {
            chatKeyBoard.reset();
        }
        unregisterEvent();
        // unregisterReceiver throws when the receiver is not registered, for example on a second
        // reset; any exception is caught and ignored.
        try {
            getActivity().unregisterReceiver(onLoadFaceReceiver);
        }catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mTakePhotoManager is set only by takePhoto, so a camera result without a capture started
        // by this instance is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (mTakePhotoManager == null) {
                return;
            }
            String imagePath = mTakePhotoManager.getPhotoPath();
            long size = ChatMessageSender.getFileSizeKb(imagePath);
            // The limit is 20 × 1024 = 20480 in the units getFileSizeKb returns. A photo whose
            // size is 20481 is rejected with a toast, and one of exactly 20480 is sent.
            if (size > 20 * 1024) {
                ToastUtils.showToast("仅支持发送20M以内的图片");
                return;
            }
            List<String> paths = new ArrayList<>(8);
            paths.add(imagePath);
            //批量发图片
            ChatMessageSender.getInstance().sendPictures(mGroupId,mGroupType,mGroupChatType, paths,false);
        } else if (requestCode == REQUEST_CODE_SEND_ACTION) {
            if (data == null) {
                return;
            }
            String actionType = data.getStringExtra("actionType");
            // Any actionType other than "typeOrder" or "typeProduct" is ignored. The sends call
            // the private sendOrder and sendProduct overloads, since the arguments are OrderExtra
            // and ProductExtra.
            if ("typeOrder".equals(actionType)) {
                OrderParam orderParam = (OrderParam)data.getSerializableExtra("order");
                OrderExtra order = OrderMessageBuilder.buildOrderExtra(orderParam);
                sendOrder(order);
            } else if ("typeProduct".equals(actionType)) {
                ProductParam productParam = (ProductParam)data.getSerializableExtra("product");
                ProductExtra product = ProductMessageFactory.toProductExtra(productParam);
                sendProduct(product);
            }
        }
    }

    private void registerEvent() {
        if (!isEvetnRegister)
            EventProxy.getDefault().register(this);
        isEvetnRegister = true;
    }

    private void unregisterEvent() {
        if (isEvetnRegister)
            EventProxy.getDefault().unregister(this);
        isEvetnRegister = false;
    }

    /**
     * 加载表情的广播接收器
     */
    private BroadcastReceiver onLoadFaceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            initEmotionToolBar();
        }

    };

    @Override
    protected void initData(boolean isNoFirst, boolean isVisibleToUser) {

    }

    /**
     * 跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(JumpEvent jumpEvent) {
        // Hands the event URL to UrlDispatcher, which routes it using this fragment's context.
        UrlDispatcher.dispatch(getContext(), jumpEvent.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgSend(SendTextEvent sendTextEvent) {
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(sendTextEvent.content, mGroupId ,mGroupType ,mGroupChatType);
        // An opertype of 0 or an empty operval leaves the holder's current value in place. After
        // the send, bot, operval and opertype are reset unconditionally, so a bot recorded by
        // BotEvent applies only up to the next text send.
        if (sendTextEvent.opertype != 0) {
            ChatParamsHolder.getInstance().setOperType(sendTextEvent.opertype);
        }
        if (!TextUtils.isEmpty(sendTextEvent.operval)) {
            ChatParamsHolder.getInstance().setOperVal(sendTextEvent.operval);
        }

        // Only the value 1 marks the message hidden; other values leave the message as the factory
        // built it.
        if (sendTextEvent.whetherHide == 1) {
            msg.setWhetherHide(1);
        }

        ChatMessageManager.getInstance().sendMessage2(msg);

        ChatParamsHolder.getInstance().setBot(0L);
        ChatParamsHolder.getInstance().setOperVal("");
        ChatParamsHolder.getInstance().setOperType(0);

    }

    /**
     * 记录bot值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMegBot(BotEvent botEvent) {
        // Stores the bot value; onMsgSend and sendOperType later reset it to 0.
        ChatParamsHolder.getInstance().setBot(botEvent.bot);
    }

    /**
     * 客户服务类型选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceSelectSend(CustomerServiceTypeEvent customerServiceTypeEvent) {
        // The skill id is written before the text is built and sent, and this handler doesn't
        // reset it.
        ChatParamsHolder.getInstance().setSkill(customerServiceTypeEvent.skillId);
        String content = customerServiceTypeEvent.content;
        // 创建文本消息, 调用发送消息的方法
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(content, mGroupId ,mGroupType ,mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
    }

    /**
     * 客服评价事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceAppraiseSend(SendAppraiseEvent sendAppraiseEvent) {

        // The appraise data and service id are set before the appraise message is sent. Afterwards
        // the message with msgId is looked up in this conversation and deleted, and only the extra
        // data is cleared.
        ChatParamsHolder.getInstance().setExtraData(sendAppraiseEvent.appraise);
        ChatParamsHolder.getInstance().setServiceId(sendAppraiseEvent.serviceId);
        XMessage msg = AppraiseMessageFactory.createAppraiseMessage(mGroupId, mGroupType, mGroupChatType ,sendAppraiseEvent.appraise);
        ChatMessageManager.getInstance().sendMessage2(msg);
        XMessage message = IMSDKManager.getInstance().getMessageFromConversation(mGroupId, sendAppraiseEvent.msgId);
        IMSDKManager.getInstance().delMessage(message);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    /**
     * 表情消息事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionMsgSend(SendEmotionEvent emotionEvent) {
        // Sends the face name through ChatUseCase as a tip message for this group.
        ChatUseCase.getInstance().sendTipMessage(mGroupId ,mGroupChatType ,emotionEvent.faceName);
    }

    /**
     * 键盘隐藏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideKeyboard(ChatKeyboardEvent chatKeyboardEvent) {
        // Only isHide true resets the keyboard; false does nothing.
        if (chatKeyboardEvent.isHide) {
            chatKeyBoard.reset();
        }
    }

    /**
     * 显示或隐藏键盘常用标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHideKeyboard(ChatKeyboardTagEvent chatKeyboardTagEvent) {
        // Showing sets the tag row's buttons from the event, and hiding clears them with null
        // while the layout is set to GONE.
        if (chatKeyboardTagEvent.isShowTag) {
            chatKeyBoard.getTagLayout().setVisibility(View.VISIBLE);
            mKeyboardTagAdapter.setItems(chatKeyboardTagEvent.buttons);

        } else {
            chatKeyBoard.getTagLayout().setVisibility(View.GONE);
            mKeyboardTagAdapter.setItems((List)null);
        }
    }

    /**
     * 查看大图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPicPreview(OpenPreviewPicEvent openPreviewPicEvent) {
        // The preview's send callback sends the chosen path as a one-item picture batch, passing
        // through whether the original image was chosen.
        ChatPreViewUtils.showImagePreview(
                getContext(),
                openPreviewPicEvent.imagePath,
                new ChatPreViewUtils.PicSendListener() {
                    @Override
                    public void onPicSend(String path, boolean isOriginal) {
                        List<String> paths = new ArrayList<String>(4);
                        paths.add(path);
                        ChatMessageSender.getInstance().sendPictures(mGroupId, mGroupType, mGroupChatType,paths, isOriginal);
                    }
                });
    }

    /**
     * 添加自定义表情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEmotion(AddEmotionEvent addEmotionEvent) {
        startActivity(new Intent(getContext(), FaceManageActivity.class));
    }

    /**
     * 拍照发图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takePhoto(TakePhotoEvent takePhotoEvent) {
        // A new manager is created on each event so that onActivityResult reads the path of the
        // latest capture. No activity is started when getCaptureIntent returns null.
        mTakePhotoManager = new TakePhotoManager(mContext);
        Intent intent = mTakePhotoManager.getCaptureIntent();
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 订单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrder(OrderEvent orderEvent) {
        // The first event builds the product dialog window with the tab from orderEvent.position.
        // Later events reuse that window, switch its tab when the helper is a ProductDialog, and
        // show it again.
        if (mGSuspenWindow == null) {
            ProductDialogBuilder productDialogBuilder = SuspensionLauncher.withHelper(
                    new ProductDialogBuilder(), ProductDialog.class);
            mGSuspenWindow = productDialogBuilder.setFragmentManager(getFragmentManager())
                    .setBackTouchable(true)
                    .setOutsideTouchable(true)
                    .setSelectedTab(orderEvent.position)
                    .build(getContext());

        } else {
            if (mGSuspenWindow.getHelper() != null && (mGSuspenWindow.getHelper() instanceof ProductDialog)) {
                ((ProductDialog)mGSuspenWindow.getHelper()).selectTab(orderEvent.position);
            }
            mGSuspenWindow.show();
        }
    }

    /**
     * 发送足迹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendFootprint(ProductEvent event) {
        // The result returns through onActivityResult under REQUEST_CODE_SEND_ACTION.
        Intent intent = ProductServiceLauncher.createProductServiceIntent(mContext, ProductServiceExtras.productType);
        startActivityForResult(intent, REQUEST_CODE_SEND_ACTION);
    }

    /**
     * 发送商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalProduct(SendProductEvent event) {
        // When the holder has no valid location, a location request runs first and the product is
        // sent from its callback.
        if (ChatParamsHolder.getInstance().hasValidLocation()) {
            sendProduct(event.productExtra);
        } else {
            requestLoacation(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalArticle(SendArticleEvent event) {
        sendArticle(event.articleExtra);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalArticle(SendShareCardEvent event) {
        // Despite sharing a name with the article handler, this overload handles
        // SendShareCardEvent and sends a share card.
        sendShareCard(event.shareExtra);
    }

    private void requestLoacation(final SendProductEvent event) {
        LocationManager locationManager = LocationManager.getInstance(getContext());
        locationManager.locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean locationBean) {
                // The holder stores longitude first and then latitude, each as a string made by
                // concatenating the number with an empty string.
                ChatParamsHolder.getInstance().setLocation(locationBean.longitude + "", locationBean.latitude + "");
                sendProduct(event.productExtra);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalProduct(SendOrderEvent event) {
        sendOrder(event.orderExtra);
    }

    /**
     * 发送 需要自助服务 卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendNeedSelfCard(SendNeedSelfEvent event) {
        // The reminder notice message is built and sent with no ChatParamsHolder values set around
        // it.
        XMessage msg = SystemNoticeMessageFactory.createRemindNoticeMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
    }

    /**
     * 发送 点赞关闭 卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendThumbsCard(ThumbsEvent event) {
        // The whole event object is passed as extra data for the close-notice send and is cleared
        // right after.
        ChatParamsHolder.getInstance().setExtraData(event);
        XMessage msg = SystemNoticeMessageFactory.createCloseNoticeMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    /**
     * 发送 工单反馈卡片 卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendTicketCard(TicketEvent event) {
        // Same bracket as the thumbs card, but the event goes with a cancel-notice message.
        ChatParamsHolder.getInstance().setExtraData(event);
        XMessage msg = SystemNoticeMessageFactory.createCancelNoticeMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOperType(OperTypeEvent event) {
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.content,mGroupId ,mGroupType ,mGroupChatType);
        // As in onMsgSend, zero and empty values leave the holder's current operType and operVal.
        // The event itself and its skill id are also set, and all five values, bot included, are
        // reset after the send.
        if (event.opertype != 0) {
            ChatParamsHolder.getInstance().setOperType(event.opertype);
        }
        if (!TextUtils.isEmpty(event.operval)) {
            ChatParamsHolder.getInstance().setOperVal(event.operval);
        }
        ChatParamsHolder.getInstance().setExtraData(event);
        ChatParamsHolder.getInstance().setSkill(event.skillid);
        ChatMessageManager.getInstance().sendMessage2(msg);

        ChatParamsHolder.getInstance().setOperType(0);
        ChatParamsHolder.getInstance().setOperVal("");
        ChatParamsHolder.getInstance().setExtraData((Object)null);
        ChatParamsHolder.getInstance().setBot(0L);

        ChatParamsHolder.getInstance().setSkill("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendWaitEvent(WaitEvent event) {
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.content,mGroupId ,mGroupType ,mGroupChatType);
        // The wait type applies only around this one send and is set back to 0 afterwards.
        ChatParamsHolder.getInstance().setWaitType(event.waittype);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setWaitType(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGuideTransferOperType(GuideTransferOperTypeEvent event) {
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.content ,mGroupId ,mGroupType ,mGroupChatType);
        // secdispatch is always stored, but mCarExtra is attached only when it equals "1". For
        // example, "0" sends with whatever extra data the holder already had. All three values are
        // cleared after the send.
        ChatParamsHolder.getInstance().setSkill(event.skillid);
        ChatParamsHolder.getInstance().setSecDispatch(event.secdispatch);
        if ("1".equals(event.secdispatch)) {
            ChatParamsHolder.getInstance().setExtraData(mCarExtra);
        }
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setSecDispatch("");

        ChatParamsHolder.getInstance().setSkill("");

        ChatParamsHolder.getInstance().setExtraData((Object)null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendTransferOperType(TransferOperTypeEvent event) {
        // Three opertype cases are handled. 12 sends the content with operType and operVal, resets
        // them, clears this conversation's messages, finishes the activity and then jumps to
        // event.url. 13 only finishes. 1 finishes and jumps without sending. Every other value
        // does nothing.
        if (event.opertype == 12) {
            ChatParamsHolder.getInstance().setOperType(event.opertype);
            ChatParamsHolder.getInstance().setOperVal(event.operval);
            XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.content ,mGroupId ,mGroupType ,mGroupChatType);
            ChatMessageManager.getInstance().sendMessage2(msg);
            ChatParamsHolder.getInstance().setOperType(0);
            ChatParamsHolder.getInstance().setOperVal("");
            ChatUnreadHelper.getInstance().clearConversationMessages(mGroupId,mGroupChatType);

            //关闭会话
            getActivity().finish();
            // The jump uses the context captured after finish() was called on the activity.
            ConfigRegistry.getInstance().getJumper().jump(getContext(), event.url);
        } else if (event.opertype == 13) {
            getActivity().finish();
        } else if (event.opertype != 0 && event.opertype == 1) {
            getActivity().finish();
            ConfigRegistry.getInstance().getJumper().jump(getContext(), event.url);
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendQuestionCard(QuestionEvent event) {
        // Only contentText is used to build the plain text message.
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.contentText ,mGroupId ,mGroupType ,mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
    }

    /**
     * 收到悬浮窗交互的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSuspen(SuspenEvent suspenEvent) {
        // Events are ignored until an OrderEvent has created the window; any type other than
        // EVENT_HIDE or EVENT_SHOW is also ignored.
        if(suspenEvent==null||mGSuspenWindow==null){
            return;
        }
        if(suspenEvent.getType()==SuspenEvent.EVENT_HIDE){
            mGSuspenWindow.hide();
        } else if(suspenEvent.getType()==SuspenEvent.EVENT_SHOW){
            mGSuspenWindow.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendFeedbackType(FeedbackMsgEvent event) {
        XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.content ,mGroupId ,mGroupType ,mGroupChatType);
        // The comment item id applies only around this send and is reset to an empty string
        // afterwards.
        ChatParamsHolder.getInstance().setCommentItemId(event.commentitemid);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setCommentItemId("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishConversation(final FinishConversationEvent event) {
        // Nothing is sent until the user confirms. setAutoDismiss(true) is set on the dialog
        // builder, and the negative button only records the click.
        GCommonDialog dialog = new GCommonDialog.Builder(mContext).setTitle("确认结束服务？")
                .setContent("感谢您的咨询，希望下次还可以为你服务")
                .setPositiveName("结束服务")
                .setNegativeName("取消")
                .setAutoDismiss(true)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The positive path mirrors onMsgSend, except that bot is not reset.
                        if (event.opertype != 0) {
                            ChatParamsHolder.getInstance().setOperType(event.opertype);
                        }
                        if (!TextUtils.isEmpty(event.operval)) {
                            ChatParamsHolder.getInstance().setOperVal(event.operval);
                        }
                        XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.content ,mGroupId ,mGroupType ,mGroupChatType);
                        ChatMessageManager.getInstance().sendMessage2(msg);

                        ChatParamsHolder.getInstance().setOperVal("");
                        ChatParamsHolder.getInstance().setOperType(0);
                        // The Sensors Data SDK call records the click for analytics after the
                        // message has been handed to sendMessage2.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).build();
        dialog.show();
    }

    /**
     * Each private sender uses the same bracket: extra data is set, the message is built and sent,
     * and extra data is reset to null. createProductMessage takes no product argument; the product
     * goes only through the holder.
     */
    private void sendProduct(ProductExtra product) {
        ChatParamsHolder.getInstance().setExtraData(product);
        XMessage msg = ProductMessageFactory.createProductMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    private void sendArticle(ArticleExtra articleExtra) {
        ChatParamsHolder.getInstance().setExtraData(articleExtra);
        // Articles are built by ProductMessageFactory.createNewsMessage, which also takes no
        // article argument.
        XMessage msg = ProductMessageFactory.createNewsMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    private void sendShareCard(ShareCardExtra articleExtra) {
        ChatParamsHolder.getInstance().setExtraData(articleExtra);
        // Unlike the product and article senders, the share card extra is passed to the factory as
        // well as placed in the holder.
        XMessage msg = ShareCardMessageFactory.createShareCardMessage(mGroupId, mGroupType, mGroupChatType, articleExtra);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    private void sendOrder(OrderExtra order) {
        ChatParamsHolder.getInstance().setExtraData(order);
        // Reached from onActivityResult, the SendOrderEvent handler and sendOrderReminder, each
        // with an OrderExtra.
        XMessage msg = OrderMessageBuilder.createOrderMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
        ChatParamsHolder.getInstance().setExtraData((Object)null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrderReminder(OrderReminderEvent event) {
        // Reminders are acted on only when the entry type is "remindorder". remindType 1 first
        // sends the entry order card, rebuilt from the "order" argument, and a non-empty
        // remindWord is then sent as text after it.
        if ("remindorder".equals(mEntryType)) {
            // 先发一条卡片
            if (event.extra.remindType == 1) {
                OrderParam orderParam = (OrderParam) getArguments().getSerializable("order");
                sendOrder(OrderMessageBuilder.buildOrderExtra(orderParam));
            }

            if (!TextUtils.isEmpty(event.extra.remindWord)) {
                XMessage msg = TextMessageFactory.createTextMessageWithChatType(event.extra.remindWord, mGroupId, mGroupType, mGroupChatType);
                ChatMessageManager.getInstance().sendMessage2(msg);
            }
        }
    }

    /**
     * 设置是否是vip 换键盘的box
     */
    public void setVip99Keyboard(){
        ChatParamsHolder.getInstance().setVip99(true);
        if(chatKeyBoard!=null){
            chatKeyBoard.getBtnMultimedia().setImageResource(R.drawable.im_more_icon_99);
        }
    }

    /**
     * 键盘自定义 按钮展示
     */
    private void showKeyboardTab(){
        if(chatKeyBoard!=null){
            // The adapter starts with null items; onHandleHideKeyboard later fills it or clears
            // it.
            mKeyboardTagAdapter=new KeyboardTagAdapter(null);
            chatKeyBoard.getTagLayout().setAdapter(mKeyboardTagAdapter);
            if(ChatParamsHolder.getInstance().isVip99()){
                chatKeyBoard.getBtnMultimedia().setImageResource(R.drawable.im_more_icon_99);
            }
        }
    }

}
