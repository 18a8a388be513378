/*
 * Works like DialogFragmentBase: it hosts one fragment in a bottom dialog, reuses a tagged
 * instance through findOrAttachDialog, caps the window height after the first layout and swaps
 * children on the child back stack. The differences are in the window: onCreateView sets a
 * transparent background, bottom gravity, no decor padding and cancel on outside touch, onStart
 * pins bottom gravity again, and the height step sets full width only when it caps.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WapDialogFragmentBase extends DialogFragment implements IChangeDialogFragment{
    private View rootView;
    /**
     * Only attached in onCreateView, so set it through setHostedFragment before the view exists.
     */
    private Fragment fragment;
    private Context context;

    public static WapDialogFragmentBase createWithFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        WapDialogFragmentBase bottomDialogFragment = new WapDialogFragmentBase();
        bottomDialogFragment.setHostedFragment(fragment);
        bottomDialogFragment.setArguments(bundle);
        return bottomDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A different theme from DialogFragmentBase; setStyle must run before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.zb_zhub_BottomToTopAnim);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens here, before content is added, because requestWindowFeature only
        // works before the dialog gets its content.
        if (getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // Tapping outside the window dismisses the dialog.
            getDialog().setCanceledOnTouchOutside(true);
        }
        // Kept for adjustDialogHeight, which runs later from a layout callback.
        context = getContext();

        View view = inflater.inflate(R.layout.zb_zhub_absdialogfragment_layout, container);

        // bindRootLayout runs first because it finds the container attachFragment fills.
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
                // Removing the listener makes the cap apply once; children swapped in later don't
                // resize the window.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rootViewHeight = rootView.getMeasuredHeight();
                adjustDialogHeight(rootViewHeight);
            }
        });
    }

    private void attachFragment() {
        // Nothing is attached without a hosted fragment, while the activity is finishing, or when
        // the fragment is already added; the first child goes on the back stack too, so popping
        // the only entry empties the container.
        if (fragment == null || getActivity().isFinishing()){
            return;
        }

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

    @Override
    public void onStart() {
        super.onStart();
        // Re-pins bottom gravity each time the dialog starts.
        if (getDialog().getWindow() != null){
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void adjustDialogHeight(int rootViewHeight) {
        Dialog dialog = this.getDialog();
        // 右面判断, Dialog 最大高度不能超过总高度的 80%
        double maxHeight = DensityUtil.getScreenHeight(context) * 0.8;
        if (dialog.getWindow() != null && rootViewHeight > maxHeight){
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = (int) maxHeight;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Shares the tag "BottomDialogFragment" with DialogFragmentBase, so one FragmentManager should
     * hold only one of the two classes under it, or the cast in findOrAttachDialog throws
     * ClassCastException.
     */
    public static WapDialogFragmentBase attachBottomDialog(FragmentActivity activity,
                                                     FragmentManager fragmentManager, Fragment fragment) {
        return findOrAttachDialog(activity, fragmentManager, fragment, "BottomDialogFragment");
    }

    public static WapDialogFragmentBase findOrAttachDialog(FragmentActivity activity,
                                                        FragmentManager fragmentManager, Fragment fragment, String tag) {
        // A dialog found by tag keeps its own hosted fragment; the fragment argument is then
        // ignored.
        WapDialogFragmentBase bottomDialogFragment = (WapDialogFragmentBase) fragmentManager.findFragmentByTag(tag);
        if (bottomDialogFragment == null) {
            bottomDialogFragment = WapDialogFragmentBase.createWithFragment(fragment);
        }
        // A finishing activity gets the dialog back without it being added.
        if (activity.isFinishing()) {
            return bottomDialogFragment;
        }
        // Adds only a dialog not yet added, allowing the commit after state is saved at the risk
        // of losing it on restore.
        if (bottomDialogFragment != null && !bottomDialogFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(bottomDialogFragment, tag)
                    .commitAllowingStateLoss();
        }
        return bottomDialogFragment;
    }

    public void setHostedFragment(Fragment fragment) {
        this.fragment = fragment;
        // Only a DialogChildrenFragmentBase gets this dialog as its switcher.
        if (fragment instanceof DialogChildrenFragmentBase){
            ((DialogChildrenFragmentBase) fragment).setmIChangeDialogFragment(this);
        }
    }

    @Override
    public void changeDialogFragment(DialogChildrenFragmentBase baseVPFragmentDialog) {
        // Ignores a null or already attached fragment and a finishing activity.
        if (baseVPFragmentDialog == null || getActivity().isFinishing()){
            return;
        }

        if (baseVPFragmentDialog == null || baseVPFragmentDialog.isAdded()){
            return;
        }
        // Setting the host lets the new child switch onward; the four animations slide it in from
        // the right and back out to the right on pop.
        baseVPFragmentDialog.setmIChangeDialogFragment(this);

        // 添加 Framgent
        getChildFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.zb_zhub_anim_in_right,
                R.anim.zb_zhub_anim_out_left,
                R.anim.zb_zhub_anim_in_left,
                R.anim.zb_zhub_anim_out_right
        )
                .replace(R.id.abs_dialogfragment_root, baseVPFragmentDialog)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void showDialogFragment(DialogChildrenFragmentBase baseFragment) {

    }

    @Override
    public void popBackStack() {
        // Pops the child stack only; with no entries nothing changes.
        if (getChildFragmentManager().getBackStackEntryCount() > 0 ) {
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(WapDialogFragmentBase.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(WapDialogFragmentBase.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(WapDialogFragmentBase.this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(WapDialogFragmentBase.this, isVisibleToUser);
    }
}
