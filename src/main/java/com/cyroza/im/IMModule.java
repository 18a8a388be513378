package com.cyroza.im;

import com.cyroza.im.service.ChatUseCase;
import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCaseManager;
import com.mx.framework.viewmodel.ViewModelFactory;

/**
 * The IM chat module: started by ImInstance.init, it registers ChatUseCase, which the chat and
 * search screens obtain from its UseCaseManager; its view model factory makes the chat screen's view models.
 */
public class IMModule extends Module {
    private static volatile IMModule instance;
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();

    public static IMModule getInstance() {
        if (instance == null) {
            synchronized (IMModule.class) {
                if (instance == null) {
                    instance = new IMModule();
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
        useCaseManager.register(ChatUseCase.class);
    }
}
