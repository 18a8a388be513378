/*
 * Supplies the load-more footer for a pull-to-refresh list. It inflates a footer layout holding a
 * progress view and a hint text. The base class's refresh and reset hooks drive a small state
 * machine that swaps which of the two is visible. State changes touch the hint text only when the
 * load-more-text flag is set.
 */
package org.cyroza.widget.engine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.view.PtrLoadingMoreFooterView;

public class PtrFooterView extends PtrLoadingMoreFooterView {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private TextView hintView;
    private RelativeLayout progressImageView;
    private View footerLayout;

    /**
     * Starts at STATE_NORMAL, so a reset before any refresh changes nothing, because setState
     * ignores a repeat of the current state.
     */
    private int state = STATE_NORMAL;
    private boolean isShowLoadMoreText;//是否显示加载中的文字

    public boolean isShowLoadMoreText() {
        return isShowLoadMoreText;
    }

    /**
     * Applies the hint visibility at once, whatever the current state; hintView already exists
     * because the constructor runs initView.
     */
    public void setShowLoadMoreText(boolean isShowLoadMoreText) {
        this.isShowLoadMoreText = isShowLoadMoreText;
        hintView.setVisibility(isShowLoadMoreText ? View.VISIBLE : View.GONE);
    }

    public PtrFooterView(Context context, PtrMode ptrMode) {
        super(context, ptrMode);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // full width and wrap-content height explicitly before adding the view.
        footerLayout = LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_footer, null);
        footerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footerLayout);

        // The progress container is looked up through the org.cyroza.common R class, while the
        // hint uses this module's R.
        progressImageView = (RelativeLayout)footerLayout.findViewById(org.cyroza.common.R.id.mloadding_more_main);
        hintView = (TextView)footerLayout.findViewById(R.id.pullrefresh_footer_hint_textview);
    }

    private void setState(int state) {
        // Returning early on the current state keeps repeated refresh or reset calls from
        // reapplying visibility.
        if (state == this.state) return;

        // READY and the NORMAL fallback give the same result: progress INVISIBLE, which keeps its
        // space, and the hint shown if the flag is set.
        if (state == STATE_READY) {
            progressImageView.setVisibility(View.INVISIBLE);
            if(isShowLoadMoreText()){
                hintView.setVisibility(View.VISIBLE);
            }
        } else if (state == STATE_LOADING) {
            progressImageView.setVisibility(View.VISIBLE);
            if(isShowLoadMoreText()){
                hintView.setVisibility(View.GONE);
            }
        } else {
            progressImageView.setVisibility(View.INVISIBLE);
            if(isShowLoadMoreText()){
                hintView.setVisibility(View.VISIBLE);
            }
        }

        this.state = state;
    }

    private void normal() {
        hintView.setVisibility(View.VISIBLE);
        progressImageView.setVisibility(View.GONE);
    }

    private void loading() {
        hintView.setVisibility(View.GONE);
        progressImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRefreshImpl() {
        // Moving to loading shows the progress view and, if the flag is set, hides the hint with
        // GONE.
        setState(STATE_LOADING);
    }

    @Override
    protected void onResetImpl() {
        setState(STATE_NORMAL);
    }
}
