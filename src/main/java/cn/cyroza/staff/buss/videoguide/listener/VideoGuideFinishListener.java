/*
 * Single-method callback interface: onFinish takes no arguments and returns nothing.
 */
package cn.cyroza.staff.buss.videoguide.listener;

public interface VideoGuideFinishListener {

    void onFinish();
}
