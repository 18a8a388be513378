/*
 * Keeps one screen's view models in the order they were added and passes each lifecycle call from
 * the screen on to them. Call setSavedInstanceState before addViewModel so the saved state reaches
 * onCreate. The resumed flag, set by onResume and cleared by onPause, lets a view model added
 * later catch up. onDestroy detaches every view model and empties the list.
 */
package com.mx.brivevel.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The view models of one screen; the screen forwards its lifecycle to them. */
public class ViewModelManager {
    private final List<LifecycleViewModel> viewModels = new ArrayList<>();
    private Bundle savedInstanceState;
    private boolean resumed;

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** Starts the view model (onCreate), and resumes it if the screen is already showing. */
    public void addViewModel(LifecycleViewModel viewModel) {
        // A null view model, or one already held (by equals), is ignored, so each view model is
        // created once per manager.
        if (viewModel == null || viewModels.contains(viewModel)) {
            return;
        }
        viewModels.add(viewModel);
        viewModel.dispatchCreate(savedInstanceState);
        if (resumed) {
            viewModel.dispatchResume();
        }
    }

    public void onResume() {
        resumed = true;
        // Loops over a copy, so a callback that adds a view model does not throw
        // ConcurrentModificationException.
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.dispatchResume();
        }
    }

    public void onPause() {
        resumed = false;
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.dispatchPause();
        }
    }

    public void onStart() {
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onStart();
        }
    }

    public void onRestart() {
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onRestart();
        }
    }

    public void onStop() {
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (LifecycleViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.dispatchDetach();
        }
        // The list is cleared only after every view model has been detached.
        viewModels.clear();
    }
}
