/*
 * Generic listener told when a voice item starts or stops playing.
 */
package com.cyroza.im.business.collection.callback;

public interface VoicePlayCallback<T> {
    void onVoicePlay(T mVoiceBean);

    void onVoiceStop(boolean isPrepared, T purVoiceBean);
}
