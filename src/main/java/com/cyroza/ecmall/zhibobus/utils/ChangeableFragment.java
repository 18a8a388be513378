package com.cyroza.ecmall.zhibobus.utils;

import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.NullLayoutFragment;

/**
 * Content page holding a back-reference to the dialog that hosts it; set by attachContentFragment
 * or changeDialogFragment, null before that.
 */
public class ChangeableFragment extends NullLayoutFragment{
    private IChangeDialogFragment mIChangeDialogFragment;

    public IChangeDialogFragment getmIChangeDialogFragment() {
        return mIChangeDialogFragment;
    }

    public void setmIChangeDialogFragment(IChangeDialogFragment mIChangeDialogFragment) {
        this.mIChangeDialogFragment = mIChangeDialogFragment;
    }
}
