package com.cyroza.mediaPicker.utils;

import com.cyroza.mediaPicker.entity.Photo;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator used for ordering Photo classes or its subclasses
 */

public class PhotoDateComparator implements Comparator {

    /**
     * This is a raw Comparator: anything other than a Photo throws ClassCastException.
     */
    public int compare(Object first, Object second) {
        return compareByModified((Photo) first, (Photo) second);
    }

    /**
     * Compare two files by modification date, newest first
     *
     * @param first  first Photo
     * @param second second Photo
     * @return -1 if first was modified after second, 1 if first was modified
     * before second, 0 if both files were modified at the same time.
     */
    public int compareByModified(Photo first, Photo second) {
        // lastModified is 0 for missing files, so they sort last. For example, 1000 against 500
        // gives -1, which puts the newer file first.
        File fst = new File(first.getPath());
        File snd = new File(second.getPath());
        if (fst.lastModified() > snd.lastModified())
            return -1;
        else if (fst.lastModified() < snd.lastModified())
            return 1;
        else return 0;
    }


}
