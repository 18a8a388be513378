/*
 * Keeps one VideoMeetingLayout per user id inside this RelativeLayout and positions them.
 * allocCloudVideoView and recyclerCloudViewView add or remove an entry and its child view, then
 * post work to the message queue: a relayout after adding, a callback after removing.
 * makeGirdLayout reads the entry list in order and gives each view LayoutParams from lists built
 * on its first call. One arrangement gives a guide-role user slot 0 and adds placeholder images
 * for three or four users. The other makes the user in MeetingHelper.maxUserId fill the screen and
 * floats the rest on top. The mode and full-screen user are stored by setMettingLayoutMode, which
 * needs this view attached under a FrameLayout.
 */
package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.smart.utils.GMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class VideoMeetingLayoutManager extends RelativeLayout {
    private static final String TAG = VideoMeetingLayoutManager.class.getSimpleName();

    public static final int UP_HOLDER   = 1;
    public static final int DOWN_HOLDER = 2;
    /**
     * Cap checked against mCount in allocCloudVideoView; once 50 views are allocated, further
     * requests return null.
     */
    public static final int MAX_USER    = 50;
    private             Context mContext;

    /**
     * Entries in insertion order; makeGirdLayout hands out parameter slots in this order, so the
     * order of allocation decides each user's position.
     */
    private LinkedList<TRTCLayoutEntity> mLayoutEntityList;
    /**
     * Set after the first makeGirdLayout call, so the three parameter lists keep the screen and
     * view sizes measured at that moment.
     */
    private boolean                      mInitParam = false;
    /**
     * Raised per allocation and lowered per removal; makeGirdLayout uses it to pick the two-user
     * parameter list when it equals 2.
     */
    private int                          mCount     = 0;
    private VideoMeetingLayout.LayoutFullCallBack mLayoutFullCallBack;
    private ArrayList<LayoutParams>               mMidd2ParamList;
    private ArrayList<LayoutParams>               mMiddParamList;
    private ArrayList<LayoutParams>               mFloatParamList;
    private ArrayList<LayoutParams>               mGrid2ParamList;
    private ArrayList<LayoutParams>               mGrid3ParamList;
    private ArrayList<LayoutParams>               mGrid4ParamList;
    private ArrayList<LayoutParams>               mGrid9ParamList;
    private String                                mSelfUserId;
    private LayoutMode                            layoutMode = LayoutMode.MODE_GRID;
    /**
     * Set only through setMettingLayoutMode; null whenever the mode is reset to grid.
     */
    private String fullUserId                                = null;
    //用于占位
    private Map<Integer, View>                    placeMaps  = new HashMap<>();

    public VideoMeetingLayoutManager(Context context) {
        this(context, null);
    }

    public VideoMeetingLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(this.mContext);
    }

    public void setCallBack(VideoMeetingLayout.LayoutFullCallBack listener) {
        this.mLayoutFullCallBack = listener;
    }

    private void initView(Context context) {
        Log.i(TAG, "initView: ");
        this.mLayoutEntityList = new LinkedList();
    }


    public void setMySelfUserId(String userId) {
        this.mSelfUserId = userId;
    }

    /**
     * Linear search that returns the first entry whose id equals userId, or null when userId is
     * null or no entry matches.
     */
    public VideoMeetingLayout findCloudViewView(String userId) {
        if (userId == null) {
            return null;
        } else {
            Iterator iterator = this.mLayoutEntityList.iterator();

            TRTCLayoutEntity entity;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                entity = (TRTCLayoutEntity) iterator.next();
            } while (!entity.userId.equals(userId));

            return entity.layout;
        }
    }

    /**
     * Does not check for an existing entry, so allocating the same id twice leaves two entries and
     * two child views; findCloudViewView then returns the first.
     */
    public VideoMeetingLayout allocCloudVideoView(final String userId, boolean isBigMode) {
        GMLog.e("根据 userId 分配对应的 view,当前userId:" + userId);
        if (userId == null) {
            return null;
        } else if (this.mCount >= MAX_USER) {
            return null;
        } else {
            TRTCLayoutEntity entity = new TRTCLayoutEntity();
            entity.userId = userId;
            entity.layout = new VideoMeetingLayout(this.mContext, null, this.mLayoutFullCallBack, userId);
            entity.layout.setVisibility(View.VISIBLE);
            this.mLayoutEntityList.add(entity);
            this.addView(entity.layout);
            ++this.mCount;
            // Posting defers the layout until after addView, and passing isBigMode as the single
            // vararg makes makeGirdLayout use it as mode[0].
            this.post(() -> makeGirdLayout(true, isBigMode));
            return entity.layout;
        }
    }

    /**
     * 回收用户对应的view
     */
    synchronized public void recyclerCloudViewView(final String userId) {
        if (userId == null) return;
        Iterator iterator = this.mLayoutEntityList.iterator();
        while (iterator.hasNext()) {
            TRTCLayoutEntity entity = (TRTCLayoutEntity) iterator.next();
            if (entity.userId.equals(userId)) {
                entity.layout.removeDot();
                this.removeView(entity.layout);
                iterator.remove();
                --this.mCount;
                break;
            }
        }
        //用户离开后，若其为大图放大的用户，则改为自己
        this.post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutFullCallBack != null) {
                    if (MeetingHelper.maxUserId.equals(userId)) {
                        MeetingHelper.maxUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                    }
                    mLayoutFullCallBack.callback(userId);
                }
            }
        });
    }

    /**
     * Clears every entry and its view, then resets to grid mode with no full-screen user;
     * placeholder images in placeMaps are left in place.
     */
    public void recyclerAllView() {
        Iterator iterator = this.mLayoutEntityList.iterator();
        while (iterator.hasNext()) {
            TRTCLayoutEntity entity = (TRTCLayoutEntity) iterator.next();
            if (entity != null && entity.layout != null) {
                entity.layout.removeDot();
                this.removeView(entity.layout);
                iterator.remove();
            }
            --this.mCount;
        }
        setMettingLayoutMode(LayoutMode.MODE_GRID, null);
    }

    /**
     * Matches by reference identity rather than by user id.
     */
    private TRTCLayoutEntity findEntity(VideoMeetingLayout layout) {
        Iterator iterator = this.mLayoutEntityList.iterator();
        while (iterator.hasNext()) {
            TRTCLayoutEntity entity = (TRTCLayoutEntity) iterator.next();
            if (entity.layout == layout) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Matches by equals on the user id; returns null when none match.
     */
    private TRTCLayoutEntity findEntity(String userId) {
        Iterator iterator = this.mLayoutEntityList.iterator();
        while (iterator.hasNext()) {
            TRTCLayoutEntity entity = (TRTCLayoutEntity) iterator.next();
            if (entity.userId.equals(userId)) {
                return entity;
            }
        }

        return null;
    }


    /**
     * 获取全屏状态的下一个用户userId
     */
    public String getFrontNextUserId() {
        String maxUserId = "";
        int userSize = mLayoutEntityList.size();
        if (userSize == 2) {
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (!GMeetingManager.getInstance().getLoginUserInfo().getUserId().equals(entity.userId)) {
                    maxUserId = entity.userId;
                    break;
                }
            }
        } else {
            //优先找到指导的userId
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (MeetingHelper.isRoleGuide(entity.userId)) {
                    maxUserId = entity.userId;
                    break;
                }
            }
            if (TextUtils.isEmpty(maxUserId)) {
                if(!mLayoutEntityList.isEmpty()&&mLayoutEntityList.get(0)!=null){
                    maxUserId = mLayoutEntityList.get(0).userId;
                }
            }
        }
        return maxUserId;
    }

    /**
     * Varargs: none leaves isBigMode true and isSmall false; one value sets isBigMode; two or more
     * force isBigMode true and take isSmall from the second. Sizes derive from the screen:
     * 1080x1920 gives parts of 540x960/3=540x640.
     */
    public void makeGirdLayout(boolean doLayout, boolean... mode) {
        GMLog.e("==================================================================================");
        int partScreenWidth = Utils.getScreenWidth(getContext()) / 2;
        int partScreenHeight = Utils.getScreenHeight(getContext()) / 3;
        boolean isBigMode = true;
        boolean isSmall = false;
        if (mode != null) {
            if (mode.length == 1) {
                isBigMode = mode[0];
                isSmall = false;
            } else if (mode.length > 1) {
                isSmall = mode[1];
                isBigMode = true;
            }
        }

        // The float list is sized from getWidth(), which is only meaningful once this view has
        // been laid out; posting from allocCloudVideoView gives it that chance.
        if (!this.mInitParam) {
            this.mMidd2ParamList = Utils.initMidd2ViewParam(getContext(), partScreenWidth, partScreenHeight);
            this.mMiddParamList = Utils.initMiddViewParam(getContext(), partScreenWidth, partScreenHeight, 1);
            this.mFloatParamList = Utils.initFloatParamList(getContext(), getWidth(), Utils.getScreenHeight(getContext()));
            this.mInitParam = true;
        }

        if (doLayout) {
            ArrayList<LayoutParams> list = null;
            //根据模式进行初始化
            if (isBigMode) {
                if (mCount == 2) {
                    list = mMidd2ParamList;
                } else {
                    list = this.mMiddParamList;
                }
            } else {
                list = this.mFloatParamList;
            }
            if (list != null) {
                Iterator iterator = null;
                int index = 0;
                // Slot 0 is reserved for the first guide: if any guide exists the other users
                // start at slot 1, otherwise at 0. For [A, G, B] with G a guide, A gets slot 1, G
                // slot 0, B slot 2.
                if (isBigMode) {
                    boolean existFirst = false;
                    for (TRTCLayoutEntity entity : mLayoutEntityList) {
                        if (MeetingHelper.isRoleGuide(entity.userId)) {
                            index = 1;
                            break;
                        } else {
                            index = 0;
                        }
                    }
                    iterator = this.mLayoutEntityList.iterator();
                    while (iterator.hasNext()) {
                        TRTCLayoutEntity entity = (TRTCLayoutEntity) iterator.next();
                        entity.layout.setVisibility(View.VISIBLE);
                        GMLog.e("======================entity.userId:" + entity.userId + " layoutIndex:" + index + "   isSmall:" + isSmall);
                        // Every view gets the same last parameter set, so all views overlap in one
                        // position.
                        if (isSmall) {
                            entity.layout.setLayoutParams(list.get(list.size() - 1));
                        } else {
                            // Only the first guide found takes slot 0; a second guide is treated
                            // like any other user and takes the next index.
                            if (!existFirst && MeetingHelper.isRoleGuide(entity.userId)) {
                                existFirst = true;
                                entity.layout.setLayoutParams(list.get(0));
                            } else {
                                entity.layout.setLayoutParams(list.get(index));
                                ++index;
                            }
                        }
                    }
                    // Three users fill three cells of a four-cell grid, so both right-column
                    // placeholders are added. With the 540x640 example each is 270x320 at left
                    // margin 810, one at top 0 and one at top 320.
                    if (mLayoutEntityList.size() == 3) {
                        // Checking placeMaps first keeps repeated layouts from stacking duplicate
                        // placeholder views.
                        if (!placeMaps.containsKey(1)) {
                            LayoutParams params = new LayoutParams(partScreenWidth / 2, partScreenHeight / 2);
                            params.addRule(ALIGN_PARENT_LEFT);
                            params.addRule(ALIGN_PARENT_TOP);
                            params.topMargin = 0;
                            params.leftMargin = partScreenWidth + partScreenWidth / 2;
                            ImageView imageView = new ImageView(getContext());
                            imageView.setLayoutParams(new LayoutParams(partScreenWidth / 2, partScreenHeight / 2));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageResource(R.drawable.w_placeholder);
                            imageView.setClickable(true);
                            this.addView(imageView, params);
                            placeMaps.put(1, imageView);
                        }
                        if (!placeMaps.containsKey(2)) {
                            LayoutParams params = new LayoutParams(partScreenWidth / 2, partScreenHeight / 2);
                            params.addRule(ALIGN_PARENT_LEFT);
                            params.addRule(ALIGN_PARENT_TOP);
                            params.topMargin = partScreenHeight / 2;
                            params.leftMargin = partScreenWidth + partScreenWidth / 2;
                            ImageView imageView = new ImageView(getContext());
                            imageView.setLayoutParams(new LayoutParams(partScreenWidth / 2, partScreenHeight / 2));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageResource(R.drawable.w_placeholder);
                            imageView.setClickable(true);
                            this.addView(imageView, params);
                            placeMaps.put(2, imageView);
                        }
                    } else if (mLayoutEntityList.size() == 4) {
                        if (placeMaps.containsKey(1)) {
                            this.removeView(placeMaps.get(1));
                            placeMaps.remove(1);
                        }
                        if (!placeMaps.containsKey(2)) {
                            LayoutParams params = new LayoutParams(partScreenWidth / 2, partScreenHeight / 2);
                            params.addRule(ALIGN_PARENT_LEFT);
                            params.addRule(ALIGN_PARENT_TOP);
                            params.topMargin = partScreenHeight / 2;
                            params.leftMargin = partScreenWidth + partScreenWidth / 2;
                            ImageView imageView = new ImageView(getContext());
                            imageView.setLayoutParams(new LayoutParams(partScreenWidth / 2, partScreenHeight / 2));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageResource(R.drawable.w_placeholder);
                            imageView.setClickable(true);
                            this.addView(imageView, params);
                            placeMaps.put(2, imageView);
                        }
                    } else if ((mLayoutEntityList.size() <= 2 || mLayoutEntityList.size() >= 5) && !placeMaps.isEmpty()) {
                        //移除占位图
                        for (Map.Entry<Integer, View> entry : placeMaps.entrySet()) {
                            this.removeView(entry.getValue());
                        }
                        placeMaps.clear();
                    }
                } else {

                    // Float arrangement: one user fills the screen and the others are laid over
                    // it.
                    GMLog.e("当前为大图模式，一共有 【" + mLayoutEntityList.size() + "】路视频链路！！！");

                    GMLog.e("当前最大化的人员为 【" + MeetingHelper.maxUserId + "】！！！");
                    // An empty maxUserId falls back to the logged-in user, so there is always a
                    // candidate for the full-screen slot.
                    if (TextUtils.isEmpty(MeetingHelper.maxUserId)) {
                        MeetingHelper.maxUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                    }
                    for (TRTCLayoutEntity entity : mLayoutEntityList) {
                        GMLog.e(" 遍历到UserId: 【" + entity.userId + "】！！！");
                        entity.layout.setVisibility(View.VISIBLE);
                        entity.layout.setClickable(true);
                        // The maximised user takes the last parameter set, with larger name text
                        // and a top margin of 10dp plus the cutout height.
                        if (entity.userId.equals(MeetingHelper.maxUserId)) {
                            entity.layout.getUserNameTv().setTextSize(12);
                            entity.layout.setLayoutParams(list.get(list.size() - 1));
                            entity.layout.setUserLayoutMargin(Utils.dip2px(getContext(),10)+ CutoutViewUtils.getCutoutHeight(getContext()));
                            entity.layout.setUserNameMargin(0, 0, 0, Utils.dip2px(getContext(), 20));
                            entity.layout.getHeadImg().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            // Raising each small view above the full-screen one keeps them
                            // visible; their slots count up from 0 in list order, skipping the
                            // maximised user.
                            this.bringChildToFront(entity.layout);
                            entity.layout.setLayoutParams(list.get(index));
                            entity.layout.getUserNameTv().setTextSize(10);
                            entity.layout.setUserLayoutMargin(0);
                            entity.layout.setUserNameMargin(0, 0, 0,0);
                            entity.layout.getHeadImg().setScaleType(ImageView.ScaleType.CENTER_CROP);
                            entity.layout.showHideHint(false, "");
                            ++index;
                        }
                    }
                }
            }

        }
        // Runs on every call, so any layout pass returns to grid mode with no full-screen user.
        setMettingLayoutMode(LayoutMode.MODE_GRID, null);
    }


    /**
     * Hides every other user's view with GONE and leaves their LayoutParams untouched, then
     * records full mode for userId. A later makeGirdLayout makes all views VISIBLE again.
     */
    public void hideLayoutExceptCurrent(String userId) {
        Iterator iterator = this.mLayoutEntityList.iterator();

        while (true) {
            TRTCLayoutEntity entity;
            do {
                if (!iterator.hasNext()) {
                    setMettingLayoutMode(LayoutMode.MODE_FULL, userId);
                    return;
                }

                entity = (TRTCLayoutEntity) iterator.next();
            } while (entity.userId.equals(userId));

            entity.layout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断当前是否全屏模式
     */
    public boolean isFullMode() {
        // Any mode other than MODE_GRID counts as full mode.
        return layoutMode != LayoutMode.MODE_GRID;
    }

    /**
     * Casting getLayoutParams to FrameLayout.LayoutParams assumes this view is already attached
     * with params from a FrameLayout parent; in either mode the bottom margin ends up 0.
     */
    public void setMettingLayoutMode(LayoutMode mode, String userId) {
        layoutMode = mode;
        fullUserId = userId;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (mode == LayoutMode.MODE_GRID) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = 0;
        }
    }

    public String getFullUserId() {
        return fullUserId;
    }


    /**
     * Pairs a user id with the view allocated for it; the id starts as an empty string rather than
     * null.
     */
    private static class TRTCLayoutEntity {
        public  String            userId ="";
        public VideoMeetingLayout layout;
    }

    public enum LayoutMode {
        MODE_GRID,   //宫格模式
        MODE_FULL   //全屏模式
    }
}
