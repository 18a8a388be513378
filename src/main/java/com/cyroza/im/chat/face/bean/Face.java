/*
 * A Realm row whose primary key is id, so Realm keeps at most one Face per id. packageId ties it
 * to its FaceGroup by value rather than through a Realm relation.
 */
package com.cyroza.im.chat.face.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 表情包里的一个表情：名称、图片，以及所属表情包（packageId）和表情包图标
 */
public class Face extends RealmObject {

    @PrimaryKey
    private String id;
    /**
     * Holds the set's id as a plain string, so a set's faces are found by querying on this field.
     */
    private String packageId;
    private String name;
    private String icon;
    private String packageLogo;

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageLogo(String packageLogo) {
        this.packageLogo = packageLogo;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageLogo() {
        return packageLogo;
    }
}
