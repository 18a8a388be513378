/*
 * Returns a "crop" subdirectory under the external cache directory, or under the internal cache
 * when that is null, without creating it.
 */
package com.cyroza.mediaPicker.compress;

import android.content.Context;

import java.io.File;

public class CropFiles {

    private CropFiles() {
    }

    public static File getCropDirectory(Context context) {
        File filesDirectory = context.getExternalCacheDir();
        if (filesDirectory == null) {
            filesDirectory = context.getCacheDir();
        }
        return new File(filesDirectory, "crop");
    }
}
