/*
 * A task that keeps a ModifyMobilePresenter reference and, on completion, runs only
 * BaseResponseTask's own onPost handling.
 */
package com.cyroza.ecmall.business.login.verification.presenter;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.BaseResponseTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;

class ModifyMobileResultTask extends BaseResponseTask {
    final ModifyMobilePresenter presenter;
    /**
     * Passes the context to the base task and stores the presenter as given.
     */
    ModifyMobileResultTask(ModifyMobilePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onPost(boolean success, BaseResponse result, String error) {
        super.onPost(success, result, error);
    }
}
