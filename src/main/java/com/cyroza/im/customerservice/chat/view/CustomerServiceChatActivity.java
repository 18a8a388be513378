/*
 * Hosts a customer-service chat screen. On creation and on each new intent it checks login, copies
 * deep-link query values into the intent's extras, and then reads those extras into fields and
 * into the shared ChatParamsHolder singleton. After that it attaches a ChatFragment and asks for
 * the service account's details to restyle the title bar. The URI parsing must run before the
 * holder is filled and before the fragment is built, because the fragment receives the finished
 * extras as mParams. Without a login, the login screen is launched and onActivityResult either
 * reruns initData or finishes; leaving may ask whether to keep queueing and marks the group read.
 */
package com.cyroza.im.customerservice.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.common.location.LocationBean;
import cn.com.cyroza.dalmevan.common.location.LocationManager;
import cn.com.cyroza.dalmevan.common.location.OnLocationResultListener;
import cn.com.cyroza.dalmevan.logic.location.LocationSearchResult;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.ChannelInfo;
import com.cyroza.im.chat.chat.message.SystemNoticeMessageFactory;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.utils.InventoryDivisionUtils;
import com.cyroza.im.customerservice.chat.view.event.LocationEvent;
import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoExtra;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoRequest;
import com.cyroza.im.customerservice.list.model.CustomerServiceInfoModel;
import com.cyroza.im.IMModule;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.common.ActivityStack;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM对话Activity
 */
