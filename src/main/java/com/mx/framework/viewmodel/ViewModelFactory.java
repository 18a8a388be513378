package com.mx.framework.viewmodel;

import com.mx.framework.view.BaseActivity;

/** Creates the view models of a screen; they start when the screen adds them to its manager. */
public class ViewModelFactory {

    public <T extends ViewModel> T createViewModel(Class<T> type, BaseActivity activity) {
        try {
            T viewModel = type.getDeclaredConstructor().newInstance();
            viewModel.attach(activity);
            return viewModel;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create view model " + type.getName(), e);
        }
    }
}
