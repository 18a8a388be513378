/*
 * Hosts a single fragment supplied by a subclass. onCreate sets the layout from getLayoutResId and
 * then adds the result of createFragment to the fragment_container view, unless a fragment is
 * already there.
 */
package com.cyroza.ecmall.business.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyroza.ecmall.business.deps.R;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;

/**
 * Activity基类,定义一个FragmentContainer
 */
public abstract class SingleFragmentBaseActivity extends AbsSubActivity {
    /**
     * Subclasses may return another layout, but it must still contain fragment_container, because
     * initFragment looks that id up.
     */
    protected int getLayoutResId() {
        return R.layout.busdep_activity_base_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initFragment();
    }

    private void initFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // After the activity is recreated, the FragmentManager restores the earlier fragment
        // itself, so createFragment runs only when the container is empty; otherwise a second copy
        // would be added.
        if(fragment == null){
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container,fragment).commit();
        }
    }

    //定义Fragment 的创建和初始化
    protected abstract Fragment createFragment();
}
