package cn.cyroza.staff.home.tools.upload;

/**
 * Receives progress from ProgressOutputStream: bytes written, total bytes, and the fraction
 * written.
 */
interface ProgressListener2 {
    void onProgressChanged(long total, long length, float speed);
}
