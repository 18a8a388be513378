/*
 * Backend that displays an image file, URL or resized URL in an ImageView subtype.
 */
package com.cyroza.mediaPicker.imageload;

import android.widget.ImageView;

import java.io.File;

public interface ImageEngine<T extends ImageView> {

    void displayFile(File file, T view);

    void displayUrl(String url, T view);

    void displayResized(String url, T view, int width, int height);

}
