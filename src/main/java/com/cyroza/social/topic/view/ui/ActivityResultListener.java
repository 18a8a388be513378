package com.cyroza.social.topic.view.ui;

import android.content.Intent;

/**
 * Handed a screen's results (pictures, goods) for a dialog that started the picker.
 */
public interface ActivityResultListener {
    void onActivity4Result(int requestCode, int resultCode, Intent data);
}
