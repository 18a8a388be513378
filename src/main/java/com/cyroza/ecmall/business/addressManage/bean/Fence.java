/*
 * Describes a shop's delivery fence, either a circle with a radius or a polygon of coordinate
 * points as chosen by drawingMode. Both it and its nested Coordinate are Parcelable for passing
 * between Android components. Fence writes shopNo, the coordinate list, drawingMode and radius in
 * that order, and its Parcel constructor and readFromParcel must read them back in the same order.
 * Coordinate does the same with lng then lat, and every value is kept as a string rather than a
 * parsed number.
 */
package com.cyroza.ecmall.business.addressManage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Fence implements Parcelable {
    /**商家编码*/
    public String shopNo;
    public List<Coordinate> coordinates;
    /**
     * 1是圆形，2是多边形
     */
    public String drawingMode;

    /**
     * 半径
     */
    public String radius;

    public static class Coordinate implements Parcelable{
        /**经度*/
        public String lng;
        /**纬度*/
        public String lat;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lng);
            dest.writeString(this.lat);
        }

        /**
         * Refills an existing Coordinate in place, and must read in the order writeToParcel
         * writes: lng, then lat.
         */
        public void readFromParcel(Parcel source) {
            this.lng = source.readString();
            this.lat = source.readString();
        }

        public Coordinate() {
        }

        protected Coordinate(Parcel in) {
            this.lng = in.readString();
            this.lat = in.readString();
        }

        public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
            @Override
            public Coordinate createFromParcel(Parcel source) {
                return new Coordinate(source);
            }

            @Override
            public Coordinate[] newArray(int size) {
                return new Coordinate[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopNo);
        // writeTypedList records the list size and then writes each Coordinate through its own
        // writeToParcel. A null list written here comes back as an empty list on reading.
        dest.writeTypedList(this.coordinates);
        dest.writeString(this.drawingMode);
        dest.writeString(this.radius);
    }

    public void readFromParcel(Parcel source) {
        this.shopNo = source.readString();
        // A fresh list is created first because readTypedList fills the list it is given rather
        // than returning one.
        this.coordinates = new ArrayList<Coordinate>();
        source.readTypedList(this.coordinates, Coordinate.CREATOR);
        this.drawingMode = source.readString();
        this.radius = source.readString();
    }

    public Fence() {
    }

    protected Fence(Parcel in) {
        this.shopNo = in.readString();
        this.coordinates = new ArrayList<Coordinate>();
        in.readTypedList(this.coordinates, Coordinate.CREATOR);
        this.drawingMode = in.readString();
        this.radius = in.readString();
    }

    public static final Creator<Fence> CREATOR = new Creator<Fence>() {
        @Override
        public Fence createFromParcel(Parcel source) {
            return new Fence(source);
        }

        @Override
        public Fence[] newArray(int size) {
            return new Fence[size];
        }
    };
}
