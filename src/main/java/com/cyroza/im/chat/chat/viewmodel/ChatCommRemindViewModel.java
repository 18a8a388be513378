/*
 * Each show call sets the text, makes the bar visible, cancels any pending hide and posts a new
 * one. Repeated calls therefore keep the bar up until three seconds after the last call.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.view.View;

import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatCommRemindLayoutBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

/**
 * The chat's reminder bar: tells which voice playback mode was chosen, for three seconds.
 */
public class ChatCommRemindViewModel extends IncludeViewModel<ImChatCommRemindLayoutBinding> {

    /**
     * Kept in one field so that removeCallbacks can find and cancel the same Runnable that
     * postDelayed queued.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            getDataBinding().rootLayout.setVisibility(View.GONE);
        }
    };

    public void showHeadsetMode() {
        show(R.string.headset_mode);
    }

    public void showLoudSpeakerMode() {
        show(R.string.loudspeaker_mode);
    }

    private void show(int textId) {
        getDataBinding().remindText.setText(textId);
        getDataBinding().rootLayout.setVisibility(View.VISIBLE);
        getDataBinding().rootLayout.removeCallbacks(hide);
        getDataBinding().rootLayout.postDelayed(hide, 3000);
    }
}
