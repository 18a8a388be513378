package com.cyroza.ecmall.business.album.bean;

import java.io.Serializable;

/**
 * A picture of the upload list, handed to the preview: its local file, or, once uploaded or when it
 * came from the server, its link.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String picUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
