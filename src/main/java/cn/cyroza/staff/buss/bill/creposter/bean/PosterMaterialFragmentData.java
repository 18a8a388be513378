/*
 * A Parcelable holder for a poster material: goods list, video and image beans, material type,
 * staff info and left and right margins. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel has no field names. CREATOR rebuilds an instance
 * through that constructor.
 */
package cn.cyroza.staff.buss.bill.creposter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.cyroza.staff.buss.bill.creposter.bean.response.ImgListBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsListBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo;
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideoListBean;

import java.util.ArrayList;

public class PosterMaterialFragmentData implements Parcelable {

  private ArrayList<PosterGoodsListBean> goodsList;
  private VideoListBean videoBean;
  private ImgListBean imageBean;
  /**
   * Written and read as a plain int, so its meaning depends only on the code that sets it.
   */
  public int _materialType;
  public StaffInfo staffInfo;
  public int marginLeft;
  public int marginRight;

  public ArrayList<PosterGoodsListBean> getGoodsList() {
    return goodsList;
  }

  public void setGoodsList(ArrayList<PosterGoodsListBean> goodsList) {
    this.goodsList = goodsList;
  }

  public VideoListBean getVideoBean() {
    return videoBean;
  }

  public void setVideoBean(VideoListBean videoBean) {
    this.videoBean = videoBean;
  }

  public ImgListBean getImageBean() {
    return imageBean;
  }

  public void setImageBean(ImgListBean imageBean) {
    this.imageBean = imageBean;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here is the wire format. Adding, removing or reordering a field needs the
    // same change in the Parcel constructor, or every later field is read from the wrong bytes.
    dest.writeTypedList(this.goodsList);
    dest.writeParcelable(this.videoBean, flags);
    dest.writeParcelable(this.imageBean, flags);
    dest.writeInt(this._materialType);
    dest.writeParcelable(this.staffInfo, flags);
    dest.writeInt(this.marginLeft);
    dest.writeInt(this.marginRight);
  }

  public PosterMaterialFragmentData() {
  }

  protected PosterMaterialFragmentData(Parcel in) {
    // A null list written by writeTypedList comes back as null rather than an empty list.
    this.goodsList = in.createTypedArrayList(PosterGoodsListBean.CREATOR);
    // The element type's class loader lets readParcelable find that type's CREATOR; a null bean is
    // restored as null.
    this.videoBean = in.readParcelable(VideoListBean.class.getClassLoader());
    this.imageBean = in.readParcelable(ImgListBean.class.getClassLoader());
    this._materialType = in.readInt();
    this.staffInfo = in.readParcelable(StaffInfo.class.getClassLoader());
    this.marginLeft = in.readInt();
    this.marginRight = in.readInt();
  }

  /**
   * Parcel and Bundle use this static field to rebuild instances, so it must keep this name and
   * stay public.
   */
  public static final Parcelable.Creator<PosterMaterialFragmentData> CREATOR =
          new Parcelable.Creator<PosterMaterialFragmentData>() {
            @Override
            public PosterMaterialFragmentData createFromParcel(Parcel source) {
              return new PosterMaterialFragmentData(source);
            }

            @Override
            public PosterMaterialFragmentData[] newArray(int size) {
              return new PosterMaterialFragmentData[size];
            }
          };
}
