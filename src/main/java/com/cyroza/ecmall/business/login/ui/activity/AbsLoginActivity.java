/*
 * A base activity that holds back the subclass's setup until the login check passes. onCreate
 * either calls onLoginCreate directly or starts the login screen for a result. onActivityResult
 * then decides, from AppState.isUpdating, whether to run onLoginCreate or close the activity.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;

public abstract class AbsLoginActivity extends AbsSubActivity {
    private final int REQUEST_LOGIN = 1;

    /**
     * Marked final so subclasses put their setup in onLoginCreate, which runs only once the check
     * passes.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If isUpdating is false, the login screen opens and onLoginCreate waits for its result.
        if (isNeedLogin()) {
            if (AppState.isUpdating) {
                onLoginCreate();
            } else {
                LoginViewUtils.startLoginForResult(this, REQUEST_LOGIN);
            }
        } else {
            onLoginCreate();
        }
    }

    public abstract void onLoginCreate();

    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not read: only AppState.isUpdating decides. A false value finishes
        // the activity, so closing the login screen also closes this activity.
        if (requestCode == REQUEST_LOGIN) {
            if (isNeedLogin()) {
                if (AppState.isUpdating) {
                    onLoginCreate();
                } else {
                    finish();
                }
            }
        }
    }

}
