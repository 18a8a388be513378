/*
 * Collects a route path, an extras Bundle, Intent flags and an optional link parser, then hands
 * itself to GRouter's package-private navigation, which applies them to a new Intent. Every with
 * method returns this so calls can be chained. Every navigation, navigate and start method ends in
 * that single GRouter call.
 */
package com.cyroza.mobile.frame.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyroza.mobile.frame.router.adapter.ParametersPraserAdapter;

import java.io.Serializable;

/**
 * A navigation that GRouter.build starts: the route path (or a link that a
 * ParametersPraserAdapter turns into one), the extras and flags of the Intent, and the calls that
 * open the page. The navigate, start and open names are those that Router's callers use.
 */
public class Postcard {
    private final String path;
    /**
     * getExtras returns this object as is, and GRouter merges the parser's extras into it before
     * copying it into the Intent.
     */
    private final Bundle extras = new Bundle();
    private int flags;
    private ParametersPraserAdapter praser;

    Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    ParametersPraserAdapter getPraser() {
        return praser;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard putExtra(String key, String value) {
        return withString(key, value);
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            // putAll overwrites keys that are already set, so the later value wins.
            extras.putAll(bundle);
        }
        return this;
    }

    /** Flags add up: withFlags(A).withFlags(B) sets A | B. */
    public Postcard withFlags(int flag) {
        flags |= flag;
        return this;
    }

    public Postcard withParameterPraser(ParametersPraserAdapter adapter) {
        this.praser = adapter;
        return this;
    }

    public void navigation(Context context) {
        // A requestCode of -1 means a plain start with no result.
        GRouter.getInstance().navigation(context, null, this, -1);
    }

    public void navigation(Context context, int requestCode) {
        GRouter.getInstance().navigation(context, null, this, requestCode);
    }

    public void navigation(View view) {
        // view must be non-null. Its context decides whether NEW_TASK is added.
        navigation(view.getContext());
    }

    public void navigation(Fragment fragment) {
        navigation(fragment, -1);
    }

    public void navigation(Fragment fragment, int requestCode) {
        // The fragment's activity becomes the context, so a fragment that is not attached gives
        // null and nothing opens.
        GRouter.getInstance().navigation(fragment.getActivity(), fragment, this, requestCode);
    }

    public void navigate(Context context) {
        navigation(context);
    }

    public void navigateForResult(Fragment fragment, int requestCode) {
        navigation(fragment, requestCode);
    }

    public void start(Context context) {
        navigation(context);
    }

    public void startForResult(Activity activity, int requestCode) {
        // The activity is the context, so a requestCode of 0 or more goes through its
        // startActivityForResult.
        navigation(activity, requestCode);
    }
}
