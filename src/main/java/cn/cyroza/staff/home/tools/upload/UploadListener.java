package cn.cyroza.staff.home.tools.upload;

/**
 * Callbacks for Upload: start, progress, success with response and file name, or error.
 */
public interface UploadListener {

  void start(String filePath);

  void onProgressChanged(long written, long total, float progress, float speed);

  void success(String rsp, String fileName);

  void error(String msg);
}
