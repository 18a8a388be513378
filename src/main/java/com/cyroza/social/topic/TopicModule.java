package com.cyroza.social.topic;

import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCaseManager;

/**
 * 话题模块: started by the social module's start (SocialInstance), after the circle module.
 */
public class TopicModule extends Module {
    private static TopicModule instance;

    public static synchronized TopicModule getInstance() {
        if (instance == null) {
            instance = new TopicModule();
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        instance = this;
    }
}
