package com.cyroza.social.topic.view.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.bean.UpLoadPicEntity;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.upload.UploadApi;
import com.cyroza.common.utils.PhotoUtils;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.chat.face.utils.FaceViewProxy;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.business.bean.TopicImageBeanN;
import com.cyroza.social.business.bean.TopicProductBeanN;
import com.cyroza.social.business.bean.TopicShareLinkBeanN;
import com.cyroza.social.business.bean.TopicShopBeanN;
import com.cyroza.social.databinding.ActivityStartTopicNewBinding;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.JudgeSensitiveWordsResponse;
import com.cyroza.social.topic.model.bean.SensitiveWordsBean;
import com.cyroza.social.topic.model.bean.SensitiveWordsData;
import com.cyroza.social.topic.model.bean.ShareChainBean;
import com.cyroza.social.topic.model.bean.ShareChainResponse;
import com.cyroza.social.topic.model.bean.StartTopicBaseEntity;
import com.cyroza.social.topic.model.bean.StartTopicImageOrVideoBean;
import com.cyroza.social.topic.model.bean.StartTopicMShopBean;
import com.cyroza.social.topic.model.bean.StartTopicNewResponse;
import com.cyroza.social.topic.model.bean.StartTopicProductBean;
import com.cyroza.social.topic.model.bean.StartTopicSendBean;
import com.cyroza.social.topic.model.bean.StartTopicShareLinkBean;
import com.cyroza.social.topic.model.bean.StartTopicShopBean;
import com.cyroza.social.topic.model.bean.TopicLabelBean;
import com.cyroza.social.topic.model.bean.TopicLabelEntity;
import com.cyroza.social.topic.view.ui.adapter.PublishTopicAdapter;
import com.google.gson.Gson;
import com.mx.velrivex.model.bean.StartTopicAddBean;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.fendarel.Router;
import com.mx.zalrefen.GCommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.cyroza.widget.CustomLoginLinearLayout;
import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类描述:发表话题
 */
