/*
 * A SeekBar whose change callbacks reach a listener typed to this class, with show and hide
 * helpers that set its visibility. setOnSeekBarChangeListener wraps the given listener in a
 * platform listener and registers that with the base SeekBar. Each progress, touch-start and
 * touch-stop event is then forwarded with this bar as its source.
 */
package com.cyroza.liteav.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's progress bar: a SeekBar that is shown while the video is paused and hidden while
 * it plays, whose listener hears about it by its own type.
 */
public class DialogPointSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(DialogPointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(DialogPointSeekBar seekBar);

        void onStopTrackingTouch(DialogPointSeekBar seekBar);
    }

    public DialogPointSeekBar(Context context) {
        super(context);
    }

    public DialogPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads the platform setter, and a later call through either one replaces the earlier
     * listener; the listener must not be null, since each callback calls it directly.
     */
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DialogPointSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DialogPointSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DialogPointSeekBar.this);
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also gives up the bar's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
