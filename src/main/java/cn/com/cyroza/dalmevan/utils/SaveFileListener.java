/*
 * Callback reporting whether saving to the given file path succeeded or failed.
 */
package cn.com.cyroza.dalmevan.utils;

public interface SaveFileListener {

    void onSaveSuccess(String filePath);

    void onSaveFailure(String filePath);
}
