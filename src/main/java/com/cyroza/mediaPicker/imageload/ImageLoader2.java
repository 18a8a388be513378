/*
 * Process-wide entry point that forwards image loads to the engine held in its current config. The
 * single instance is created lazily with double-checked locking. Each load method does nothing
 * until setConfig has supplied a config whose engine is not null.
 */
package com.cyroza.mediaPicker.imageload;

import android.widget.ImageView;

import java.io.File;

public class ImageLoader2 {


    private ImageEngineConfig engineConfig;

    /**
     * volatile keeps a thread that skips the lock from seeing a partly built instance.
     */
    private volatile static ImageLoader2 instance;

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both passed the outer one from creating two instances.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    protected ImageLoader2() {
    }

    public <T extends ImageView> void loadImageWithSize(String url, T view, int width, int height) {
        // With no config or engine the call is dropped silently, and nothing is shown in the view.
        if (engineConfig == null || engineConfig.getImageEngine() == null) {
            return;
        }
        engineConfig.getImageEngine().displayResized(url, view, width, height);
    }

    public <T extends ImageView> void loadImage(String url, T view) {
        if (engineConfig == null || engineConfig.getImageEngine() == null) {
            return;
        }
        engineConfig.getImageEngine().displayUrl(url, view);
    }

    public <T extends ImageView> void loadImageFile(File file, T view) {
        if (engineConfig == null || engineConfig.getImageEngine() == null) {
            return;
        }
        engineConfig.getImageEngine().displayFile(file, view);
    }

    /**
     * Replaces the config for all later loads. Passing null makes loads do nothing again.
     */
    public synchronized void setConfig(ImageEngineConfig engineConfig) {
        this.engineConfig = engineConfig;
    }

}
