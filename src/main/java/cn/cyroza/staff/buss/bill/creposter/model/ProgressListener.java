/*
 * Callback for byte-level transfer progress, with a completion marker.
 */
package cn.cyroza.staff.buss.bill.creposter.model;

public interface ProgressListener {
	void onProgress(long bytesWritten, long contentLength, Boolean done);
}
