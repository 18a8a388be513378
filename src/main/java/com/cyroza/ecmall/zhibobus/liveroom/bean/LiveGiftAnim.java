/*
 * Serializable holder describing a gift animation by name, path, URL and File handle; the
 * constructor sets all four.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean;

import java.io.File;
import java.io.Serializable;

public class LiveGiftAnim implements Serializable {
    public String fileName;
    public String filePath;
    public String fileUrl;
    public File file;

    public LiveGiftAnim(String fileName, String filePath, String fileUrl, File file) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.file = file;
    }

}
