/*
 * Three time callbacks, each passed a long average and an int current value.
 */
package cn.cyroza.staff.buss.videoguide.listener;

public interface VideoGuideTimeListener {

    void onTimeChanged(long average, int current);

    void onTimeExpired(long average, int current);

    void onTimeWarning(long average, int current);
}
