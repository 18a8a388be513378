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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelManager.setSavedInstanceState(savedInstanceState);
    }

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModelManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModelManager.onResume();
    }

    @Override
    public void onPause() {
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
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
        viewModelManager.onDestroy();
        super.onDestroy();
    }
}