public class CustomerServiceChatActivity extends AbsSubActivity {
    /**
     * Extras bundle taken at the end of initParams, after every putExtra there; it is handed to
     * ChatFragment.newInstance only when no fragment with the "ChatFragment" tag exists yet.
     */
    protected Bundle mParams;
    private GCommonTitleBar titleImChatTitleBar;
    private FragmentManager mFragmentManager;
    private ChatUseCase useCase;
    private String mSkuId;
    private String mEntryType;
    private String mOrgi;
    private String mLeaveType;
    private ChatFragment contentFragment;
    //标识跳往登录
    private static int REQUEST_CODE_LOGIN = 103;
    protected String mGroupId;
    /**
     * Defaults to 3000 when neither the URI nor the extras supply a value; together with mGroupId
     * it keys the conversation lookup, read marking and outgoing messages.
     */
    protected int mGroupChatType;
    private String transFrom;
    private LinearLayout llTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate: if ActivityStack already holds an instance of this class,
        // that instance and every activity above it are finished, so a new chat screen replaces
        // the old one instead of stacking on it.
        popUntilActivity(getClass());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_base_activity);
        initMsc();
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
        initTitle();
        // initData may send the user to login instead of building the chat; setScreen still runs
        // because it only pads the title bar.
        initData();
        setScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent is what lets initParams read the new URI and extras; without it a
        // second launch would re-parse the first intent.
        setIntent(intent);
        initData();
    }

    private void initMsc() {
        // AppState.isPlusMode acts as a once-only guard: the voice-to-text SDK is initialised only
        // while the flag is false, and the flag is set right after.
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() != null && !AppState.isPlusMode) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().initSDK(IMConfigManager.getInstance().getApplication(), getString(R.string.voice_app_id));
            AppState.isPlusMode = true;
        }
    }

    /**
     * Walks ActivityStack from the top down, collecting activities up to and including the first
     * one of class cls, then finishes them. Example: stack Home, Chat, Product (bottom to top)
     * collects Product, then Chat, and stops, leaving Home. Returns early when no instance exists.
     */
    private void popUntilActivity(Class cls) {
        Activity activity = ActivityStack.getInstance().findActivityByName(cls.getName());
        if (activity == null) return;
        List<Activity> list = new ArrayList<>();
        int len = ActivityStack.getInstance().activities.size();
        for (int i = len - 1; i >= 0; i--) {
            activity = ActivityStack.getInstance().activities.get(i);
            if (activity.getClass().getName().equals(cls.getName())) {
                list.add(activity);
                break;
            } else {
                list.add(activity);
            }
        }
        for (Activity activity1 : list) {
            ActivityStack.getInstance().finishActivity(activity1);
        }
    }


    /**
     * Null when the screen was started with plain extras rather than a scheme link; initParams
     * then skips all URI parsing.
     */
    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            return uri;
        }
        return null;
    }

    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    /**
     * Order matters: initParams sets mParams and mGroupId, which initView and
     * initCustomerServiceInfo both use.
     */
    private void initData() {
        if (CommonConfig.isLoggedIn()) {
            initParams();
            initView();
            initCustomerServiceInfo();
        } else {//未登录，跳往登录
            // The result comes back to onActivityResult under REQUEST_CODE_LOGIN, which retries
            // initData or closes the screen.
            ConfigRegistry.getInstance().getLoginJumper().jumpLogin(CustomerServiceChatActivity.this, REQUEST_CODE_LOGIN);
        }

    }

    /**
     * Sets the defaults: title "客服", a white background and a hidden right button.
     * initCustomerServiceInfo may later change the text and colour and show the button once a
     * setting scheme arrives.
     */
    private void initTitle() {
        llTitleBar = findViewById(R.id.im_cs_chat_title_ll);
        titleImChatTitleBar = (GCommonTitleBar) findViewById(R.id.im_cs_chat_title);
        titleImChatTitleBar.getRightImageButton().setVisibility(View.GONE);
        titleImChatTitleBar.getCenterTextView().setText("客服");
        titleImChatTitleBar.getLeftImageButton().setBackground(null);
        titleImChatTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleImChatTitleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_back_normal);
        titleImChatTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Works in two stages. When a URI is present, its query values are written into the intent
     * extras, overwriting keys of the same name. Then every field is read back from the extras, so
     * launches by link and launches by explicit extras share one reading path.
     */
    protected void initParams() {
        Uri uri = getShemeUri();
        if (uri != null) {
            String groupId = getQueryParameter(uri, "groupId");
            mLeaveType = getQueryParameter(uri, "leaveType");
            serviceId = getQueryParameter(uri, "serviceId");
            // The literal "USERID" is a placeholder for the signed-in user: "cs_USERID" becomes
            // "cs_" followed by CommonConfig.getUserCode().
            if (groupId != null && groupId.contains("USERID")) {
                groupId = groupId.replace("USERID", CommonConfig.getUserCode());
            }
            getIntent().putExtra("groupId", groupId);
            getIntent().putExtra("orgi", getQueryParameter(uri, "orgi"));
            String entryType = getQueryParameter(uri, "entry");
            transFrom = getQueryParameter(uri, "transFrom");
            getIntent().putExtra("entryType", entryType);
            String showlabel = getQueryParameter(uri, "showlabel");
            // A missing or non-numeric showlabel writes nothing, so any showLabel extra already on
            // the intent is kept.
            if (!TextUtils.isEmpty(showlabel)) {
                try {
                    int label = Integer.parseInt(showlabel);
                    getIntent().putExtra("showLabel", label);
                } catch (Exception ignored) {
                }
            }

            // The 3000 default is written into the extras even when the URI has no groupChatType,
            // so a link always overrides a groupChatType passed as an extra.
            int groupChatType = 3000;
            String groupType = getQueryParameter(uri, "groupType");
            // Integer.parseInt throws on null or non-numeric text, which leaves mGroupType
            // unchanged: 0 on first launch, or the value from an earlier intent when onNewIntent
            // reruns this.
            try {
                mGroupType = Integer.parseInt(groupType);
            } catch (Exception ignored) {
            }

            String groupChatTypeStr = getQueryParameter(uri, "groupChatType");
            if (!TextUtils.isEmpty(groupChatTypeStr)) {
                try {
                    groupChatType = Integer.parseInt(groupChatTypeStr);
                } catch (Exception ignored) {
                }
            }

            getIntent().putExtra("groupChatType", groupChatType);


            // Adds the product, order, article or competion card extra; it is read further down in
            // this method and by the fragment through mParams.
            initCardParam(uri, entryType);
        }

        mGroupId = getIntent().getStringExtra("groupId");
        mGroupChatType = getIntent().getIntExtra("groupChatType", 3000);
        CusConversation conversation = (CusConversation) ChatUnreadHelper.getInstance().getConversation(mGroupId, mGroupChatType);
        // Zero means no group type was given; it falls back to the stored conversation's type, or
        // to 1 when there is no conversation.
        if (mGroupType == 0) {
            if (conversation != null) {
                mGroupType = conversation.getGroupType();
            } else {
                mGroupType = 1;
            }
        }
        getIntent().putExtra("groupType", mGroupType);

        mParams = getIntent().getExtras();
        mOrgi = getIntent().getStringExtra("orgi");

        // When neither the link nor the extras give orgi, the conversation's channel id is used.
        if (TextUtils.isEmpty(mOrgi) && conversation != null) {
            mOrgi = conversation.getChannelid();
        }
        mEntryType = getIntent().getStringExtra("entryType");
        mSkuId = getIntent().getStringExtra("skuid");
        //地址库 省市区编码
        String area = InventoryDivisionUtils.joinDivisionCodes(
                LocationHelper.getInstance(this).getInventoryDivision());
        // The referer is set to this group; onBackPressed compares it with mGroupId to decide
        // whether to reset the holder on leaving.
        ChatParamsHolder.getInstance().setReferer(mGroupId);
        ChatParamsHolder.getInstance().reset();
        ChatParamsHolder.getInstance().setOrgi(mOrgi);
        ChatParamsHolder.getInstance().setLeaveType(mLeaveType);
        ChatParamsHolder.getInstance().setServiceId(serviceId);
        ChatParamsHolder.getInstance().setTransFrom(transFrom);
        ChatParamsHolder.getInstance().setEntryType(mEntryType);
        //设置省市区编码
        ChatParamsHolder.getInstance().setArea(area);
        ChatParamsHolder.getInstance().setCtx(ChannelInfo.appendDeviceInfo(this, IMConfigManager.getInstance().getAppName()));
        ChatParamsHolder.getInstance().setShareUid(CommonConfig.getValue(String.class, "sharedUid"));
        ///获取显示分类
        int type = getIntent().getIntExtra("showLabel", 0);
        // When no showLabel extra exists, the type is 0.
        ChatParamsHolder.getInstance().setType(type);//允许为0
        String skill = getIntent().getStringExtra("skill");
        //设置继续服务的标签
        ChatParamsHolder.getInstance().setSkill(skill);
        Serializable product = getIntent().getSerializableExtra("product");
        // Product details fill skuId, skuNo, category and brand. An order extra read next
        // overwrites skuNo, category and brand when both are present.
        if (product != null && product instanceof ProductParam) {
            ProductParam tempProductParam = (ProductParam) product;
            mSkuId = tempProductParam.skuId;
            ChatParamsHolder.getInstance().setSkuId(mSkuId);
            ChatParamsHolder.getInstance().setSkuNo(tempProductParam.skuno);
            ChatParamsHolder.getInstance().setCategoryId(tempProductParam.categoryid);
            ChatParamsHolder.getInstance().setBrandCode(tempProductParam.brandcode);
        }
        OrderParam orderParam = (OrderParam) getIntent().getSerializableExtra("order");
        if (orderParam != null) {
            ChatParamsHolder.getInstance().setSkuNo(orderParam.skuno);
            ChatParamsHolder.getInstance().setCategoryId(orderParam.categoryid);
            ChatParamsHolder.getInstance().setBrandCode(orderParam.brandcode);
        }

        // The position arrives asynchronously, so the holder may not have a location yet when the
        // fragment starts.
        requestLoacation();
    }

    /**
     * 获取当前位置
     */
    private void requestLoacation() {
        LocationManager.getInstance(this).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean bean) {
                // Longitude goes first and latitude second, the same argument order
                // sendLocationMsg uses.
                ChatParamsHolder.getInstance().setLocation("" + bean.longitude, "" + bean.latitude);
            }
        });
    }

    /**
     * 初始化会话的卡片类型数据
     */
    private void initCardParam(Uri uri, String entryType) {

        // entryType chooses the card. "product" and "shopping" share the JSON product format in
        // extPara, "order" uses JSON in extPara, "cosyhome" needs schemeUrl or adds nothing, and
        // "competition" reads its fields unconditionally. Any other or null entry type adds no
        // card.
        if ("product".equals(entryType) || "shopping".equals(entryType)) {
            String productParam = getQueryParameter(uri, "extPara");
            if (TextUtils.isEmpty(productParam)) return;
            // getQueryParameter has already decoded the value once; Uri.decode decodes any percent
            // sequences that remain.
            initProductParam(Uri.decode(productParam));
        } else if ("order".equals(entryType)) {
            String orderParam = getQueryParameter(uri, "extPara");
            if (TextUtils.isEmpty(orderParam)) return;
            initOrderParam(Uri.decode(orderParam));
        } else if ("cosyhome".equals(entryType)) {
            String schemeUrl = getQueryParameter(uri, "schemeUrl");
            if (TextUtils.isEmpty(schemeUrl)) return;
            initArticleParam(uri, schemeUrl);
        } else if ("competition".equals(entryType)) {
            initCompetitionParam(uri);
        }
    }

    /**
     * Malformed JSON prints a stack trace and adds no product extra, so the holder gets no product
     * fields.
     */
    private void initProductParam(String param) {
        try {
            Gson gson = new Gson();
            ProductParam productParam = gson.fromJson(param, ProductParam.class);
            getIntent().putExtra("product", productParam);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void initOrderParam(String param) {
        try {
            Gson gson = new Gson();
            OrderParam orderParam = gson.fromJson(param, OrderParam.class);
            getIntent().putExtra("order", orderParam);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * isVideo is 0 when empty; non-numeric text leaves the field at its default, and the remaining
     * fields may be null when absent from the link.
     */
    private void initArticleParam(Uri uri, String schemeUrl) {
        ArticleExtra articleExtra = new ArticleExtra();
        articleExtra.title = getQueryParameter(uri, "title");
        articleExtra.content = getQueryParameter(uri, "content");
        articleExtra.schemeUrl = schemeUrl;
        articleExtra.imageUrl = getQueryParameter(uri, "imageUrl");
        articleExtra.cardType = getQueryParameter(uri, "cardType");
        articleExtra.id = getQueryParameter(uri, "id");
        try {
            String isVideoStr = getQueryParameter(uri, "isVideo");
            articleExtra.isVideo = TextUtils.isEmpty(isVideoStr) ? 0 : Integer.parseInt(isVideoStr);
        } catch (Exception ignored) {
        }
        getIntent().putExtra("article", articleExtra);
    }


    private void initCompetitionParam(Uri uri) {
        ShareCardExtra cardExtra = new ShareCardExtra();
        cardExtra.title = getQueryParameter(uri, "title");
        cardExtra.content = getQueryParameter(uri, "content");
        cardExtra.schemeUrl = getQueryParameter(uri, "schemeUrl");
        cardExtra.imageUrl = getQueryParameter(uri, "imageUrl");
        cardExtra.cardType = getQueryParameter(uri, "cardType");
        cardExtra.subtitle = getQueryParameter(uri, "subtitle");

        // The key is spelled "competion" here, and any reader of this extra must use the same
        // spelling.
        getIntent().putExtra("competion", cardExtra);
    }

    protected void initView() {
        prepareFragment();
    }

    /**
     * Reuses a fragment already registered under "ChatFragment", for example after onNewIntent,
     * and attaches it without passing the new mParams. Otherwise it creates one from mParams.
     * executePendingTransactions runs the commit at once, so contentFragment is attached before
     * the info callback may call setVip99Keyboard.
     */
    private void prepareFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        contentFragment = (ChatFragment) mFragmentManager.findFragmentByTag("ChatFragment");
        if (contentFragment != null) {
            contentFragment.setManager(mFragmentManager);
            transaction.attach(contentFragment);
        } else {
            contentFragment = ChatFragment.newInstance(mParams);
            contentFragment.setManager(mFragmentManager);
            transaction.replace(R.id.fl_im_chat_content, contentFragment, "ChatFragment");
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    /**
     * Looks up the account by group id. Only onSuccess changes the UI; failures and errors leave
     * the default title.
     */
    private void initCustomerServiceInfo() {
        CustomerServiceInfoRequest request = new CustomerServiceInfoRequest();
        request.groupId = mGroupId;
        CustomerServiceInfoModel.getInstance().getCustomerServiceInfo(request, new ResultSubscriber<CustomerServiceInfoDb>() {
            @Override
            public void onSuccess(CustomerServiceInfoDb customerServiceInfo) {
                titleImChatTitleBar.getCenterTextView().setText(customerServiceInfo.getAccountName());
                if (!TextUtils.isEmpty(customerServiceInfo.getSettingScheme())) {
                    titleImChatTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                    titleImChatTitleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfigRegistry.getInstance().getJumper().jump(CustomerServiceChatActivity.this, customerServiceInfo.getSettingScheme());
                        }
                    });
                } else {
                    titleImChatTitleBar.getRightImageButton().setVisibility(View.GONE);
                }

                // The extra field is a JSON string. When vip99 is 1, the title turns to the
                // #E5C193 colour with the VIP keyboard, and a non-empty chatname replaces the
                // account name. Any other value restores white.
                CustomerServiceInfoExtra info = getTag(customerServiceInfo.getExtra());
                if (info != null) {
                    if (info.vip99 == 1) {
                        contentFragment.setVip99Keyboard();
                        titleImChatTitleBar.setBackgroundColor(Color.parseColor("#E5C193"));
                        llTitleBar.setBackgroundColor(Color.parseColor("#E5C193"));
                        if (!TextUtils.isEmpty(info.chatname)) titleImChatTitleBar.getCenterTextView().setText(info.chatname);
                    } else {
                        titleImChatTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        llTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Returns null for empty text or "{}". JSONObject checks that the text is a JSON object before
     * Gson maps it, and malformed text also returns null.
     */
    private CustomerServiceInfoExtra getTag(String tag) {
        if (TextUtils.isEmpty(tag) || "{}".equals(tag)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(tag);
            return new Gson().fromJson(jsonObject.toString(), CustomerServiceInfoExtra.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int mGroupType;

    /**
     * Sends a staff notice for this group through ChatMessageManager; it is used only when the
     * user chooses to end queueing in showWaitDialog.
     */
    private void sendQuitWaitMsg() {
        // 服务等待   退出 退出排队
        XMessage msg = SystemNoticeMessageFactory.
                createStaffNoticeMessage(mGroupId, mGroupType, mGroupChatType);
        ChatMessageManager.getInstance().sendMessage2(msg);
    }
    private String serviceId;

    @Override
    protected void onDestroy() {
        // The group is marked read here as well as in onBackPressed, so leaving by any route
        // clears its unread count.
        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, mGroupChatType);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // contentFragment stays null when login never completed, so the check avoids resetting a
        // fragment that was never built.
        if (contentFragment != null) {
            contentFragment.reset();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is reached only through showWaitDialog, possibly after the user
        // picks an option. It asks before the reset below, which clears the dispatch type it reads.
        showWaitDialog();
        // The holder is reset only when it still points at this group, so a different chat that
        // has since taken over the holder is left intact.
        if (!TextUtils.isEmpty(mGroupId)) {
            if (mGroupId.equals(ChatParamsHolder.getInstance().getReferer())) {
                ChatParamsHolder.getInstance().reset();
            }
        }
        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, mGroupChatType);
        // The keyboard is hidden with the token of whichever view has focus; without focus there
        // is nothing to hide.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 退出服务等待 弹窗选择
     */
    private void showWaitDialog() {
        // While queueing (dispatch type two), asks before leaving. "结束排队" goes back and then sends
        // the quit-wait notice, "保持排队" only goes back, and the dialog dismisses itself either way.
        // Otherwise it goes back at once.
        if (ChatParamsHolder.getInstance().isDispatchTypeTwo()) {
            GCommonDialog mExitWindow = new GCommonDialog.Builder(this)
                    .setContent("退出后需要保持排队吗？")
                    .setPositiveName("结束排队")
                    .setNegativeName("保持排队")
                    .setAutoDismiss(true)
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            CustomerServiceChatActivity.super.onBackPressed();
                            sendQuitWaitMsg();
                        }
                    }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        public void onClick(View view) {
                            CustomerServiceChatActivity.super.onBackPressed();
                        }
                    }).build();
            mExitWindow.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login, a logged-in user gets the full initData; otherwise the screen closes.
        if (requestCode == REQUEST_CODE_LOGIN) { //登录判断
            if (CommonConfig.isLoggedIn()) {//已经登录
                initData();
            } else {//未登录
                finish();
            }
        }
        // Request 204 is the location picker. A non-empty city name is prefixed to the address:
        // city "A" with address "B" gives "AB".
        if (requestCode == 204 && data != null) { //获取选择定位回调数据
            LocationSearchResult locationResult = (LocationSearchResult) data.getSerializableExtra("locationResult");
            if (locationResult != null) {
                String address = locationResult.address;
                if (!TextUtils.isEmpty(locationResult.cityName)) {
                    address = locationResult.cityName + locationResult.address;
                }
                // Returning here also skips the resultCode 1008 check below.
                if (contentFragment == null) {
                    return;
                }
                sendLocationMsg(mGroupId, mGroupType, locationResult.mapScreenShopPath, String.valueOf(locationResult.latitude), String.valueOf(locationResult.longitude),
                        locationResult.name, address);
            } else {
                ToastUtil2.showToast(this, this.getResources().getString(R.string.can_not_get_location), false,
                        null, 0);
            }
        }
        // Checked for every request code: a 1008 result carrying trans equal to 1 closes the chat.
        if (resultCode == 1008 && data != null && data.getIntExtra("trans", 0) == 1) {
            finish();
        }
    }

    /**
     * 发送地址信息
     */
    public void sendLocationMsg(String groupId, int groupType, String mapScreenShopPath, String latitude, String longitude, String name, String address) {
        // The event carries the coordinates with the entry type and orgi. It is set as the
        // holder's extra data only while the message is built and sent, then cleared, while the
        // location update stays.
        LocationEvent event = new LocationEvent();
        event.lat = latitude;
        event.lng = longitude;
        event.entryType = mEntryType;
        event.orgi = mOrgi;
        event.osName = "android";
        ChatParamsHolder.getInstance().setLocation(event.lng, event.lat);
        ChatParamsHolder.getInstance().setExtraData(event);
        XMessage msg = SystemNoticeMessageFactory.createLocationMessage(groupId, groupType, mapScreenShopPath, latitude, longitude, name, address, mGroupChatType, event);
        IMSDKManager.getInstance().sendMessage(msg);
        ChatParamsHolder.getInstance().setExtraData(null);
    }

    @Override
    protected void setCutoutScreen(boolean b) {
        // The argument is ignored; cutout mode is always requested.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // The transparent status bar lets content draw under it; setScreen then pads the title bar
        // by the cutout height so the title stays visible.
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    private void setScreen() {
        // Top padding equals the cutout height, which pushes the title below the status bar area.
        int mStatusBarHeight = CutoutViewUtils.getCutoutHeight(this);
        llTitleBar.setPadding(0, mStatusBarHeight, 0, 0);
    }
}
