/*
 * Shows a spinning indicator while passing the password and timestamp from its arguments to
 * dealBusiness, which has an empty body here, so subclasses that override it do the verification.
 * The values arrive under the keys written by the dialog's startVerifying. Results go back through
 * the ICloseDialog set by setICloseDialog, either reporting a failure tip or closing the dialog;
 * both do nothing if it is unset.
 */
package com.cyroza.ecmall.business.passworddialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cyroza.ecmall.business.ui.fragment.BaseFragment;
import com.cyroza.ecmall.business.yytpassword.R;
import com.cyroza.ecmall.core.util.LogUtils;

public class VerifyingPassWordFragment extends BaseFragment {
    private ICloseDialog mICloseDialog;
    private String mPasswrod;
    private String mTimeStamp;

    @Override
    protected int getLayoutId() {
        return R.layout.gome_inputpassowrd_verifying;
    }

    @Override
    public void intBundles() {
        super.intBundles();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Keys must match those written by PassWordDialog.startVerifying, spelling included;
            // without arguments both fields stay null.
            mPasswrod = arguments.getString("passowrd");
            mTimeStamp = arguments.getString("timestamp");
        }
    }

    @Override
    protected void initView(View parentView) {
        ImageView imageview_gome_password_animation = parentView.findViewById(R.id.imageview_gome_password_animation);
        startAnimaiton(imageview_gome_password_animation);
    }

    private void startAnimaiton(ImageView mImageview_gome_password_animation) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.gome_password_anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant, so repeated turns do not ease
        // in and out.
        animation.setInterpolator(lin);
        mImageview_gome_password_animation.startAnimation(animation);
    }

    @Override
    protected void initData(boolean isFirstVisible, boolean isVisible) {
        LogUtils.logDebug("passwordlog", "timeStap = " + mTimeStamp);
        // Receives the values read from the arguments, which are null if none were set.
        dealBusiness(mPasswrod, mTimeStamp);
    }

    public void dealBusiness(String password, String timestamp) {
    }

    public void passwordFailed(String string) {
        if (mICloseDialog != null)
            mICloseDialog.passwordFailed(string);
    }

    public void dismissDialog() {
        if (mICloseDialog != null)
            mICloseDialog.dismiss2();
    }

    public void setICloseDialog(ICloseDialog iCloseDialog) {
        this.mICloseDialog = iCloseDialog;
    }
}
