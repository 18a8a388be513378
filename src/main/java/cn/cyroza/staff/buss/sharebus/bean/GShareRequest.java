/*
 * Extends the library share request with a channel number and a map of extra values, and carries
 * both through a Parcel after the fields the parent writes. The Parcel constructor must read in
 * exactly the order writeToParcel writes: parent fields, then the channel number, then the map.
 */
package cn.cyroza.staff.buss.sharebus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyroza.bus.share.bean.ShareRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 重写分享请求的内容方便定制
 *
 */
public class GShareRequest extends ShareRequest {

	public GShareRequest(){
		super();
	}
	protected GShareRequest(Parcel in) {
		super(in);
		cusTomCmpid = in.readString();//定制渠道号
		try {
			// The mExtraMap initializer has already run when this line executes, so readMap fills
			// a fresh HashMap; a failure here is printed and not rethrown.
			in.readMap(mExtraMap, GShareRequest.class.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Parcelable.Creator<GShareRequest> CREATOR = new Parcelable.Creator<GShareRequest>() {
		@Override
		public GShareRequest createFromParcel(Parcel in) {
			return new GShareRequest(in);
		}

		@Override
		public GShareRequest[] newArray(int size) {
			return new GShareRequest[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(cusTomCmpid);
		try {
			dest.writeMap(mExtraMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//渠道号
	private String cusTomCmpid;
	//扩展字段
	private Map<String, Object> mExtraMap = new HashMap();

	public String getCusTomCmpid() {
		return cusTomCmpid;
	}

	public void setCusTomCmpid(String cusTomCmpid) {
		this.cusTomCmpid = cusTomCmpid;
	}

	public Map<String, Object> getExtraMap() {
		return mExtraMap;
	}

	public void setExtraMap(Map<String, Object> mExtraMap) {
		this.mExtraMap = mExtraMap;
	}
}
