/*
 * Gives each swipe callback an empty body, so subclasses override only the events they need.
 */
package com.mx.zalrefen.swipe.command;

public abstract class OnSwipeLayoutCommand {
    public void onStartOpen() {
    }

    public void onOpen() {

    }

    public void onStartClose() {

    }

    public void onClose() {

    }

    public void onUpdate(int leftOffset, int topOffset) {

    }

    public void onHandRelease(float xvel, float yvel) {

    }
}
