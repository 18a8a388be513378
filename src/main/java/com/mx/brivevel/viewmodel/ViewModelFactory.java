package com.mx.brivevel.viewmodel;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Creates a view model of the given type for a screen (its context). The view model starts
 * (onCreate) when the screen adds it to its ViewModelManager, after the screen has configured it.
 */
public class ViewModelFactory {

    public <T extends LifecycleViewModel> T createViewModel(String name, Class<T> type, Context context) {
        try {
            T viewModel;
            try {
                // a view model made with its screen's context
                viewModel = type.getDeclaredConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                viewModel = type.getDeclaredConstructor().newInstance();
            }
            viewModel.attach(name, context);
            return viewModel;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create view model " + type.getName(), e);
        }
    }

    /** A view model for a fragment: its context is the fragment's screen. */
    public <T extends LifecycleViewModel> T createViewModel(String name, Class<T> type, Fragment fragment) {
        return createViewModel(name, type, fragment.requireContext());
    }
}
