/*
 * Hosts the live tiles (PKView) of linked anchors, up to MAX_USER, and places them with position
 * lists from PkLayoutHelper that are picked by the tile count. It also drives a header that shows
 * the link state and a countdown, plus a two-sided progress bar. It runs a phase chain: a PK
 * countdown, then a result request, then a result animation, then a punishment or exchange
 * countdown, and finally finishLayout. mLayoutEntityList and mCount are shared by every method.
 * The list order matches the child order of the inner container and the order of layout positions,
 * and index 0 is the left or first tile. setRootViewParams must run before the first
 * makeGirdLayout, because the position lists are built only once.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.bean.ZhiBoPKResultRes;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.DataCallBack;
import com.cyroza.ecmall.zhibobus.linkmicpk.model.LinkPKHttp;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout.PkLayoutHelper;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.view.PKProgressView;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.view.PKTimerView;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A RelativeLayout built in code. The tile container is added first, then the timer header, then
 * the result animation. Later children draw on top, so the animation covers the header and the
 * tiles.
 */
public class PKRelativeLayoutView extends RelativeLayout {
    private static final String TAG = "PKRelativeLayoutView";

    /**
     * Passed to each PKView when it is constructed. Setting a new value later only reaches tiles
     * built after that.
     */
    private PKView.LayoutCallBack mLayoutCallBack;
    /**
     * Used by requestPKResult to pick this user's own entry out of the result list.
     */
    private String mSelfUserId;
    /**
     * Capacity limit. allocSingleCloudVideoView checks it against both mCount and the list size,
     * and allocCloudAllVideoView trims longer anchor lists down to it.
     */
    public static final int MAX_USER = 9;
    /**
     * The position in this list is the tile's slot. It decides which grid LayoutParams the tile
     * gets, which tile counts as left for PK, and which child index is removed when the list is
     * trimmed.
     */
    private LinkedList<TRTCLayoutEntity> mLayoutEntityList;
    /**
     * Holds only tile views. allocCloudAllVideoView removes children by index, which relies on
     * their order matching mLayoutEntityList.
     */
    private RelativeLayout mainRelativeLayout;
    private RelativeLayout timerControlLayout;
    private RelativeLayout zb_link_mic_time_layout;
    private PKStateCallBack pkStateCallBack;

    /**
     * Set once the grid position lists exist. They are computed from the view size at the first
     * makeGirdLayout call and are not rebuilt afterwards.
     */
    private boolean mInitParam = false;
    /**
     * Number of tiles currently counted. It selects the grid list in makeGirdLayout, and a value
     * of exactly 2 switches on the two-person progress bar and result handling.
     */
    public int mCount = 0;
    public static final int UP_HOLDER = 1;
    public static final int DOWN_HOLDER = 2;


    /**
     * Set by defaultPKStream. Used to seed the progress counts in showUIState and for the first
     * SEI send in startTime.
     */
    private List<MLVBLiveRoomImpl.PKStreamData> defaultStreamDataList;//初始指定的数据
    private LayoutMode layoutMode = LayoutMode.MODE_GRID;
    /**
     * One list of per-slot LayoutParams per tile count. The entity at list index i gets get(i) of
     * the chosen list.
     */
    private ArrayList<RelativeLayout.LayoutParams> mGrid2ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid3ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid4ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid5ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid6ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid7ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid8ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid9ParamList;

    /**
     * Used for every count outside 2 to 9, meaning a single tile or none. It is sized to the full
     * view height rather than to gridHeight.
     */
    private ArrayList<RelativeLayout.LayoutParams> mMiddParamList;
    private ArrayList<RelativeLayout.LayoutParams> mFloatParamList;

    private TextView minTxt;
    private TextView minCOlonTxt;
    private TextView mSecTxt;
    private View mViLinkMicTopTip;// pk[默认] 直播中
    private View mViLinkPKTopTip;// pk[PK,弹幕....]
    private ImageView pkstateImage; //PK图片
    private TextView pkstateTxt; //PK
    private TextView linestatetxt; //直播
    private PKTimerView timerControlView;
    private PKProgressView mPKProgressView;
    private LottieAnimationView mPKResultAnimView;


    /**
     * Top margin in pixels applied to this view in grid mode. It is overwritten by
     * setRootViewParams or setRootViewParams_PX.
     */
    private float marginTop = 80;
    /**
     * Zero means "use getHeight()" when the grid lists are built.
     */
    private float gridHeight;

    /**
     * Set by showPKProgress. giftChanged compares incoming user ids with these two to choose which
     * side of the progress bar to update.
     */
    private String leftUserID;
    private String rightUserID;

    public enum LayoutMode {
        MODE_GRID,  // 默认宫格模式
        MODE_FULL,  // 全屏模式
    }

    public static final String TYPE_PK = "PK";
    public static final String TYPE_LINE = "line";
    public static final String TYPE_PUNISH = "punish";//惩罚时间
    public static final String TYPE_AC = "AC"; //连麦互动


    private final Map<Integer, View> placeMaps = new HashMap<>();

    public PKRelativeLayoutView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initView, so all child views exist before any public method can be
     * called.
     */
    public PKRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setCallBack(PKView.LayoutCallBack callback) {
        mLayoutCallBack = callback;
    }

    public void setPkStateCallBack(PKStateCallBack callBack) {
        pkStateCallBack = callBack;
    }

    private Context mContext;

