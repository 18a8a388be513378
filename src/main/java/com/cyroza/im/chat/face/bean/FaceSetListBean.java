/*
 * Serializable wrapper for a list of EntityMsgFace sticker sets, read and written through getData
 * and setData instead of accessors named after the field.
 */
package com.cyroza.im.chat.face.bean;

import java.io.Serializable;
import java.util.List;

public class FaceSetListBean implements Serializable{
        private List<EntityMsgFace> emoticons;

    public List<EntityMsgFace> getData() {
        return emoticons;
    }

    public void setData(List<EntityMsgFace> emoticons) {
        this.emoticons = emoticons;
    }
}
