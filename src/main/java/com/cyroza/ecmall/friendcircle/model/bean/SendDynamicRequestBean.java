package com.cyroza.ecmall.friendcircle.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic to publish: its contents (text, pictures, a shared card), its place, who may see it
 * (showType 1 all friends, 2 only relatedFriends, 3 all but relatedFriends) and whom it reminds.
 */
public class SendDynamicRequestBean {
    public List<Component> components = new ArrayList<>();
    public PlaceEntity place;
    public int showType = 1;
    public List<Long> relatedFriends = new ArrayList<>();
    public List<Long> remindFriends = new ArrayList<>();

    /** One content of the dynamic, of type text, image, video or card, as the list reads it back. */
    public static class Component {
        public String type;
        public String text;
        public String title;
        public String url;
        public String coverImage;
        /** A video's size and length (milliseconds), read back with its cover. */
        public int width;
        public int height;
        public String length;
        /** An image's picture, which the dynamic's readers take its address from. */
        public Picture picture;

        public Component(String type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /** The grid sizes a dynamic's single picture by its width and height. */
    public static class Picture {
        public String url;
        public int width;
        public int height;
    }
}
