package com.mx.brivevel.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mx.brivevel.viewmodel.LifecycleViewModel;
import com.mx.brivevel.viewmodel.ViewModelManager;

/**
 * A screen of the MVVM framework: it owns a ViewModelManager, forwards its lifecycle and results
 * to the view models there, and starts with the view model that createStartActivityViewModel
 * gives (the one that starts screens for it).
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityStarter {
    private final ViewModelManager viewModelManager = new ViewModelManager();
    /** The screen shown last (resumed), which starts screens for views outside any view model. */
    private static java.lang.ref.WeakReference<BaseActivity> topActivity;

    public static ActivityStarter getTopActivityStarter() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelManager.setSavedInstanceState(savedInstanceState);
        viewModelManager.addViewModel(createStartActivityViewModel());
        setCutoutScreen(false);
        setStatusBar();
    }

    /** The screen's start view model; a screen without one gives none. */
    protected LifecycleViewModel createStartActivityViewModel() {
        return null;
    }

    /** Lets the content reach into the display cutout when the screen asks for it. */
    protected void setCutoutScreen(boolean isSupportCutoutScreen) {
        if (isSupportCutoutScreen && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }

    /** The screen's own status bar look; none by default. */
    protected void setStatusBar() {
    }

    /** The screen itself, as the context its view models and views use. */
    public Context getContext() {
        return this;
    }

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModelManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        viewModelManager.onRestart();
    }

    @Override
    protected void onStop() {
        viewModelManager.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = new java.lang.ref.WeakReference<>(this);
        viewModelManager.onResume();
    }

    @Override
    protected void onPause() {
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModelManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        viewModelManager.onDestroy();
        super.onDestroy();
    }
}
