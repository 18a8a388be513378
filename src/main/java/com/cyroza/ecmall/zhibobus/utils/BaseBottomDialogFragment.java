/*
 * Hosts child fragments in a bottom-anchored dialog whose height is capped at 80% of the screen.
 * display() reuses or adds the dialog under a fixed tag, and onCreateView inflates the shell, arms
 * a one-shot layout listener and pushes the content fragment into the root container. Children
 * that extend DialogChildrenFragmentBase get a back-reference through IChangeDialogFragment and
 * navigate with changeDialogFragment or popBackStack, both of which work on the child fragment
 * manager's back stack. Four lifecycle callbacks are also forwarded to the Sensors Data auto-track
 * helper.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Dialog;
import android.content.Context;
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

public class BaseBottomDialogFragment extends DialogFragment implements IChangeDialogFragment {

    /**
     * Container looked up in the inflated layout; it is the view measured for the height cap.
     */
    private View rootView;
    /**
     * Captured in onCreateView and read later by adjustHeight to get the screen height.
     */
    private Context context;
    /**
     * Kept only in this field, not in the arguments Bundle, so an instance the framework recreates
     * has no content to show.
     */
    private Fragment contentFragment;

    /**
     * The Bundle stays empty; attaching the content directly also hands a ChangeableFragment its
     * back-reference before the dialog is shown.
     */
    public static BaseBottomDialogFragment newInstance(Fragment contentFragment) {
        Bundle args = new Bundle();
        BaseBottomDialogFragment fragment = new BaseBottomDialogFragment();
        fragment.attachContentFragment(contentFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.zb_zhub_BottomToTop_BaseDialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, and the window setup is
        // then skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }

        context = getContext();
        View content = inflater.inflate(R.layout.zb_zhub_absdialogfragment_layout, container);
        bindRootView(content);
        // The child is committed with commitAllowingStateLoss, which runs asynchronously, so it
        // attaches after this view has been returned.
        showContentFragment();
        return content;
    }

    private void bindRootView(View content) {
        rootView = content.findViewById(R.id.abs_dialogfragment_root);
        // measure once after the first layout to cap the dialog height
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the cap comes from a single layout pass and later
                // growth of the content is not re-checked.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = rootView.getMeasuredHeight();
                adjustHeight(height);
            }
        });
    }

    private void showContentFragment() {
        // Skips when there is no content, when the activity is finishing, or when the content is
        // already added, so the same instance is never added twice.
        if (contentFragment != null
                && !getActivity().isFinishing()
                && contentFragment != null && !contentFragment.isAdded()) {
            // The first page also goes onto the back stack, so calling popBackStack while only it
            // is showing empties the container and leaves the dialog open.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.zb_zhub_bottomview_anim_enter, R.anim.zb_zhub_bottomview_anim_exit)
                    .replace(R.id.abs_dialogfragment_root, contentFragment)
                    .addToBackStack((String) null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so bottom-centre gravity and zero decor padding are applied
        // again each time the dialog starts.
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(attr);
        }
    }

    // limits the dialog to 80% of the screen height
    private void adjustHeight(int heightPx) {
        Dialog dialog = getDialog();
        // If the screen height is 2000 px, maxHeight is 1600: a 1800 px layout is cut to 1600 with
        // width MATCH_PARENT, while a 1500 px layout leaves the window size untouched.
        double maxHeight = DensityUtils.getScreenHeight(context) * 0.8;
        if (dialog.getWindow() != null && heightPx > maxHeight) {
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = (int) maxHeight;
            dialog.getWindow().setAttributes(attr);
        }
    }

    public static BaseBottomDialogFragment display(FragmentActivity activity, FragmentManager fragmentManager
            , Fragment contentFragment) {
        BaseBottomDialogFragment bottomDialogFragment = (BaseBottomDialogFragment)
                fragmentManager.findFragmentByTag("BottomDialogFragment");
        // A dialog already registered under the tag is reused as it is, and the contentFragment
        // argument is ignored for it.
        if (bottomDialogFragment == null) {
            bottomDialogFragment = BaseBottomDialogFragment.newInstance(contentFragment);
        }
        // isAdded blocks a second add of the same instance; the tag is shared with
        // BottomToTopDialogFragment, so the cast above assumes the tagged fragment is of this
        // class.
        if (!activity.isFinishing() && bottomDialogFragment != null
                && !bottomDialogFragment.isAdded()) {
            fragmentManager.beginTransaction().add(bottomDialogFragment, "BottomDialogFragment").commitAllowingStateLoss();
        }
        return bottomDialogFragment;
    }

    public void attachContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
        // Only ChangeableFragment content gets the back-reference, so other fragments are shown
        // but have no handle to navigate this host.
        if (contentFragment instanceof ChangeableFragment) {
            ((ChangeableFragment) contentFragment).setmIChangeDialogFragment(this);
        }
    }

    @Override
    public void changeDialogFragment(DialogChildrenFragmentBase fragment) {
        // Uses the same guards as the first page, so a page that is already added is ignored.
        if (fragment != null
                && !getActivity().isFinishing()
                && fragment != null && !fragment.isAdded()) {
            fragment.setmIChangeDialogFragment(this);
            // The four animations apply in API order: enter, exit, pop-enter and pop-exit, so
            // popping plays the last pair.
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
        // The guard makes an empty back stack a no-op, and the pop itself is scheduled rather than
        // immediate.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each annotated override calls super first and then forwards the change to the Sensors
        // Data auto-track helper.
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
