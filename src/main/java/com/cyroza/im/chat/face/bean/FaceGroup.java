package com.cyroza.im.chat.face.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 已添加的表情包：每个表情包一行，其表情（Face）以 packageId 指向它
 */
public class FaceGroup extends RealmObject {

    @PrimaryKey
    private String id;

    public String getId() {
        return id;
    }
}
