package com.mx.brivevel.view.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mx.brivevel.viewmodel.ViewModelManager;

/**
 * A fragment of the MVVM framework: it owns a ViewModelManager and forwards its lifecycle and
 * results to the view models there, as BaseActivity does for a screen.
 */
public class BaseFragment extends Fragment {
    private final ViewModelManager viewModelManager = new ViewModelManager();
    private RunState runState;

    /** Where the fragment stands in its lifecycle (null before onCreate). */
    public RunState getRunState() {
        return runState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        runState = RunState.Created;
        super.onCreate(savedInstanceState);
        viewModelManager.setSavedInstanceState(savedInstanceState);
    }

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    @Override
    public void onStart() {
        runState = RunState.Started;
        super.onStart();
        viewModelManager.onStart();
    }

    @Override
    public void onResume() {
        runState = RunState.Resumed;
        super.onResume();
        viewModelManager.onResume();
    }

    @Override
    public void onPause() {
        runState = RunState.Paused;
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        runState = RunState.Stopped;
        viewModelManager.onStop();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModelManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        runState = RunState.Destroyed;
        viewModelManager.onDestroy();
        super.onDestroy();
    }
}
