/*
 * A Parcelable staff profile with head image, names, position, phone, a list of strings and a
 * share URL. It arrives inside StaffInfoResponse and is carried in PosterMaterialFragmentData. The
 * constructor reads the fields back in the order that writeToParcel writes them, so the two must
 * change together.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StaffInfo implements Parcelable {
  public String headImg;
  public String staffName;
  public String shopName;
  public String positionDesc;
  public String staffPhone;
  public List<String> gsscbList;
  public String posterShareURL;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.headImg);
    dest.writeString(this.staffName);
    dest.writeString(this.shopName);
    dest.writeString(this.positionDesc);
    dest.writeString(this.staffPhone);
    // writeStringList also handles null, which createStringArrayList below reads back as null.
    dest.writeStringList(this.gsscbList);
    dest.writeString(this.posterShareURL);
  }

  public StaffInfo() {
  }

  protected StaffInfo(Parcel in) {
    this.headImg = in.readString();
    this.staffName = in.readString();
    this.shopName = in.readString();
    this.positionDesc = in.readString();
    this.staffPhone = in.readString();
    // Restores the list as an ArrayList, whatever List type was written.
    this.gsscbList = in.createStringArrayList();
    this.posterShareURL = in.readString();
  }

  /**
   * Looked up by this exact name when the parcel is rebuilt, including inside
   * PosterMaterialFragmentData.
   */
  public static final Parcelable.Creator<StaffInfo> CREATOR = new Parcelable.Creator<StaffInfo>() {
    @Override
    public StaffInfo createFromParcel(Parcel source) {
      return new StaffInfo(source);
    }

    @Override
    public StaffInfo[] newArray(int size) {
      return new StaffInfo[size];
    }
  };
}
