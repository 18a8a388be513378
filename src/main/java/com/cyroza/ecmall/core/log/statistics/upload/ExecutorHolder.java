/*
 * Lazily creates one shared UploadExecutor with two core threads and two maximum threads.
 * Double-checked locking on the volatile field means concurrent first calls build only one
 * executor.
 */
package com.cyroza.ecmall.core.log.statistics.upload;

public class ExecutorHolder {
    static volatile UploadExecutor executor;

    public static UploadExecutor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    executor = new UploadExecutor(2, 2);
                }
            }
        }
        return executor;
    }

}
