/*
 * Declares four callbacks a permission flow can report: granted, denied, cancelled and finished.
 */
package cn.cyroza.staff.buss.videoguide.permission.callback;

public interface PermissionListener {
    void onGranted();
    void onDenied();
    void onCancelled();
    void onFinished();
}
