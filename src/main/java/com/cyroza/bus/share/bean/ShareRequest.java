/*
 * Top-level Parcelable share request. It holds universal params, a list of TemplateParam, a string
 * map of extension params and a fastjson JSONObject of attached business data. Helper methods read
 * keys from that JSONObject: shareStatistic, the unShowSuccessPage flag and pastePromotion. Each
 * helper returns null or false when attachedBusiness is absent. The JSONObject crosses the Parcel
 * through Java serialization, and the map goes through writeMap.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class ShareRequest implements Parcelable {
    private UniversalParam universalParam;
    private List<TemplateParam> templateParam;
    private Map<String, String> extendParam; //分享扩展参数
    private JSONObject attachedBusiness; //分享的附加参数

    public JSONObject getAttachedBusiness() {
        return attachedBusiness;
    }

    public void setAttachedBusiness(JSONObject attachedBusiness) {
        this.attachedBusiness = attachedBusiness;
    }

    public JSONObject getShareStatistic() {
        // Returns null when attachedBusiness is null. Otherwise it returns what fastjson finds
        // under the shareStatistic key.
        return attachedBusiness != null ? attachedBusiness.getJSONObject("shareStatistic") : null;
    }

    /**
     * 判断是否不显示分享成功页面
     */
    public boolean unShowSuccessPage() {
        if (attachedBusiness != null) {
            // Only "Y", in any case such as "y", gives true. A missing key yields null, and
            // "Y".equalsIgnoreCase(null) is false.
            return "Y".equalsIgnoreCase(attachedBusiness.getString("unShowSuccessPage"));
        }
        return false;
    }

    /**
     * 获取口令促销信息
     */
    public String getExtendParam4PastePromotion() {
        if (attachedBusiness != null) {
            return attachedBusiness.getString("pastePromotion");
        }
        return null;
    }

    public UniversalParam getUniversalParam() {
        return universalParam;
    }

    public void setUniversalParam(UniversalParam universalParam) {
        this.universalParam = universalParam;
    }

    public List<TemplateParam> getTemplateParam() {
        return templateParam;
    }

    public void setTemplateParam(List<TemplateParam> templateParam) {
        this.templateParam = templateParam;
    }

    public Map<String, String> getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(Map<String, String> extendParam) {
        this.extendParam = extendParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is universal params, templates, attached business, then the extend map,
        // and the constructor reads in that same order.
        dest.writeParcelable(this.universalParam, flags);
        dest.writeTypedList(this.templateParam);
        dest.writeSerializable(this.attachedBusiness);
        dest.writeMap(this.extendParam);
    }

    public ShareRequest() {
    }

    protected ShareRequest(Parcel in) {
        this.universalParam = (UniversalParam) in.readParcelable(UniversalParam.class.getClassLoader());
        this.templateParam = in.createTypedArrayList(TemplateParam.CREATOR);
        // readSerializable returns a plain object that is cast back to JSONObject. A null that was
        // written comes back as null.
        this.attachedBusiness = (JSONObject) in.readSerializable();
        this.extendParam = in.readHashMap(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareRequest> CREATOR = new Parcelable.Creator<ShareRequest>() {
        @Override
        public ShareRequest createFromParcel(Parcel source) {
            return new ShareRequest(source);
        }

        @Override
        public ShareRequest[] newArray(int size) {
            return new ShareRequest[size];
        }
    };
}
