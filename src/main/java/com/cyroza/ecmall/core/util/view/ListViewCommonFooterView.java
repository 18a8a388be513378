/*
 * Footer for a paged list that shows its load status: a progress wheel and a message inside an
 * inflated load_more layout. It starts hidden. setFooterState is the single way to switch between
 * the six STATE_ constants, and getStatus reports the last one set. Only STATE_LOADDING shows the
 * wheel. STATE_NO_LOAD hides the whole footer, and every other known state shows the message with
 * the wheel hidden.
 */
package com.cyroza.ecmall.core.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.theme.widget.ProgressWheel;

public class ListViewCommonFooterView extends LinearLayout {

    public static final int STATE_LOADDING = 0;

    public static final int STATE_NO_MORE = 1;

    public static final int STATE_NO_NET = 2;//无网

    public static final int STATE_LOAD_FAIL = 3;//加载失败

    public static final int STATE_NO_LOAD = 4;

    public static final int STATE_MORE = 5;

    /**
     * Starts as STATE_NO_LOAD to match the GONE visibility set in initView. Calling
     * setFooterState(STATE_NO_LOAD) right after construction therefore changes nothing.
     */
    private int mState = STATE_NO_LOAD;

    private ProgressWheel mProgressBar;

    private TextView mLoaddingText;

    private RelativeLayout btmLoadingView;

    private View mLayout;

    public ListViewCommonFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ListViewCommonFooterView(Context context) {
        super(context);
        initView(context);
    }

    public ListViewCommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating without a parent drops the layout's root parameters, so match-parent
        // parameters are set explicitly before the view is added.
        mLayout = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        mLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLayout);
        btmLoadingView = (RelativeLayout) mLayout.findViewById(R.id.loadding_more_main);
        mProgressBar = (ProgressWheel) mLayout.findViewById(R.id.loading_progress_bar);
        mLoaddingText = (TextView) mLayout.findViewById(R.id.load_message);
        setVisibility(GONE);
    }

    public void setFooterState(int state) {
        // A call with the current state returns early, so the text and visibility are not set
        // again.
        if (state == mState)
            return;
        // The state is stored before the branches. A value outside the six constants is recorded
        // and returned by getStatus, while the views stay as they were.
        this.mState = state;
        if (state == STATE_LOADDING) {
            setVisibility(VISIBLE);
            btmLoadingView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            mLoaddingText.setText("加载中...");
        } else if (state == STATE_NO_MORE) {
            setVisibility(VISIBLE);
            btmLoadingView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mLoaddingText.setText("没有更多了...");
        } else if (state == STATE_LOAD_FAIL) {
            setVisibility(VISIBLE);
            btmLoadingView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mLoaddingText.setText("数据加载失败,请稍后重试");
        } else if (state == STATE_NO_NET) {
            setVisibility(VISIBLE);
            btmLoadingView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mLoaddingText.setText(R.string.can_not_conntect_network_please_check_network_settings);
        } else if (state == STATE_NO_LOAD) {
            // Only the footer and its container are hidden. The wheel and text keep their earlier
            // settings until the next visible state sets them.
            setVisibility(GONE);
            btmLoadingView.setVisibility(GONE);
        } else if (state == STATE_MORE) {
            setVisibility(VISIBLE);
            btmLoadingView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mLoaddingText.setText("上拉加载更多");
        }
    }

    public int getStatus() {
        return mState;
    }

    public void setFooterBackground(Drawable setFooterBg){
        // Sets the background of the inflated layout, not of this LinearLayout.
        mLayout.setBackgroundDrawable(setFooterBg);
    }

}
