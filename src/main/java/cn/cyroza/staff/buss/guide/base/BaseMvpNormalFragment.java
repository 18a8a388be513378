package cn.cyroza.staff.buss.guide.base;

import android.view.View;

import cn.cyroza.staff.buss.base.ui.fragment.BaseMvpFragment;
import cn.cyroza.staff.buss.guide.base.view.GuideView;

import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

/**
 * The fragment of BaseMvpNormalActivity: an MVP fragment with an optional status layout (no
 * network, error, success) over a view of its own; each show method does nothing until
 * initStatusView has been called.
 */
public abstract class BaseMvpNormalFragment<V extends GuideView, P extends BasePresenter<V>> extends BaseMvpFragment<V, P> implements GuideView, StatusCallbackClickListener {
    private StatusLayoutManager mStatusLayoutManager;

    public void initStatusView(View rootLayout) {
        mStatusLayoutManager = new StatusLayoutManager.Builder(rootLayout).setIOnStatusCallbackClickListener(this).build();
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

    /** Status clicks are ignored unless a subclass reloads. */
    @Override
    public void onReLoadClick(View v) {
    }
}
