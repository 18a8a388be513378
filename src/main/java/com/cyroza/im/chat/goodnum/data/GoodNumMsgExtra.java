/*
 * Carries the display fields of a single rich message as strings: title and subtitle with their
 * color strings, a cover color, an image URL, a scheme, a bottom title and a time. It implements
 * Parcelable so it can be written to a Parcel, as Intents and Bundles do. writeToParcel and the
 * Parcel constructor handle the same nine fields in the same order, and CREATOR is how the
 * framework rebuilds an instance. Colors and times stay raw strings and are not parsed here.
 */
package com.cyroza.im.chat.goodnum.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodNumMsgExtra implements Parcelable{
        private String title;
        private String titleColor;
        private String titleCoverColor;
        private String subTitle;
        private String subTitleColor;
        private String imageUrl;
        private String scheme;
        private String bottomTitle;
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitleCoverColor() {
            return titleCoverColor;
        }

        public void setTitleCoverColor(String titleCoverColor) {
            this.titleCoverColor = titleCoverColor;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public void setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getBottomTitle() {
            return bottomTitle;
        }

        public void setBottomTitle(String bottomTitle) {
            this.bottomTitle = bottomTitle;
        }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
        public int describeContents() {
            // Zero means no file descriptors are among the written contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel format: the constructor below reads back by position, so
            // adding, removing or reordering a field must change both places together, or every
            // later field lands in the wrong slot.
            dest.writeString(this.title);
            dest.writeString(this.titleColor);
            dest.writeString(this.titleCoverColor);
            dest.writeString(this.subTitle);
            dest.writeString(this.subTitleColor);
            dest.writeString(this.imageUrl);
            dest.writeString(this.scheme);
            dest.writeString(this.bottomTitle);
            dest.writeString(this.time);
        }

        /**
         * The only constructor, and it needs a Parcel; being protected, code outside this package
         * and its subclasses cannot call new on it and uses CREATOR.
         */
        protected GoodNumMsgExtra(Parcel in) {
            this.title = in.readString();
            this.titleColor = in.readString();
            this.titleCoverColor = in.readString();
            this.subTitle = in.readString();
            this.subTitleColor = in.readString();
            this.imageUrl = in.readString();
            this.scheme = in.readString();
            this.bottomTitle = in.readString();
            this.time = in.readString();
        }

        public static final Creator<GoodNumMsgExtra> CREATOR = new Creator<GoodNumMsgExtra>() {
            @Override
            public GoodNumMsgExtra createFromParcel(Parcel source) {
                return new GoodNumMsgExtra(source);
            }

            @Override
            public GoodNumMsgExtra[] newArray(int size) {
                // Used when an array of these is read; it only allocates, leaving every slot null.
                return new GoodNumMsgExtra[size];
            }
        };
    }
