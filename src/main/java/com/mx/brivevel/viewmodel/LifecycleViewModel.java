package com.mx.brivevel.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.BaseObservable;

import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCase;
import com.mx.obverel.event.EventProxy;

import org.greenrobot.eventbus.EventBusException;

/**
 * A view model that lives as long as its screen: the screen's ViewModelManager calls onCreate,
 * onStart, onRestart, onResume, onPause, onStop, onActivityResult and, when the screen goes,
 * onDetachedFromView. A view model
 * with @Subscribe handlers receives events (postEvent) while it is created.
 */
public class LifecycleViewModel extends BaseObservable {
    private String name;
    private Context context;

    void attach(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public String getViewModelName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    /** The screen the view model belongs to, or null. */
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onRestart() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDetachedFromView() {
    }

    void dispatchCreate(Bundle savedInstanceState) {
        try {
            EventProxy.getDefault().register(this);
        } catch (EventBusException noHandlers) {
            // a view model without @Subscribe handlers takes no events
        }
        onCreate(savedInstanceState);
    }

    void dispatchResume() {
        onResume();
    }

    void dispatchPause() {
        onPause();
    }

    void dispatchDetach() {
        EventProxy.getDefault().unregister(this);
        onDetachedFromView();
    }

    /** The use case of the given type, from the started module that registers it. */
    protected <T extends UseCase> T obtainUseCase(Class<T> type) {
        return Module.obtainRegisteredUseCase(type);
    }

    /** Runs the task on the main thread after delayMillis. */
    public void runOnUIThread(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** The screen is saving its state: the view model keeps what it needs to come back. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void postEvent(Object event) {
        EventProxy.getDefault().post(event);
    }

    public void startActivity(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
