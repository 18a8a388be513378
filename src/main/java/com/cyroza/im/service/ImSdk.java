package com.cyroza.im.service;

import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCaseManager;
import com.mx.brivevel.viewmodel.ViewModelFactory;

/**
 * The IM group and conversation module, started by ImInstance.init beside IMModule. Its screens
 * keep their state in view models made by its factory, so it registers no use case of its own.
 */
public class ImSdk extends Module {
    private static volatile ImSdk instance;

    private final ViewModelFactory viewModelFactory = new ViewModelFactory();

    public static ImSdk getInstance() {
        if (instance == null) {
            synchronized (ImSdk.class) {
                if (instance == null) {
                    instance = new ImSdk();
                }
            }
        }
        return instance;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
    }
}
