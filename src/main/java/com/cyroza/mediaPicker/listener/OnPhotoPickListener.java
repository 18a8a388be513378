/*
 * Serializable callback that receives a picked video with its duration, a cropped image path, or
 * picked paths with GIF and original-size flags.
 */
package com.cyroza.mediaPicker.listener;

import java.io.Serializable;
import java.util.List;

public interface OnPhotoPickListener extends Serializable {

    void onPhotoVedio(String path, long duration);

    void onPhotoCrop(String path);

    void onPhotoPick(boolean isGif, List<String> path, boolean isOriginPath);
}
