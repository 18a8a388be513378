package com.cyroza.social.topic.view.ui.callback;

import java.util.List;

/**
 * The reply keyboard's owner: told the text sent, the pictures picked and the goods or shop chosen.
 */
public interface TopicInputCallback {
    void commitData(String text);

    void updatePhotoList(List<String> paths);

    void updateCollectData(int collectType, long productId, long shopId);
}
