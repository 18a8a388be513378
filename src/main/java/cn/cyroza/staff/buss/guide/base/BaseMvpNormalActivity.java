/*
 * Adds a status-layout switcher (empty, error, no network, success) to an MVP activity whose view
 * is a GuideView. A subclass must call initStatusView with its root view first; until then every
 * show method does nothing because the manager is null. onBuiderStatus is a hook on the builder
 * before it is built, and onReLoadClick receives status-view clicks because the activity registers
 * itself as the listener.
 */
package cn.cyroza.staff.buss.guide.base;

import android.view.View;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.guide.base.view.GuideView;

import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

public abstract class BaseMvpNormalActivity<V extends GuideView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> implements GuideView, StatusCallbackClickListener {
    /**
     * Stays null until initStatusView runs, which is why each show method checks it.
     */
    private StatusLayoutManager mStatusLayoutManager;

    public void initStatusView(View rootLayout) {
        // -1 means no center view id is passed on to onBuiderStatus.
        initStatusView(rootLayout, -1);
    }

    public void initStatusView(View rootLayout, int centerViewId) {
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(rootLayout);
        // Runs before the listener is set and build is called, so changes a subclass makes here
        // end up in the built manager.
        onBuiderStatus(builder, centerViewId);
        // Calling initStatusView again replaces the previous manager.
        mStatusLayoutManager = builder.setIOnStatusCallbackClickListener(this).build();
    }


    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }


    public void showErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    public void showNoNetLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showNoNetLayout();

        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    /**
     * Empty by default, so the builder keeps its defaults and centerViewId is ignored unless a
     * subclass overrides this.
     */
    public void onBuiderStatus(StatusLayoutManager.Builder builder, int centerViewId) {

    }

    /** Status clicks are ignored unless a subclass reloads. */
    @Override
    public void onReLoadClick(View v) {
    }
}
