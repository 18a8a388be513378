package com.cyroza.im;

import com.cyroza.im.service.ChatUseCase;
import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCaseManager;

/**
 * The IM chat module: started by ImInstance.init, it registers ChatUseCase, which the chat and
 * search screens obtain from its UseCaseManager.
 */
public class IMModule extends Module {
    private static volatile IMModule instance;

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

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        useCaseManager.register(ChatUseCase.class);
    }
}
