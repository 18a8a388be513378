/*
 * Starts the social module by calling moduleOnStart on the circle singleton and then on the topic
 * singleton, passing each its own use-case manager. @Keep keeps code shrinking from removing the
 * class.
 */
package com.cyroza.social;

import androidx.annotation.Keep;

import com.cyroza.social.circle.CircleComponent;
import com.cyroza.social.topic.TopicModule;

@Keep
public class SocialInstance {

    /**
     * social模块初始化方法
     */
    public static void initSocialModule() {
        CircleComponent circleComponent = CircleComponent.getInstance();
        circleComponent.moduleOnStart(circleComponent.getUserCaseManager());
        TopicModule topicModule = TopicModule.getInstance();
        topicModule.moduleOnStart(topicModule.getUserCaseManager());
    }

}
