/*
 * Base fragment for shopping pages that routes the parent's layout and view setup to overridable
 * hooks and manages an error view. Subclasses override getLayoutResId and getViews, and onCreate
 * reads the previous page name and the status bar height. setErrorView must run before
 * showErrorView or showContent, which otherwise only log an error; a reload tap reaches
 * repeatRequestCallback only when the last setErrorView call asked for it.
 */
package com.cyroza.ecmall.shopping;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.business.ui.fragment.BaseCommonFragment;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

public class ShopBaseFragment extends BaseCommonFragment {

    /**
     * Stays null when the fragment has no arguments; set to an empty string when arguments exist
     * but the key is missing or empty.
     */
    public String mPrePageName;
    //错误表示为正常返回但数据异常;此处提供的均为一些常用种类.若不够用,可扩展
    public static final int ERROR_NO_DATA = 11;//无数据
    public static final int ERROR_NO_NET = 12;//无网络
    public static final int ERROR_LOAD_FAIL = 13;//加载失败

    private EmptyViewBox mEmptyView;
    private boolean addReloadMonitor = false;

    public int mStatusHeight;

    @Override
    protected int getLayoutId() {
        // Returns 0 unless a subclass overrides getLayoutResId.
        return getLayoutResId();
    }

    @Override
    protected void initView(View view) {
        getViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageParams();
        mStatusHeight = CutoutViewUtils.getStatusBarHeight(getActivity());
    }

    private void initPageParams() {
        Bundle extras = getArguments();
        if (extras != null) {
            mPrePageName = extras.getString(AnalysisKeys.prePageNameKey);
            if (TextUtils.isEmpty(mPrePageName)) {
                mPrePageName = "";
            }
        }

    }

    @Override
    protected void initData(boolean selected, boolean refresh) {

    }

    public void getViews(View view) {

    }

    public void bindData() {

    }

    /**
     * The cast is unchecked, so asking for the wrong View type fails with ClassCastException where
     * the result is assigned, not here.
     */
    public <T extends View> T findViewByIdHelper(View view, int id) {
        View child = view.findViewById(id);
        if (child == null) {
            return null;
        }
        return (T) child;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * 异常页面的操作,显示提示等文字.
     */
    public void setErrorView(Activity activity, View parentview, boolean addReloadListener) {
        // Only the first call builds the box, so later calls keep its first activity and parent
        // but still replace the listener and the reload flag.
        if (mEmptyView == null) {
            mEmptyView = new EmptyViewBox(activity, parentview);
        }
        addReloadMonitor = addReloadListener;
        mEmptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {
                if (addReloadMonitor) repeatRequestCallback();
            }
        });
    }

    @Override
    public void showErrorView(int errorType) {
        if (mEmptyView == null) {
            LogUtils.logError(getClass().getSimpleName(), "no set error view!");
            return;
        }
        // Any type other than the three constants is ignored and leaves the current view as it is.
        switch (errorType) {
            case ERROR_NO_DATA:
                mEmptyView.showEmpty();
                break;
            case ERROR_NO_NET:
                mEmptyView.showNetError();
                break;
            case ERROR_LOAD_FAIL:
                mEmptyView.showError();
                break;
        }
    }

    @Override
    public void showContent() {
        if (mEmptyView == null) {
            LogUtils.logError(getClass().getSimpleName(), "no set error view!");
        } else {
            mEmptyView.showContent();
        }

    }

    @Override
    public void repeatRequestCallback() {
        //重复请求回调
    }
}
