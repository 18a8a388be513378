/*
 * Coin widget that counts viewing progress in a circular indicator and asks a coin service for a
 * reward when the count fills. getData fetches campaign info and the remaining reward counts, then
 * shows or hides the widget. setCircleProgress takes progress ticks with a video id and advances a
 * step counter, and when the counter reaches its maximum it calls getReward, which refetches info
 * while rewards remain. The counter and reward counts are static and shared by every instance, and
 * detaching the last instance clears them.
 */
package com.cyroza.business.view.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVRewardRes;
import com.cyroza.business.view.bean.BVRewardtReq;
import com.cyroza.business.view.bean.BVVideoEncourageInfoRes;
import com.cyroza.business.view.dialog.BVExchangeTigerCoinDialog;
import com.cyroza.business.view.service.CoinService;
import com.cyroza.business.view.service.ResultCallback;
import com.cyroza.ecmall.core.widget.utils.WeakHandler;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TigerCoinView extends FrameLayout implements View.OnClickListener{
    private View rootView;
    private Context mContext;
    //进度控件
    private CircleProgress mCircleProgress;
    //动画TV
    private TextView animationCard;
    private TextView tv_tiger_coin_info;
    private TextView tv_tiger_coin_info2;
    private FragmentActivity mActivity;
    private ImageView iv_tiger_slide;
    private CoinService coinService;
    private WeakHandler mHandler;
    private LinearLayout ll_tiger_coin_bg;
    /**
     * Step count at which the first recorded video stops counting; only a tick reporting a
     * different video id can move past it.
     */
    private final int limitValue = 10;
    /**
     * Step count that completes a cycle and triggers the reward request.
     */
    private final int maxValue = 15;
    /**
     * Last accepted progress value, used to ignore repeated ticks with the same value.
     */
    private int mProgress = 0;
    /**
     * Id of the first video counted in the current cycle; cleared when the cycle resets.
     */
    private String mVideoId;
    /**
     * setCircleProgress does nothing while this is null, which holds after every completed cycle
     * until getData succeeds again.
     */
    private BVVideoEncourageInfoRes.DataBean videoEncourageInfoRes;
    private BVRewardRes.DataBean rewardRes;
    /**
     * Current step count; being static, it carries across instances and survives the widget being
     * recreated.
     */
    public static int value;
    /**
     * Number of attached instances. It is decremented on each detach, and shared state is
     * cleared when it reaches 0.
     */
    public static int count;
    /**
     * -1 marks counts not yet loaded or reset, and any value below 1 stops setCircleProgress from
     * counting.
     */
    public static int videoEncourageRemainingTimes = -1;
    public static int videoEncourageMaximumTimes = -1;

    public TigerCoinView(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public TigerCoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Lazily created so detach and the animation can always reach the same handler.
     */
    public WeakHandler getmHandler() {
        if (mHandler == null) {
            mHandler = new WeakHandler();
        }
        return mHandler;
    }

    private void initView(Context context){
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.bv_tiger_coin_view, null);
        ll_tiger_coin_bg = rootView.findViewById(R.id.ll_tiger_coin_bg);
        mCircleProgress = rootView.findViewById(R.id.circle_progress_bar);
        animationCard = rootView.findViewById(R.id.tv_tiger_coin_num);
        tv_tiger_coin_info = rootView.findViewById(R.id.tv_tiger_coin_info);
        tv_tiger_coin_info2 = rootView.findViewById(R.id.tv_tiger_coin_info2);
        iv_tiger_slide = rootView.findViewById(R.id.iv_tiger_slide);
        addView(rootView);
        // A new instance picks up a shared count already in progress; 15 equals maxValue, so a
        // completed count is not redrawn.
        if(value!=0 && value<15){
            mCircleProgress.setValue(value);
        }
        mCircleProgress.setOnClickListener(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        count++;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending callbacks also cancels the delayed reset posted when a cycle completes,
        // so the lines below perform that reset here when the count is full.
        getmHandler().removeCallbacksAndMessages(null);
        if(value>=maxValue){
            value=0;
            mVideoId = null;
        }
        count--;
        // When the last instance leaves, the reward counts are also cleared, so counting stays off
        // until getData loads them again.
        if(count==0){
            value=0;
            videoEncourageMaximumTimes = -1;
            videoEncourageRemainingTimes = -1;
        }
        // With these cleared, setCircleProgress returns early and a click opens no dialog after
        // detach.
        mActivity = null;
        mContext = null;
    }

    private void getReward() {
        if (null == coinService) {
            coinService = new CoinService();
        }
        // 发放奖励
        BVRewardtReq rewardtReq = new BVRewardtReq();
        // The first video id recorded in the cycle is the one sent for the reward.
        rewardtReq.videoId = mVideoId;
        coinService.browseReward(rewardtReq, new ResultCallback<BVRewardRes>() {
            @Override
            public void onSuccess(BVRewardRes successData) {
                if(successData!=null){
                    rewardRes = successData.data;
                    // A response with no body resets the counts and hides the widget.
                    if(rewardRes == null){
                        videoEncourageRemainingTimes = -1;
                        videoEncourageMaximumTimes = -1;
                        rootView.setVisibility(GONE);
                        return;
                    }
                    // Refetching restores videoEncourageInfoRes, which setCircleProgress cleared
                    // on completion, so the next cycle can count.
                    if(videoEncourageRemainingTimes>0){
                        getData();
                    }

                    // For example, coinNums 20 animates the text +20.
                    if(rewardRes.winFlag && rewardRes.coinNums>0){
                        String translateValue  = "+"+rewardRes.coinNums;
                        startTranslateAnimation(translateValue);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // A failed reward still refetches while rewards remain, so one failure does not
                // stop later cycles.
                if(videoEncourageRemainingTimes>0){
                    getData();
                }
            }
        });
    }

    public void getData() {
        if (coinService == null) {
            coinService = new CoinService();
        }
        coinService.fetchVideoEncourageInfo(new ResultCallback<BVVideoEncourageInfoRes>() {
            @Override
            public void onSuccess(BVVideoEncourageInfoRes successData) {
                videoEncourageInfoRes = successData.data;
                // A null data body throws here when its fields are read, taking the same
                // hide-and-reset path as a count that Integer.valueOf cannot parse.
                try {

                    //非活动时间和 预算池非0时，都不展示金币组件
                    if(videoEncourageInfoRes.activityStatus!=0 || videoEncourageInfoRes.budgetPoolStatus!=0){
                        rootView.setVisibility(GONE);
                        return;
                    }
                    rootView.setVisibility(VISIBLE);
                    videoEncourageRemainingTimes = Integer.valueOf(videoEncourageInfoRes.videoEncourageRemainingTimes) ;
                    videoEncourageMaximumTimes = Integer.valueOf(videoEncourageInfoRes.videoEncourageMaximumTimes);

                    // The widget stays visible, but with no remaining or no maximum,
                    // setCircleProgress will not count.
                    if(videoEncourageRemainingTimes<1 || videoEncourageMaximumTimes<1)
                        return;
                    if(tv_tiger_coin_info!=null && tv_tiger_coin_info2!=null){
                        // The hint texts and slide image show only while remaining equals maximum,
                        // that is, before any reward of the allowance has been used.
                        tv_tiger_coin_info.setVisibility(videoEncourageRemainingTimes==videoEncourageMaximumTimes?View.VISIBLE:View.GONE);
                        tv_tiger_coin_info2.setVisibility(videoEncourageRemainingTimes==videoEncourageMaximumTimes?View.VISIBLE:View.GONE);
                    }
                    if(iv_tiger_slide!=null){
                        iv_tiger_slide.setVisibility(videoEncourageRemainingTimes==videoEncourageMaximumTimes?View.VISIBLE:View.GONE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    rootView.setVisibility(GONE);
                    videoEncourageRemainingTimes = -1;
                    videoEncourageMaximumTimes = -1;
                }

            }

            @Override
            public void onFail(String errorMessage) {
                Log.i("TigerCoinView","onFail"+( TextUtils.isEmpty(errorMessage) ? "" : errorMessage));
            }
        });
    }

    /**
     * Advances the shared count by one for each new non-zero progress value; for example, from 9 a
     * new tick gives 10, then same-video ticks are ignored and a tick from another video gives 11,
     * and reaching 15 completes the cycle.
     */
    public void setCircleProgress(int progress,String videoId) {
        if(mCircleProgress == null || videoEncourageInfoRes==null || mContext==null){
            return;
        }
        //非活动时间和 预算池非0时，都不展示金币组件
        if(videoEncourageInfoRes.activityStatus!=0 || videoEncourageInfoRes.budgetPoolStatus!=0
            || videoEncourageRemainingTimes<1 || videoEncourageMaximumTimes<1){
            return;
        }

        // Only the first video id of a cycle is recorded; later ids are compared with it at the
        // limit.
        if(TextUtils.isEmpty(mVideoId)){
            mVideoId = videoId;
        }
        // 最大值之后 不再处理
        if (mProgress == progress || progress == 0 || value >= maxValue){
            return;
        }
        // Stored before the limit check, so a tick blocked at the limit still counts as already
        // seen.
        mProgress = progress;
        // 同一视频到达限制值后不再计数
         if(value == limitValue){
            if(TextUtils.equals(videoId,mVideoId)){
                return;
            }
        }
        value++;
        Log.i("TigerCoinView","setCircleProgress---"+mProgress+"value---"+value+"videoId---"+mVideoId);
        mCircleProgress.setValue(value);
        if(tv_tiger_coin_info!=null && tv_tiger_coin_info2!=null){
            if(value != maxValue){
                // Shows the steps left as maxValue minus value; at value 12 it shows 3.
                tv_tiger_coin_info.setText(Html.fromHtml("浏览<font color=#FFA014>"+(maxValue-value)+"</font>s可得"));
                tv_tiger_coin_info2.setText(videoEncourageInfoRes.coinNums>0 ? Html.fromHtml("<font color=#FFA014>"+videoEncourageInfoRes.coinNums+"</font>小虎币"):"小虎币");
                // The background is shown only while the second hint is visible.
                ll_tiger_coin_bg.setBackground(tv_tiger_coin_info2.getVisibility()!=View.VISIBLE?null:mContext.getResources().getDrawable(R.drawable.bv_tiger_coin_bg));
            }
        }

        if(value == maxValue){
            // Clearing the info pauses counting until the getData call that follows the reward
            // succeeds; the remaining count drops locally before the server answers.
            videoEncourageInfoRes = null;
            videoEncourageRemainingTimes--;
            if(ll_tiger_coin_bg!=null){
                ll_tiger_coin_bg.setBackground(null);
            }
            if(iv_tiger_slide!=null){
                iv_tiger_slide.setVisibility(View.GONE);
            }
            if(tv_tiger_coin_info!=null && tv_tiger_coin_info2!=null){
                tv_tiger_coin_info.setVisibility(View.GONE);
                tv_tiger_coin_info2.setVisibility(View.GONE);
            }

            getReward();

            // After one second the indicator and shared count reset for the next cycle; detaching
            // first cancels this and resets immediately instead.
            getmHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCircleProgress != null ) {
                        mCircleProgress.reset();
                    }
                    value = 0;
                    mVideoId = null;
                }
            }, 1000L);
        }
    }

    /**
     * Shows the text rising 30 px while fading in over one second, holds it for two seconds, then
     * slides it back while fading out over one second, ending invisible; fillAfter keeps each end
     * state between the phases.
     */
    private void startTranslateAnimation(String value) {
        if(animationCard == null)
            return;
        animationCard.setText(value);
        TranslateAnimation inAnimation = new TranslateAnimation(0, 0, 0, -30);
        TranslateAnimation outAnimation = new TranslateAnimation(0, 0, -30, -0);
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0f,1f);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1f,0f);
        AnimationSet isvisibleSet = new AnimationSet(true);
        isvisibleSet.setFillAfter(true);
        isvisibleSet.setDuration(1000);
        isvisibleSet.addAnimation(inAnimation);
        isvisibleSet.addAnimation(alphaAnimationIn);
        AnimationSet isgoneSet = new AnimationSet(true);
        isgoneSet.setFillAfter(true);
        isgoneSet.setDuration(1000);
        isgoneSet.addAnimation(outAnimation);
        isgoneSet.addAnimation(alphaAnimationOut);
        animationCard.startAnimation(isvisibleSet);
        isvisibleSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(animationCard!=null){
                    animationCard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationCard == null)
                    return;
                // Posted on the shared handler so detaching cancels the pending fade-out.
                getmHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(animationCard!=null){
                            animationCard.startAnimation(isgoneSet);
                        }
                    }
                },2000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        isgoneSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationCard!=null){
                    animationCard.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Redraws the indicator from the shared count, but only when the widget is visible and the
     * campaign is active, so the indicator matches the static value.
     */
    public void onResume(){
        if(mCircleProgress==null)
            return;

        if(rootView!=null && videoEncourageInfoRes!=null && videoEncourageInfoRes.activityStatus==0 && videoEncourageInfoRes.budgetPoolStatus==0){
            if ((rootView.getVisibility() == View.VISIBLE)) {
                if (mCircleProgress.getValue()!=value) {
                    mCircleProgress.setValue(value);
                }
            }
        }

    }
    /**
     * Supplies the activity whose fragment manager hosts the exchange dialog; without it a click
     * only records analytics.
     */
    public void setOnCircleClickListener(FragmentActivity activity){
        mActivity = activity;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Rapid repeat clicks open nothing, but the analytics call below still runs for every
        // click.
        if(!CheckFastClick.isFastClick()){
            if(mActivity!=null){
                BVExchangeTigerCoinDialog dialog = BVExchangeTigerCoinDialog.newInstance(0,true);
                dialog.showNow(mActivity.getSupportFragmentManager(), "BVExchangeTigerCoinDialog");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
