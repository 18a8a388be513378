/*
 * Abstract Parcelable base for share payloads holding a title, description, image URL and an
 * extras map. The parcel order is title, description, imageUrl, then extras; subclasses call super
 * first and append their own fields, so reads and writes must keep that order.
 */
package cn.cyroza.staff.share.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享基类属性
 */
public abstract class BaseShareParam implements Parcelable {

    protected String title; //标题
    protected String description;//描述
    protected String imageUrl;//图片地址
    /** 额外的信息 */
    private Map<String, Object> extras = new HashMap<String, Object>();

    /**
     * extras starts empty, so an instance from this constructor writes an empty map.
     */
    public BaseShareParam() {
    }

    public BaseShareParam(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Errors from the map read are caught and printed rather than thrown to the caller.
     */
    protected BaseShareParam(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        try {
            in.readMap(extras, Map.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        try {
            dest.writeMap(extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
