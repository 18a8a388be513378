package com.cyroza.im.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The IM screens' frame: a common title bar above the screen's own layout (getLayoutResId, none for
 * 0) or a fragment shown with displayFragment. onCreate runs the hooks in order: beforeViewBind,
 * the layout, initView, bindView, initData; onDestroy runs unbindView.
 */
public abstract class IMSuperBaseActivity extends FragmentActivity {
    private GCommonTitleBar commonTitleBar;
    private FrameLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViewBind(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        commonTitleBar = new GCommonTitleBar(this);
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        });
        root.addView(commonTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(this);
        contentView.setId(View.generateViewId());
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (getLayoutResId() != 0) {
            getLayoutInflater().inflate(getLayoutResId(), contentView, true);
        }
        setContentView(root);
        initView(savedInstanceState);
        bindView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unbindView();
        super.onDestroy();
    }

    /** The screen's layout under the title bar; 0 for none. */
    protected abstract int getLayoutResId();

    protected void beforeViewBind(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public abstract void bindView();

    public abstract void unbindView();

    /** The common title bar above the screen's layout. */
    public GCommonTitleBar getCommonBaseTitle() {
        return commonTitleBar;
    }

    /** For screens that bring their own title bar. */
    public void hideCommonBaseTitle() {
        commonTitleBar.setVisibility(View.GONE);
    }

    /** Shows the fragment in the content area, on the back stack if asked. */
    public void displayFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction()
                .replace(contentView.getId(), fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            t.addToBackStack(null);
        }
        t.commitAllowingStateLoss();
    }
}
