/*
 * Binds the XML attributes swipeEnable, open and swipeListener to a SwipeLayout. swipeEnable
 * passes straight through to setSwipeEnabled. open can only close the layout: true does nothing,
 * and false closes it after a short delay unless it is already closed. swipeListener removes every
 * listener on the layout and installs one that forwards each swipe callback to the bound command.
 * When the command is null, a callback does nothing.
 */
package com.mx.zalrefen.swipe;

import androidx.databinding.BindingAdapter;

import com.mx.zalrefen.swipe.command.OnSwipeLayoutCommand;

public class SwipeDatabindingAdapters {
    @BindingAdapter("swipeEnable")
    public static final void swipeable(SwipeLayout layout, boolean swipeable) {
        layout.setSwipeEnabled(swipeable);
    }

    @BindingAdapter("open")
    public static final void open(final SwipeLayout layout, boolean open) {
        // The status is read when the binding runs, not when the posted task runs; for example,
        // open=false while the status is Open schedules a close.
        if (!open && layout.getOpenStatus() != SwipeLayout.Status.Close) {
            // Posting to the view's queue with a 50 ms delay runs the close after the current
            // binding pass finishes.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.close(true, false);
                }
            }, 50);
        }
    }

    @BindingAdapter("swipeListener")
    public static final void swipeListener(SwipeLayout layout, final OnSwipeLayoutCommand command) {

        // Clearing first keeps rebinds from stacking listeners; a null command still leaves one
        // listener that does nothing.
        layout.removeAllSwipeListener();
        layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (command != null) {
                    command.onStartOpen();
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (command != null) {
                    command.onOpen();
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                if (command != null) {
                    command.onStartClose();
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (command != null) {
                    command.onClose();
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                if (command != null) {
                    command.onUpdate(leftOffset, topOffset);
                }
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (command != null) {
                    command.onHandRelease(xvel, yvel);
                }
            }
        });
    }

}
