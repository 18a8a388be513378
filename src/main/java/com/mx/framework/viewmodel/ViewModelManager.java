package com.mx.framework.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import com.mx.framework.DataSourceChangeAware;

import java.util.ArrayList;
import java.util.List;

/** The view models of one screen; the screen forwards its lifecycle to them. */
public class ViewModelManager {
    private final List<ViewModel> viewModels = new ArrayList<>();
    private Bundle savedInstanceState;
    private boolean resumed;

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** Creates the view model (onCreate, then onLoadData), and resumes it if the screen shows. */
    public void addViewModel(ViewModel viewModel) {
        if (viewModel == null || viewModels.contains(viewModel)) {
            return;
        }
        viewModels.add(viewModel);
        viewModel.onCreate(savedInstanceState);
        // its @Subscribe handlers (the chat's multi-select, ...) hear the events posted while the screen lives
        for (java.lang.reflect.Method method : viewModel.getClass().getMethods()) {
            if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                com.mx.obverel.event.EventProxy.getDefault().register(viewModel);
                break;
            }
        }
        viewModel.onLoadData();
        if (resumed) {
            viewModel.onResume();
        }
    }

    /** The first view model of this type on the screen, or null. */
    public <T extends ViewModel> T getViewModel(Class<T> type) {
        for (ViewModel viewModel : viewModels) {
            if (type.isInstance(viewModel)) {
                return type.cast(viewModel);
            }
        }
        return null;
    }

    /** The screen's view models, in the order they were added. */
    public List<ViewModel> getAllModel() {
        return new ArrayList<>(viewModels);
    }

    void reloadData(DataSourceChangeAware source) {
        for (ViewModel viewModel : new ArrayList<>(viewModels)) {
            if (viewModel != source) {
                viewModel.onReloadData(source);
            }
        }
    }

    public void onResume() {
        resumed = true;
        for (ViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onResume();
        }
    }

    public void onPause() {
        resumed = false;
        for (ViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ViewModel viewModel : viewModels) {
            viewModel.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (ViewModel viewModel : new ArrayList<>(viewModels)) {
            viewModel.onDestroy();
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(viewModel)) {
                com.mx.obverel.event.EventProxy.getDefault().unregister(viewModel);
            }
        }
        viewModels.clear();
    }
}
