/*
 * Template for content fragments: subclasses give a layout id and build their views, and
 * onCreateView drives the setup. It inflates the layout into mRootView, marks the fragment
 * prepared and stores the host activity as mContext. It then calls getBundleArg, initView and
 * setListeners in that order, so each step can rely on the one before. The find helpers look up
 * views in mRootView and work only after onCreateView has run.
 */
package com.cyroza.ecmall.core.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseFragment extends BaseAnalyticsFragment {
    private static final String TAG = "BaseFragment";
    public Context mContext;
    protected boolean mIsVisiable;
    /**
     * Set to true once the root view exists.
     */
    protected boolean mPrepare;
    public View mRootView;

    public abstract void initView();

    public abstract int getResource();

    public void onAttach(Activity activity) {
        Log.i(TAG, "onAttach");
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getResource(), container, false);
        mPrepare = true;
        mContext = getActivity();
        // Arguments are read before initView so views can be set up from them.
        getBundleArg();
        initView();
        // Listeners are attached last, after initView has found the views they use.
        setListeners();
        return mRootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    public void setListeners() {
    }

    public void getBundleArg() {
    }

    /**
     * These casts throw ClassCastException if the id names a view of another type, and
     * NullPointerException if called before onCreateView sets mRootView.
     */
    public TextView findTextView(int id) {
        return (TextView) mRootView.findViewById(id);
    }

    public Button findButton(int id) {
        return (Button) mRootView.findViewById(id);
    }

    public LinearLayout findLinearLayout(int id) {
        return (LinearLayout) mRootView.findViewById(id);
    }

    public RelativeLayout findRelativeLayout(int id) {
        return (RelativeLayout) mRootView.findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) mRootView.findViewById(id);
    }

    public RatingBar findRatingBar(int id) {
        return (RatingBar) mRootView.findViewById(id);
    }

    /**
     * Unlike the typed helpers, returns null instead of throwing when mRootView is not set or the
     * id is not found. The cast to T is unchecked, so a wrong type fails where the caller uses the
     * result.
     */
    protected <T extends View> T findViewByIdHelper(int id) {
        View v = null;
        if (mRootView != null) {
            v = mRootView.findViewById(id);
        }
        if (v == null) {
            return null;
        }
        return (T) v;
    }

    public void onLowMemory() {
        super.onLowMemory();
        Log.e("TrimMemory", ">>>>> BaseFragment is onLowMemory");
    }
}
