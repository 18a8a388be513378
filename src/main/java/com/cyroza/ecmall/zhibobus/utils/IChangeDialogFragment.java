/*
 * Contract a dialog host implements so its hosted children can replace, show or pop the fragment
 * it displays.
 */
package com.cyroza.ecmall.zhibobus.utils;

/**
 *  切换 DialogFragment 中 的 Fragment
 */
public interface IChangeDialogFragment {
    void changeDialogFragment(DialogChildrenFragmentBase baseDialogFragment);
    void showDialogFragment(DialogChildrenFragmentBase baseFragment);
    void popBackStack();
}
