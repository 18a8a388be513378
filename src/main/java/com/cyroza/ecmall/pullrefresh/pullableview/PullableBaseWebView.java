/*
 * A web view that tells an enclosing pull-to-refresh layout whether it sits at the top or the
 * bottom of its page. It also passes the refresh listener and the refresh-finished signal up to
 * that layout when it is the direct parent; with any other parent both calls do nothing.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.ecmall.core.widget.webview.BaseWebView;
import com.cyroza.ecmall.pullrefresh.ILoadingLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;

public class PullableBaseWebView extends BaseWebView implements Pullable {

    public PullableBaseWebView(Context context) {
        super(context);
    }

    public PullableBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getScrollY() == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp() {
        // Content height is in CSS pixels, so it is scaled to screen pixels before the view height
        // is subtracted; e.g. content 1000 at scale 2 in an 800-pixel view allows pulling up once
        // scrollY reaches 1200.
        if (getScrollY() >= (getContentHeight() * getScale() - getMeasuredHeight()))
            return true;
        else
            return false;
    }

    public void setOnRefreshListener(OnPullRefreshListener onRefreshListener) {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).setOnRefreshListener(onRefreshListener);
        }
    }

    /**
     * 刷新成功
     */
    public void onRefreshComplete() {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).refreshFinish(ILoadingLayout.State.REFRESHSUCCESS);
        }
    }

    public void selfPullUp(float deltaY) {

    }
}
