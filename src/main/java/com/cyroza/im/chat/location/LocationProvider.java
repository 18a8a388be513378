package com.cyroza.im.chat.location;

import com.mx.brivevel.model.UseCaseManager;
import com.mx.framework.viewmodel.ViewModelFactory;

/**
 * The location module of the chat: the map screens create their view models through its factory
 * and obtain LocationOnMapUseCase, the POI search, from its UseCaseManager.
 */
public class LocationProvider {
    private static volatile LocationProvider instance;

    private final UseCaseManager useCaseManager = new UseCaseManager();
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();

    public static LocationProvider getInstance() {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider();
                }
            }
        }
        return instance;
    }

    public UseCaseManager getUserCaseManager() {
        return useCaseManager;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }
}
