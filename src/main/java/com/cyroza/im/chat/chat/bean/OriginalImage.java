/*
 * A Realm row keyed by one string and stored once per key. Realm uses the public no-argument
 * constructor to build the rows it reads back.
 */
package com.cyroza.im.chat.chat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 已提示过“发送刚拍的照片”的图片：以图片路径为键记一行，同一张图不再提示
 */
public class OriginalImage extends RealmObject {

    @PrimaryKey
    private String messageId;

    public OriginalImage() {
    }

    public OriginalImage(String messageId) {
        this.messageId = messageId;
    }
}
