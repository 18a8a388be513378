/*
 * A base for fragments shown inside a dialog host, holding the IChangeDialogFragment through which
 * they ask that host to replace, show or pop children.
 */
package com.cyroza.ecmall.zhibobus.utils;

import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.NullLayoutFragment;

/**
 *  这里是对话框用到的怎子 fragment ,他的作用是切换 Fragment
 */
public class DialogChildrenFragmentBase extends NullLayoutFragment {
    /**
     * Null until a host sets it.
     */
    protected IChangeDialogFragment mIChangeDialogFragment;

    public IChangeDialogFragment getmIChangeDialogFragment() {
        return mIChangeDialogFragment;
    }

    public void setmIChangeDialogFragment(IChangeDialogFragment mIChangeDialogFragment) {
        this.mIChangeDialogFragment = mIChangeDialogFragment;
    }
}
