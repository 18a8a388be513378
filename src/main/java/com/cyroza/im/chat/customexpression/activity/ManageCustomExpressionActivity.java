/*
 * Hosts the screen for managing custom expressions: start or startForResult launches it, and
 * initData builds the fragment, wires a presenter to it, and displays it. The presenter is kept in
 * a field so it lives as long as the activity.
 */
package com.cyroza.im.chat.customexpression.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.customexpression.fragment.ManageCustomExpressionFragment;
import com.cyroza.im.chat.customexpression.mvp.ManageCustomExpressionPresenter;

public class ManageCustomExpressionActivity extends IMBaseActivity {

    private ManageCustomExpressionFragment fragment;
    private ManageCustomExpressionPresenter presenter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ManageCustomExpressionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The caller gets the outcome in its onActivityResult under the given request code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManageCustomExpressionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected int getLayoutResId() {
        return 0;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        // The common title bar is hidden, leaving any title to the fragment.
        hideCommonBaseTitle();
    }

    @Override protected void initData(Bundle savedInstanceState) {
        fragment = new ManageCustomExpressionFragment();
        // The presenter receives the fragment it drives, so the fragment must exist before this
        // line.
        presenter = new ManageCustomExpressionPresenter(fragment);
        displayFragment(fragment, false);
    }
}
