/*
 * Base fragment that inflates its layout once and returns the same view whenever the fragment's
 * view is recreated, then calls initViews and initData, optionally delaying initData by 300 ms.
 * Saved state and teardown are also passed to the Router singleton. A single reusable loading
 * dialog can be tied to a Retrofit Call, so that cancelling the dialog cancels the request.
 * Navigation helpers start activities from the attached activity, with the fragment receiving any
 * results.
 */
package com.cyroza.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.mx.brivevel.view.ui.BaseFragment;
import com.mx.fendarel.Router;

import retrofit2.Call;

@Deprecated
public abstract class GBaseFragment extends BaseFragment {

    protected View parent;
    protected Activity mContext;
    protected LayoutInflater inflater;
    /**
     * 页面提示框 
     */
    private LoadingDialog2 dialogLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; mContext backs the dialog and the
        // navigation intents.
        mContext = (Activity) context;
    }

    protected abstract int setContentLayoutRes();

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected boolean initDataDelay() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout is inflated only once per fragment instance and kept in parent.
        if (parent == null) {
            parent = inflater.inflate(setContentLayoutRes(), null);
        } else {
            // A reused view may still be attached to the previous container, and a view can have
            // only one parent, so it is removed before being returned again.
            ViewParent p = parent.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(parent);
            }
        }
        // initViews runs on every view creation, including for a reused view.
        initViews(parent);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When delayed, initData is posted to the view's message queue and runs about 300 ms
        // later.
        if (initDataDelay()) {
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 300);
        } else {
            initData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Router.getDefault().saveState(this, outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Router.getDefault().restoreState(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the fragment.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        Router.getDefault().onDestroy(this);
    }

    protected void showLoadingDialog() {
        // With no Call, cancelling the dialog only closes it.
        showLoadingDialog((Call) null);
    }

    protected void showLoadingDialog(final Call call) {
        showLoadingDialog(call, true);
    }

    protected void showLoadingDialog(final Call call, final boolean cancel) {
        showLoadingDialog(call, "", cancel);
    }

    protected void showLoadingDialog(final Call call, final String text) {
        showLoadingDialog(call, text, true);
    }

    protected void showLoadingDialog(final Call call, String text, final boolean cancel) {
        Activity activity = getActivity();
        // Dropped when the fragment has no live host, since the dialog would have nowhere to show.
        if (activity == null || activity.isFinishing() || !isAdded() || isDetached()) {
            return;
        }
        if (dialogLoading == null) {
            // Built with the mContext set in onAttach, and reused on later shows.
            dialogLoading = new LoadingDialog2(mContext);
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(cancel);
        dialogLoading.setCanceledOnTouchOutside(cancel);
        // The listener is reset on each show; a null call clears any listener left from an earlier
        // show, so an old request is not cancelled by mistake.
        dialogLoading.setOnCancelListener(call == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by back press or outside touch, which is possible only when cancel is
                // true, also cancels the request.
                call.cancel();
            }
        });
        dialogLoading.show(text);
    }

    protected void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    protected void activitySwitch(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    /**
     * 通过Class跳转界面，并且传递bundle 
     **/
    protected void activitySwitchWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 通过Class跳转界面 ForResult
     **/
    protected void activitySwitchForResult(Class<?> clas, int requestCode) {
        Intent intent = new Intent(mContext, clas);
        // Fragment.startActivityForResult routes the result to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 通过Class跳转界面,并且传递bundle ForResult
     */
    protected void activitySwitchForResultWithBundle(Class<?> clas, int requestCode,
                                                     Bundle bundle) {
        Intent intent = new Intent(mContext, clas);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
