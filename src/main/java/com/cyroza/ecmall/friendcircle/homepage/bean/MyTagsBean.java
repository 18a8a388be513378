package com.cyroza.ecmall.friendcircle.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mx.ixtero.MBean;

import java.util.ArrayList;

/**
 * Tags as the friend backend answers them (data.tags): the tags the user gave a friend, or all the
 * user's tags.
 */
public class MyTagsBean extends MBean {
    public Data data;

    public static class Data {
        public ArrayList<Tag> tags;
    }

    /** A tag; handed to the tag page in its intent. */
    public static class Tag implements Parcelable {
        private long id;
        private String name;

        public Tag() {
        }

        protected Tag(Parcel in) {
            id = in.readLong();
            name = in.readString();
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel in) {
                return new Tag(in);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };
    }
}
