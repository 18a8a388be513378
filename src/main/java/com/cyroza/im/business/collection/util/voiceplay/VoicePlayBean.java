/*
 * Exposes the tag and local file path VoicePlayer needs to play a voice clip.
 */
package com.cyroza.im.business.collection.util.voiceplay;

public interface VoicePlayBean {
    String getVoiceTag();

    String getVoiceLocalPathUrl();
}
