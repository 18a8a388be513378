/*
 * Carries one picture address between screens as a Parcelable. The parcel holds only the url
 * string.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The poster's picture: the address that the upload gave.
 */
public class ImgListBean implements Parcelable {
    public String url;

    public ImgListBean() {
    }

    /**
     * Reads back the one string that writeToParcel writes. A new field must be added to both
     * methods, in the same order.
     */
    protected ImgListBean(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImgListBean> CREATOR = new Creator<ImgListBean>() {
        @Override
        public ImgListBean createFromParcel(Parcel in) {
            return new ImgListBean(in);
        }

        @Override
        public ImgListBean[] newArray(int size) {
            return new ImgListBean[size];
        }
    };
}