public class PublishTopicActivity extends GBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Log tag for the JSON dump of the outgoing topic request and for the title-trimming traces in
     * topicThemeWatcher.
     */
    private static final String TAG = "PublishTopicActivity";
    //可输入话题的最大长度(默认50)
    private static final int MAX_TOPIC_THEME_NUM = 50;
    /**
     * Request code used by startToShowGoods; after a successful publish in that mode the caller
     * receives RESULT_OK with a "topicId" extra.
     */
    public static final int REQUEST_CODE_TO_SHOW_GOODS = 30;
    //登录的请求码
    private static final int REQUEST_LOGIN = 1000;
    /**
     * Data-binding object for activity_start_topic_new; it is null until the private onCreate
     * runs, which happens only once the user is logged in.
     */
    private ActivityStartTopicNewBinding mBinding;
    /**
     * Local paths of the images last chosen in the picker or passed in at first start; files that
     * do not exist are left out, and the list is cleared after a successful publish.
     */
    private List<String> photoPath;
    /**
     * Compressed-file paths rebuilt by compressedImageToPath, one per local photo path reported by
     * the adapter and in the same order; commitData turns them into files.
     */
    private List<String> pathList;
    /**
     * URLs returned by the upload service, appended in upload order; sendTopicMessage hands them
     * out in that order to the local image elements, so their order must follow the upload order.
     */
    private List<String> imageUrl;
    /**
     * Index into files of the next image to upload; sendPic increments it after each accepted
     * upload and commitData resets it to 0 before a new round.
     */
    private int count;
    /**
     * One File per entry in pathList, filled by commitData before sendPic starts reading it by
     * count.
     */
    private File[] files;
    /**
     * Handler bound to the looper of the thread that built the activity; compressedImageToPath
     * posts through it so the path rebuild and commitData run on that thread, not inside the
     * compression callback.
     */
    private final Handler mHandler = new Handler();
    /**
     * Target group of the topic; clickPublishEvent refuses to publish while it is empty, and a 410
     * or 403 reply clears it so that another group must be picked.
     */
    private String groupId;
    private String groupName;
    /**
     * Gate for the over-length title toast: set to false once the toast is shown and back to true
     * whenever the trimmed title fits within the limit again.
     */
    private boolean showToast = true;
    /**
     * Input method service, fetched in initViews and used to hide the keyboard or toggle it back
     * on when the emoji panel closes.
     */
    private InputMethodManager manager;
    /**
     * Owns the element list (topicAddBeans), the paths already selected in the picker
     * (selectedPhotoPaths) and the EditText that emoji are inserted into.
     */
    private PublishTopicAdapter addAdapter;
    /**
     * Labels chosen for the topic, newest first; addTopicLabel caps it at ten, and any entry
     * counts as an edit in hasEditedTopic.
     */
    private List<TopicLabelEntity> selectLabelList;
    /**
     * Set when the emoji button is tapped, so that the resize caused by the keyboard closing does
     * not hide the face layout; cleared as soon as the keyboard shows again.
     */
    private boolean needFace;
    /**
     * Publish button taken from the title bar's custom right view; it is disabled while a publish
     * is running and enabled again by every branch that stops it.
     */
    private TextView mTvSubmit;
    /**
     * Page indicator view returned by FaceViewProxy.createFaceView; the system emoji tab makes it
     * visible again.
     */
    private LinearLayout linearFacePoints;
    /**
     * Toggled by the mshop row; when it is true and the stored shopId is positive,
     * sendTopicMessage appends an "mshop" component.
     */
    private boolean isSelectedMShop = true;
    //初始的话题内容，用于判断退出时是否编辑过
    private String initializeTopicName;
    /**
     * Body text as it stood right after the prefill, compared on back press.
     */
    private String initializeTopicContent;
    /**
     * String form of the element list right after the prefill; for the first-start entry it is "",
     * so images passed in at start already count as an edit.
     */
    private String initializeTopicListStr;
    //普通话题
    private static final int NORMAL_TOPIC = 0;
    //关联商品话题
    private static final int SHOW_GOODS_TOPIC = 3;
    //初始化跳转过来的模式
    private String enterType;
    /**
     * Enter-type value set by startWithPicUrl; the paths stored under FIRST_START_PIC_LIST become
     * the first image elements.
     */
    private static final String ENTER_FOR_FIRST_START = "enter_for_first_start";
    private static final String FIRST_START_PIC_LIST = "first_enter_pic_list";
    /**
     * Enter-type value set by startToShowGoods; it selects initShowGoods and makes a successful
     * publish return a result to the caller instead of opening the topic detail.
     */
    private static final String ENTER_TO_SHOW_GOODS = "enter_to_show_goods";
    /**
     * Extra keys written by startToShowGoods and read by initShowGoods.
     */
    private static final String SHOW_GOODS_ID = "show_goods_id";
    private static final String GOODS_NAME = "goods_name";
    private static final String ASSESSMENT_CONTENTS = "assessment_contents";
    private static final String TOPIC_LIST = "topic_list";
    /**
     * Handler used by defultShowInBottom to post a scroll to the end after the pending layout
     * pass.
     */
    private final Handler handler = new Handler();
    /**
     * Id of the product being shown; a product element with the same id turns the request into
     * topic type 3, with this id as businessId.
     */
    private String showGoodsItemId = "";//编辑商品的ID，默认为空
    //添加话题元素的请求码(商品，店铺)
    private static final int REQUEST_ADD_PRODUCT_OR_SHOP = 21;
    //添加话题元素的请求码(图片)
    private static final int REQUEST_CODE_TO_SELECT_PHOTO = 22;
    //添加话题标签的请求码
    private static final int REQUEST_CODE_TO_ADD_LABEL = 23;

    //选择关联圈子的请求码
    private static final int REQUEST_SELECT_GROUP = 20;


    /**
     * Launches the composer for result with REQUEST_CODE_TO_SHOW_GOODS, putting the goods name,
     * review text and image list under the keys that initShowGoods reads.
     */
    public static void startToShowGoods(Activity activity, String show_goods_id, String goods_name, String assessment_contents, ArrayList<StartTopicAddBean> topic_list){
        Intent intent = new Intent(activity, PublishTopicActivity.class);
        intent.putExtra(ENTER_TYPE, ENTER_TO_SHOW_GOODS);
        intent.putExtra(SHOW_GOODS_ID, show_goods_id);
        intent.putExtra(GOODS_NAME, goods_name);
        intent.putExtra(ASSESSMENT_CONTENTS, assessment_contents);
        intent.putExtra(TOPIC_LIST, topic_list);
        activity.startActivityForResult(intent, REQUEST_CODE_TO_SHOW_GOODS);
    }

    /**
     * Enter-type value set by startToShareGomeLink; it selects initShareGomeLink.
     */
    private static final String ENTER_TO_SHARE_GOME_LINK = "enter_to_share_gome_link";
    /**
     * Topic type written by sendTopicMessage whenever a type-4 link element is in the list.
     */
    private static final int SHARE_GOME_LINK = 6;//话题类型, 0为普通话题，6为分享链接话题

    /**
     * Extra keys for the shared link's title, cover image and URL, read by initShareGomeLink.
     */
    private static final String LINK_TITLE = "link_title";
    private static final String LINK_IMG_URL = "link_img_url";
    private static final String LINK_URL = "link_url";

    /**
     * Returns false to the base class; the private showLightStatusBar(boolean) overload, called
     * from the private onCreate, sets the status-bar flag directly instead.
     */
    @Override
    protected boolean showLightStatusBar() {
        return false;
    }

    /**
     * Starts the composer with the link data and finishes the calling activity, so leaving this
     * screen does not return there; after a successful publish this screen opens the topic detail.
     */
    public static void startToShareGomeLink(Activity activity, String link_title, String link_img_url, String link_url){
        Intent intent = new Intent(activity, PublishTopicActivity.class);
        intent.putExtra(ENTER_TYPE, ENTER_TO_SHARE_GOME_LINK);
        intent.putExtra(LINK_TITLE, link_title);
        intent.putExtra(LINK_IMG_URL, link_img_url);
        intent.putExtra(LINK_URL, link_url);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Extra key whose value decides which prefill branch initViews runs; when it is absent or
     * unknown the composer starts empty.
     */
    private static final String ENTER_TYPE = "enter_type";

    /**
     * Starts a composer for a given group with preselected local images; no result is expected.
     */
    public static void startWithPicUrl(Context context, String groupId, String groupName, ArrayList<String> path) {
        Intent intent = new Intent(context, PublishTopicActivity.class);
        intent.putExtra(ENTER_TYPE, ENTER_FOR_FIRST_START);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra(FIRST_START_PIC_LIST, path);
        context.startActivity(intent);
    }

    /**
     * When the user is not logged in, only the login screen is launched and no layout is set;
     * onActivityResult calls the private onCreate once login returns with the user logged in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CommonConfig.isLoggedIn()){
            LoginBridge.jumpToLogin(mContext, REQUEST_LOGIN);
        }else {
            onCreate();
        }
    }

    /**
     * The order matters: initParams creates the lists and reads enterType and groupId, which
     * initViews needs, and initDatas needs the addAdapter that initViews creates.
     */
    private void onCreate(){
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_start_topic_new);
        showLightStatusBar(true);
        initParams();
        initViews();
        initDatas();
    }

    /**
     * On API 23 and higher, ORs SYSTEM_UI_FLAG_LIGHT_STATUS_BAR into the decor view's flags when
     * the argument is true, or masks it out when false; on older versions nothing changes.
     */
    @TargetApi(23)
    private void showLightStatusBar(boolean isDeepColor) {
        if(Build.VERSION.SDK_INT>=23){
            View decorView = getWindow().getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            if(isDeepColor){
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }else{
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Creates the working lists before any prefill adds to them, and reads the enter type, group
     * id and group name from the launching intent.
     */
    private void initParams(){
        photoPath = new ArrayList<>();
        pathList = new ArrayList<>();
        imageUrl = new ArrayList<>();
        selectLabelList = new ArrayList<>();
        Intent intent = getIntent();
        enterType = intent.getStringExtra(ENTER_TYPE);
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("group_name");
    }

    /**
     * The mshop row is shown only when the stored shopId is positive, for example 0 hides it; the
     * adapter must exist before the prefill branches fill its topicAddBeans.
     */
    private void initViews(){
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvSubmit = (TextView) mBinding.titleBar.getRightCustomView().findViewById(R.id.tv_publish);
        mBinding.layoutFace.ivEmoticonsChecked.setVisibility(View.INVISIBLE);
        mBinding.layoutFace.ivEmoticonsNormal.requestFocus();
        mBinding.etInputTopicTheme.setImeOptions(EditorInfo.IME_ACTION_DONE);
        int shopId = CommonConfig.getValue(Integer.class, "shopId");
        mBinding.rlSelectMshop.setVisibility(shopId > 0 ? View.VISIBLE : View.GONE);
        addAdapter = new PublishTopicAdapter(this, mBinding.topicElementsView);
        Intent intent = getIntent();
        // At most one prefill branch runs; each one replaces the adapter's element list rather
        // than adding to it.
        if(ENTER_TO_SHOW_GOODS.equals(enterType)){//编辑商品
            initShowGoods(intent);
        }else if(ENTER_FOR_FIRST_START.equals(enterType)){
            initFirstStart(intent);
        }else if(ENTER_TO_SHARE_GOME_LINK.equals(enterType)){
            initShareGomeLink(intent);
        }

        mBinding.topicElementsView.setAdapter(addAdapter);
        // The element area is shown only when the list has at least one element.
        mBinding.topicElementsView.setVisibility(addAdapter.topicAddBeans.size() > 0 ? View.VISIBLE : View.GONE);
        defultShowInBottom();
        mBinding.tvGroupName.setVisibility(TextUtils.isEmpty(groupName) ? View.GONE : View.VISIBLE);
        mBinding.tvGroupName.setText(groupName);
        // The snapshots are taken after the prefill, so prefilled title, content and elements do
        // not count as edits when backing out.
        initializeTopicName = mBinding.etInputTopicTheme.getText().toString();
        initializeTopicContent = mBinding.etInputTopicContent.getText().toString();
        initializeTopicListStr = ENTER_FOR_FIRST_START.equals(enterType) ? "" : translateListToStr(addAdapter.topicAddBeans);
        // Listeners are attached last, so the setText calls made during the prefill do not run
        // topicThemeWatcher.
        setListener();
    }

    /**
     * The face panel always inserts into whichever EditText the adapter reports as current, with
     * that field's character limit, so the title and the element captions share one emoji panel.
     */
    private void initDatas() {
        linearFacePoints = (new FaceViewProxy()).createFaceView(this, mBinding.layoutFace.vpFace, mBinding.layoutFace.rgFaceTabs, new FaceViewProxy.CurrentEt() {
            @Override
            public EditText get() {
                return addAdapter.getCurrentEditText();
            }

            @Override
            public int getNumLimit() {
                return addAdapter.getCurrentNumLimit();
            }
        });
        mBinding.layoutFace.llFaceContainer.addView(linearFacePoints);
        initFaceTabs();
    }

    /**
     * Keeps only paths whose file exists and toasts the 1-based position of each missing one; for
     * example with three paths where the second is missing, two image elements are built and the
     * toast names picture 2.
     */
    private void initFirstStart(Intent intent){
        List<String> pathList = (ArrayList<String>) intent.getSerializableExtra(FIRST_START_PIC_LIST);
        if (!ListUtils.isEmpty(pathList)) {
            addAdapter.selectedPhotoPaths.clear();
            photoPath.clear();
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i));
                if (file.exists()) {
                    addAdapter.selectedPhotoPaths.add(pathList.get(i));
                    photoPath.add(pathList.get(i));
                } else {
                    ToastUtils.showMessage("您本次选中的第" + (i + 1) + "张图片格式错误,已剔除哦");
                }
            }
            // Replaces the element list with one local image element (type 1) per kept path, in
            // the given order.
            addAdapter.topicAddBeans.clear();
            for(String path: photoPath){
                StartTopicAddBean startTopicAddBean = new StartTopicAddBean();
                startTopicAddBean.setPhotoUri(path);
                startTopicAddBean.setType(1);
                addAdapter.topicAddBeans.add(startTopicAddBean);
            }
        }
    }

    /**
     * Prefills the title and content, enables submit whatever the title is, builds one online
     * image element per non-empty URL in the topic list and then appends a single product element
     * at the end.
     */
    private void initShowGoods(Intent intent){
        String assessment_contents = intent.getStringExtra(ASSESSMENT_CONTENTS);
        String goods_name = intent.getStringExtra(GOODS_NAME);
        showGoodsItemId = intent.getStringExtra(SHOW_GOODS_ID);
        if(!TextUtils.isEmpty(goods_name)){
            mBinding.etInputTopicTheme.setText(goods_name);
            // The counter shows the raw length of the goods name, which is not cut to 50 here.
            mBinding.tvTopicThemeNum.setText(goods_name.length() + "/50");
        }
        setSubmitButtonEnable(true);
        mBinding.etInputTopicContent.setText(TextUtils.isEmpty(assessment_contents) ? "" : assessment_contents);
        List<StartTopicAddBean> startTopicAddBeenList = new ArrayList<>();
        List<String> topicList = (ArrayList<String>) intent.getSerializableExtra(TOPIC_LIST);
        if(!ListUtils.isEmpty(topicList)){
            for(String topic: topicList) {
                if(!TextUtils.isEmpty(topic)){
                    StartTopicAddBean startTopicAddBean = new StartTopicAddBean();
                    startTopicAddBean.setType(1);
                    // Marks the element as an online image, so sendTopicMessage keeps its URL
                    // instead of replacing it with an uploaded one and sends isOnLine as 1.
                    startTopicAddBean.setPhotoUrl(true);
                    startTopicAddBean.setPhotoUrl(topic);
                    startTopicAddBeenList.add(startTopicAddBean);
                }
            }
        }
        // Its id is showGoodsItemId, which is what makes sendTopicMessage set businessId and topic
        // type 3; productShopId falls back to 0 when the extra is absent.
        StartTopicAddBean productStartTopicAddBean = new StartTopicAddBean();
        productStartTopicAddBean.setType(2);
        productStartTopicAddBean.setProductName(goods_name);
        productStartTopicAddBean.setProductUrl(intent.getStringExtra("productUrl"));
        productStartTopicAddBean.setProductShopId(intent.getLongExtra("productShopId", 0L));
        productStartTopicAddBean.setProductPrice(intent.getStringExtra("productPrice"));
        productStartTopicAddBean.setId(showGoodsItemId);
        productStartTopicAddBean.setSkuId(intent.getStringExtra("skuId"));

        startTopicAddBeenList.add(productStartTopicAddBean);
        addAdapter.topicAddBeans.clear();
        addAdapter.topicAddBeans.addAll(startTopicAddBeenList);
    }

    /**
     * Trims the link title and cuts it to MAX_TOPIC_THEME_NUM characters for the title field: a
     * 60-character title shows its first 50 characters and "50/50", a 30-character one shows in
     * full with "30/50".
     */
    private void initShareGomeLink(Intent intent){
        String link_title = intent.getStringExtra(LINK_TITLE);
        String link_img_url = intent.getStringExtra(LINK_IMG_URL);
        String link_url = intent.getStringExtra(LINK_URL);
        if(!TextUtils.isEmpty(link_title)){
            link_title = link_title.trim();
            int length = link_title.length();
            mBinding.etInputTopicTheme.setText(length < MAX_TOPIC_THEME_NUM + 1 ? link_title : link_title.substring(0, MAX_TOPIC_THEME_NUM));
            mBinding.tvTopicThemeNum.setText(length < MAX_TOPIC_THEME_NUM + 1 ? length + "/50" : MAX_TOPIC_THEME_NUM + "/50");
            setSubmitButtonEnable(true);

        }
        // The list becomes a single type-4 link element; it keeps the whole trimmed title, not the
        // one cut to 50 characters.
        addAdapter.topicAddBeans.clear();
        StartTopicAddBean shareGomeLinkTopicAddBean = new StartTopicAddBean();
        shareGomeLinkTopicAddBean.setType(4);
        shareGomeLinkTopicAddBean.setShareLinkTitle(link_title);
        shareGomeLinkTopicAddBean.setShareLinkImgUrl(link_img_url);
        shareGomeLinkTopicAddBean.setShareLinkUrl(link_url);
        addAdapter.topicAddBeans.add(shareGomeLinkTopicAddBean);
    }

    /**
     * Binds clicks, touches, the root size listener and the title watcher; the scroll view's touch
     * listener returns false so scrolling still happens after the keyboard or face panel is
     * hidden.
     */
    private void setListener() {
        mBinding.etInputTopicTheme.setOnTouchListener(this);
        mBinding.etInputTopicContent.setOnTouchListener(this);
        mBinding.layoutFace.ivEmoticonsNormal.setOnClickListener(this);
        mBinding.layoutFace.ivEmoticonsChecked.setOnClickListener(this);
        mBinding.rlAddPic.setOnClickListener(this);
        mBinding.rlAddProduct.setOnClickListener(this);
        mBinding.rlAddShop.setOnClickListener(this);
        mBinding.rlAddLabel.setOnClickListener(this);
        mBinding.layoutRoot.setOnSizeChangedListenner(cllSizeChangeListener);
        mBinding.etInputTopicTheme.addTextChangedListener(topicThemeWatcher);
        mTvSubmit.setOnClickListener(this);
        mBinding.rlSelectGroup.setOnClickListener(this);
        mBinding.rlSelectMshop.setOnClickListener(this);
        mBinding.svContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoardOrFace();
                return false;
            }
        });
        mBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int i, String s) {
                // Only title-bar action code 2 is handled, and it goes through onBackPressed so
                // the unsaved-edit dialog still applies.
                if(i == 2){
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Asks for write access to external storage; only the first grant result is checked, a grant
     * continues to clickPublishEvent and a denial shows the permission message.
     */
    public void publish(){
        checkPermission(mContext, new PermissionItem[]{new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE")}, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    clickPublishEvent();
                }else {
                    ToastUtils.showMessage(PermissionMessageBuilder.buildPermissionMessage(mContext, "android.permission.WRITE_EXTERNAL_STORAGE"));
                }
            }
        });
    }

    /**
     * 点击发布事件
     */
    private void clickPublishEvent() {
        // Checks in this order: network, a title made only of emoji, a chosen group, an empty
        // title; the first failing check shows a toast and returns before any request is sent.
        hideKeyBoardOrFace();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showMessage("网络不稳定，请稍后再试");
            return;
        }
        String topicTitle = mBinding.etInputTopicTheme.getText().toString().trim();
        String topicContent = mBinding.etInputTopicContent.getText().toString().trim();
        if (GomeSystemEmotionFilter.isAllEmotion(topicTitle)) {
            ToastUtils.showMessage("标题不能全是表情符号，请修改~");
            return;
        }
        if(TextUtils.isEmpty(groupId)){
            ToastUtils.showMessage("请选择发布的圈子！");
            return;
        }
        if(TextUtils.isEmpty(topicTitle)){
            ToastUtils.showResource(R.string.topic_cannot_null);
            return;
        }

        SensitiveWordsBean sensitiveWordsBean = new SensitiveWordsBean();
        // Title and content are joined with no separator and checked as one string by the
        // sensitive-word service.
        sensitiveWordsBean.setSensitive(topicTitle + topicContent);
        Call<JudgeSensitiveWordsResponse> call = MApi.instance().getServiceV2(TopicService.class).judgeSensitiveWords(sensitiveWordsBean);
        // The dialog and the disabled button must be reversed on every branch that stops the
        // chain, and every callback below does so.
        showLoadingDialog("正在发布...");
        setSubmitButtonEnable(false);
        call.enqueue(new MCallback<JudgeSensitiveWordsResponse>() {
            @Override
            protected void onSuccess(Response<JudgeSensitiveWordsResponse> response, Call<JudgeSensitiveWordsResponse> call) {
                SensitiveWordsData data = response.body().getData();
                // A sensitive hit shows the server's message and stops; nothing is uploaded.
                if (data.isIsSensitive()) {
                    ToastUtils.showMessage(data.getMsg());
                    dismissLoadingDialog();
                    setSubmitButtonEnable(true);
                } else {
                    // No sensitive words: the adapter compresses the local images and reports
                    // through the listener; success goes on to compressedImageToPath, failure
                    // restores the button and dialog.
                    addAdapter.compressImages();
                    LogUtils.debug("ShowPhotoAdapter", "3.下面走压缩后的监听...");
                    addAdapter.setCompressImageListener(new PublishTopicAdapter.OnCompressImageListener() {
                        @Override
                        public void compressSuccess(boolean success) {
                            LogUtils.debug("ShowPhotoAdapter", "4.压缩是否成功的处理...");
                            if (success) {
                                compressedImageToPath();
                            } else {
                                setSubmitButtonEnable(true);
                                dismissLoadingDialog();
                            }
                        }
                    });
                }
            }

            @Override
            protected void onError(int i, String s, Call<JudgeSensitiveWordsResponse> call) {
                dismissLoadingDialog();
                setSubmitButtonEnable(true);
            }

            @Override
            public void onFailure(Call<JudgeSensitiveWordsResponse> call, Throwable t) {
                dismissLoadingDialog();
                setSubmitButtonEnable(true);
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * 完成压缩后传送文件
     */
    private void compressedImageToPath() {
        // Rebuilds pathList by mapping each local photo path through
        // PhotoUtils.getSmallBitmapPath, keeping the order, then calls commitData.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pathList.clear();
                for (String str : addAdapter.getLocalPhotoPaths()) {
                    pathList.add(PhotoUtils.getSmallBitmapPath(str));
                }
                commitData();
            }
        });
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Resets the upload cursor and the URL list, so a publish retried after a failure uploads
        // again from the first file.
        count = 0;
        if (!ListUtils.isEmpty(imageUrl)) {
            imageUrl.clear();
        }
        // With no local images the upload is skipped and the chain goes straight on; for example
        // three paths give a files array of length 3 and sendPic(3).
        int num = pathList.size();
        if (num > 0) {
            files = new File[num];
            // A path that is not a regular file stops the publish as a failed upload.
            for (int i = 0; i < num; i++) {
                File file = new File(pathList.get(i));
                if (!file.isFile()) {
                    setSubmitButtonEnable(true);
                    dismissLoadingDialog();
                    ToastUtils.showMessage("图片上传失败，请稍后再试");
                    return;
                }
                files[i] = file;
            }
            sendPic(num);
        } else {
            checkShareChainAndSendTopic();
        }
    }

    /**
     * 上传图片获取图片的url
     */
    private void sendPic(final int num) {
        if (files == null) {
            ToastUtils.showMessage("图片格式错误,请重新上传");
        }
        MediaType MEDIA_TYPE = MediaType.parse("image/*");
        RequestBody body = RequestBody.create(MEDIA_TYPE, files[count]);
        MApi.instance().getUpLoadPicService(UploadApi.class).uploadImage(body).enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit retrofit) {
                // An upload counts as accepted only when the HTTP call succeeded, the body is
                // present, isSuccess is true and the code is 0; anything else clears the URLs and
                // the cursor and stops the publish.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getCode() == 0) {
                        count++;
                        imageUrl.addAll(response.body().getData());
                        if (count < num) {
                            sendPic(num);
                        } else {
                            checkShareChainAndSendTopic();
                        }
                    } else {
                        imageUrl.clear();
                        count = 0;
                        setSubmitButtonEnable(true);
                        dismissLoadingDialog();
                        ToastUtils.showMessage("图片上传失败，请稍后再试");
                    }
                } else {
                    imageUrl.clear();
                    count = 0;
                    setSubmitButtonEnable(true);
                    dismissLoadingDialog();
                    ToastUtils.showMessage("图片上传失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure stops the publish without resetting imageUrl or count here;
                // commitData resets both on the next attempt.
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                setSubmitButtonEnable(true);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Only when a product element (type 2) is present, requests a share-chain kid and passes it
     * on; an error or a failure continues with "", so the topic is still published without a kid.
     */
    private void checkShareChainAndSendTopic(){
        if(hasProduct()) {
            ShareChainBean shareChainBean = new ShareChainBean();
            MApi.instance().getServiceV2(TopicService.class).postTopicShareChain(shareChainBean).enqueue(new MCallback<ShareChainResponse>() {
                @Override
                protected void onSuccess(Response<ShareChainResponse> response, Call<ShareChainResponse> call) {
                    ShareChainResponse responseBody = response.body();
                    sendTopicMessage(responseBody.data.kid);
                }

                @Override
                protected void onError(int i, String s, Call<ShareChainResponse> call) {
                    sendTopicMessage("");
                }

                @Override
                public void onFailure(Call<ShareChainResponse> call, Throwable t) {
                    sendTopicMessage("");
                }
            });
        }else {
            sendTopicMessage("");
        }
    }

    /**
     * 发送请求添加话题
     */
    private void sendTopicMessage(String kid) {
        // The title and content are read again here because the chain is asynchronous, so they
        // reflect the fields at the time the requests finish.
        String topicTitle = mBinding.etInputTopicTheme.getText().toString().trim();
        String topicContent = mBinding.etInputTopicContent.getText().toString().trim();
        //item中url为本地的改为网络的url
        if (!ListUtils.isEmpty(imageUrl)) {
            // Hands out imageUrl in list order to each image that is not marked online: for [local
            // A, product, local B] with URLs [u1, u2], A gets u1 and B gets u2. One URL per local
            // image is needed.
            int index = 0;
            for (int i = 0; i < addAdapter.topicAddBeans.size(); i++) {
                StartTopicAddBean bean = addAdapter.topicAddBeans.get(i);
                if (bean.getType() == 1 && !bean.isPhotoUrl()) {
                    bean.setPhotoUrl(imageUrl.get(index));
                    index++;
                }
            }
        }

        // Components are sent in this order: the body text first, then one per element in list
        // order, then the optional mshop component.
        List<StartTopicBaseEntity> startTopicBaseEntities = new ArrayList<>();
        StartTopicSendBean startTopicSendBean = new StartTopicSendBean();
        startTopicSendBean.setName(topicTitle);
        startTopicSendBean.setGroupId(groupId);
        startTopicSendBean.setBusinessId("");//关联商品的ID，默认为空
        // Defaults are type 0 and an empty businessId; the element loop may overwrite the type,
        // and the last element that sets it wins, so a matching product followed by a link element
        // gives 6.
        startTopicSendBean.setExtTopicType(NORMAL_TOPIC);//0普通话题，3关联商品话题，6链接话题
        StartTopicBaseEntity topicBaseEntity = new StartTopicBaseEntity();
        topicBaseEntity.setType("text");
        topicBaseEntity.setText(TextUtils.isEmpty(topicContent) ? "" : topicContent);
        startTopicBaseEntities.add(topicBaseEntity);
        // Labels are attached only when at least one is chosen, otherwise the field is left unset.
        if(selectLabelList.size() > 0){
            List<TopicLabelBean> chooseedLabelList = new ArrayList<>();
            for(TopicLabelEntity labelEntity: selectLabelList){
                TopicLabelBean chooseedTopicLabelBean = new TopicLabelBean();
                chooseedTopicLabelBean.setId(labelEntity.getLabelId());
                chooseedTopicLabelBean.setName(labelEntity.getLabelName());
                chooseedLabelList.add(chooseedTopicLabelBean);
            }
            startTopicSendBean.setLabels(chooseedLabelList);
        }

        if(!ListUtils.isEmpty(addAdapter.topicAddBeans)) {
            for (int i = 0; i < addAdapter.topicAddBeans.size(); i++) {
                StartTopicAddBean bean = addAdapter.topicAddBeans.get(i);
                switch (bean.getType()) {
                    // Images carry a picture entity with width and height only when they are
                    // online and both dimensions are positive.
                    case 1://图片
                        StartTopicImageOrVideoBean pictureBean = new StartTopicImageOrVideoBean();
                        pictureBean.setType("image");
                        pictureBean.setText(dealText(bean.getInputText()));//可以为空，不能为null
                        pictureBean.setUrl(bean.getPhotoUrl());
                        pictureBean.setIsOnLine(bean.isPhotoUrl() ? 1 : 0);
                        if(bean.isPhotoUrl() && bean.getPhotoWidth() > 0 && bean.getPhotoHeight() > 0) {
                            PictureEntity pictureEntity = new PictureEntity();
                            pictureEntity.setUrl(bean.getPhotoUrl());
                            pictureEntity.setWidth(bean.getPhotoWidth());
                            pictureEntity.setHeight(bean.getPhotoHeight());
                            pictureBean.setPicture(pictureEntity);
                        }
                        startTopicBaseEntities.add(pictureBean);
                        break;
                    case 2://商品
                        // The product that matches showGoodsItemId makes this a type-3 topic with
                        // that id as businessId; the element id must be non-null for this
                        // comparison.
                        if(bean.getId().equals(showGoodsItemId)) {
                            startTopicSendBean.setBusinessId(bean.getId());
                            startTopicSendBean.setExtTopicType(SHOW_GOODS_TOPIC);
                        }
                        StartTopicProductBean productBean = new StartTopicProductBean();
                        productBean.setType("item");
                        productBean.setText(dealText(bean.getInputText()));//可以为空，不能为null
                        // The component id is the constant "0" and the element's own id goes in
                        // outProductId; the kid from the share-chain step is attached to every
                        // product.
                        productBean.setId("0");
                        productBean.setOutProductId(bean.getId());
                        productBean.setShopId(bean.getProductShopId());
                        productBean.setKid(dealText(kid));
                        productBean.setSkuId(dealText(bean.getSkuId()));
                        productBean.setStid(bean.getStid());
                        startTopicBaseEntities.add(productBean);
                        break;
                    // Shops carry only their id and caption; a null id is sent as "".
                    case 3://店铺
                        StartTopicShopBean shopBean = new StartTopicShopBean();
                        shopBean.setType("shop");
                        shopBean.setText(dealText(bean.getInputText()));//可以为空，不能为null
                        shopBean.setId(dealText(bean.getId()));
                        startTopicBaseEntities.add(shopBean);
                        break;
                    // A link element switches the topic type to 6 and carries its title, cover
                    // image and URL.
                    case 4://链接
                        startTopicSendBean.setExtTopicType(SHARE_GOME_LINK);
                        StartTopicShareLinkBean shareLinkBean = new StartTopicShareLinkBean();
                        shareLinkBean.setType("link");
                        shareLinkBean.setText(dealText(bean.getInputText()));//可以为空，不能为null
                        shareLinkBean.setTitle(bean.getShareLinkTitle());
                        shareLinkBean.setCoverImage(bean.getShareLinkImgUrl());
                        shareLinkBean.setUrl(bean.getShareLinkUrl());
                        startTopicBaseEntities.add(shareLinkBean);
                        break;
                    default:
                        break;
                }
            }
        }
        // The stored Integer shop id is widened to long for the mshop component.
        long mshopId = CommonConfig.getValue(Integer.class, "shopId");
        if(mshopId > 0 && isSelectedMShop){//M店铺ID有效且已选中时添加M店铺
            StartTopicMShopBean mShopBean = new StartTopicMShopBean();
            mShopBean.setType("mshop");
            mShopBean.setMshopId(mshopId);
            startTopicBaseEntities.add(mShopBean);
        }
        startTopicSendBean.setComponents(startTopicBaseEntities);
        // Debug log of the whole request as JSON.
        LogUtils.debug(TAG, (new Gson()).toJson(startTopicSendBean));
        Call<StartTopicNewResponse> call = MApi.instance().getServiceV2(TopicService.class).startTopicNew(startTopicSendBean);
        call.enqueue(new MCallback<StartTopicNewResponse>(StartTopicNewResponse.class) {
            @Override
            protected void onSuccess(Response<StartTopicNewResponse> response, Call<StartTopicNewResponse> call) {
                // With a body: deletes the compressed image directory, clears the upload state and
                // sets four preference flags to true, then routes by entry mode: show-goods
                // returns RESULT_OK with the topicId, link sharing and normal entry open
                // TopicDetailActivity and finish. A null body only restores the button and dialog.
                StartTopicNewResponse successResult = response.body();
                if (successResult != null) {
                    PhotoUtils.deleteImageDir();
                    photoPath.clear();
                    imageUrl.clear();
                    count = 0;
                    ToastUtils.showResource(R.string.start_topic_success);
                    AppConfig3.putPreference("startTopicSucceed", true);
                    AppConfig3.putPreference("refresh_upper_topic", true);
                    AppConfig3.putPreference("startTopicSucceedgroupmain", true);
                    AppConfig3.putPreference("startTopicSucceedgrouptab", true);
                    if(ENTER_TO_SHOW_GOODS.equals(enterType)){
                        Intent intent = new Intent();
                        intent.putExtra("topicId", successResult.getData().getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }else if(ENTER_TO_SHARE_GOME_LINK.equals(enterType)){
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("topicId", successResult.getData().getId());
                        // Only the link-sharing entry adds this flag to the detail screen's
                        // intent.
                        intent.putExtra("topic_intent_from_group_link", true);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("topicId", successResult.getData().getId());
                        startActivity(intent);
                        finish();
                    }
                }
                setSubmitButtonEnable(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int i, String s, Call<StartTopicNewResponse> call) {
                ToastUtils.showResource(R.string.start_topic_failure);
                setSubmitButtonEnable(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onResponseWithCode400(Response<StartTopicNewResponse> response, String msg, Call<StartTopicNewResponse> call) {
                // 410 clears the chosen group and broadcasts its id as dissolved; 403 shows a
                // message for error code "1" or "2", the server message when there is no error
                // object, and then clears the group. Any other code only shows the server message;
                // with the group cleared, the next publish stops at the group check.
                int errCode = response.code();
                if (errCode == 410) {
                    ToastUtils.showMessage("该圈子已被创建人解散！请选择其他圈子！");
                    // The id is copied before groupId is cleared because the broadcast still needs
                    // it.
                    String dissolvedGroupId = groupId;
                    groupId = "";
                    groupName = "";
                    mBinding.tvGroupName.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.setAction("groupId_dissolve_success");
                    intent.putExtra("groupId", dissolvedGroupId);
                    intent.putExtra("groupId_dissolve_initiative", true);
                    sendBroadcast(intent);
                } else if (errCode == 403) {
                    StartTopicNewResponse result = response.body();
                    if(result != null && result.getError() != null) {
                        if ("1".equals(result.getError().getCode())) {
                            ToastUtils.showMessage("该圈子审核未通过，请选择其他圈子！");
                        } else if ("2".equals(result.getError().getCode())) {
                            ToastUtils.showMessage("您不是该圈子成员！");
                        }
                    }else {
                        ToastUtils.showMessage(msg);
                    }
                    groupId = "";
                    groupName = "";
                    mBinding.tvGroupName.setVisibility(View.GONE);
                } else {
                    ToastUtils.showMessage(msg);
                }
                setSubmitButtonEnable(true);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<StartTopicNewResponse> call, Throwable t) {
                ToastUtils.showResource(R.string.start_topic_failure);
                setSubmitButtonEnable(true);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * True as soon as any element has type 2, a product; this decides whether the share-chain
     * request is made.
     */
    private boolean hasProduct(){
        for(StartTopicAddBean items: addAdapter.topicAddBeans){
            if(items.getType() == 2){
                return true;
            }
        }
        return false;
    }


    /**
     * Turns null or empty into "" for fields that may be empty but not null.
     */
    private String dealText(String text){
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Single place where the publish button is enabled or disabled.
     */
    private void setSubmitButtonEnable(boolean enable){
        mTvSubmit.setEnabled(enable);
    }


    /**
     * A visible face layout is closed first and the screen stays open; otherwise an edited topic
     * asks for confirmation, and only the negative button leaves through super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if(mBinding.layoutFace.getRoot().getVisibility() == View.VISIBLE){
            mBinding.layoutFace.getRoot().setVisibility(View.GONE);
        }else{
            if(hasEditedTopic()){
                new GCommonDialog.Builder(mContext)
                        .setTitle("退出后编辑的内容将不被保存")
                        .setNegativeName("退出").setPositiveName("继续编辑")
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View view) {
                                PublishTopicActivity.super.onBackPressed();
                            }
                        }).build().show();
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Any chosen label counts as an edit; otherwise the title, content and element list are
     * compared with the snapshots from initViews. The list comparison uses the toString of each
     * element, so an element that changes without changing its toString is not detected.
     */
    private boolean hasEditedTopic() {
        if(!ListUtils.isEmpty(selectLabelList)){
            return true;
        }
        String currentTopicName = mBinding.etInputTopicTheme.getText().toString();
        if(initializeTopicName != null ? !initializeTopicName.equals(currentTopicName) : currentTopicName != null){
            return true;
        }
        String currentTopicContent = mBinding.etInputTopicContent.getText().toString();
        if(initializeTopicContent != null ? !initializeTopicContent.equals(currentTopicContent) : currentTopicContent != null){
            return true;
        }
        String currentTopicListStr = translateListToStr(addAdapter.topicAddBeans);
        return initializeTopicListStr != null ? !initializeTopicListStr.equals(currentTopicListStr): currentTopicListStr != null;
    }

    /**
     * Joins each element's toString followed by " \n"; an empty list gives "", which matches the
     * first-start snapshot.
     */
    private String translateListToStr(List<StartTopicAddBean> list){
        StringBuilder sb = new StringBuilder();
        for(StartTopicAddBean item: list){
            sb.append(item.toString() + " \n");
        }
        return sb.toString();
    }

    /**
     * peekDecorView returns null when no decor view exists yet, in which case there is no window
     * token and nothing is hidden.
     */
    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the add actions hide the keyboard or face panel
        // before leaving the screen.
        int resID = v.getId();
        if(resID == R.id.tv_publish){
            publish();
        }else if(resID == R.id.rl_select_group){
            // Opens the group picker with the current id, or "" when none, and
            // REQUEST_SELECT_GROUP; the choice comes back through onActivityResult.
            Router.getDefault().newRoute().from(this).uri("circle/myCircleOpen").appendParameter("oldGroupId", groupId == null ? "" : groupId).appendParameter("publish_topic_circle", "action_for_select_from_start_topic_page").appendParameter("requestCode", REQUEST_SELECT_GROUP).buildAndRoute();
        }else if(resID == R.id.rl_select_mshop){
            // Flips the mshop choice and swaps the icon to match; the value is read only when the
            // request is built.
            isSelectedMShop = !isSelectedMShop;
            mBinding.ivSelectMshop.setImageResource(isSelectedMShop ? R.drawable.topic_select_icon : R.drawable.topic_unselect_icon);
        }else if(resID == R.id.rl_add_pic){
            hideKeyBoardOrFace();
            startToPhotoPicker();
        }else if(resID == R.id.rl_add_product){
            hideKeyBoardOrFace();
            addProductOrShop(true);
        }else if(resID == R.id.rl_add_label){
            hideKeyBoardOrFace();
            addTopicLabel();
        }else if(resID == R.id.rl_add_shop){
            hideKeyBoardOrFace();
            addProductOrShop(false);
        }else if(resID == R.id.iv_emoticons_normal){
            // needFace is set before the keyboard hides, so the resize listener keeps the face
            // layout; the panel is shown after 200 ms to give the keyboard time to close.
            needFace = true;
            hideKeyboard();
            mBinding.layoutFace.faceLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.layoutFace.faceLayout.setVisibility(View.VISIBLE);
                    mBinding.layoutFace.ivEmoticonsNormal.setVisibility(View.INVISIBLE);
                    mBinding.layoutFace.ivEmoticonsChecked.setVisibility(View.VISIBLE);
                    mBinding.layoutFace.llFaceContainer.setVisibility(View.VISIBLE);
                }
            },200);
        }else if(resID == R.id.iv_emoticons_checked){
            // Closes the emoji panel, restores the normal icon and toggles the soft keyboard back
            // on.
            mBinding.layoutFace.ivEmoticonsNormal.setVisibility(View.VISIBLE);
            mBinding.layoutFace.ivEmoticonsChecked.setVisibility(View.INVISIBLE);
            mBinding.layoutFace.llFaceContainer.setVisibility(View.GONE);
            mBinding.layoutFace.faceLayout.setVisibility(View.GONE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Group, product/shop and label results are applied only with RESULT_OK and data; images come
     * back through the picker callback, not here. A non-OK result for REQUEST_LOGIN with the user
     * logged in runs the deferred setup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == REQUEST_SELECT_GROUP){
                if(data != null) {
                    groupId = data.getStringExtra("groupId");
                    groupName = data.getStringExtra("groupName");
                    mBinding.tvGroupName.setVisibility(TextUtils.isEmpty(groupName) ? View.GONE : View.VISIBLE);
                    mBinding.tvGroupName.setText(groupName);
                }
            }else if(requestCode == REQUEST_ADD_PRODUCT_OR_SHOP){
                if(data != null) {
                    dealAddProduct(data);
                }
            }else if(requestCode == REQUEST_CODE_TO_ADD_LABEL){
                if(data != null) {
                    dealAddTopicLabel(data);
                }
            }
        } else if (CommonConfig.isLoggedIn()) {
            if (requestCode == REQUEST_LOGIN) {
                onCreate();
            }
        }
    }

    /**
     * Counts elements that are neither images nor links; exactly nine stops with a toast. For
     * example nine products or shops plus three images block, eight continue. The whole list is
     * then converted to TopicElementOperator beans, serialized and passed to the picker, which
     * returns the full edited list.
     */
    private void addProductOrShop(boolean isAddProduct){
        int number = 0;
        for(StartTopicAddBean beans: addAdapter.topicAddBeans){
            if(!(beans.getType() == 1 || beans.getType() == 4)){
                number++;
            }
        }
        if(number == 9){
            ToastUtils.showResource(R.string.select_topic_element);
            return;
        }
        TopicElementOperator topicElementOperator = new TopicElementOperator();
        for (StartTopicAddBean bean : addAdapter.topicAddBeans) {
            if (bean.getType() == 1) {
                TopicImageBeanN beanN = new TopicImageBeanN();
                if (bean.isPhotoUrl()) {
                    beanN.setPhotoUrl(true);
                    beanN.setPath(bean.getPhotoUrl());
                    beanN.setPhotoWidth(bean.getPhotoWidth());
                    beanN.setPhotoheight(bean.getPhotoHeight());
                } else {
                    beanN.setPhotoUrl(false);
                    beanN.setPath(bean.getPhotoUri());
                }
                beanN.setFocus(bean.isFocus());
                beanN.setInputText(bean.getInputText());
                // Images and links have no server id here, so each gets the hash code of its new
                // bean as an id.
                beanN.setId("" + beanN.hashCode());
                topicElementOperator.add(beanN);
            } else if (bean.getType() == 2) {
                TopicProductBeanN beanN = new TopicProductBeanN();
                beanN.setId(bean.getId());
                // The product's shop id is passed both as a string and as a number.
                beanN.setIdShop("" + bean.getProductShopId());
                beanN.setShopId(bean.getProductShopId());
                beanN.setStoreId(bean.getStid());
                beanN.setKid(bean.getKid());
                beanN.setSkuId(bean.getSkuId());
                beanN.setProductName(bean.getProductName());
                beanN.setProductPrice(bean.getProductPrice());
                beanN.setProductRebate(bean.getProductRebate());
                beanN.setProductUrl(bean.getProductUrl());
                beanN.setFocus(bean.isFocus());
                beanN.setInputText(bean.getInputText());
                topicElementOperator.add(beanN);
            } else if (bean.getType() == 3) {
                TopicShopBeanN beanN = new TopicShopBeanN();
                beanN.setId(bean.getId());
                beanN.setShopCouPon(bean.isShopCouPon());
                beanN.setShopStoreNums(bean.getShopStoreNums());
                beanN.setShopName(bean.getShopName());
                beanN.setShopUrl(bean.getShopUrl());
                beanN.setShopTotalSales(bean.getShopTotalSales());
                beanN.setFocus(bean.isFocus());
                beanN.setInputText(bean.getInputText());
                topicElementOperator.add(beanN);
            }else {
                TopicShareLinkBeanN beanN = new TopicShareLinkBeanN();
                beanN.setShareImgUrl(bean.getShareLinkImgUrl());
                beanN.setShareTitle(bean.getShareLinkTitle());
                beanN.setShareLink(bean.getShareLinkUrl());
                beanN.setFocus(bean.isFocus());
                beanN.setInputText(bean.getInputText());
                beanN.setId("" + beanN.hashCode());
                topicElementOperator.add(beanN);
            }
        }
        byte[] topicElements = topicElementOperator.toBytes();
        Intent intent = null;
        if(isAddProduct){
            intent = new Intent(this, SelectProductElementActivity.class);
        } else {
            intent = new Intent(this, SelectShopElementActivity.class);
        }
        intent.putExtra("select_topic_element", topicElements);
        startActivityForResult(intent, REQUEST_ADD_PRODUCT_OR_SHOP);
    }

    /**
     * 处理添加图片
     */
    private void dealAddPic(List<String> picPaths){
        // The picker returns the whole current selection. Captions of local images are saved by
        // URI before the list is rebuilt, and the picker's selection list is refilled with only
        // the paths whose files exist.
        if(!ListUtils.isEmpty(picPaths)) {
            //在被添加图片前保存图片输入框的内容，以便重新给图片输入框赋值用
            Map<String, String> photoInputMap = new HashMap<>();
            // Counts every element that is not a local image: online images, products, shops and
            // links.
            int size = 0;//当前添加话题元素中不包含在图库选择的图片
            for (StartTopicAddBean beans : addAdapter.topicAddBeans) {
                if (beans.getType() == 1 && !beans.isPhotoUrl()) {
                    photoInputMap.put(beans.getPhotoUri(), beans.getInputText());
                } else {
                    size++;
                }
            }

            addAdapter.selectedPhotoPaths.clear();
            photoPath.clear();
            for (int i = 0; i < picPaths.size(); i++) {
                File file = new File(picPaths.get(i));
                if (file.exists()) {
                    addAdapter.selectedPhotoPaths.add(picPaths.get(i));
                    photoPath.add(picPaths.get(i));
                } else {
                    ToastUtils.showMessage("您本次选中的第" + (i + 1) + "张图片格式错误,已剔除哦");
                }
            }

            //size不为0，说明话题元素中含有非本地图片的元素，需要保持元素的位置
            if (size != 0) {
                // Non-local elements are copied in place; each local image is kept at its position
                // when its URI appears in picPaths after the last matched index, otherwise it is
                // dropped. For [local a, product, local b] and picPaths [a, b, c]: a matches at 0,
                // the product is copied, b matches at 1, so lastLocalIndex is 1.
                List<StartTopicAddBean> newStartTopicAddBeen = new ArrayList<>();

                int lastLocalIndex = -1;
                boolean isAdd = true;
                for (int i = 0; i < addAdapter.topicAddBeans.size(); i++) {
                    StartTopicAddBean bean = addAdapter.topicAddBeans.get(i);
                    if (bean.getType() == 1 && !bean.isPhotoUrl()) {//本地的url
                        // Once isAdd is cleared, the walk stops at the next local image and drops
                        // the rest of the list.
                        if (!isAdd) {
                            break;
                        }
                        for (int j = lastLocalIndex + 1; j < picPaths.size(); j++) {
                            if (picPaths.get(j).equals(addAdapter.topicAddBeans.get(i).getPhotoUri())) {
                                newStartTopicAddBeen.add(addAdapter.topicAddBeans.get(i));
                                lastLocalIndex = j;
                                break;
                            } else {
                                int count = 0;
                                for (int k = 0; k < addAdapter.topicAddBeans.size(); k++) {
                                    if (addAdapter.topicAddBeans.get(k).equals(picPaths.get(j))) {
                                        count++;
                                    }
                                }
                                if (count > 0) {
                                    isAdd = false;
                                }
                            }
                        }
                    } else {
                        newStartTopicAddBeen.add(addAdapter.topicAddBeans.get(i));
                    }
                }


                // Paths up to lastLocalIndex already have a place in the new list, so only the
                // later ones are appended; with picPaths [a, b, c] and lastLocalIndex 1 this
                // leaves [c]. picPaths is changed in place.
                if (lastLocalIndex > -1) {
                    //将有序的图片下标去除（已在话题元素中有输入框）
                    List<String> newPicPaths = new ArrayList<>();
                    for (int i = lastLocalIndex + 1; i < picPaths.size(); i++) {
                        newPicPaths.add(picPaths.get(i));
                    }
                    picPaths.clear();
                    picPaths.addAll(newPicPaths);
                }

                // The remaining paths are appended as new local images at the end, with any saved
                // caption restored, so the example above ends as [a, product, b, c].
                for (String path : picPaths) {
                    StartTopicAddBean startTopicAddBean = new StartTopicAddBean();
                    startTopicAddBean.setPhotoUri(path);
                    if (photoInputMap.containsKey(path)) {
                        startTopicAddBean.setInputText(photoInputMap.get(path));
                    }
                    startTopicAddBean.setType(1);
                    newStartTopicAddBeen.add(startTopicAddBean);
                }
                addAdapter.topicAddBeans.clear();
                addAdapter.topicAddBeans.addAll(newStartTopicAddBeen);
            }else {
                // With no other elements, the list simply becomes the picked images in picker
                // order, with captions restored by URI.
                addAdapter.topicAddBeans.clear();
                for(String path : picPaths) {
                    StartTopicAddBean startTopicAddBean = new StartTopicAddBean();
                    startTopicAddBean.setPhotoUri(path);
                    if (photoInputMap.containsKey(path)) {
                        startTopicAddBean.setInputText(photoInputMap.get(path));
                    }
                    startTopicAddBean.setType(1);
                    addAdapter.topicAddBeans.add(startTopicAddBean);
                }
            }
            mBinding.topicElementsView.setVisibility(addAdapter.topicAddBeans.size() > 0 ? View.VISIBLE : View.GONE);
            addAdapter.notifyDataSetChanged();
            defultShowInBottom();
        }else {
            // An empty selection removes every local image and keeps online images, products,
            // shops and links.
            for(Iterator<StartTopicAddBean> startTopicAddBeanIterator = addAdapter.topicAddBeans.iterator(); startTopicAddBeanIterator.hasNext();){
                StartTopicAddBean startTopicAddBean = startTopicAddBeanIterator.next();
                if(startTopicAddBean.getType() == 1 && !startTopicAddBean.isPhotoUrl()){
                   startTopicAddBeanIterator.remove();
               }
            }
            addAdapter.selectedPhotoPaths.clear();
            mBinding.topicElementsView.setVisibility(addAdapter.topicAddBeans.size() > 0 ? View.VISIBLE : View.GONE);
            addAdapter.notifyDataSetChanged();
            defultShowInBottom();
        }
    }

    /**
     * 处理添加商品
     * @param data
     */
    private void dealAddProduct(Intent data){
        // Replaces the whole element list with what the picker returned, mapping each bean back by
        // its class; a bean of any other class adds an element with only default values.
        TopicElementOperator topicElementOperator = TopicElementOperator.fromBytes(data.getByteArrayExtra("select_topic_element"));
        List<TopicElementBean> topicElements = topicElementOperator.getElements();
        addAdapter.topicAddBeans.clear();
        for(TopicElementBean bean: topicElements){
            StartTopicAddBean startTopicAddBean = new StartTopicAddBean();
            if(bean instanceof TopicImageBeanN){
                TopicImageBeanN node = (TopicImageBeanN) bean;
                startTopicAddBean.setType(1);
                startTopicAddBean.setInputText(node.getInputText());
                startTopicAddBean.setFocus(node.isFocus());
                if (node.isPhotoUrl()) {
                    // Online images keep their URL and size; local ones keep their URI.
                    startTopicAddBean.setPhotoUrl(true);
                    startTopicAddBean.setPhotoUrl(node.getPath());
                    startTopicAddBean.setPhotoWidth(node.getPhotoWidth());
                    startTopicAddBean.setPhotoHeight(node.getPhotoheight());
                } else {
                    startTopicAddBean.setPhotoUrl(false);
                    startTopicAddBean.setPhotoUri(node.getPath());
                }
            }else if(bean instanceof TopicProductBeanN){
                TopicProductBeanN node = (TopicProductBeanN) bean;
                startTopicAddBean.setType(2);
                startTopicAddBean.setInputText(node.getInputText());
                startTopicAddBean.setFocus(node.isFocus());
                startTopicAddBean.setId(node.getId());
                startTopicAddBean.setProductShopId(node.getShopId());
                startTopicAddBean.setStid(node.getStoreId());
                startTopicAddBean.setKid(node.getKid());
                startTopicAddBean.setSkuId(node.getSkuId());
                startTopicAddBean.setProductUrl(node.getProductUrl());
                startTopicAddBean.setProductName(node.getProductName());
                startTopicAddBean.setProductPrice(node.getProductPrice());
                startTopicAddBean.setProductRebate(node.getProductRebate());
            }else if(bean instanceof TopicShopBeanN){
                TopicShopBeanN node = (TopicShopBeanN) bean;
                startTopicAddBean.setType(3);
                startTopicAddBean.setInputText(node.getInputText());
                startTopicAddBean.setFocus(node.isFocus());
                startTopicAddBean.setId(node.getId());
                startTopicAddBean.setShopUrl(node.getShopUrl());
                startTopicAddBean.setShopName(node.getShopName());
                startTopicAddBean.setShopTotalSales(node.getShopTotalSales());
                startTopicAddBean.setShopStoreNums(node.getShopStoreNums());
                startTopicAddBean.setShopCouPon(node.isShopCouPon());
            }else if(bean instanceof  TopicShareLinkBeanN){
                TopicShareLinkBeanN node = (TopicShareLinkBeanN) bean;
                startTopicAddBean.setType(4);
                startTopicAddBean.setInputText(node.getInputText());
                startTopicAddBean.setFocus(node.isFocus());
                startTopicAddBean.setId(node.getId());
                startTopicAddBean.setShareLinkTitle(node.getShareTitle());
                startTopicAddBean.setShareLinkImgUrl(node.getShareImgUrl());
                startTopicAddBean.setShareLinkUrl(node.getShareLink());
            }
            addAdapter.topicAddBeans.add(startTopicAddBean);
        }
        mBinding.topicElementsView.setVisibility(addAdapter.topicAddBeans.size() > 0 ? View.VISIBLE : View.GONE);
        addAdapter.notifyDataSetChanged();
        defultShowInBottom();
    }

    /**
     * 处理添加话题标签
     * @param data
     */
    private void dealAddTopicLabel(Intent data){
        // Builds a label from the returned id and name; remove followed by insert at 0 moves a
        // label already in the list to the front, using the entity's equals.
        String topicLabelName = data.getStringExtra("topic_label_name");
        String topicLabelId = data.getStringExtra("topic_label_id");
        TopicLabelEntity topicLabelEntity = new TopicLabelEntity();
        topicLabelEntity.setLabelId(topicLabelId);
        topicLabelEntity.setLabelName(topicLabelName);

        //新添加的标签放在最前
        selectLabelList.remove(topicLabelEntity);
        selectLabelList.add(0, topicLabelEntity);

        // All chips are rebuilt from the list; an empty name shows a placeholder, and a chip's
        // delete button removes that label from both the list and the layout.
        mBinding.llTopicLabels.removeAllViews();
        if(!ListUtils.isEmpty(selectLabelList)) {
            for(int i = 0; i < selectLabelList.size(); i++){
                final LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.topic_label_selected, null);
                TextView labelName = (TextView) view.findViewById(R.id.tv_label_name);
                ImageView deleteLabel = (ImageView) view.findViewById(R.id.iv_delete_topic_label);
                final TopicLabelEntity labelEntity = selectLabelList.get(i);
                String tempLabelName = labelEntity.getLabelName();
                if (TextUtils.isEmpty(tempLabelName)) {
                    tempLabelName = "暂无";
                }
                labelName.setText(tempLabelName);
                mBinding.llTopicLabels.addView(view);
                deleteLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLabelList.remove(labelEntity);
                        mBinding.llTopicLabels.removeView(view);
                    }
                });
            }
        }
        defultShowInBottom();
    }

    /**
     * Posting makes the scroll run after the pending layout, so it reaches the real bottom; with
     * no elements nothing is scrolled.
     */
    private void defultShowInBottom() {
        if (!ListUtils.isEmpty(addAdapter.topicAddBeans)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.svContent.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Hides the keyboard and, when it is visible, the whole face layout.
     */
    private void hideKeyBoardOrFace(){
        hideKeyboard();
        if(mBinding.layoutFace.getRoot().getVisibility() == View.VISIBLE){
            mBinding.layoutFace.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * When show is true, needFace is cleared, the face layout's root is shown and an open emoji
     * panel is collapsed with the icons reset. When false, the root is hidden unless the emoji
     * button asked for the panel.
     */
    CustomLoginLinearLayout.OnSizeChangedListenner cllSizeChangeListener = new CustomLoginLinearLayout.OnSizeChangedListenner() {
        @Override
        public void onSizeChange(boolean show, int w, int h) {
            if (show) {
                needFace = false;
                if (mBinding.layoutFace.getRoot().getVisibility() != View.VISIBLE) {
                    mBinding.layoutFace.getRoot().setVisibility(View.VISIBLE);
                }
                if (mBinding.layoutFace.faceLayout.getVisibility() == View.VISIBLE) {
                    mBinding.layoutFace.faceLayout.setVisibility(View.GONE);
                    mBinding.layoutFace.ivEmoticonsNormal.setVisibility(View.VISIBLE);
                    mBinding.layoutFace.ivEmoticonsChecked.setVisibility(View.INVISIBLE);
                }

            } else {
                if (mBinding.layoutFace.getRoot().getVisibility() == View.VISIBLE && !needFace) {
                    mBinding.layoutFace.getRoot().setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Updates the counter with the raw length and enables submit when the trimmed title is
     * non-empty. When the trimmed text exceeds 50 characters, a cursor past 50 deletes from 50 to
     * the cursor, or removes a whole trailing smiley starting at the last "["; a cursor within 50
     * deletes the single character before it.
     */
    TextWatcher topicThemeWatcher = new TextWatcher() {
        // Latest text seen in onTextChanged; its trimmed length decides whether the title is over
        // the limit.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mBinding.tvTopicThemeNum.setText(s.toString().length() + "/50");
            selectionEnd = mBinding.etInputTopicTheme.getSelectionEnd();
            selectionStart = mBinding.etInputTopicTheme.getSelectionStart();
            mTvSubmit.setEnabled(s.toString().trim().length() > 0);
            if (temp.toString().trim().length() > MAX_TOPIC_THEME_NUM) {
                if (showToast) {
                    ToastUtils.showMessage("话题标题不能超过" + MAX_TOPIC_THEME_NUM + "个字");
                    showToast = false;
                }
                LogUtils.debug(TAG, "selectionStart: " + selectionStart + " selectionEnd: " + selectionEnd);
                // For example, typing a 51st character at the end gives selectionEnd 51; with no
                // "[" in the title, delete(50, 51) brings it back to 50.
                if(selectionEnd > MAX_TOPIC_THEME_NUM) {
                    LogUtils.debug(TAG, ">" + MAX_TOPIC_THEME_NUM);
                    String streamLastTemp = temp.toString().trim();
                    int lastRightBracketIndex = streamLastTemp.lastIndexOf("[");
                    if(lastRightBracketIndex == -1 || selectionStart <= 0){
                        s.delete(MAX_TOPIC_THEME_NUM, selectionEnd);
                    }else {
                        String lastString = streamLastTemp.substring(lastRightBracketIndex, selectionStart - 1);
                        if (SmileUtils.isSmile(lastString)) {//截取最后的字符是否为表情
                            s.delete(lastRightBracketIndex, selectionStart);
                        } else {//防止截取到表情完整字符
                            s.delete(MAX_TOPIC_THEME_NUM, selectionEnd);
                        }
                    }
                }else {
                    LogUtils.debug(TAG, "<" + MAX_TOPIC_THEME_NUM);
                    // A character typed inside the text, say at index 10 with the cursor then at
                    // 11, is removed by delete(10, 11).
                    s.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
                }
                // Setting the text runs this watcher again; the shortened text fits, so showToast
                // becomes true, and the cursor is moved to the end.
                mBinding.etInputTopicTheme.setText(s);
                mBinding.etInputTopicTheme.setSelection(s.length());
            } else {
                showToast = true;
            }
        }
    };

    /**
     * Tells the adapter which EditText the emoji panel should target, the title with a
     * 50-character limit; body text longer than four lines stops the parent from intercepting, so
     * the field scrolls by itself. Returns false so normal touch handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int resID = v.getId();
        if(resID == R.id.et_input_topic_theme){
            addAdapter.setCurrentEditTextWithLimit(mBinding.etInputTopicTheme, MAX_TOPIC_THEME_NUM);
        }else if(resID == R.id.et_input_topic_content){
            addAdapter.setCurrentEditText(mBinding.etInputTopicContent);
            if(mBinding.etInputTopicContent.getLineCount() > 4){
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    /**
     * 点击添加图片的事件
     */
    private void startToPhotoPicker() {
        // In show-goods mode the prefilled online images are not in selectedPhotoPaths, so every
        // image element is counted against the limit of nine; otherwise only the picker's current
        // selection is counted.
        if(ENTER_TO_SHOW_GOODS.equals(enterType)){
            int picNum = 0;
            for(StartTopicAddBean bean: addAdapter.topicAddBeans){
                if(1 == bean.getType()){
                    bean.isPhotoUrl();
                    picNum++;
                }
            }
            if(picNum < 9){
                selectPhoto();
            }else {
                ToastUtils.showMessage("您最多能添加9张图片哦！");
            }
        }else {
            if (addAdapter.selectedPhotoPaths.size() < 9) {
                selectPhoto();
            } else {
                ToastUtils.showMessage("您最多能添加9张图片哦！");
            }
        }
    }

    /**
     * Opens the label search only while fewer than ten labels are chosen.
     */
    private void addTopicLabel(){
        if(selectLabelList.size() < 10){
            Intent intent = new Intent(this, TopicLabelSearchActivity.class);
            startActivityForResult(intent, REQUEST_CODE_TO_ADD_LABEL);
        }else {
            ToastUtils.showMessage("最多添加10个标签哦！");
        }
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Opens the picker with the current selection preselected, a maximum of nine and empty
        // allowed; a non-cancelled pick goes to dealAddPic, where an empty list removes all local
        // images. The crop, video and camera callbacks do nothing here.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder()
                .setMaxCount(9)
                .setIsAllowEmpty(true)
                .setSelectedPic((ArrayList<String>) addAdapter.selectedPhotoPaths)
                .setShowCamera(true)
                .setSupportNumber(true)
                .builder();
        PhotoPickerLauncher.getInstance().pick(this, pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isSystemPic) {
                if(!isCancel){
                    dealAddPic(photos);
                }
            }

            @Override
            public void onPhotoCrop(String photos) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long videoLenth) {

            }

            public void onPhotoCamer(String cameraPath) {

            }
        });

    }


    /**
     * Builds a permission request for the given items and reports the grant results to the
     * callback.
     */
    private static void checkPermission(Context context, PermissionItem[] items, PermissionCallback callback){
        new GomePermissionManager.Builder(items).setGomePermissionListener(callback).builder().request(context);
    }

    /**
     * The system emoji tab moves the pager to the index stored in the checked button's tag, or to
     * 0 when the tag is null, and shows the page indicator; the other tab does nothing.
     */
    private void initFaceTabs(){
        mBinding.layoutFace.rgFaceTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == R.id.rb_face_tab_system){
                    View checkedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                    Object tag = checkedRadioButton.getTag();
                    if(tag != null) {
                        int tagIndex = (int) tag;
                        mBinding.layoutFace.vpFace.setCurrentItem(tagIndex);
                    }else {
                        mBinding.layoutFace.vpFace.setCurrentItem(0);
                    }
                    linearFacePoints.setVisibility(View.VISIBLE);
                }else if(checkedId == R.id.rb_face_tab_add){

                }
            }
        });
    }

}
