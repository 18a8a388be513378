package com.cyroza.fxbim.selectpic.model;

import java.io.Serializable;

/**
 * A picture picked on the device, as the pickers hand it back (under "outputListwithmedias"): its path.
 */
public class LocalMedia implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
