package com.mx.brivevel;

import com.mx.brivevel.viewmodel.ViewModelFactory;

/** Entry of the MVVM framework: hands out the factory that creates view models. */
public class FrameworkModule {
    private static final FrameworkModule INSTANCE = new FrameworkModule();
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();

    public static FrameworkModule getInstance() {
        return INSTANCE;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }
}
