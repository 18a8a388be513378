/*
 * Hosts one fragment in a bottom-anchored dialog and lets that fragment swap itself for others
 * inside the same container. findOrAttachDialog reuses the dialog registered under a tag or builds
 * one with createWithFragment, which stores the hosted fragment and gives it this dialog as its
 * IChangeDialogFragment. On view creation the layout is inflated, a one-shot layout listener caps
 * the window height, and the hosted fragment goes into abs_dialogfragment_root on the child back
 * stack. Children then call changeDialogFragment, showDialogFragment or popBackStack, which all
 * act on that child stack.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DialogFragmentBase extends DialogFragment implements IChangeDialogFragment{
    private View rootView;
    /**
     * The first child to display; it is only attached in onCreateView, so setHostedFragment must
     * come before the view is created.
     */
    private Fragment fragment;
    /**
     * Kept from onCreateView for adjustDialogHeight, which runs later from a layout callback.
     */
    private Context context;

    public static DialogFragmentBase createWithFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        DialogFragmentBase bottomDialogFragment = new DialogFragmentBase();
        bottomDialogFragment.setHostedFragment(fragment);
        bottomDialogFragment.setArguments(bundle);
        return bottomDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.zb_zhub_BottomToTop_BaseDialogFragment);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment isn't shown as a dialog; the no-title request has to
        // come before the dialog gets its content.
        if (getDialog() != null){
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(true);

        }
        context = getContext();

        View view = inflater.inflate(R.layout.zb_zhub_absdialogfragment_layout, container);

        // bindRootLayout must run first: it finds the container that attachFragment and every
        // later transaction fill.
        bindRootLayout(view);
        attachFragment();
        return view;
    }

    private void bindRootLayout(View view) {
        rootView = view.findViewById(R.id.abs_dialogfragment_root);
        //获取宽布局完成时的回调
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes the height cap run only on the first layout;
                // children swapped in later don't resize the window.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rootViewHeight = rootView.getMeasuredHeight();
                adjustDialogHeight(rootViewHeight);
            }
        });
    }

    private void attachFragment() {
        // Nothing is attached without a hosted fragment or while the activity is finishing.
        if (fragment == null || getActivity().isFinishing()){
            return;
        }

        // Skips a fragment that is already attached, so it is never added twice. The first child
        // also goes on the back stack, so popping the only entry empties the container while the
        // dialog stays open.
        if (fragment == null || fragment.isAdded()){
            return;
        }

        // 添加 Framgent
        getChildFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.zb_zhub_bottomview_anim_enter,
                R.anim.zb_zhub_bottomview_anim_exit)
                .replace(R.id.abs_dialogfragment_root, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Runs each time the dialog starts: drops decor padding and pins the window to the bottom
     * centre so content reaches the screen edges.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null){
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0,0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(layoutParams);
        }
    }

    private void adjustDialogHeight(int rootViewHeight) {
        Dialog dialog = this.getDialog();
        // 右面判断, Dialog 最大高度不能超过总高度的 80%
        double maxHeight = DensityUtil.getScreenHeight(context) * 0.8;
        if (dialog.getWindow() != null){
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            if (rootViewHeight > maxHeight) {
                params.height = (int) maxHeight;
            }
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Uses the fixed tag "BottomDialogFragment", so repeat calls reuse the dialog already
     * registered there; WapDialogFragmentBase uses the same tag, and holding both classes under it
     * on one FragmentManager makes the cast in findOrAttachDialog throw ClassCastException.
     */
    public static DialogFragmentBase attachBottomDialog(FragmentActivity activity,
                                                                     FragmentManager fragmentManager, Fragment fragment) {
        return findOrAttachDialog(activity, fragmentManager, fragment, "BottomDialogFragment");
    }

    public static DialogFragmentBase findOrAttachDialog(FragmentActivity activity,
                                                        FragmentManager fragmentManager, Fragment fragment, String tag) {
        // When a dialog is found by tag, the fragment argument is ignored and the existing dialog
        // keeps its own hosted fragment.
        DialogFragmentBase bottomDialogFragment = (DialogFragmentBase) fragmentManager.findFragmentByTag(tag);
        if (bottomDialogFragment == null) {
            bottomDialogFragment = DialogFragmentBase.createWithFragment(fragment);
        }
        // A finishing activity gets the dialog back without it being added, so nothing is shown.
        if (activity.isFinishing()) {
            return bottomDialogFragment;
        }
        // Adds only a dialog not yet added; commitAllowingStateLoss lets the commit run even after
        // the activity saved its state, where it may be lost on restore.
        if (bottomDialogFragment != null && !bottomDialogFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(bottomDialogFragment, tag)
                    .commitAllowingStateLoss();
        }
        return bottomDialogFragment;
    }

    public void setHostedFragment(Fragment fragment) {
        this.fragment = fragment;
        // A DialogChildrenFragmentBase gets this dialog as its switcher so it can call
        // changeDialogFragment or popBackStack; other fragments are hosted but can't switch.
        if (fragment instanceof DialogChildrenFragmentBase){
            ((DialogChildrenFragmentBase) fragment).setmIChangeDialogFragment(this);
        }
    }

    /**
     * 动画是右侧推入
     * @param fragment
     */
    @Override
    public void changeDialogFragment(DialogChildrenFragmentBase fragment) {
        // Ignores a null or already attached fragment and a finishing activity.
        if (fragment == null || getActivity().isFinishing()){
            return;
        }

        if (fragment == null || fragment.isAdded()){
            return;
        }
        // Setting the host here lets fragments that never went through setHostedFragment switch
        // onward too. The four animations slide the new child in from the right on replace and
        // back out to the right on pop.
        fragment.setmIChangeDialogFragment(this);

        // 添加 Framgent
        getChildFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.zb_zhub_anim_in_right,
                R.anim.zb_zhub_anim_out_left,
                R.anim.zb_zhub_anim_in_left,
                R.anim.zb_zhub_anim_out_right
                )
                .replace(R.id.abs_dialogfragment_root, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * 隐藏其他 Fragment 并显示目标 Fragment
     * @param fragment
     */
    @Override
    public void showDialogFragment(DialogChildrenFragmentBase fragment) {
        // Unlike changeDialogFragment, earlier children are hidden rather than replaced, so their
        // views and state survive until popped.
        if (fragment == null || getActivity().isFinishing()){
            return;
        }
        if (fragment != null) {
            fragment.setmIChangeDialogFragment(this);

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.zb_zhub_anim_in_right,
                    R.anim.zb_zhub_anim_out_left,
                    R.anim.zb_zhub_anim_in_left,
                    R.anim.zb_zhub_anim_out_right
            );
            // getFragments includes the target when it is already added; it is hidden with the
            // rest and shown again by the same transaction.
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (int i = 0 ; i < fragmentList.size(); i ++ ){
                ft.hide(fragmentList.get(i));
            }

            if (!fragment.isAdded()) {
                ft.add(R.id.abs_dialogfragment_root, fragment, fragment.getClass().getSimpleName());
            } else {
                ft.show(fragment);
            }

            // The back stack entry lets popBackStack undo the whole hide-and-show as one step.
            ft.addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void popBackStack() {
        // Works on the child stack only; with no entries the dialog stays as it is.
        if (getChildFragmentManager().getBackStackEntryCount() > 0 ) {
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(DialogFragmentBase.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(DialogFragmentBase.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(DialogFragmentBase.this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(DialogFragmentBase.this, isVisibleToUser);
    }
}
