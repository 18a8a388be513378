/*
 * A serializable picked media item, either an image or a video with its duration, whose equality
 * and hash depend on its path alone. isSelected asks the shared PickerHelper whether its selected
 * list contains this item, so any two items with the same path count as the same selection. The
 * GIF check looks only at the file extension.
 */
package com.cyroza.mediaPicker.entity;

import android.text.TextUtils;

import com.cyroza.mediaPicker.utils.PickerHelper;

import java.io.Serializable;

public class Photo implements Serializable {

    private int id;
    private String path;
    private int number = 0;
    /**
     * Check state is kept as a string, "0" by default. The class never reads this value itself.
     */
    private String isChecked = "0";
    private boolean isVedio = false;
    private long vedioDuration;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public Photo(int id, String path, String isChecked) {
        this.id = id;
        this.path = path;
        this.isChecked = isChecked;
    }

    public Photo(int id, String path, String isChecked, int number) {
        this.id = id;
        this.path = path;
        this.isChecked = isChecked;
        this.number = number;
    }

    public Photo(int id, String path, boolean isVedio) {
        this.id = id;
        this.path = path;
        this.isVedio = isVedio;
    }

    public Photo(int id, String path, boolean isVedio, long duration) {
        this.id = id;
        this.path = path;
        this.isVedio = isVedio;
        this.vedioDuration = duration;
    }

    /**
     * This constructor leaves id at 0.
     */
    public Photo(String path, String isChecked) {
        this.path = path;
        this.isChecked = isChecked;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Depends on equals below, so it matches by path, not by id or object identity.
     */
    public boolean isSelected() {
        return PickerHelper.getInstance().getSelectedPhotos().contains(this);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public boolean isVedio() {
        return isVedio;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    public long getVedioDuration() {
        return vedioDuration;
    }

    /**
     * 加快判断是否是动图的速度, 通过后缀判断
     */
    public boolean isGifByPostFix() {
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            // A path with no dot makes lastIndexOf return -1, and substring then throws, which the
            // catch turns into false. For "dir/Anim.GIF" the suffix is ".GIF", lowered to ".gif",
            // so the method returns true.
            String pf = path.substring(path.lastIndexOf(".")).toLowerCase();
            if (pf.endsWith(".gif")) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Photo photo = (Photo) o;

        // Only path is compared, so two items with different ids but the same path are equal. Two
        // null paths are also equal.
        return path != null ? path.equals(photo.path) : photo.path == null;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by hashing only the path, or 0 when the path is null.
        return path != null ? path.hashCode() : 0;
    }
}
