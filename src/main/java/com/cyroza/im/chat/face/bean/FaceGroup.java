/*
 * A Realm row whose primary key is id, the same value that each Face repeats in its packageId. No
 * field holds the set's faces, so they are looked up by that id.
 */
package com.cyroza.im.chat.face.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 已添加的表情包：每个表情包一行，其表情（Face）以 packageId 指向它
 */
public class FaceGroup extends RealmObject {

    /**
     * Must be unique among FaceGroup rows, as Realm requires of a primary key.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String description;
    private String icon;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
