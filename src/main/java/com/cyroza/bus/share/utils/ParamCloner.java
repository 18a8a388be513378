/*
 * Copies a Parcelable by writing it into a pooled Parcel, rewinding, and reading it back with the
 * class's own loader; the finally block returns the Parcel to the pool even when reading throws.
 */
package com.cyroza.bus.share.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 深拷贝分享参数：写入Parcel再读回，得到与原对象不共享任何字段的副本
 */
public class ParamCloner {

    public static Parcelable deepCopy(Parcelable source) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
