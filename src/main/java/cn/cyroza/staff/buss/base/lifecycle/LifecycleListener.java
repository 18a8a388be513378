/*
 * Resume and pause callbacks that ListenerManager fans out to each registered listener.
 */
package cn.cyroza.staff.buss.base.lifecycle;

public interface LifecycleListener {
    public void onResume();

    public void onPause();
}
