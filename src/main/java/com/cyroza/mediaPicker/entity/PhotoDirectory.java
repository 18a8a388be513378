/*
 * Keeps the media of one album directory under its id, along with whether the directory is chosen
 * in the list. The photo list is created with the object, and getPhotos hands out that live list,
 * so callers change it directly. getPhotoPaths builds a new list of paths in the same order.
 * Equality and hash use only the id, so two instances with the same id count as one in sets and in
 * indexOf lookups.
 */
package com.cyroza.mediaPicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册目录：目录id、名称、封面和其中的图片或视频
 */
public class PhotoDirectory {

    private String id;
    private String name;
    private String coverPath;
    private long dateAdded;
    private boolean selected;
    /**
     * The list is final and never replaced, and duplicates are not filtered: adding one path twice
     * lists it twice.
     */
    private final List<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public void addPhoto(int id, String path) {
        photos.add(new Photo(id, path));
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    /** Directories are the same when their ids are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoDirectory)) return false;
        String otherId = ((PhotoDirectory) o).id;
        // A null id equals only another null id, which matches the 0 that hashCode gives for null.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
