package com.cyroza.ecmall.shelveswidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.refreshsmt.api.RefreshHeader;
import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.refreshsmt.constant.RefreshState;
import com.cyroza.ecmall.refreshsmt.internal.InternalAbstract;
import com.cyroza.ecmall.shelveswidget.R;

public class GomeHeaderLayout extends InternalAbstract implements RefreshHeader {

    /**
     * Local states: STATE_NORMAL and STATE_READY both show the static image, and STATE_REFRESHING
     * shows the animated one.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = STATE_NORMAL + 1;
    public static final int STATE_REFRESHING = STATE_READY + 1;
    private int mState = STATE_NORMAL;
    private boolean mIsFirst;
    private Context mContext;
    private View mContainer;
    private String mGifHeaderImg;
    private String mDefaultHeaderImg;
    private SimpleDraweeView gifImageView;
    private TextView pullShowTwoFloor;

    private OnHeaderChangeListener mChangeListener;

    public GomeHeaderLayout(Context context) {
        this(context, null);
    }

    public GomeHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        if (LayoutInflater.from(mContext).inflate(R.layout.shlw_view_gome_refresh_head, this, true) == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        mDefaultHeaderImg = String.format("res://%s/%d", mContext.getPackageName(), R.drawable.gtheme_loading_header_first);
        mGifHeaderImg = String.format("res://%s/%d", mContext.getPackageName(), R.drawable.gtheme_loading_header);
        gifImageView = (FrescoDraweeView) findViewById(R.id.hmp_refresh_child_refeeshing);
        pullShowTwoFloor = (TextView) findViewById(R.id.hmp_refresh_pull_two_floor);
        setNormal();
    }

    protected void setNormal() {
        ImageUtils.getInstance(mContext).loadImage(mDefaultHeaderImg, gifImageView);
    }

    /**
     * Hides the second-level text and shows the image, loads the image that matches the state,
     * then records the state.
     */
    public void setState(int state) {
        if (state == mState) {
            if (mIsFirst) {
                mIsFirst = true;
                return;
            }
        }
        pullShowTwoFloor.setVisibility(GONE);
        gifImageView.setVisibility(VISIBLE);
        switch (state) {
            case STATE_REFRESHING:
                ImageUtils.getInstance(mContext).loadImage(mGifHeaderImg, gifImageView);
                break;
            case STATE_NORMAL:
            case STATE_READY:
            default:
                setNormal();
                break;


        }
        mState = state;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        //主要在这里切换state
        switch (newState) {
            case None:
                setState(STATE_NORMAL);
            case PullDownToRefresh:
                setState(STATE_NORMAL);
                break;
            case RefreshReleased:
            case Refreshing:
                setState(STATE_REFRESHING);
                break;
            case ReleaseToRefresh:
                setState(STATE_NORMAL);
                break;
            // Swaps the image for the second-level text without changing mState, so the next
            // setState call brings the image back.
            case ReleaseToTwoLevel:
                gifImageView.setVisibility(GONE);
                pullShowTwoFloor.setVisibility(VISIBLE);
                break;
            default:
                break;
            case Loading:
                setState(STATE_REFRESHING);
                break;
        }
        // The listener, if set, receives every new state, including the ones the switch ignores.
        if (mChangeListener != null) {
            mChangeListener.onHeaderChange(newState);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null removes it.
     */
    public void setOnHeaderChangeListener(OnHeaderChangeListener listener) {
        mChangeListener = listener;
    }

    public interface OnHeaderChangeListener {
        void onHeaderChange(RefreshState state);
    }
}
