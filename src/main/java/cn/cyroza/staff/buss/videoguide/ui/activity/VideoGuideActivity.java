/*
 * Full-screen video-guide call screen that hosts the single video view owned by VideoGuideManager,
 * shows caller and consult details, and lets the user switch camera, leave, open recommendations,
 * hang up or create an order from a sliding product card. onCreate sets window flags before super.
 * initView then binds views, moves the shared video view into this container, and picks the cover
 * or preview layout by whether the intent carries push info. After that it starts the presenter,
 * playback and session. The presenter fills the screen through the VideoGuideView setters, and
 * each setter ignores empty values. The push-card open state lives in VideoGuideManager and is
 * read on creation. onDestroy ends the video with vdType unless the session extra flag is set.
 */
package cn.cyroza.staff.buss.videoguide.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.event.DismissEvent;
import cn.cyroza.staff.buss.videoguide.mvp.contract.VideoGuideContract;
import cn.cyroza.staff.buss.videoguide.mvp.presenter.VideoGuidePresenter;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.permission.PermissionManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.dalmevan.sessionsdk.SessionAVMgr;
import com.dalmevan.sessionsdk.ViEVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through this router path. A single onClick dispatches on view id for every clickable
 * control registered in initView, and again for the collapsed push card.
 */
@IActivity("/SVideoGuide/VideoGuideActivity")
public class VideoGuideActivity
        extends BaseMvpActivity<VideoGuideContract.VideoGuideView, VideoGuidePresenter>
        implements View.OnClickListener, VideoGuideContract.VideoGuideView {

    private FrameLayout mVideoContainer;
    private LinearLayout mLlRecommend;
    /**
     * Set in initView to whether the intent has an extra under VideoGuideConstants.intentKey; it
     * is only used to choose the initial cover or preview layout.
     */
    private boolean isInterceptBack;
    // 自定义弹窗布局（提前定义用于防止重复创建）
    private View mCustomView;
    private RelativeLayout rlPreView;
    private RelativeLayout rlCoverView;
    private TextView tvConsultCategory;
    private TextView tvConsultBrand;
    private TextView tvUserName;
    private TextView tvUserAddress;
    private ImageView ivUserAvatar;
    private RelativeLayout rlPushProductCard;
    private ImageView btnPushProductOpen;
    private ImageView lvPushProductImage;
    private TextView tvPushProductName;
    private TextView tvPushProductSku;
    private TextView tvPushProductPrice;

    /**
     * Passed to endVideo in onDestroy. It starts at 0 and only showHungUp sets it, to 1, after
     * which it stays 1 for this instance.
     */
    private int vdType;

    /**
     * Hang-up control: showHungUp makes it visible, and a tap finishes the screen and then calls
     * hangUp(false).
     */
    private LinearLayout llHungUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //点亮屏幕、在锁屏上显示并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // On API 23 and up the status bar is made transparent and content is laid out behind it,
        // which is why initView pushes the top controls down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // isPidChanged comes from the base class. When it is true the screen finishes with no
        // layout, no views and no EventBus registration, so onDestroy has to cope with null views.
        super.onCreate(savedInstanceState);
        if (!isPidChanged) {
            setContentView(R.layout.sv_activity_video_guide);
            initView();
            EventBus.getDefault().register(this);
        } else {
            finish();
        }
    }

    /**
     * Order matters here: views are bound and the shared video view is attached before the
     * presenter, playback and session are started. The presenter field must already be set,
     * because initCall and initData are called on it directly.
     */
    public void initView() {
        mVideoContainer = (FrameLayout) findViewById(R.id.video_container);
        ImageView ivChangeSize = (ImageView) findViewById(R.id.iv_change_size);
        ImageView ivChangeCamera = (ImageView) findViewById(R.id.iv_change_camera);
        ImageView ivGomeHome = (ImageView) findViewById(R.id.iv_gome_home);
        mLlRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        ImageView ivRecommendGoods = (ImageView) findViewById(R.id.iv_recommend_goods);
        RelativeLayout rlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        ivUserAvatar = (ImageView) findViewById(R.id.iv_user_avatar);
        tvUserAddress = (TextView) findViewById(R.id.tv_user_address);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvConsultCategory = (TextView) findViewById(R.id.tv_consult_category);
        tvConsultBrand = (TextView) findViewById(R.id.tv_consult_brand);
        rlPreView = (RelativeLayout) findViewById(R.id.rl_preview);
        rlCoverView = (RelativeLayout) findViewById(R.id.rl_hint_layout);

        TextView btnPushProductClose = (TextView) findViewById(R.id.btn_push_product_close);
        btnPushProductOpen = (ImageView) findViewById(R.id.btn_push_product_open);
        btnPushProductClose.setOnClickListener(this);
        lvPushProductImage = (ImageView) findViewById(R.id.lv_push_product_image);
        tvPushProductName = (TextView) findViewById(R.id.tv_push_product_name);
        tvPushProductSku = (TextView) findViewById(R.id.tv_push_product_sku);
        tvPushProductPrice = (TextView) findViewById(R.id.tv_push_product_price);
        Button btnCreateOrder = (Button) findViewById(R.id.btn_push_product_create_order);
        rlPushProductCard = (RelativeLayout) findViewById(R.id.rl_push_product_card);
        btnCreateOrder.setOnClickListener(this);

        llHungUp = (LinearLayout) findViewById(R.id.ll_hungup);
        llHungUp.setOnClickListener(this);


        ivChangeCamera.setOnClickListener(this);
        ivChangeSize.setOnClickListener(this);
        ivGomeHome.setOnClickListener(this);
        mLlRecommend.setOnClickListener(this);
        ivRecommendGoods.setOnClickListener(this);

        // Each top control gets a top margin of status bar height plus 10dp, because the window
        // draws under the status bar. For example, a 72px bar at 3x density gives 72 + 30 = 102px.
        ViewGroup.MarginLayoutParams cameraLayoutParams = (ViewGroup.MarginLayoutParams) ivChangeCamera.getLayoutParams();
        cameraLayoutParams.topMargin = getStatusBarHeight(this) + DensityUtils2.dp2px(this, 10);
        ivChangeCamera.setLayoutParams(cameraLayoutParams);

        ViewGroup.MarginLayoutParams sizeLayoutParams = (ViewGroup.MarginLayoutParams) ivChangeSize.getLayoutParams();
        sizeLayoutParams.topMargin = getStatusBarHeight(this) + DensityUtils2.dp2px(this, 10);
        ivChangeSize.setLayoutParams(sizeLayoutParams);

        ViewGroup.MarginLayoutParams userLayoutParams = (ViewGroup.MarginLayoutParams) rlUserInfo.getLayoutParams();
        userLayoutParams.topMargin = getStatusBarHeight(this) + DensityUtils2.dp2px(this, 10);
        rlUserInfo.setLayoutParams(userLayoutParams);

        // Attaches the manager's shared video view here before playVideo and startSession run
        // below.
        addVideoView();
        initRecommendDialogView();
        Intent intent = getIntent();
        // With a push payload in the intent the cover layout shows first, and hideCoverView swaps
        // it later; without one the preview shows straight away.
        isInterceptBack = intent.getSerializableExtra(VideoGuideConstants.intentKey) != null;
        switchView(isInterceptBack);
        presenter.initCall();
        presenter.initData(this);


        VideoGuideManager.getInstance().getVideoView().playVideo();
        VideoGuideManager.getInstance().startSession();
        // Initial visibility of the recommend entry comes from manager config; showRecommendBtn
        // can still reveal it later if it starts GONE.
        boolean isConfigSwitch = VideoGuideManager.getInstance().isRecommendEnabled();
        mLlRecommend.setVisibility(isConfigSwitch ? View.VISIBLE : View.GONE);

        /**
         * 判断能否推送商品，显示动画
         */
        if (presenter.canPushProduct()) {
            // Unless the manager remembers the card as open, it is slid off-screen with duration
            // 0, which also records it as closed and makes the card clickable to reopen.
            if (!VideoGuideManager.getInstance().isPushCardOpen()) {
                showAnimation(true, 0);
            }
        } else {
            // Without push permission the card is hidden outright and never animated.
            rlPushProductCard.setVisibility(View.GONE);
        }
    }

    /**
     * 添加视频渲染窗口
     */
    private void addVideoView() {
        // The manager keeps one video view across screens. Its old parent is emptied first, since
        // a View can have only one parent and addView throws IllegalStateException otherwise. Note
        // that removeAllViews clears every child of that parent, not just this view.
        ViEVideoView viewLocal = VideoGuideManager.getInstance().getVideoView();
        ViewParent parent = viewLocal.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        // 注意每次addVideoView之前都要先removeAllViews()
        mVideoContainer.removeAllViews();
        mVideoContainer.addView(viewLocal);
    }


    /**
     * 初始化弹窗布局
     */
    public void initRecommendDialogView() {
        // Inflated with a null root, so the XML root's layout_ parameters are not applied until
        // the dialog attaches it.
        mCustomView = LayoutInflater.from(this).inflate(R.layout.sv_dialog_video_guide, null, false);

    }


    /**
     * true shows the cover layout and hides the preview, false does the reverse, so exactly one of
     * the two is visible afterwards.
     */
    public void switchView(boolean isShow) {
        if (isShow) {
            rlCoverView.setVisibility(View.VISIBLE);
            rlPreView.setVisibility(View.GONE);
        } else {
            rlCoverView.setVisibility(View.GONE);
            rlPreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VideoGuidePresenter createPresenter() {
        // Also stores the instance in the presenter field that the rest of this class reads,
        // besides returning it to the base class.
        presenter = new VideoGuidePresenter();
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean setStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // When the session extra flag is set, the video keeps going and the permission manager is
        // not released. Otherwise the call ends with vdType: 0 by default, or 1 after showHungUp.
        if (!UserSessionManager.getInstance().isExtraFlag()) {
            PermissionManager.getInstance().release();
            VideoGuideManager.getInstance().endVideo(true, vdType);
        }
        // Null when onCreate finished early. Otherwise this detaches the shared video view so
        // another container can add it.
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取状态栏的高度
     *
     * @param context 上下文
     * @return 返回状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen status_bar_height by name through getIdentifier and returns
        // its size in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every action needs a presenter, but the click is reported to the analytics helper in all
        // cases, including when presenter is null.
        if (presenter != null) {
            if (id == R.id.iv_change_camera) {
                //切换摄像头
                presenter.switchCamera();
            } else if (id == R.id.iv_change_size) {
                //关闭界面
                onBackPressed();
            } else if (id == R.id.iv_recommend_goods) {

                // This finishes first and then opens the recommend list. Like the other
                // leave-the-screen actions, it then calls checkFloatWindow, which only shows a
                // toast when the float-window permission is missing.
                finish();
                //跳转推荐商品列表
                presenter.openRecommendGoods(this);

                checkFloatWindow();
            } else if (id == R.id.ll_recommend) {
                presenter.showRecommendDialog(this, mCustomView);
            } else if (id == R.id.iv_gome_home) {
                finish();
                presenter.goHome(this);
                checkFloatWindow();
            } else if (id == R.id.btn_push_product_close) {
                // Close slides the card out over 300ms; when the animation ends, the card itself
                // becomes clickable to bring it back.
                showAnimation(true);
            } else if (id == R.id.btn_push_product_create_order) {
                presenter.createOrder(view);
                checkFloatWindow();
            } else if (id == R.id.rl_push_product_card) {
                // Tapping the collapsed card slides it back in and hides the open arrow; the
                // card's own click listener is cleared when this animation ends.
                showAnimation(false);
                if (btnPushProductOpen.getVisibility() == View.VISIBLE) {
                    btnPushProductOpen.setVisibility(View.GONE);
                }
            } else if (id == R.id.ll_hungup) {
                finish();
                VideoGuideManager.getInstance().hangUp(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Uses a fixed 300ms duration; onCreate calls the two-argument form with 0 instead.
     */
    private void showAnimation(boolean isShow) {

        showAnimation(isShow, 300);

    }


    /**
     * isShow=true slides the card out (translationX from 0 to width) and marks it closed in the
     * manager; false slides it back to 0 and marks it open. The width is screen width minus 40dp,
     * e.g. 1080px at 3x density gives 1080 - 120 = 960px.
     */
    private void showAnimation(final boolean isShow, long durationMillis) {
        VideoGuideManager.getInstance().setPushCardOpen(!isShow);

        int animationWidth = DensityUtils2.getScreenWidth(this) - DensityUtils2.dp2px(this, 40);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                rlPushProductCard,
                PropertyValuesHolder.ofFloat("translationX",
                        isShow ? 0 : animationWidth, isShow ? animationWidth : 0))
                .setDuration(durationMillis);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // When the card ends up out of view it becomes the reopen target (id
                // rl_push_product_card in onClick); when it ends up back in place it stops
                // handling taps.
                rlPushProductCard.setOnClickListener(isShow ? VideoGuideActivity.this : null);
                if (isShow) {
                    btnPushProductOpen.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //唤醒视频
        if (VideoGuideManager.getInstance().isVideoPaused()) {
            // The local camera is resumed only if the manager marked it paused, and the flag is
            // then cleared so the next resume does nothing.
            SessionAVMgr.getInstance().resumeLocalVideo();
            VideoGuideManager.getInstance().setVideoPaused(false);
        }
        // pushType 4 shows the hang-up control, which also sets vdType to 1 for onDestroy.
        if (getIntentData() != null && getIntentData().getPushType() == 4) {
            showHungUp();
        }
        LogUtils.logDebug("VideoGuideActivity", "resumeLocalVideo");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the toast appears as the screen closes. The iv_change_size button
        // also comes through here.
        checkFloatWindow();
    }

    /**
     * 检查悬浮窗权限
     */
    private void checkFloatWindow() {
        if (!PermissionManager.getInstance().hasFloatWindowPermission(VideoGuideActivity.this)) {
            ToastUtils.show("您的手机没有授予悬浮窗权限，请去开启悬浮窗");
        }
    }

    @Override
    public IMPushInfo getIntentData() {
        // Returns null when the intent has no extra under intentKey. A non-null extra is cast to
        // IMPushInfo, so any other Serializable stored there throws ClassCastException.
        Intent intent = getIntent();
        Serializable intentSerializable = intent.getSerializableExtra(VideoGuideConstants.intentKey);
        IMPushInfo imPushInfo = null;
        if (intentSerializable != null) {
            imPushInfo = (IMPushInfo) intentSerializable;
        }
        return imPushInfo;
    }

    @Override
    public void setUserAddress(String address) {
        // This setter and the ones below skip null or empty values and views that are not bound,
        // so the text already shown is kept.
        if (tvUserAddress != null && !TextUtils.isEmpty(address)) {
            tvUserAddress.setText(address);
        }
    }

    @Override
    public void setUserAvatar(String headUrl) {
        if (ivUserAvatar != null && !TextUtils.isEmpty(headUrl)) {
            ImageLoader.getInstance().with(this).load(headUrl).placeholder(R.drawable.sv_default_user_avatar)
                    .circleCrop().into(ivUserAvatar);
        }
    }

    @Override
    public void setUserName(String username) {
        if (tvUserName != null && !TextUtils.isEmpty(username)) {
            // The string resource is a format pattern, and username fills its placeholder.
            tvUserName.setText(String.format(getString(R.string.sv_user_name), username));
        }
    }

    @Override
    public void setConsultCategory(String categoryName) {
        if (tvConsultCategory != null && !TextUtils.isEmpty(categoryName)) {

            tvConsultCategory.setText(String.format(getString(R.string.sv_consult_category), categoryName));
        }

    }

    @Override
    public void setConsultBrand(String brandName) {
        if (tvConsultBrand != null && !TextUtils.isEmpty(brandName)) {
            tvConsultBrand.setText(String.format(getString(R.string.sv_consult_brand), brandName));
        }
    }

    @Override
    public void hideCoverView(final boolean hasTimeOut) {
        if (rlPreView != null && rlCoverView != null) {
            // If the cover is showing, wait 2 seconds, then switch the layouts. hasTimeOut=true
            // leaves the preview visible and false leaves the cover visible. Both fade animations
            // play either way, the float window is set up and shown, and the error hint is
            // refreshed. If the cover is already hidden, only the error hint is refreshed.
            if (rlCoverView.getVisibility() == View.VISIBLE) {
                rlCoverView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchView(!hasTimeOut);
                        rlCoverView.startAnimation(AnimationUtils.loadAnimation(VideoGuideActivity.this, R.anim.sv_layout_dissmiss_anim));
                        rlPreView.startAnimation(AnimationUtils.loadAnimation(VideoGuideActivity.this, R.anim.sv_layout_show_anim));
                        // The float window is set up with the application object rather than this
                        // activity.
                        PermissionManager.getInstance().initFloatWindow(AppBuss.mApplication);
                        VideoGuideManager.getInstance().showFloatWindow();

                        showVideoErrorHint();
                    }
                }, 2000);
            } else {
                showVideoErrorHint();
            }
        }
    }

    @Override
    public void showAuthDialog() {
        // isDestroyed is only checked on API 17 and up, so older devices rely on isFinishing
        // alone. No dialog is shown while the screen is going away.
        boolean isActivityNotAlive = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) ||
                isFinishing();
        if (!isActivityNotAlive) {
            if (presenter != null) {
                presenter.showAuthDialog(VideoGuideActivity.this);
            }
        }
    }

    @Override
    public void showRecommendBtn() {
        // The GONE check happens on the caller's thread; the visibility change is run through
        // runOnUiThread, so callers on any thread can use this.
        if (mLlRecommend != null
                && mLlRecommend.getVisibility() == View.GONE) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLlRecommend.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void showVideoErrorHint() {
        final View view = findViewById(R.id.tv_video_error);
        if (view != null) {
            // The error state is read now, on the calling thread, and applied later on the view's
            // thread through post.
            final boolean isChangeEnabled = VideoGuideManager.getInstance().hasVideoError();
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(isChangeEnabled ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void setPushProductImage(String imgUrl) {
        if (lvPushProductImage != null && !TextUtils.isEmpty(imgUrl)) {

            // Corner radius is 1dp converted to pixels, e.g. 3px at 3x density.
            RoundedCorners distributeBorderImagesTransform =
                    new RoundedCorners(DensityUtils2.dp2px(this, 1));
            ImageLoader.getInstance().with(this).load(imgUrl).placeholder(R.drawable.the_default_grey_little)
                    .transform(distributeBorderImagesTransform)
                    .into(lvPushProductImage);
        }
    }

    @Override
    public void setPushProductName(String productName) {

        if (tvPushProductName != null && !TextUtils.isEmpty(productName)) {
            tvPushProductName.setText(productName);
        }
    }

    @Override
    public void setPushProductNum(String stockNum) {
        if (tvPushProductSku != null && !TextUtils.isEmpty(stockNum)) {
            // The string resource is a format pattern, and stockNum fills its placeholder.
            tvPushProductSku.setText(String.format(getString(R.string.sv_product_sku), stockNum));
        }
    }

    @Override
    public void setPushProductPrice(String price) {
        if (tvPushProductPrice != null && !TextUtils.isEmpty(price)) {
            tvPushProductPrice.setText(price);
        }
    }

    @Override
    public void showHungUp() {
        llHungUp.setVisibility(View.VISIBLE);

        // onDestroy passes this value to endVideo, so once the hang-up control has been shown the
        // call ends as type 1.
        vdType = 1;
    }

    @Override
    public void finish() {
        super.finish();

        // This applies after every finish here, including back presses that finish the screen, so
        // the screen always exits with sv_down_out and no enter animation.
        overridePendingTransition(0, R.anim.sv_down_out);
    }

    /**
     * EventBus delivers DismissEvent on the main thread. It is only received when onCreate
     * registered this instance, which happens when the layout was set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismisReceive(DismissEvent event) {
        presenter.dismissDialog();
    }
}
