/*
 * Keeps two flags for subclasses: mInit, set once the view has been created and never cleared
 * here, and mVisible, which follows resume, stop and hide/show. isVisibleAndInited combines them
 * so callers can act only after the view was created while the fragment is shown.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.utils.DialogChildrenFragmentBase;
import com.cyroza.ecmall.zhibobus.utils.VLog2;

public class ZhuboFragmentBase extends DialogChildrenFragmentBase {


    public boolean mInit;

    private String TAG = "ZhuboFragmentBase";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInit = true;
    }

    //当前是否可见
    public boolean mVisible;

    @Override
    public void onResume() {
        super.onResume();
        VLog2.info(TAG, "onResume");
        mVisible = !isHidden();
    }

    @Override
    public void onStop() {
        super.onStop();
        VLog2.info(TAG, "onStop");
        // A stopped fragment counts as not visible even when it is not hidden; the next onResume
        // sets the flag again.
        mVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VLog2.info(TAG, "onHiddenChanged hidden = " + hidden);
        // Visibility follows hide/show and stop; a resume makes it visible only when not hidden.
        mVisible = !hidden;
    }

    /**
     * 确认是否初始化
     */
    public boolean isInited() {
        return mInit;
    }

    public boolean isVisibleAndInited() {
        return mInit && mVisible;
    }
}
