/*
 * Callback that reports the selected count against the allowed maximum.
 */
package com.cyroza.mediaPicker.listener;

public interface OnSelectedCountListener {

    void selectedCount(int selectCount, int maxCount);
}
