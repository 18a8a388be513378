/*
 * Callback that delivers one piece of text per call.
 */
package cn.cyroza.staff.im.callback;

public interface TextListener {
    void onText(String text);
}
