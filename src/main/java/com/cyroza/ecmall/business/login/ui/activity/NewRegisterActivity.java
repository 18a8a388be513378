/*
 * Runs a two-step registration flow in one activity by swapping a first-step fragment and a
 * second-step fragment inside a single container. nextStep and lastStep each move currentStep by
 * one and then call changeStep, which updates the title bar before it replaces or pops the
 * fragment. The step index is saved across recreation. On restore, the fragment the manager
 * already holds is looked up rather than built again. dispatchClass ends the flow by returning the
 * login result and the caller's className to the launching activity.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.ui.fragment.RegisterStepFirstFragment;
import com.cyroza.ecmall.business.login.ui.fragment.RegisterStepSecondFragment;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.cyroza.mobile.login.LoginResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewRegisterActivity extends LoginBaseActivity {

    /**
     * Step indices used by every switch in this class; getFragment returns null for any other
     * value, and clickBackButton does nothing for one.
     */
    private static final int STEP_FIRST = 0;
    private static final int STEP_SECOND = 1;
    private static final String KEY_CURRENT_STEP = "KEY_CURRENT_STEP";

    private int currentStep = STEP_FIRST;
    /**
     * Arguments for the fragment that nextStep is about to show, applied in changeFragment; on the
     * initial step it is still null, so the first fragment starts without arguments.
     */
    private Bundle nextBundle;
    private Fragment currentFragment;

    /**
     * Status and result codes; within this class only LOGGED_IN is used, as the result code set by
     * dispatchClass.
     */
    public static final int NONACTIVATED = 103;
    public static final int NOT_LOGGED_IN = 101;
    public static final int LOGGED_IN = 102;
    public static final int THIRD_LOGGED_IN = 105;
    public static final int ACTIVATED = 104;
    public static final int MEMBER_LOGGED_IN = 106;
    public static final int RESULT_CODE_REGISTERED = 108;

    public static final String BUNDLE_REGISTER_MOBILE = "BUNDLE_REGISTER_MOBILE";
    private String recommendCode;
    private TitleMiddleTemplate titleMiddleTemplate;
    public String referralCode;

    public String getReferralCode() {
        return referralCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_layout);
        getWindow().setBackgroundDrawable(null);
        initTitle();
        // On a fresh start changeStep(true) adds the first fragment and records it on the back
        // stack. After recreation the fragment manager has already restored the fragment, so only
        // the step index and the fragment reference are recovered and the title bar is reapplied.
        if (savedInstanceState == null) {
            changeStep(true);
        } else {
            currentStep = savedInstanceState.getInt(KEY_CURRENT_STEP, STEP_FIRST);
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.new_register_steps_fragment);
            changeTopBar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_STEP, currentStep);
    }

    private void initTitle() {
        // Null when the launching intent has no "referralCode" extra; read by callers through
        // getReferralCode.
        referralCode = getIntent().getStringExtra("referralCode");
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                clickBackButton();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }));
        titleMiddleTemplate = new TitleMiddleTemplate(this, "");
        addTitleMiddle(titleMiddleTemplate);
        setHideLine(true);
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title-bar back button and does not call the
        // default handler, so the fragment back stack is only popped through lastStep.
        clickBackButton();
    }

    /**
     * On the first step it hides the keyboard for the focused view and leaves through goback; on
     * the second step it returns to the first step.
     */
    private void clickBackButton() {
        if (currentStep == STEP_FIRST) {
            KeyboardUtils.hideSoftInput(this, getCurrentFocus());
            goback();
        } else if (STEP_SECOND == currentStep) {
            lastStep();
        }
    }

    /**
     * Increments the step, keeps the bundle for the new fragment, then refreshes the title and
     * replaces the container content.
     */
    public void nextStep(Bundle bundle) {
        currentStep++;
        nextBundle = bundle;
        changeStep(true);
    }

    /**
     * Decrements the step and pops the back stack instead of building the previous fragment again,
     * so the earlier fragment comes back with its saved state.
     */
    public void lastStep() {
        currentStep--;
        changeStep(false);
    }

    private void changeStep(boolean isNext) {
        changeTopBar();
        changeFragment(isNext);
    }

    private void changeTopBar() {
        // The first step leaves the title untouched; the second clears the middle title text and
        // hides the divider. This relies on titleMiddleTemplate, which initTitle creates in
        // onCreate before any step change.
        switch (currentStep) {
            case STEP_FIRST:
                break;
            case STEP_SECOND:
                titleMiddleTemplate.mTitleView.setText("");
                setHideLine(true);
                break;
            default:
                break;
        }
    }

    private void changeFragment(boolean isNext) {
        currentFragment = getFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Going forward commits the replacement with commitAllowingStateLoss, so the commit still
        // goes through after state has been saved. Going back pops the last transaction
        // synchronously.
        if (isNext) {
            currentFragment.setArguments(nextBundle);
            transaction.replace(R.id.new_register_steps_fragment, currentFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fm.popBackStackImmediate();
        }
    }

    private Fragment getFragment() {
        Fragment f = null;
        switch (currentStep) {
            case STEP_FIRST:
                f = RegisterStepFirstFragment.newInstance();
                break;
            case STEP_SECOND:
                f = RegisterStepSecondFragment.newInstance();
                break;
            default:
                break;
        }
        return f;
    }

    /**
     * Copies the caller's "className" extra into the reply, attaches the login result under
     * JUMP_LOGIN_RESULT_KEY, sets LOGGED_IN as the result code and finishes.
     */
    public void dispatchClass(LoginResult loginResult) {
        String className = getIntent().getStringExtra("className");
        Intent intent = new Intent();
        intent.putExtra("className", className);
        intent.putExtra("JUMP_LOGIN_RESULT_KEY", loginResult);
        this.setResult(LOGGED_IN, intent);
        finish();
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    /**
     * Held only in memory; onSaveInstanceState stores just the step index.
     */
    public void setRecommendCode(String code) {
        this.recommendCode = code;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
