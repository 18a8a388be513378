/*
 * A piece of a dynamic that can only be read, through getters, with no setters; type tells what
 * kind of piece it is, and picture holds an image's data.
 */
package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * One piece of a dynamic: type "text", "image" (with its picture), "video" or "card".
 */
public class Components {
    private String type;
    private String text;
    private String url;
    private Picture picture;
    private String coverImage;
    private int width;
    private int height;
    /**
     * The length is kept as text, not as a number.
     */
    private String length;
    private String title;
    private String category;
    private String categoryName;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public Picture getPicture() {
        return picture;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * An image's address, key and pixel size; like the outer class, it has getters only.
     */
    public static class Picture {
        private String url;
        private String key;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public String getKey() {
            return key;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
