package cn.cyroza.staff.home.tools.upload;

/**
 * Upload progress with the speed as well; -1 stands for a value not known. The stream reports
 * through the three-value form, which passes the speed on as unknown.
 */
public interface ProgressListener extends ProgressListener2 {
    void onProgressChanged(long written, long total, float progress, float speed);

    @Override
    default void onProgressChanged(long written, long total, float progress) {
        onProgressChanged(written, total, progress, -1);
    }
}
