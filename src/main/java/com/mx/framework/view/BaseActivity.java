package com.mx.framework.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.mx.framework.viewmodel.ViewModelManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen base of the MVVM modules: it owns the screen's ViewModelManager and forwards its
 * lifecycle to the view models there, keeps values that the view models share (put/get), and
 * each screen says how it shows and hides its loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final ViewModelManager viewModelManager = new ViewModelManager();
    private final Map<String, Object> values = new HashMap<>();
    private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();

    /** Told of the result of a screen started for the request code it was registered under. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public abstract void showLoadingDialog();

    public abstract void showLoadingDialog(String message, boolean cancel);

    public abstract void dismissLoadingDialog();

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    /** The listener gets the result of the next screen that returns under this request code. */
    public void registerActivityResultListener(int requestCode, ActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelManager.setSavedInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModelManager.onResume();
    }

    @Override
    protected void onPause() {
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModelManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModelManager.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        viewModelManager.onDestroy();
        super.onDestroy();
    }
}
