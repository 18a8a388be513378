/*
 * Shows the material dialog, then updates its poster area as rendering ends. showDialog must run
 * first because it creates the MaterialDialog whose views the later calls change, and each later
 * call does nothing while no dialog has been shown. The poster area starts with a loading note. A
 * rendered bitmap hides the note, a failure replaces its text, and hideMiniProgramView removes the
 * note together with the poster.
 */
package com.cyroza.ecmall.core.gh5.plugins.down;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.cyroza.staff.R;

/**
 * The share material dialog of MaterialDown: the text to copy, the count of images and video, and
 * the mini program poster once rendered (a note while it renders or when it fails).
 */
public class ShowDialogUtil {

    public static final String TAG = "ShowDialogUtil";

    private final Activity mActivity;
    private MaterialDialog mDialog;

    private ShowDialogUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new helper on every call, so the dialog it shows is reachable only through the
     * instance that showed it.
     */
    public static ShowDialogUtil getInstance(Activity activity) {
        return new ShowDialogUtil(activity);
    }

    public void showDialog(FragmentManager fragmentManager, ShareResponseBean bean) {
        mDialog = new MaterialDialog();
        // showNow commits the fragment synchronously, so while the activity is running
        // onCreateDialog has built the text views before the lines below fill them. With a plain
        // show they could still be null here.
        mDialog.showNow(fragmentManager, TAG);
        // For example, 3 image links and a video link give the counts 3 and 1. A null bean gives 0
        // and 0 and an empty copy text.
        int images = bean == null || bean.getImageDownload() == null ? 0 : bean.getImageDownload().size();
        boolean video = bean != null && bean.getVideoDownLoad() != null;
        mDialog.copy.setText(bean == null ? null : bean.getCopyString());
        mDialog.count.setText(mActivity.getString(R.string.material_count, images, video ? 1 : 0));
    }

    public void loadMiniProgram(Bitmap bitmap, ShareResponseBean.MiniProgramDownLaod miniProgram) {
        if (mDialog != null && mDialog.poster != null) {
            mDialog.poster.setImageBitmap(bitmap);
            mDialog.posterState.setVisibility(View.GONE);
        }
    }

    /**
     * The poster stays empty, and only the note's text changes, from loading to failure.
     */
    public void loadMiniProgramFail() {
        if (mDialog != null && mDialog.posterState != null) {
            mDialog.posterState.setText(R.string.material_poster_fail);
        }
    }

    public void hideMiniProgramView() {
        if (mDialog != null && mDialog.poster != null) {
            mDialog.poster.setVisibility(View.GONE);
            mDialog.posterState.setVisibility(View.GONE);
        }
    }

    /**
     * Builds its views in code. The fields stay null until onCreateDialog runs, which is why the
     * helper's update methods check them first.
     */
    public static class MaterialDialog extends DialogFragment {

        public TextView copy;
        public TextView count;
        public ImageView poster;
        public TextView posterState;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireActivity());
            dialog.setTitle(R.string.material_title);
            LinearLayout content = new LinearLayout(requireActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            copy = new TextView(requireActivity());
            count = new TextView(requireActivity());
            poster = new ImageView(requireActivity());
            posterState = new TextView(requireActivity());
            posterState.setText(R.string.material_poster_loading);
            content.addView(copy);
            content.addView(count);
            content.addView(poster);
            content.addView(posterState);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