    /**
     * Builds the view tree in a fixed order. mainRelativeLayout fills the view, and the header is
     * centred horizontally on top of it. The header's child views are looked up once here and kept
     * in fields, so every later method that touches the header assumes this method has run.
     */
    private void initView(Context context) {
        Log.i(TAG, "initView: ");
        mContext = context;
        mLayoutEntityList = new LinkedList<TRTCLayoutEntity>();

        mainRelativeLayout = new RelativeLayout(getContext());
        mainRelativeLayout.setBackgroundResource(R.color.zb_link_mic_pk_bg_color);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mainRelativeLayout, param);

        //添加foreGroundView
        LayoutParams param1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Inflated with this as parent but not attached. param1 in the addView below then decides
        // its placement. It stays GONE until showTimerControl is called.
        timerControlLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_linkpk_state_timer_view, this, false);
        timerControlLayout.setVisibility(GONE);

        zb_link_mic_time_layout = (RelativeLayout) timerControlLayout.findViewById(R.id.zb_link_mic_time_layout);
        timerControlView = (PKTimerView) timerControlLayout.findViewById(R.id.timer_controlview);
        minTxt = (TextView) timerControlView.findViewById(R.id.zb_link_pk_timer_min_tv);
        minCOlonTxt = (TextView) timerControlView.findViewById(R.id.zb_link_pk_timer_min_colon_tv);
        mSecTxt = (TextView) timerControlView.findViewById(R.id.zb_link_pk_timer_sec_tv);
        mViLinkMicTopTip = timerControlLayout.findViewById(R.id.zb_link_mic_tip_layout);
        mViLinkPKTopTip = timerControlLayout.findViewById(R.id.zb_link_pk_timer_layout);
        pkstateImage = (ImageView) timerControlLayout.findViewById(R.id.pkstateImage);
        linestatetxt = (TextView) timerControlLayout.findViewById(R.id.linestatetxt);
        pkstateTxt = (TextView) timerControlLayout.findViewById(R.id.pkstateTxt);
        mPKProgressView = (PKProgressView) timerControlLayout.findViewById(R.id.pkProgressView);

        addView(timerControlLayout, param1);

        //初始化PK结果动画
        initPKResultAnim();
    }


    /**
     * Creates a full-width Lottie view 240dp high, centred vertically. The end listener clears
     * isAnimPlay so the next result can play. When exactly two tiles are present, it first starts
     * the per-tile bottom animations, which read the pkResult values stored on the entities.
     */
    private void initPKResultAnim() {
        isAnimPlay = false;
        mPKResultAnimView = new LottieAnimationView(mContext);
        LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param1.height = PkLayoutHelper.dpToPx(getContext(), 240.0F);
        param1.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mPKResultAnimView, param1);
        mPKResultAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //播放完2 显示下面两人效果
                if (mCount == 2) {
                    startTwoPKBottomAnim();
                }
                isAnimPlay = false;
            }
        });
    }

    /**
     * 指定自己的userId
     *
     * @param userId
     */
    public void setMySelfUserId(String userId) {
        this.mSelfUserId = userId;
    }


    /**
     * 获取推流画面
     *
     * @param userId
     * @return
     */
    public PKView findCloudViewView(String userId) {
        if (userId == null || userId.length() == 0) {
            return null;
        }
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                return entity.layout;
            }
        }
        return null;
    }

    /**
     * Same lookup as findCloudViewView, but it returns the whole entity so callers can read or
     * write pkResult.
     */
    public TRTCLayoutEntity findTRTCLayoutEntity(String userId) {
        if (userId == null || userId.length() == 0) {
            return null;
        }
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 根据 userId 分配图像渲染控件
     *
     * @param userId 对方id
     * @return 返回分配的view
     */
    public PKView allocSingleCloudVideoView(String userId, AnchorInfo anchorInfo) {
        Log.e(TAG, "根据 userId 分配对应的 view,当前userId:" + userId);
        //1. 直播连麦是否已经达到人数上限
        if (userId == null) {
            return null;
        }
        if (mCount >= MAX_USER) {
            return null;
        }
        if (mLayoutEntityList.size() >= MAX_USER) {
            return null;
        }
        //2. 是否已经在次前缀存在映射
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity != null && entity.userId.equalsIgnoreCase(userId)) {
                return null;
            }
        }
        TRTCLayoutEntity entity = new TRTCLayoutEntity();
        entity.userId = userId;
        entity.pkResult = "";
        entity.layout = new PKView(mContext, null, mLayoutCallBack, userId, anchorInfo.roomId);
        entity.layout.setViewData(anchorInfo, true);
        // The checks run again inside the posted task because another call may have queued the
        // same id first. For example, two calls for "A" before either task runs both return a
        // view, but only the first task adds its view; the second task returns without adding.
        post(() -> {
            if (mLayoutEntityList.size() >= MAX_USER) {
                return;
            }
            for (TRTCLayoutEntity queued : mLayoutEntityList) {
                if (queued != null && queued.userId.equalsIgnoreCase(userId)) {
                    return;
                }
            }
            mLayoutEntityList.add(entity);
            mCount++;
            mainRelativeLayout.addView(entity.layout);
            makeGirdLayout(true);
        });
        return entity.layout;
    }

    /**
     * Clears the container background, then fills the tiles from the anchor list.
     */
    public void allocCloudAllVideoViewHide(List<AnchorInfo> watchAnchors) {
        mainRelativeLayout.setBackgroundResource(R.color.transparent);
        allocCloudAllVideoView(watchAnchors);
    }

    /**
     * Rebuilds the tiles from a list, reusing existing entities by position. For example, with 5
     * cached entities and 3 anchors, indices 4 and 3 are removed and 0 to 2 are refilled. With 12
     * anchors, only the first 9 are used. mCount is reset and then counted up to the number of
     * anchors placed. A null or empty list leaves everything unchanged.
     */
    private void allocCloudAllVideoView(List<AnchorInfo> watchAnchors) {
        if (watchAnchors == null || watchAnchors.size() == 0) {
            return;
        }
        mCount = 0;
        int watchAnchorsSize = watchAnchors.size();
        if (watchAnchorsSize >= MAX_USER) {
            watchAnchorsSize = MAX_USER;
        }
        int layoutEntityListSize = mLayoutEntityList.size();
        //1.若缓存大于当前大小,删缓存
        if (layoutEntityListSize > watchAnchorsSize) {
            // Removes from the end backwards so each remaining index still points to the same
            // entity and child.
            for (int i = layoutEntityListSize - 1; i >= watchAnchorsSize; i--) {
                mLayoutEntityList.remove(i);
                mainRelativeLayout.removeViewAt(i);
            }
        }
        //2.赋值
        for (int i = 0; i < watchAnchorsSize; i++) {
            AnchorInfo anchorInfo = watchAnchors.get(i);
            String userId = anchorInfo.userID;
            Log.e(TAG, "根据 userId 分配对应的 view,当前userId:" + userId);
            TRTCLayoutEntity entity = null;
            if (i < layoutEntityListSize) {
                entity = mLayoutEntityList.get(i);
            }
            // Only slots past the old list size get a new entity. Each new tile is appended to
            // both the list and the container, which keeps their orders matched.
            if (entity == null) {
                entity = new TRTCLayoutEntity();
                entity.pkResult = "";
                entity.layout = new PKView(mContext, null, mLayoutCallBack, userId, anchorInfo.roomId);
                mLayoutEntityList.add(entity);
                mainRelativeLayout.addView(entity.layout);
            }
            entity.userId = userId;
            entity.layout.setViewData(anchorInfo, false);
            // Every tile starts with video marked unavailable after a bulk assignment.
            entity.layout.setVideoAvailable(false);
            this.mCount++;
        }

        if (mCount > 0) {
            updateGridLayout();
        }
    }

    /**
     * Posting defers placement until pending posted adds have run and the view has been measured,
     * so getWidth() and getHeight() are meaningful.
     */
    private void updateGridLayout() {
        post(() -> makeGirdLayout(true));
    }

    /**
     * 根据 userId 回收图像渲染控件
     *
     * @param userId 对方id
     */
    public synchronized void recyclerCloudViewView(String userId) {
        if (userId == null) {
            return;
        }

        for (Iterator<TRTCLayoutEntity> iterator = mLayoutEntityList.iterator();
             iterator.hasNext(); ) {
            TRTCLayoutEntity entity = iterator.next();

            if (entity.userId.equals(userId)) {
                mainRelativeLayout.removeView(entity.layout);
                iterator.remove();
                mCount--;
                break;
            }
        }
        updateGridLayout();
    }


    /**
     * Removes every entity that has a tile and decrements mCount once per entry visited. It then
     * puts this view back into grid mode.
     */
    public void recyclerAllView() {
        for (Iterator<TRTCLayoutEntity> iterator = mLayoutEntityList.iterator(); iterator.hasNext(); ) {
            TRTCLayoutEntity entity = iterator.next();
            if (entity != null && entity.layout != null) {
                mainRelativeLayout.removeView(entity.layout);
                iterator.remove();
            }
            mCount--;
        }
        setMettingLayoutMode(LayoutMode.MODE_GRID);
    }

    /**
     * Looks up an entity by its tile instance, using reference identity.
     */
    private TRTCLayoutEntity findEntity(PKView view) {
        for (PKRelativeLayoutView.TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout == view) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Looks up an entity by exact userId. Unlike findTRTCLayoutEntity, it has no null or empty
     * guard.
     */
    private TRTCLayoutEntity findEntity(String userId) {
        for (PKRelativeLayoutView.TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 宫格布局
     */
    public void makeGirdLayout(boolean isSettingVisibility) {
        Log.e(TAG, "==================================================================================");
        int width = getWidth();
        int height = getHeight();
        int gridHeightPx;
        // Falls back to the measured height when no grid height has been set.
        if (gridHeight == 0) {
            gridHeightPx = getHeight();
        } else {
            gridHeightPx = (int) gridHeight;
        }
        // The lists are frozen at the size seen on the first call. Later size changes or
        // setRootViewParams calls do not affect slots that are already built.
        if (!mInitParam) {  //初始化布局的位置参数，避免重复创建参数类对象
            mGrid2ParamList = PkLayoutHelper.createHalfSplitParams(getContext(), width, gridHeightPx);
            mGrid3ParamList = PkLayoutHelper.createOneAndTwoParams(getContext(), width, gridHeightPx);
            mGrid4ParamList = PkLayoutHelper.createQuadrantParams(getContext(), width, gridHeightPx);
            mGrid5ParamList = PkLayoutHelper.createSixGridParams(getContext(), width, gridHeightPx);
            mGrid6ParamList = PkLayoutHelper.createSixGridParams(getContext(), width, gridHeightPx);
            mGrid7ParamList = PkLayoutHelper.createSevenGridParams(getContext(), width, gridHeightPx);
            mGrid8ParamList = PkLayoutHelper.createEightGridParams(getContext(), width, gridHeightPx);
            mGrid9ParamList = PkLayoutHelper.createNineGridParams(getContext(), width, gridHeightPx);
            mMiddParamList = PkLayoutHelper.createFullParams(getContext(), width, height);
            mFloatParamList = PkLayoutHelper.createLayoutParamsList(getContext(), getWidth(), height);
            mInitParam = true;
        }
        // With false, tile placement is skipped, but the header and layout mode are still updated
        // from mCount.
        if (isSettingVisibility) {
            ArrayList<RelativeLayout.LayoutParams> tmpParamList;
            if (mCount == 2) {
                tmpParamList = mGrid2ParamList;
            } else if (mCount == 3) {
                tmpParamList = mGrid3ParamList;
            } else if (mCount == 4) {
                tmpParamList = mGrid4ParamList;
            } else if (mCount == 5) {
                tmpParamList = mGrid5ParamList;
            } else if (mCount == 6) {
                tmpParamList = mGrid6ParamList;
            } else if (mCount == 7) {
                tmpParamList = mGrid7ParamList;
            } else if (mCount == 8) {
                tmpParamList = mGrid8ParamList;
            } else if (mCount == 9) {
                tmpParamList = mGrid9ParamList;
            } else {
                tmpParamList = mMiddParamList;
            }

            if (tmpParamList != null) {
                int i = 0;
                for (PKRelativeLayoutView.TRTCLayoutEntity entity : mLayoutEntityList) {
                    entity.layout.setVisibility(VISIBLE);
                    entity.layout.setLayoutParams(tmpParamList.get(i));
                    i++;
                }
            }
        }

        if (mCount > 1) {
            showTimerControl();
            setMettingLayoutMode(LayoutMode.MODE_GRID);
        } else {
            setMettingLayoutMode(LayoutMode.MODE_FULL);
            hideTimerControl();
        }
    }

    /**
     * Full mode is any mode other than grid. makeGirdLayout selects it whenever there are fewer
     * than two tiles.
     */
    public boolean isFullMode() {
        return layoutMode != LayoutMode.MODE_GRID;
    }

    /**
     * Changes the existing LayoutParams of this view and of the container in place. So this view
     * must already have RelativeLayout.LayoutParams, meaning it must be attached inside a
     * RelativeLayout. The new values apply on the next layout pass.
     */
    public void setMettingLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutMode == LayoutMode.MODE_GRID) {
            // Grid mode: this view sits marginTop pixels down and wraps its content. The container
            // is pushed 23dp below this view's top edge.
            param.topMargin = (int) marginTop;
            param.width = LayoutParams.MATCH_PARENT;
            param.height = LayoutParams.WRAP_CONTENT;
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mainRelativeLayout.getLayoutParams();
            param1.height = LayoutParams.WRAP_CONTENT;
            param1.topMargin = PkLayoutHelper.dpToPx(getContext(), 23.0F);
        } else {
            // Full mode: no margins, and both this view and the container fill their parents.
            param.topMargin = 0;
            param.width = LayoutParams.MATCH_PARENT;
            param.height = LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mainRelativeLayout.getLayoutParams();
            param1.topMargin = 0;
            param1.height = LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Both values are in pixels. A height of 0 makes makeGirdLayout use getHeight() instead.
     */
    public void setRootViewParams(float rootViewMarginTop, float rootViewHeight) {
        marginTop = rootViewMarginTop;
        gridHeight = rootViewHeight;
    }

    /**
     * Derives the grid height and top margin from the room's cloud view size. Example: width 1500
     * and height 2000 give a scale of 2 and a grid height of 1280. marginTop is then 1000 minus
     * 640, minus the configured type value, minus 23dp. If either dimension is zero, nothing
     * changes.
     */
    public void setRootViewParams_PX() {
        float tXCloudViewWidth = MLVBLiveRoom.sharedInstance(getContext()).getTXCloudViewWidth();
        float tXCloudViewHeight = MLVBLiveRoom.sharedInstance(getContext()).getTXCloudViewHeight();

        if (tXCloudViewWidth == 0 || tXCloudViewHeight == 0) {
            return;
        }
        float repculWidth = tXCloudViewWidth / 750f;
        float repculHeight = repculWidth * 640;
        marginTop = tXCloudViewHeight / 2 - repculHeight / 2 - GZhiboBusConfig.getInstance().getType() - PkLayoutHelper.dpToPx(getContext(), 23.0F);
        gridHeight = repculHeight;
    }

    /**
     * Records which user is left and which is right for giftChanged, and shows the bar. If either
     * side is null, the bar is hidden and the ids are left as they were.
     */
    public void showPKProgress(AnchorInfo leftAnchorInfo, AnchorInfo rightAnchorInfo) {
        if (leftAnchorInfo == null || rightAnchorInfo == null) {
            mPKProgressView.setVisibility(GONE);
            return;
        }
        leftUserID = leftAnchorInfo.userID;
        rightUserID = rightAnchorInfo.userID;
        mPKProgressView.setVisibility(VISIBLE);
    }

    /**
     * A missing side is shown as "0".
     */
    public void showPKCount(MLVBLiveRoomImpl.PKStreamData leftPkStreamData, MLVBLiveRoomImpl.PKStreamData rightPkStreamData) {
        setCount(leftPkStreamData != null ? leftPkStreamData.pkValue : "0", rightPkStreamData != null ? rightPkStreamData.pkValue : "0");
    }


    /**
     * A null or empty count becomes "0.0", and an unparsable one becomes 0. For example, "12.5"
     * and "abc" give 12.5f and 0f on the bar.
     */
    private void setCount(String leftCount, String rightCount) {
        if (leftCount == null || leftCount.length() == 0) {
            leftCount = "0.0";
        }
        if (rightCount == null || rightCount.length() == 0) {
            rightCount = "0.0";
        }
        double leftCountNum = 0;
        try {
            leftCountNum = Double.parseDouble(leftCount);
        } catch (Exception e) {
            leftCountNum = 0;
            e.printStackTrace();
        }
        double rightCountNum = 0;
        try {
            rightCountNum = Double.parseDouble(rightCount);
        } catch (Exception e) {
            rightCountNum = 0;
            e.printStackTrace();
        }
        mPKProgressView.setPKLeftContributeCount((float) leftCountNum);
        mPKProgressView.setPKRightContributeCount((float) rightCountNum);
    }

    /**
     * 显示两人PK的胜负结果
     *
     * @param leftPkStreamData  左边人数据
     * @param rightPkStreamData 右边人数据
     */
    public void showAnimWinOrLose(MLVBLiveRoomImpl.PKStreamData leftPkStreamData, MLVBLiveRoomImpl.PKStreamData rightPkStreamData) {
        if (leftPkStreamData == null || rightPkStreamData == null) {
            return;
        }
        if (mCount != 2) {
            return;
        }
        showPKCount(leftPkStreamData, rightPkStreamData);
        String leftResult = leftPkStreamData.pkResult;
        setEntityResult(leftPkStreamData.userId, leftPkStreamData.pkResult, rightPkStreamData.userId, rightPkStreamData.pkResult);
        startPKResultAnim(leftResult);
    }

    /**
     * With any tile count, plays the animation for a single user's result.
     */
    public void showAnimWinOrLoseMulti(MLVBLiveRoomImpl.PKStreamData pkStreamData) {
        if (pkStreamData == null) {
            return;
        }
        startPKResultAnim(pkStreamData.pkResult);
    }

    /**
     * Does nothing while an animation is playing. Values other than "1", "-1" and "2" play nothing
     * and leave isAnimPlay false.
     */
    private void startPKResultAnim(String leftResult) {
        if (!isAnimPlay) {
            if ("1".equals(leftResult)) {
                isAnimPlay = true;
                startPKVictoryAnim();
            } else if ("-1".equals(leftResult)) {
                isAnimPlay = true;
                startPKFailAnim();
            } else if ("2".equals(leftResult)) {
                isAnimPlay = true;
                startPKTieAnim();
            }
        }
    }

    /**
     * 设置双方的PK结果：1胜利；-1失败；2平
     *
     * @param leftId       左边userid
     * @param leftResult   左边结果
     * @param rightId      右边userid
     * @param rightResult2 右边结果
     */
    public void setEntityResult(String leftId, String leftResult, String rightId, String rightResult2) {
        PKRelativeLayoutView.TRTCLayoutEntity entityLeft = findTRTCLayoutEntity(leftId);
        if (entityLeft != null) {
            entityLeft.pkResult = leftResult;
        }
        PKRelativeLayoutView.TRTCLayoutEntity entityRight = findTRTCLayoutEntity(rightId);
        if (entityRight != null) {
            entityRight.pkResult = rightResult2;
        }
    }


    /**
     * 隐藏计时控件
     */
    public void hideTimerControl() {
        cancelTimer();
        timerControlLayout.setVisibility(GONE);
        if (mLayoutEntityList == null || mLayoutEntityList.size() != 1) {
            return;
        }
        mLayoutEntityList.get(0).layout.setLinkMicStatus(1, true);
    }

    /**
     * Stops the countdown as well whenever the drawing cache is destroyed.
     */
    @Override
    public void destroyDrawingCache() {
        cancelTimer();
        super.destroyDrawingCache();
    }

    /**
     * 显示计时控件
     */
    public void showTimerControl() {
        timerControlLayout.setVisibility(VISIBLE);
    }

    public void showLineView() {
        showUIState(false, TYPE_LINE);
    }

    public void showLineViewSei() {
        showUIState(true, TYPE_LINE);
    }

    /**
     * The line state hides the bar, shows the link-mic tip and stops the timer. A posted task then
     * clears each tile's stored result and status and zeroes its gift data, using the config user
     * id rather than mSelfUserId. Any other state shows the PK tip. With two tiles it seeds the
     * bar from defaultStreamDataList, then applies the state through setpkState.
     */
    public void showUIState(boolean isSei, String state) {
        showTimerControl();
        String mySelfUserId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        if (TYPE_LINE.equals(state)) {
            mPKProgressView.setVisibility(GONE);
            mViLinkMicTopTip.setVisibility(VISIBLE);
            mViLinkPKTopTip.setVisibility(GONE);
            cancelTimer();
            post(new Runnable() {
                @Override
                public void run() {
                    int i = 0;
                    for (TRTCLayoutEntity entity : mLayoutEntityList) {
                        entity.pkResult = "";
                        if (isSei) {
                            entity.layout.setLinkMicStatusSei(mCount, i == 0);
                        } else {
                            entity.layout.setLinkMicStatus(mCount, i == 0);
                        }
                        MLVBLiveRoomImpl.PKStreamData pkStreamData = new MLVBLiveRoomImpl.PKStreamData();
                        pkStreamData.userId = mySelfUserId;
                        pkStreamData.pkResult = "";
                        pkStreamData.pkValue = "0";
                        entity.layout.changeGiftsData(pkStreamData);
                        i++;
                    }
                }
            });


            // Only when isSei is false are the room's PK data reset and the "lineLinkMic" SEI
            // message sent.
            if (!isSei) {
                MLVBLiveRoom.sharedInstance(getContext()).resetPkData();
                MLVBLiveRoom.sharedInstance(mContext).sendPKMixStreamSeiMessage("lineLinkMic");
            }
        } else {
            mViLinkMicTopTip.setVisibility(GONE);
            mViLinkPKTopTip.setVisibility(VISIBLE);
            zb_link_mic_time_layout.setVisibility(VISIBLE);
            if (mCount == 2) {
                // The "0, 0" reset is replaced right away when exactly two default stream values
                // exist.
                if (TYPE_PK.equalsIgnoreCase(state)) {
                    setCount("0", "0");
                }
                if (defaultStreamDataList != null && defaultStreamDataList.size() == 2) {
                    MLVBLiveRoomImpl.PKStreamData leftPKStream = defaultStreamDataList.get(0);
                    MLVBLiveRoomImpl.PKStreamData rightPKStream = defaultStreamDataList.get(1);
                    if (leftPKStream != null && rightPKStream != null) {
                        setCount(leftPKStream.pkValue, rightPKStream.pkValue);
                    } else {
                        setCount("0", "0");
                    }
                }
                mPKProgressView.setVisibility(VISIBLE);
            } else {
                mPKProgressView.setVisibility(GONE);
            }
            setpkState(isSei, state);
        }
    }

    /**
     * For PK, the image is shown and the text is hidden. The state is still written into
     * pkstateTxt because refreshProgress and the SEI senders read it from there. Tile statuses are
     * updated in a posted task, with index 0 flagged as the first tile. For other states, tiles
     * are updated only when isSei is true.
     */
    public void setpkState(boolean isSei, String state) {
        if (TYPE_PK.equalsIgnoreCase(state)) {
            pkstateImage.setVisibility(VISIBLE);
            pkstateTxt.setVisibility(GONE);
            pkstateTxt.setText(state);
            if (mCount == 2) {
                mPKProgressView.updateLayoutShow();
            }
            post(() -> {
                int i = 0;
                for (TRTCLayoutEntity entity : mLayoutEntityList) {
                    if (isSei) {
                        entity.layout.setPKStatusSei(mCount, i == 0, false);
                    } else {
                        entity.layout.setPKStatus(mCount, i == 0);
                    }
                    i++;
                }
            });
        } else {
            pkstateImage.setVisibility(GONE);
            pkstateTxt.setVisibility(VISIBLE);
            pkstateTxt.setText(state);
            if (isSei) {
                post(() -> {
                    int i = 0;
                    for (TRTCLayoutEntity entity : mLayoutEntityList) {
                        entity.layout.setPKStatusSei(mCount, i == 0, true);
                        i++;
                    }
                });
            }
        }
    }

    /**
     * Does nothing until some state text has been set. With two tiles, it reloads both sides of
     * the bar from each tile's gift number, then reapplies the stored state as a non-SEI update.
     */
    public void refreshProgress() {
        String pkState = pkstateTxt.getText().toString();
        if (TextUtils.isEmpty(pkState)) {
            return;
        }
        if (mCount == 2) {
            mPKProgressView.setVisibility(VISIBLE);
            if (mLayoutEntityList.size() == 2) {
                PKView layoutLeft = mLayoutEntityList.get(0).layout;
                PKView layoutRight = mLayoutEntityList.get(1).layout;
                if (layoutLeft != null) {
                    mPKProgressView.setPKLeftContributeCount(layoutLeft.getGiftNum());
                }
                if (layoutRight != null) {
                    mPKProgressView.setPKRightContributeCount(layoutRight.getGiftNum());
                }
            }
        } else {
            mPKProgressView.setVisibility(GONE);
        }
        setpkState(false, pkState);

    }

    /**
     * Shows the whole time string in the minutes field, with the colon and seconds hidden. It then
     * applies the state in SEI form.
     */
    public void showUITimerSei(String time, String state) {
        timerControlView.setVisibility(VISIBLE);
        minTxt.setVisibility(VISIBLE);
        minTxt.setText(time);
        minCOlonTxt.setVisibility(GONE);
        mSecTxt.setVisibility(GONE);
        mViLinkMicTopTip.setVisibility(GONE);
        mViLinkPKTopTip.setVisibility(VISIBLE);
        zb_link_mic_time_layout.setVisibility(VISIBLE);


        if (mCount == 2) {
            mPKProgressView.setVisibility(VISIBLE);
        } else {
            mPKProgressView.setVisibility(GONE);
        }

        setpkState(true, state);
    }

    /**
     * Zeroes the bar, stops the countdown and hides the header. The tiles are left as they are.
     */
    public void hideUIStateTime() {
        setCount("0", "0");
        cancelTimer();
        timerControlLayout.setVisibility(GONE);
    }

    /**
     * The value is parsed as a double, and an unparsable value counts as 0. With two tiles, it
     * goes to whichever side's id matches leftUserID or rightUserID, and other ids are ignored.
     * With any other count, it is passed to the matching tile.
     */
    public void giftChanged(MLVBLiveRoomImpl.PKStreamData pkStreamData) {
        if (pkStreamData == null) {
            return;
        }
        String userID = pkStreamData.userId;
        double giftsigntotalCount = 0;
        try {
            giftsigntotalCount = Double.parseDouble(pkStreamData.pkValue);
        } catch (Exception e) {
            giftsigntotalCount = 0;
            e.printStackTrace();
        }
        if (mCount == 2) {
            if (leftUserID != null && leftUserID.equals(pkStreamData.userId)) {
                mPKProgressView.setPKLeftContributeCount((float) giftsigntotalCount);
            } else if (rightUserID != null && rightUserID.equals(pkStreamData.userId)) {
                mPKProgressView.setPKRightContributeCount((float) giftsigntotalCount);
            }
        } else {
            PKView view = findCloudViewView(userID);
            if (view != null) {
                view.changeGiftsData(pkStreamData);
            }
        }
    }


    /**
     * 指定默认的PK流数据
     *
     * @param defaultStreamDataList
     */
    public void defaultPKStream(List<MLVBLiveRoomImpl.PKStreamData> defaultStreamDataList) {
        this.defaultStreamDataList = defaultStreamDataList;
    }

    /**
     * Starts a phase. PK, punish and AC each set the header state and report 2, 3 or 4 to
     * pkStateCallBack, and PK also resets retryCount and the room PK data. The countdown is then
     * restarted. A zero time ends the phase at once; otherwise the SEI data is sent immediately
     * and again on every tick. When a PK ends, the result is requested; when punish or AC ends,
     * the header is hidden and finishLayout is called.
     */
    public void startTime(long time, long punishTime, final String type) {
        if (TYPE_PK.equalsIgnoreCase(type)) {
            showUIState(false, TYPE_PK);
            retryCount = 0;
            MLVBLiveRoom.sharedInstance(getContext()).resetPkData();
            if (pkStateCallBack != null) {
                pkStateCallBack.callUserState(2);
            }
        } else if (TYPE_PUNISH.equalsIgnoreCase(type)) {
            showUIState(false, "惩罚");
            if (pkStateCallBack != null) {
                pkStateCallBack.callUserState(3);
            }
        } else if (TYPE_AC.equalsIgnoreCase(type)) {
            showUIState(false, "交流");
            if (pkStateCallBack != null) {
                pkStateCallBack.callUserState(4);
            }
        }
        // Stops any running countdown first, so only one phase timer is active.
        cancelTimer();
        if (timerControlView != null) {
            timerControlView.setVisibility(VISIBLE);
            timerControlView.setCountDownTime(time);
            if (time == 0) {
                if (TYPE_PK.equalsIgnoreCase(type)) {
                    // The result request in turn calls startTime for the punishment or exchange
                    // phase, with punishTime as that phase's length.
                    requestPKResult(punishTime);
                } else if (TYPE_PUNISH.equalsIgnoreCase(type)) {
                    hideUIStateTime();
                    if (pkStateCallBack != null) {
                        isAnimPlay = false;
                        pkStateCallBack.finishLayout();
                    }
                } else if (TYPE_AC.equalsIgnoreCase(type)) {
                    hideUIStateTime();
                    if (pkStateCallBack != null) {
                        isAnimPlay = false;
                        pkStateCallBack.finishLayout();
                    }
                }
            } else {
                sendPKSEIMixChangeList(defaultStreamDataList);//立即发送一次
                timerControlView.setOnCountDownListener(new PKTimerView.OnCountDownListener() {
                    @Override
                    public void onTick() {
                        sendPKDataChange();
                    }

                    @Override
                    public void onFinish() {
                        if (TYPE_PK.equalsIgnoreCase(type)) {
                            requestPKResult(punishTime);
                        } else if (TYPE_PUNISH.equalsIgnoreCase(type)) {
                            hideUIStateTime();
                            if (pkStateCallBack != null) {
                                pkStateCallBack.finishLayout();
                            }
                        } else if (TYPE_AC.equalsIgnoreCase(type)) {
                            hideUIStateTime();
                            if (pkStateCallBack != null) {
                                pkStateCallBack.finishLayout();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the countdown when the timer view exists. Every phase change and hide path calls this
     * method.
     */
    public void cancelTimer() {
        if (timerControlView != null) {
            timerControlView.finish();
        }
    }


    /**
     * Sends the displayed time and state without per-user data. The time is the three header texts
     * joined, so "05", ":" and "30" would be sent as "05:30".
     */
    private void sendPKDataChange() {
        String showTime = minTxt.getText().toString() + minCOlonTxt.getText().toString() + mSecTxt.getText().toString();
        String showpolestate = pkstateTxt.getText().toString();

        MLVBLiveRoomImpl.StreamUIData streamUIData = new MLVBLiveRoomImpl.StreamUIData();
        streamUIData.showstate = showpolestate;
        streamUIData.showtime = showTime;

        MLVBLiveRoom.sharedInstance(mContext).sendPKSEIMixChange(null, streamUIData);
    }

    //发SEI消息, 例如倒计时或PK结果
    private void sendPKSEIMixChangeList(List<MLVBLiveRoomImpl.PKStreamData> pkStreamDataList) {
        if (pkStreamDataList == null || pkStreamDataList.size() == 0) {
            sendPKDataChange();
            return;
        }
        String showTime = minTxt.getText().toString() + minCOlonTxt.getText().toString() + mSecTxt.getText().toString();
        String showpolestate = pkstateTxt.getText().toString();
        MLVBLiveRoomImpl.StreamUIData streamUIData = new MLVBLiveRoomImpl.StreamUIData();
        streamUIData.showstate = showpolestate;
        streamUIData.showtime = showTime;

        MLVBLiveRoom.sharedInstance(mContext).sendPKSEIMixChangeList(pkStreamDataList, streamUIData);
    }

    /**
     * Guard that stops result animations from overlapping. It is set in startPKResultAnim and
     * cleared by the animation end listener and by the zero-length punish and AC paths.
     */
    boolean isAnimPlay = false;

    /**
     * Each result animation loads its JSON and image folder from the app's assets before playing.
     */
    private void startPKVictoryAnim() {
        //胜利
        if (mPKResultAnimView != null) {
            mPKResultAnimView.setImageAssetsFolder("living_anim/victoryImages");
            mPKResultAnimView.setAnimation("living_anim/victory.json");
            mPKResultAnimView.playAnimation();
        }
    }

    private void startPKTieAnim() {
        //平手
        if (mPKResultAnimView != null) {
            mPKResultAnimView.setImageAssetsFolder("living_anim/tieImages");
            mPKResultAnimView.setAnimation("living_anim/tie.json");
            mPKResultAnimView.playAnimation();
        }
    }

    private void startPKFailAnim() {
        //失败
        if (mPKResultAnimView != null) {
            mPKResultAnimView.setImageAssetsFolder("living_anim/failImages");
            mPKResultAnimView.setAnimation("living_anim/fail.json");
            mPKResultAnimView.playAnimation();
        }
    }

    /**
     * Passes each tile its stored pkResult, and flags the first non-null entity as the left one.
     * Null entries are skipped without advancing the index.
     */
    public void startTwoPKBottomAnim() {
        if (ListUtils.isEmpty(mLayoutEntityList)) {
            return;
        }
        int index = 0;
        for (PKRelativeLayoutView.TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity == null) {
                continue;
            }
            PKView layout = entity.layout;
            String pkResult = entity.pkResult;
            if (layout != null) {
                layout.startTwoPKBottomResultAnim(pkResult, index == 0);
            }
            index++;
        }
    }

    /**
     * Number of failed result requests since the last PK start.
     */
    int retryCount = 0;

    /**
     * Fetches the final results for the current room. Each entry becomes a PKStreamData that
     * updates gifts and the stored entity result, and the entry whose id equals mSelfUserId is
     * kept as this user's own. The collected list is sent by SEI. With exactly two entries, this
     * user's own entry is paired with the other and the two-person animation is played; otherwise
     * only this user's own result is animated. A tie ("2") starts the exchange phase, and any
     * other result starts punishment. If this user's own entry is missing, no next phase starts.
     */
    private void requestPKResult(final long punishTime) {
        LinkPKHttp.requestPKFinishResult(MLVBLiveRoom.sharedInstance(getContext()).getCurrentRoomId(), new DataCallBack<ZhiBoPKResultRes>() {
            @Override
            public void onSuccess(ZhiBoPKResultRes successBean) {
                if (successBean == null || successBean.data == null || successBean.data.size() <= 0) {
                    return;
                }
                List<ZhiBoPKResultRes.ZhiBoResultData> listSuccess = successBean.data;
                List<MLVBLiveRoomImpl.PKStreamData> listPkStreamInfos = new ArrayList<>();
                MLVBLiveRoomImpl.PKStreamData onLineUserId = null;
                for (ZhiBoPKResultRes.ZhiBoResultData bean : listSuccess) {
                    if (bean != null) {
                        MLVBLiveRoomImpl.PKStreamData pkStreamData = new MLVBLiveRoomImpl.PKStreamData();
                        pkStreamData.userId = bean.anchorUserId;
                        pkStreamData.pkValue = bean.pkValue;
                        pkStreamData.pkResult = bean.pkResult;
                        giftChanged(pkStreamData);
                        listPkStreamInfos.add(pkStreamData);
                        if (bean.anchorUserId.equals(mSelfUserId)) {
                            onLineUserId = pkStreamData;
                        }
                        PKRelativeLayoutView.TRTCLayoutEntity entity = findTRTCLayoutEntity(pkStreamData.userId);
                        if (entity != null) {
                            entity.pkResult = pkStreamData.pkResult;
                        }
                    }
                }
                sendPKSEIMixChangeList(listPkStreamInfos);

                if (listPkStreamInfos.size() == 2) {
                    MLVBLiveRoomImpl.PKStreamData offlineOneData = null;
                    for (MLVBLiveRoomImpl.PKStreamData pkStreamData : listPkStreamInfos) {
                        // Without this user's own entry, the partner stays null and
                        // showAnimWinOrLose returns without animating.
                        if (onLineUserId != null && !pkStreamData.userId.equals(onLineUserId.userId)) {//另外一个用户
                            offlineOneData = pkStreamData;
                            break;
                        }
                    }
                    showAnimWinOrLose(onLineUserId, offlineOneData);
                } else {
                    showAnimWinOrLoseMulti(onLineUserId);
                }

                //自己在状态
                if (onLineUserId != null) {
                    if ("2".equals(onLineUserId.pkResult)) {//pk相同结果
                        startTime(punishTime, punishTime, TYPE_AC);
                    } else {
                        startTime(punishTime, punishTime, TYPE_PUNISH);
                    }
                }

            }

            // Failures are retried at once while retryCount is below 3. For example, failures seen
            // at counts 0, 1 and 2 each send a new request. The next failure shows the error
            // message and moves straight to the exchange phase.
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (retryCount < 3) {
                    requestPKResult(punishTime);
                } else {
                    ToastUtils.showLong(errorMsg);
                    startTime(punishTime, punishTime, TYPE_AC);
                }
                retryCount++;
            }
        });
    }

    /**
     * Pairs a user id with its tile and its last PK result. An empty pkResult means no result is
     * stored.
     */
    static private class TRTCLayoutEntity {
        public String userId = "";
        public String pkResult = "";
        public PKView layout;
    }

    /**
     * Receives the codes 2, 3 and 4 when the PK, punishment and exchange phases start.
     * finishLayout is called after a punishment or exchange phase ends.
     */
    public interface PKStateCallBack {
        void callUserState(int state);

        void finishLayout();
    }
}
