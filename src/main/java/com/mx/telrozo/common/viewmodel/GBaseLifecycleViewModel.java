/*
 * Base view model that lets subclasses drive UI actions on their hosting activity through an
 * ActivityProxy. When the context is a GBaseActivity, the proxy forwards toasts, soft-keyboard
 * calls and loading-dialog calls to it; otherwise each proxy method does nothing. When detached
 * from its view, it reports itself to the default Router's onDestroy.
 */
package com.mx.telrozo.common.viewmodel;

import android.content.Intent;
import android.view.View;

import com.mx.brivevel.viewmodel.LifecycleViewModel;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.view.ui.ActivityProxy;
import com.mx.telrozo.common.view.ui.GActivityStarter;
import com.mx.telrozo.common.view.ui.GBaseActivity;

public class GBaseLifecycleViewModel extends LifecycleViewModel implements GActivityStarter {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDetachedFromView() {
        super.onDetachedFromView();
        // Runs after the parent's detach handling, passing this view model to the default Router's
        // onDestroy.
        Router.getDefault().onDestroy(this);
    }
    /**
     * Builds a new proxy on every call, checking the context each time; nothing is cached.
     */
    public ActivityProxy getActivityProxy(){
        if(getContext() instanceof GBaseActivity){
            return getProxy(((GBaseActivity)getContext()));
        }else{
            return getProxy(null);
        }
    }

    /**
     * Each proxy method null-checks the captured activity, so a null argument yields a proxy whose
     * calls are all no-ops.
     */
    public ActivityProxy getProxy(GBaseActivity activity){
        ActivityProxy proxy = new ActivityProxy() {
            @Override
            public void showToast(String message) {
                if(activity != null){
                    activity.showToast(message);
                }
            }

            @Override
            public void showToast(int message) {
                // A message resource id of 0 is dropped instead of forwarded.
                if(activity != null && message!=0){
                    activity.showToast(message);
                }
            }

            @Override
            public void hideSoftInputKeyboard() {
                if(activity != null){
                    activity.hideSoftInputKeyboard();
                }
            }

            @Override
            public void showSoftInputKeyboard(View b) {
                if(activity != null){
                    activity.showSoftInputKeyboard(b);
                }
            }

            @Override
            public void showLoadingDialog() {
                if(activity != null){
                    activity.showLoadingDialog();
                }
            }

            @Override
            public void showLoadingDialog(String message) {
                if(activity != null){
                    activity.showLoadingDialog(message);
                }
            }

            @Override
            public void showLoadingDialog(String message, boolean canCancel) {
                if(activity != null){
                    activity.showLoadingDialog(message,canCancel);
                }
            }

            @Override
            public void dismissLoadingDialog() {
                if(activity != null){
                    activity.dismissLoadingDialog();
                }
            }
        };
        return proxy;
    }

}
