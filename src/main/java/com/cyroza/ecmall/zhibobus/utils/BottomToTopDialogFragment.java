/*
 * Shows a content fragment in a dialog that slides up from the bottom, caps its height at 80% of
 * the screen, and lets child pages replace one another on the child fragment manager's back stack.
 * display() adds one instance under a shared tag, onCreateView styles the window and pushes the
 * first page, a one-shot layout listener applies the height cap, and children call back through
 * IChangeDialogFragment to push or pop pages. Unlike BaseBottomDialogFragment, the window look is
 * set in onCreateView, with a transparent background and a window animation style, and onStart
 * only re-applies bottom gravity.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BottomToTopDialogFragment extends DialogFragment implements IChangeDialogFragment {
    private View rootView;
    private Context context;
    /**
     * Kept only in this field, not in the arguments Bundle, so an instance the framework recreates
     * shows no content.
     */
    private Fragment contentFragment;

    public static BottomToTopDialogFragment newInstance(Fragment contentFragment) {
        Bundle args = new Bundle();
        BottomToTopDialogFragment fragment = new BottomToTopDialogFragment();
        // Attaching here gives a ChangeableFragment its back-reference before any transaction
        // runs.
        fragment.attachContentFragment(contentFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because setStyle must run before the dialog exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.zb_zhub_BottomToTopAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is dereferenced before its window is checked, so this class expects always
        // to be shown as a dialog.
        if (getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = Gravity.BOTTOM;
            // The same animation style is set on the window here and also passed to setStyle in
            // onCreate.
            attr.windowAnimations = R.style.zb_zhub_BottomToTopAnim;
            window.setAttributes(attr);
            // This replaces the transparent drawable set above with a ColorDrawable whose default
            // colour is 0, so the window stays transparent.
            window.setBackgroundDrawable(new ColorDrawable());
            getDialog().setCanceledOnTouchOutside(true);
        }

        context = getContext();
        View content = inflater.inflate(R.layout.zb_zhub_absdialogfragment_layout, container);
        bindRootView(content);
        // The child commit is asynchronous, so the page attaches after this view has been
        // returned.
        showContentFragment();
        return content;
    }

    private void bindRootView(View content) {
        rootView = content.findViewById(R.id.abs_dialogfragment_root);
        // measure once after the first layout to cap the dialog height
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered at once, so only the first measured height is checked against the
                // cap.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = rootView.getMeasuredHeight();
                adjustHeight(height);
            }
        });
    }

    private void showContentFragment() {
        // Skips missing content, a finishing activity or content already added, so one instance is
        // never added twice.
        if (contentFragment != null
                && !getActivity().isFinishing()
                && contentFragment != null && !contentFragment.isAdded()) {
            // Because the first page is on the back stack, popping it empties the container while
            // the dialog stays open.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.zb_zhub_bottomview_anim_enter, R.anim.zb_zhub_bottomview_anim_exit)
                    .replace(R.id.abs_dialogfragment_root, contentFragment)
                    .addToBackStack((String) null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            // Only gravity is re-applied on each start; the rest of the window setup happened once
            // in onCreateView.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    // limits the dialog to 80% of the screen height
    private void adjustHeight(int heightPx) {
        Dialog dialog = getDialog();
        // With a screen height of 1000 px, maxHeight is 800: a 900 px layout becomes 800 px at
        // full width, while 700 px leaves the window unchanged.
        double maxHeight = DensityUtils.getScreenHeight(context) * 0.8;
        if (dialog.getWindow() != null && heightPx > maxHeight) {
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = (int) maxHeight;
            dialog.getWindow().setAttributes(attr);
        }
    }

    public static BottomToTopDialogFragment display(FragmentActivity activity, FragmentManager fragmentManager
            , Fragment contentFragment) {
        BottomToTopDialogFragment bottomDialogFragment = (BottomToTopDialogFragment)
                fragmentManager.findFragmentByTag("BottomDialogFragment");
        // An existing tagged dialog is returned as it is, and the passed content fragment is not
        // attached to it.
        if (bottomDialogFragment == null) {
            bottomDialogFragment = BottomToTopDialogFragment.newInstance(contentFragment);
        }
        // The tag is shared with BaseBottomDialogFragment, so the cast above assumes the tagged
        // fragment is of this class; isAdded prevents a duplicate add.
        if (!activity.isFinishing() && bottomDialogFragment != null
                && !bottomDialogFragment.isAdded()) {
            fragmentManager.beginTransaction().add(bottomDialogFragment, "BottomDialogFragment").commitAllowingStateLoss();
        }
        return bottomDialogFragment;
    }

    public void attachContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
        // Non-ChangeableFragment content receives no back-reference and so cannot push or pop
        // pages.
        if (contentFragment instanceof ChangeableFragment) {
            ((ChangeableFragment) contentFragment).setmIChangeDialogFragment(this);
        }
    }

    @Override
    public void changeDialogFragment(DialogChildrenFragmentBase fragment) {
        // A null page, a finishing activity or a page that is already added makes the call a
        // no-op.
        if (fragment != null
                && !getActivity().isFinishing()
                && fragment != null && !fragment.isAdded()) {
            fragment.setmIChangeDialogFragment(this);
            // Animations are given as enter, exit, pop-enter and pop-exit, so popBackStack plays
            // the second pair.
            getChildFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.zb_zhub_anim_in_right, R.anim.zb_zhub_anim_out_left,R.anim.zb_zhub_anim_in_left, R.anim.zb_zhub_anim_out_right)
                    .replace(R.id.abs_dialogfragment_root, fragment)
                    .addToBackStack((String) null).commitAllowingStateLoss();
        }
    }

    /** Shows the page as {@link #changeDialogFragment} does: it slides in over the current one. */
    @Override
    public void showDialogFragment(DialogChildrenFragmentBase fragment) {
        changeDialogFragment(fragment);
    }

    @Override
    public void popBackStack() {
        // An empty back stack is ignored, and popBackStack is scheduled rather than run
        // immediately.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // These overrides call super and then report the lifecycle change to the Sensors Data
        // auto-track helper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
