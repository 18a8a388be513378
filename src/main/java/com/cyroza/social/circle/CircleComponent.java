package com.cyroza.social.circle;

import com.cyroza.social.circle.model.CircleHomeUseCase;
import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCaseManager;
import com.mx.brivevel.viewmodel.ViewModelFactory;

/**
 * 圈子模块: started by the social module's start (SocialInstance); hands out the factory that
 * creates the circle screens' view models.
 */
public class CircleComponent extends Module {
    private static CircleComponent instance;
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();

    public static synchronized CircleComponent getInstance() {
        if (instance == null) {
            instance = new CircleComponent();
        }
        return instance;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        instance = this;
        useCaseManager.register(CircleHomeUseCase.class);
    }
}
