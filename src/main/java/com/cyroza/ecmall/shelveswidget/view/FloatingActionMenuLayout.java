/*
 * A draggable floating side menu. loadData fetches side-ball templates from a CMS service with
 * Retrofit, and updateView sorts them into menu items (TP-01), a guide image (TP-03) and a
 * left-side flag ("0"), then rebuilds the image column and shows the container. dispatchTouchEvent
 * moves the whole layout with the finger inside its parent and, on release, can bounce it to the
 * nearer side edge. The controller button toggles the column between a collapsed and a full height
 * with a ValueAnimator, and clicks on items or on the guide image go to UrlDispatcher plus
 * analytics tracking. The container starts hidden and is hidden again when the key is empty, the
 * request fails or no templates come back.
 */
package com.cyroza.ecmall.shelveswidget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.business.utils.PromotionUrl;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shelveswidget.R;
import com.cyroza.ecmall.shelveswidget.analysis.ViewAnalysis;
import com.cyroza.ecmall.shelveswidget.cms.bean.GFloatFlagBean;
import com.cyroza.ecmall.shelveswidget.cms.bean.request.CmsSideBallRequest;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.CmsSideBallResponse;
import com.cyroza.ecmall.shelveswidget.sideball.SideBallService;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloatingActionMenuLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Read from the TouchFloatView styleable, both defaulting to true: customIsAttach enables the
     * edge snap on release and customIsDrag enables all drag handling in dispatchTouchEvent.
     */
    private boolean customIsAttach;
    private boolean customIsDrag;
    /**
     * Template codes compared in updateView: TP-01 templates supply the menu items and TP-03 the
     * guide image.
     */
    private static String TEMPLETCODE1 = "TP-01";
    private static String TEMPLETCODE2 = "TP-02";
    private static String TEMPLETCODE3 = "TP-03";
    private AutoTransition autoTransition;
    /**
     * Becomes true once a move travels at least 2 px from the last point; while true,
     * dispatchTouchEvent consumes the event instead of passing it to the children.
     */
    private boolean isDrug = false;//是否正在拖动
    /**
     * 记录上一次触摸的横坐标。
     */
    private float mLastRawX;
    /**
     * 记录上一次触摸的纵坐标。
     */
    private float mLastRawY;
    /**
     * Parent size and the parent's top in window coordinates, captured on each ACTION_DOWN; the
     * move bounds and the edge snap are computed from these.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;
    private View container;
    private View llFloatMenus;
    private LinearLayout llFloatFresco;
    /**
     * Starts true, so the controller first shows the fold icon; updateView resets it to true for
     * each new data set.
     */
    private boolean isExpaned = true;
    private ImageView imageViewController;
    private FrescoDraweeView frescoDraweeViewGuide;
    /**
     * Collapsed and expanded heights of llFloatFresco in pixels, set by initShowView;
     * animateToggle animates between them.
     */
    private float viewMaxHeight, viewMinHeight, mViewEndY;
    /**
     * Menu items collected from all TP-01 templates in response order; updateView clears and
     * refills it.
     */
    private List<GFloatFlagBean.DataListBean> dataList = new ArrayList<>();
    private List<FrescoDraweeView> mMenuItemViews = new ArrayList<>();
    private Context mContext;
    private boolean isLeftShow = false;
    /**
     * Set to 1 by loadData; initShowView honours the left-side flag only once this is 1, so
     * templates passed straight to updateView without loadData place the menu on the right.
     */
    private int mNeedHttp = 0;
    private SideBallService mSideBallServices;
    /**
     * Template ids reported to ViewAnalysis, the first with menu-item clicks and the second with
     * guide-image clicks.
     */
    private String mMenuTempleId, mServiceTempleId;

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TouchFloatView);
        customIsAttach = ta.getBoolean(R.styleable.TouchFloatView_customIsAttach, true);
        customIsDrag = ta.getBoolean(R.styleable.TouchFloatView_customIsDrag, true);
        ta.recycle();
    }

    /**
     * Dragging is done in dispatch rather than onTouchEvent, so the layout sees every gesture
     * before its children. Once a move counts as a drag, returning true swallows the rest of the
     * gesture, which keeps item clicks from firing after a drag; otherwise events reach the
     * children as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (customIsDrag) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    // The parent's size and window top are cached here, so that each move can
                    // clamp against them without querying the parent again.
                    ViewGroup rootContainer = (ViewGroup) getParent();
                    if (rootContainer != null) {
                        int[] point = new int[2];
                        rootContainer.getLocationInWindow(point);
                        mRootMeasuredHeight = rootContainer.getMeasuredHeight();
                        mRootMeasuredWidth = rootContainer.getMeasuredWidth();
                        mRootTopY = point[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A finger outside the parent's area (raw screen coordinates, with the
                    // vertical range offset by the parent's window top) clears the drag state and
                    // leaves the view where it is.
                    if (rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > mRootMeasuredHeight + mRootTopY) {
                        isDrug = false;
                        break;
                    }
                    float dx = rawX - mLastRawX;
                    float dy = rawY - mLastRawY;
                    if (!isDrug) {
                        // Movement under 2 px counts as jitter: dx = 1, dy = 1 gives about 1.41
                        // and stays a tap, while dx = 3, dy = 0 starts a drag. Once set, the flag
                        // stays true for later moves unless the finger leaves the parent.
                        if (Math.sqrt(dx * dx + dy * dy) < 2.0) isDrug = false;
                        else isDrug = true;
                    }
                    // The view moves by the delta even below the drag threshold; only the
                    // consume-or-pass decision depends on isDrug.
                    float orignX = getX();
                    float orignY = getY();
                    float endX = orignX + dx;
                    float endY = orignY + dy;
                    // Clamp to the parent: with a 1080 px wide parent and a 144 px wide view, endX
                    // is kept within 0..936.
                    float rightBorder = mRootMeasuredWidth - getWidth();
                    float bottomBorder = mRootMeasuredHeight - getHeight();
                    if (endX < 0) {
                        endX = 0;
                    } else if (endX > rightBorder) {
                        endX = rightBorder;
                    }
                    if (endY < 0) {
                        endY = 0;
                    } else if (endY > bottomBorder) {
                        endY = bottomBorder;
                    }
                    setX(endX);
                    setY(endY);
                    // The last point is updated only after a move inside the parent, so the next
                    // delta is measured from the last accepted position.
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (customIsAttach && isDrug) {
                        // The snap side is chosen by where the finger was last seen: a 1080 px
                        // parent gives a midpoint of 540, so a release at raw x 600 bounces to x =
                        // 1080 - width and a release at 540 bounces to 0.
                        float mRootX = mRootMeasuredWidth / 2;//中点位置
                        if (mLastRawX <= mRootX) {//向左弹，x为左侧边
                            animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(0)
                                    .start();
                        } else {//向右弹，x为右侧边
                            animate()
                                    .setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(mRootMeasuredWidth - getWidth())
                                    .start();
                        }
                    }
                    break;
            }
        }
        return isDrug ? isDrug : super.dispatchTouchEvent(event);
    }

    public FloatingActionMenuLayout(Context context) {
        this(context, null);
    }

    public FloatingActionMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; attributes are read before initView, so the drag flags are set
     * before any touch arrives.
     */
    public FloatingActionMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The Retrofit service is built against the promotion base URL; loadData uses it for the
        // side-ball request.
        mSideBallServices = MApiEmall.instance().getService(SideBallService.class, PromotionUrl.getPromotionBaseUrl());
        // Inflating with attachToRoot true returns this layout itself, so container is the whole
        // floating view and hiding it hides everything.
        container = LayoutInflater.from(context).inflate(R.layout.shlw_view_floating_action_item, this, true);
        llFloatFresco = container.findViewById(R.id.shlw_ll_float_fresco_view);
        llFloatMenus = container.findViewById(R.id.shlw_ll_float_menu);
        imageViewController = container.findViewById(R.id.shlw_ll_float_controller);
        frescoDraweeViewGuide = container.findViewById(R.id.shlw_guide_fresco);
        imageViewController.setImageResource(isExpaned ? R.drawable.shlw_floating_menu_fold_ic : R.drawable.shlw_floating_menu_add_ic);
        imageViewController.setOnClickListener(this);
        frescoDraweeViewGuide.setOnClickListener(this);
        // Stays hidden until updateView receives a non-empty template list.
        container.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     *
     * @param keyStrings CMS的Key值
     */
    public void loadData(String keyStrings) {
        loadData(keyStrings, "", 0);
    }

    public void loadData(String keyStrings, int locationY) {
        loadData(keyStrings, "", locationY);
    }

    public void loadData(String keyStrings, String shopId) {
        loadData(keyStrings, shopId, 0);
    }

    /**
     * Marks the data as coming from the network, then requests templates for the CMS key; shopId
     * is put on the request only when it is non-empty.
     */
    public void loadData(String keyStrings, String shopId, int locationY) {
        mNeedHttp = 1;
        if (TextUtils.isEmpty(keyStrings)) {

            // With an empty key, debug builds show a toast and leave the view unchanged, while
            // other builds hide the container.
            if (AppConfig.isDebugMode) {
                ToastUtils.showText("请传入侧边栏的CMSKey");
            } else if (container != null) {
                container.setVisibility(GONE);
            }
            return;
        }

        CmsSideBallRequest request = new CmsSideBallRequest();
        if (!TextUtils.isEmpty(shopId)) {
            request.shopId = shopId;
        }
        // The callback runs after the request completes: a non-success response, a null body or a
        // null templetList hides the container, and so does a network failure.
        mSideBallServices.requestSideBall(keyStrings, request).enqueue(new Callback<CmsSideBallResponse>() {
            @Override
            public void onResponse(Call<CmsSideBallResponse> call, Response<CmsSideBallResponse> response) {
                CmsSideBallResponse response1 = null;

                if (null != response && response.isSuccessful()) {
                    response1 = response.body();
                }


                if (response1 != null && response1.templetList != null) {
                    if (container != null) {
                        updateView(response1.templetList);
                    }
                } else {

                    if (container != null) {

                        container.setVisibility(GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<CmsSideBallResponse> call, Throwable t) {
                if (container != null) container.setVisibility(GONE);
            }
        });
    }

    /**
     * Public, so callers can also pass templates directly. A null or empty list hides the
     * container and menu and returns before dataList and the flags are touched; otherwise the
     * expansion and side flags are reset before the templates are sorted.
     */
    public void updateView(List<GFloatFlagBean> templetList) {
        if (templetList == null || templetList.size() <= 0) {
            container.setVisibility(View.GONE);
            llFloatMenus.setVisibility(GONE);
            return;
        }
        GFloatFlagBean gTypeDataList = null;
        dataList.clear();
        isExpaned = true;
        isLeftShow = false;
        imageViewController.setImageResource(isExpaned ? R.drawable.shlw_floating_menu_fold_ic : R.drawable.shlw_floating_menu_add_ic);
        // If several TP-01 templates appear, their items are concatenated and the last one's id is
        // kept; for TP-03 only the last template is kept.
        for (GFloatFlagBean dataSave : templetList) {
            if (TEMPLETCODE1.equals(dataSave.templetCode) && dataSave.dataList != null) {
                mMenuTempleId = dataSave.templetId;
                dataList.addAll(dataSave.dataList);
            } else if (TEMPLETCODE3.equals(dataSave.templetCode)) {
                mServiceTempleId = dataSave.templetId;
                gTypeDataList = dataSave;
            } else if ("0".equals(dataSave.templetCode)) {
                isLeftShow = true;
            }
        }

        // The item column and its heights are rebuilt from dataList before the container is made
        // visible.
        initShowView();
        initFloatView(gTypeDataList);

        container.setVisibility(VISIBLE);
    }

    private void initFloatView(GFloatFlagBean gTypeDataList) {
        //已登录时不显示导视图，未登录显示导视图
        if (AccountManager.getInstance().isLoggedIn) {
            frescoDraweeViewGuide.setVisibility(GONE);
        } else {
            if (gTypeDataList != null && gTypeDataList.dataList != null && gTypeDataList.dataList.size() > 0) {
                frescoDraweeViewGuide.setVisibility(VISIBLE);
                List<GFloatFlagBean.DataListBean> dataList = gTypeDataList.dataList;
                if (dataList != null && dataList.size() > 0) {
                    GFloatFlagBean.DataListBean dataListBean = dataList.get(dataList.size() - 1);
                    if (dataListBean != null && dataListBean.imgUrlList != null && dataListBean.imgUrlList.size() > 0) {
                        String imageLoadUrl = dataListBean.imgUrlList.get(0);
                        ImageUtils.getInstance(mContext).loadImage(imageLoadUrl, frescoDraweeViewGuide);
                        frescoDraweeViewGuide.setTag(dataListBean);
                    }
                }
            } else {
                frescoDraweeViewGuide.setVisibility(GONE);
            }
        }
    }

    /**
     * Places the layout at the left edge or 48 dp from the parent's right edge using a 1 ms
     * animation, then rebuilds one image view per menu item and records the collapsed and expanded
     * heights.
     */
    private void initShowView() {

        if (isLeftShow && mNeedHttp == 1) {
            animate()
                    .setInterpolator(new BounceInterpolator())
                    .setDuration(1)
                    .x(0)
                    .start();

        } else {
            // If there is no parent yet, the right-side placement is skipped and the view keeps
            // its current x.
            ViewGroup rootContainer = (ViewGroup) getParent();
            if (rootContainer != null) {
                int[] point = new int[2];
                rootContainer.getLocationInWindow(point);
                int measuredWidth = rootContainer.getMeasuredWidth();
                animate()
                        .setInterpolator(new BounceInterpolator())
                        .setDuration(1)
                        .x(measuredWidth - (int) dp2px(48))
                        .start();
            }
        }

        mMenuItemViews.clear();
        llFloatFresco.removeAllViews();
        llFloatMenus.setVisibility(ListUtils.isEmpty(dataList) ? GONE : VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llFloatFresco.setLayoutParams(layoutParams);
        if (!ListUtils.isEmpty(dataList)) {

            for (int i = 0; i < dataList.size(); i++) {

                View driveItemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.shlw_view_floating_action_fresco_drawee_view, llFloatFresco, false);
                FrescoDraweeView frescoDraweeView =
                        (FrescoDraweeView) driveItemView.findViewById(R.id.shlw_img_float_fresco_view);
                // Each item's id is its list index, so the ids run 0, 1, 2 and so on.
                frescoDraweeView.setId(i);

                // Captured for the click listener, which reports the item's index to ViewAnalysis.
                final int position = i;
                updateActionMenuItem(frescoDraweeView, dataList.get(i));

                frescoDraweeView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The bean comes from the tag set in updateActionMenuItem; a missing
                        // scheme is passed to the dispatcher as an empty string, and with no tag
                        // nothing is dispatched but the click is still tracked.
                        GFloatFlagBean.DataListBean dataListBean = (GFloatFlagBean.DataListBean) v.getTag();
                        if (dataListBean != null) {
                            String scheme = "";
                            if (!TextUtils.isEmpty(dataListBean.scheme)) {
                                scheme = dataListBean.scheme;
                            }
                            UrlDispatcher.dispatch(mContext, scheme);
                            //埋点
                            ViewAnalysis.trackView(v, mMenuTempleId, scheme, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                mMenuItemViews.add(i, frescoDraweeView);
                llFloatFresco.addView(frescoDraweeView);
            }
            // The column is narrowed to 48 dp only when it holds at least one item.
            llFloatFresco.getLayoutParams().width = (int) dp2px(48);
        }
        // The expanded height is 16 dp plus 48 dp per item, so three items give 16 + 144 = 160 dp;
        // the collapsed height is fixed at 64 dp.
        viewMaxHeight = dp2px(16) + llFloatFresco.getChildCount() * dp2px(48);
        viewMinHeight = dp2px(64);
    }

    /**
     * A null bean hides the view; otherwise the bean becomes the tag read by the click listener,
     * and the first image URL, if any, is loaded.
     */
    private void updateActionMenuItem(FrescoDraweeView frescoDraweeView, GFloatFlagBean.DataListBean dataListBean) {
        if (dataListBean == null) {
            frescoDraweeView.setVisibility(View.GONE);
        } else {
            frescoDraweeView.setVisibility(View.VISIBLE);
            frescoDraweeView.setTag(dataListBean);
            if (dataListBean.imgUrlList != null && dataListBean.imgUrlList.size() > 0) {
                String imageLoadUrl = dataListBean.imgUrlList.get(0);
                ImageUtils.getInstance(mContext).loadImage(imageLoadUrl, frescoDraweeView);
            }
        }
    }

    /**
     * Handles the controller and the guide image only, since menu items have their own listener;
     * with no menu items, a controller click is only tracked and changes nothing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v.getId() == R.id.shlw_ll_float_controller) {
            if (dataList == null || dataList.size() <= 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            isExpaned = !isExpaned;
            imageViewController.setImageResource(isExpaned ? R.drawable.shlw_floating_menu_fold_ic : R.drawable.shlw_floating_menu_add_ic);
            animateToggle(200);//展开和收缩动画

            Resources resources = v.getContext().getResources();
            // The status bar height is looked up from the platform's dimen resource and handed to
            // updateFloatY.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            final int statusBarHeight = resources.getDimensionPixelSize(identifier);
            updateFloatY(statusBarHeight);

        } else if (v.getId() == R.id.shlw_guide_fresco) {
            GFloatFlagBean.DataListBean dataListBean = (GFloatFlagBean.DataListBean) v.getTag();
            if (dataListBean != null) {
                String scheme = "";
                if (!TextUtils.isEmpty(dataListBean.scheme)) {
                    scheme = dataListBean.scheme;
                }
                UrlDispatcher.dispatch(mContext, scheme);
                //埋点
                ViewAnalysis.trackView(v, mServiceTempleId, scheme, 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs after 300 ms, once the 200 ms toggle animation has ended: an expanded menu whose top in
     * window coordinates lies above the status bar height is animated to y = 0 within its parent.
     */
    private void updateFloatY(final int statusBarHeight) {
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] locations = new int[2];
                getLocationInWindow(locations);
                int viewHeight = locations[1];
                LogUtils.logError("FloatView --", "updateFloatY - viewHeight = " + viewHeight);
                if (isExpaned && viewHeight < statusBarHeight) {
                    animate()
                            .setInterpolator(new BounceInterpolator())
                            .setDuration(200)
                            .y(0)
                            .start();
                }
            }
        }, 300);
    }

    private void animateToggle(long duration) {
        // Runs from the collapsed to the expanded height when isExpaned was just set true,
        // otherwise the reverse, for example 64 dp up to 160 dp for three items; each frame writes
        // the current height into llFloatFresco's layout params.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(isExpaned ? new float[]{viewMinHeight, viewMaxHeight} : new float[]{viewMaxHeight, viewMinHeight});
        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentheight = (float) animation.getAnimatedValue();
                FloatingActionMenuLayout.setViewHeight(llFloatFresco, (int) mCurrentheight);
            }
        });

        valueAnimator.start();


    }

    /**
     * Changes the view's existing layout params in place, so the view must already have params;
     * requestLayout applies the new height.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.requestLayout();
    }

    /**
     * Converts density-independent pixels to pixels with the display density, so 48 dp at density
     * 3.0 gives 144 px.
     */
    private float dp2px(float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }
}
