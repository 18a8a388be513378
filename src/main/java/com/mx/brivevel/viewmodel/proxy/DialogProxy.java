/*
 * Wraps a dialog fragment together with the fragment manager and tag used to show it, so callers
 * show and dismiss it through one object. The manager is held weakly. Before acting, show and
 * dismiss both run Preconditions.checkNotNull on the fragment and on the manager still being
 * reachable.
 */
package com.mx.brivevel.viewmodel.proxy;

import androidx.fragment.app.FragmentManager;

import com.cyroza.mobile.frame.util.Preconditions;
import com.mx.brivevel.view.ui.BaseDialogFragment;

import java.lang.ref.WeakReference;

/**
 * Desc : 对话框控制类
 */
public class DialogProxy<T extends BaseDialogFragment> {
    private final WeakReference<FragmentManager> fragmentManager;
    private final T                              dialogFragment;
    private final String                         tag;

    public DialogProxy(FragmentManager fragmentManager, T dialogFragment, String tag) {
        this.fragmentManager = new WeakReference<FragmentManager>(fragmentManager);
        this.dialogFragment = dialogFragment;
        this.tag = tag;
    }

    public void show() {
        Preconditions.checkNotNull(dialogFragment);
        Preconditions.checkNotNull(fragmentManager.get());
        dialogFragment.show(fragmentManager.get(), tag);
    }

    public void dismiss() {
        Preconditions.checkNotNull(dialogFragment);
        Preconditions.checkNotNull(fragmentManager.get());
        // Dismisses through the fragment itself; the manager is only checked here, not passed on.
        dialogFragment.dismiss();
    }

    protected T getDialogFragment() {
        return dialogFragment;
    }
}
