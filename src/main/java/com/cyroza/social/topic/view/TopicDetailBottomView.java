/*
 * A bottom action bar for the topic detail screen shows like, comment, collect and product-drawer
 * controls for one topic and turns taps on them into requests. The host must call setRecycleView
 * so the bar can slide away on scroll, and setDrawerView before the product area is tapped.
 * seeTopicEntity supplies the topic and product count and paints the initial icons. Like and
 * collect taps check login, flip the entity's local state only after the server succeeds, and then
 * update icon and label. The topic object is read and changed in place, so the host sees the new
 * like and collect state.
 */
package com.cyroza.social.topic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.CollectTopicRequestBody;
import com.cyroza.social.topic.model.bean.FavourRequestBody;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.mx.ixtero.MBean;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.xlistview.GPullRefreshRecycleView;

public class TopicDetailBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Only the inner refreshable list's scroll events are used, to hide or show this bar.
     */
    private GPullRefreshRecycleView mRecyclerView;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout moreProduct;
    private TextView tvPraseView;
    private TextView tvComment;
    private TextView tvCollect;
    private TextView tvProductNum;

    private ImageView ivPraseView;
    private ImageView ivCollectView;

    /**
     * Topic whose like and collection flags this bar reads and changes; it stays null until
     * seeTopicEntity is called, and every action checks for that.
     */
    private TopicEntity mTopicEntity;
    private TopicDetailActivity mActivity;
    /**
     * Window in milliseconds within which a second like or collect tap is ignored.
     */
    private static final int SPACE_TIME = 500;
    /**
     * Time of the last like or collect tap; it starts at zero, so the first tap is never treated
     * as a repeat.
     */
    private long lastClickTimeOn;

    public TopicDetailBottomView(Context context) {
        this(context, null);
    }

    public TopicDetailBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and then added as this bar's only child, filling
        // it.
        View view = View.inflate(context, R.layout.topdetail_bottom_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(view, layoutParams);
        //商品
        moreProduct = view.findViewById(R.id.rl_topicdetail_product);
        //点赞
        ivPraseView = view.findViewById(R.id.iv_topicdetail_praise);
        tvPraseView = view.findViewById(R.id.tv_topicdetail_praise);

        tvComment = view.findViewById(R.id.tv_topicdetail_comment);
        //收藏
        ivCollectView = view.findViewById(R.id.iv_topicdetail_collect);
        tvCollect = view.findViewById(R.id.tv_topicdetail_collect);

        tvProductNum = view.findViewById(R.id.tv_topicdetail_productnum);

        // One listener (this class) handles all six views and tells them apart by view id in
        // onClick.
        moreProduct.setOnClickListener(this);
        ivPraseView.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvPraseView.setOnClickListener(this);
        ivCollectView.setOnClickListener(this);
        tvCollect.setOnClickListener(this);

        // The constructor casts its context, so this view can only be built inside a
        // TopicDetailActivity; any other context throws ClassCastException.
        mActivity = (TopicDetailActivity) context;

    }

    /**
     * Paints the like and collect state from the entity; if the entity has no like object, the
     * like icon and label keep their layout defaults.
     */
    private void initData() {
        if(mTopicEntity != null){
            if(mTopicEntity.getLike() != null){
                if(mTopicEntity.getLike().isLike()){
                    ivPraseView.setImageResource(R.drawable.gome_topicdetail_haspraise);
                }else{
                    ivPraseView.setImageResource(R.drawable.gome_topicdetail_praise);
                }
                String praiseNum = mTopicEntity.getLike().getLikeNumText();
                // The server's count text is compared with "0" so that zero likes show the bare
                // label instead of "赞 0".
                tvPraseView.setText("0".equals(praiseNum)? "赞":"赞 "+praiseNum);
            }

            // A missing collection object counts as not collected.
            if(mTopicEntity.getUserCollection() != null && mTopicEntity.getUserCollection().isResult()){
                ivCollectView.setImageResource(R.drawable.gome_topicdetail_hascollect);
            }else{
                ivCollectView.setImageResource(R.drawable.gome_topicdetail_collect);
            }
        }
    }

    /**
     * Scroll hiding is wired only here, so without this call the bar never moves.
     */
    public void setRecycleView(GPullRefreshRecycleView recyclerView){
        this.mRecyclerView = recyclerView;
        initListener();
    }

    public void setDrawerView(DrawerLayout drawerView){
        this.mDrawerLayout = drawerView;
    }

    private void initListener() {
        // The listener captures this bar's own animate(), so the whole bar slides, not the list.
        mRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves of 3 pixels or less are ignored so tiny jitters don't toggle the bar.
                final boolean scrolledSignificantly = Math.abs(dy) > 3;
                if (scrolledSignificantly) {
                    // 向上
                    if (dy > 0 && isBottomShow) {
                        isBottomShow = false;
                        // Sliding down by its own height moves the bar fully off screen;
                        // isBottomShow keeps repeated scroll events from restarting the same
                        // animation.
                        animate().translationY(getHeight()).setDuration(300);
                    }
                    // 向下
                    else if(dy < 0 && !isBottomShow){
                        isBottomShow = true;
                        animate().translationY(0).setDuration(300);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes a LinearLayoutManager; a layout manager of another type would
                // throw here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断滚动到接近底部
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 3) {
                        isBottomShow = true;
                        animate().translationY(0).setDuration(300);
                    }
                }
            }
        });
    }

    /**
     * Whether the bar is currently slid in; the scroll listener reads and flips it.
     */
    private boolean isBottomShow = true;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Analytics tracking runs once per tap, on the early-return paths as well as at the end.
        if(v.getId() == R.id.rl_topicdetail_product){
            //打开抽屉
            mDrawerLayout.openDrawer(Gravity.RIGHT);
            // The right drawer is unlocked as it opens, so the user can then swipe it shut.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.RIGHT);
        }else if(v.getId() == R.id.iv_topicdetail_praise || v.getId() == R.id.tv_topicdetail_praise){
            //点赞
            if (isDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            praiseTopic();
        }else if(v.getId() == R.id.iv_topicdetail_collect || v.getId() == R.id.tv_topicdetail_collect){
            //收藏
            if (isDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            collectTopic();
        }else if(v.getId() == R.id.tv_topicdetail_comment){
            //评论
            if(CommonConfig.isLoggedIn()){
                showDailog();
            }else{
                LoginBridge.startLogin(getContext(), 1004);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the shared comment dialog for this topic and makes the activity its send listener;
     * with no topic yet, nothing happens.
     */
    public void showDailog() {
        if(mTopicEntity != null){
            TopicDetailCommentDialog.getInstance().show2(mTopicEntity.getId(),"","","",1,mActivity.getSupportFragmentManager());
            TopicDetailCommentDialog.getInstance().setSendClickListener(mActivity);
        }
    }

    //收藏、取消收藏
    public void collectTopic() {
        // Logged out users are sent to login and the tap is not repeated afterwards.
        boolean isLoggedIn = CommonConfig.isLoggedIn();
        if (isLoggedIn) {
            //已经收藏，取消收藏
            if(mTopicEntity != null && mTopicEntity.getUserCollection() != null && mTopicEntity.getUserCollection().isResult()){
                TopicRequestHelper.getInstance().deleteTopicCollect2(mTopicEntity.getGroupId(),mTopicEntity.getId(),new ResultSubscriber<MBean>() {
                    @Override
                    public void onSuccess(MBean mBean) {
                        ivCollectView.setImageResource(R.drawable.gome_topicdetail_collect);
                        // Flipping the flag (true to false here) keeps the entity in step with the
                        // icon, so the next tap takes the collect branch.
                        mTopicEntity.getUserCollection().setResult(!mTopicEntity.getUserCollection().isResult());
                        tvCollect.setText("收藏");
                        ToastUtils.showResource(R.string.topic_cancle_collect);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showText(msg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
            }else if(mTopicEntity != null){
                //收藏
                CollectTopicRequestBody collectTopicRequestBody = new CollectTopicRequestBody();
                collectTopicRequestBody.setGroupId(mTopicEntity.getGroupId());
                collectTopicRequestBody.setTopicId(mTopicEntity.getId());
                TopicRequestHelper.getInstance().collectTopic2(collectTopicRequestBody,new ResultSubscriber<MBean>() {

                    @Override
                    public void onSuccess(MBean mBean) {
                        collectAnimation();
                        // When the entity has no collection object, the new state is shown in the
                        // UI but not recorded on the entity.
                        if(mTopicEntity.getUserCollection() != null){
                            mTopicEntity.getUserCollection().setResult(!mTopicEntity.getUserCollection().isResult());
                        }
                        tvCollect.setText("已收藏");
                        ToastUtils.showResource(R.string.topic_collect);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showText(msg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
            }
        } else {
            LoginBridge.startLogin(getContext(), 1001);
        }
    }

    //点赞、取消点赞
    public void praiseTopic() {
        // Like follows the same pattern as collect: cancel if already liked, otherwise like, with
        // the entity changed only in onSuccess.
        if (CommonConfig.isLoggedIn()) {
            //已点赞，取消点赞
            if(mTopicEntity != null && mTopicEntity.getLike() != null && mTopicEntity.getLike().isLike()){
                TopicRequestHelper.getInstance().cancelLikeTopic(1,mTopicEntity.getId(),new ResultSubscriber<MBean>() {
                    @Override
                    public void onSuccess(MBean mBean) {
                        ivPraseView.setImageResource(R.drawable.gome_topicdetail_praise);
                        mTopicEntity.getLike().setLike(!mTopicEntity.getLike().isLike());
                        // Counts are adjusted locally only below 10000; from 10000 up, the label
                        // is left as it was.
                        if(mTopicEntity.getLike() != null && mTopicEntity.getLike().getUserQuantity() < 10000){
                            mTopicEntity.getLike().setUserQuantity(mTopicEntity.getLike().getUserQuantity() - 1);

                            int praiseNum = mTopicEntity.getLike().getUserQuantity();
                            tvPraseView.setText(praiseNum==0? "赞":"赞 "+praiseNum);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showText(msg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
            }else if(mTopicEntity != null){
                FavourRequestBody favourRequestBody = new FavourRequestBody();
                favourRequestBody.setId(mTopicEntity.getId());
                favourRequestBody.setType(1);
                TopicRequestHelper.getInstance().likeTopic(favourRequestBody,new ResultSubscriber<MBean>() {
                    @Override
                    public void onSuccess(MBean mBean) {
                        // A topic that never had a like object gets a new one so the toggle and
                        // count below have something to change.
                        if(mTopicEntity.getLike() == null){
                            FavourEntity favourEntity = new FavourEntity();
                            mTopicEntity.setLike(favourEntity);
                        }
                        // The filled like icon appears only when this animation ends, about 500 ms
                        // later, while the count text updates at once.
                        praiseAnimation();
                        mTopicEntity.getLike().setLike(!mTopicEntity.getLike().isLike());
                        // Example: 41 likes becomes 42 and the label reads "赞 42".
                        if(mTopicEntity.getLike().getUserQuantity() < 10000){
                            mTopicEntity.getLike().setUserQuantity(mTopicEntity.getLike().getUserQuantity() + 1);

                            int praiseNum = mTopicEntity.getLike().getUserQuantity();
                            tvPraseView.setText(praiseNum==0? "赞":"赞 "+praiseNum);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showText(msg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }
                });
            }
        } else {
            LoginBridge.startLogin(getContext(), 1002);
        }
    }

    private void praiseAnimation() {
        // Both axes pulse 1.0 to 1.7 and back, so the icon grows and shrinks about its centre.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivPraseView, "scaleX", 1.0f, 1.7f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivPraseView, "scaleY", 1.0f, 1.7f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.setDuration(500);
        animSet.start();
        // The listener is added after start(), but start() runs on the UI thread, so it is
        // registered before the animation can end.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivPraseView.setImageResource(R.drawable.gome_topicdetail_haspraise);
            }
        });
    }

    private void collectAnimation() {
        // Same pulse as the like icon; the filled collect icon replaces the outline when the pulse
        // ends.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivCollectView, "scaleX", 1.0f, 1.7f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivCollectView, "scaleY", 1.0f, 1.7f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.setDuration(500);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivCollectView.setImageResource(R.drawable.gome_topicdetail_hascollect);
            }
        });
    }

    /**
     * Stores the topic and shows the product area with its count only when productCount is
     * positive, e.g. 3 shows "3" and 0 hides the whole area.
     */
    public void seeTopicEntity(TopicEntity topicEntity,int productCount){
        this.mTopicEntity = topicEntity;

        if(productCount > 0){
            tvProductNum.setText(productCount+"");
            tvProductNum.setVisibility(View.VISIBLE);
            moreProduct.setVisibility(View.VISIBLE);
        }else{
            moreProduct.setVisibility(View.GONE);
        }
        initData();
    }

    /**
     * 是否在短时间内重复点击
     */
    public synchronized boolean isDoubleClick() {
        // Every call stores the current time, even a call that is rejected, so taps 300 ms apart
        // keep being rejected for as long as they continue.
        long now = System.currentTimeMillis();
        // Example: a tap at 1000 ms after one at 700 ms gives 300, which is within 500, so it
        // counts as a repeat.
        boolean isPreventBasic = now - lastClickTimeOn <= SPACE_TIME;

        lastClickTimeOn = now;
        return isPreventBasic;
    }
}
