/*
 * Holds the parameters of one share action (channel selection, target message, source, analysis
 * and a free-form JSON extension) and carries them between Android components as a Parcelable.
 * getSourceRequestParam turns the source into the flat JSON map sent to the share log request,
 * mapping the content type to a numeric code and URL-encoding the share links. getChannelName
 * picks the reported channel name from the request's template targets, and the extendParam helpers
 * read single values out of the extension object. writeToParcel and the Parcel constructor must
 * keep the same field order, because a Parcel is read back by position.
 */
package com.cyroza.bus.share.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class UniversalParam implements Parcelable {

    public UniversalParam() {}

    private ChannelSelect channelSelect;
    private TargetMessage targetMessage;

    public ChannelSelect getChannelSelect() {
        return channelSelect;
    }

    public void setChannelSelect(ChannelSelect channelSelect) {
        this.channelSelect = channelSelect;
    }

    public TargetMessage getTargetMessage() {
        return targetMessage;
    }

    public void setTargetMessage(TargetMessage targetMessage) {
        this.targetMessage = targetMessage;
    }

    /**
     * Delegates with no link overrides, so the encoded links come from the source itself.
     */
    public Map<String, Object> getSourceRequestParam(ShareRequest shareRequest, String shareMode, String channelName, String templatecode) {
        return getSourceRequestParam(shareRequest, shareMode, channelName, templatecode, null, null);
    }

    /**
     * 获取分享日志接口请求参数
     */
    public Map<String, Object> getSourceRequestParam(ShareRequest shareRequest, String shareMode, String channelName, String templatecode, String wapShareUrl, String miniShareUrl) {
        // Without a source there is nothing to log and the caller gets null.
        if (source != null) {
            // fastjson turns the source bean into a JSONObject; the entries below are edited on
            // that object, and it is what gets returned as the map.
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(source);
            String type = (String) jsonObject.get("type");
            // Maps the type to a code: product 1, link 2, live 3, and anything else, including a
            // missing type, 0; e.g. "live" is sent as "3".
            if ("product".equals(type)) {
                type = "1";
            } else if ("link".equals(type)) {
                type = "2";
            } else if ("live".equals(type)) {
                type = "3";
            } else {
                type = "0";
            }
            jsonObject.put("type", type);
            jsonObject.put("channelName", channelName);
            jsonObject.put("templatecode", templatecode);
            //各渠道先根据默认传入的分享连接走如果以下传入则覆盖
            if (!TextUtils.isEmpty(wapShareUrl)) {
                // Whichever link is chosen is percent-encoded with Uri.encode so it travels as a
                // single field value.
                jsonObject.put("wapShareUrl", Uri.encode(wapShareUrl));
            } else {
                jsonObject.put("wapShareUrl", Uri.encode(source.getWapShareUrl()));
            }
            if (!TextUtils.isEmpty(miniShareUrl)) {
                jsonObject.put("miniShareUrl", Uri.encode(miniShareUrl));
            } else {
                jsonObject.put("miniShareUrl", Uri.encode(source.getMiniShareUrl()));
            }
            //小程序id不向日志接口传入
            jsonObject.remove("miniUserName");
            return jsonObject;
        }
        return null;
    }

    /**
     * Only channel code "05" is resolved further; any other code returns currentChannelName
     * unchanged.
     */
    public String getChannelName(ShareRequest shareRequest, String channelName, String currentChannelName) {
        if (TextUtils.equals(channelName, "05")) {
            if (shareRequest != null && shareRequest.getTemplateParam() != null && shareRequest.getTemplateParam().size() > 0) {
                // The loop returns on its first pass, so only the first TemplateParam decides;
                // "commonposters" wins over "wcposters", e.g. a target list of ["wcposters",
                // "commonposters"] gives "commonposters".
                for (TemplateParam templateParam : shareRequest.getTemplateParam()) {
                    List<String> list = templateParam.getTargetChannelList();
                    if (list != null && list.size() > 0) {
                        if (list.contains("commonposters")) {
                            return "commonposters";
                        } else if (list.contains("wcposters")) {
                            return "wcposters";
                        } else {
                            return currentChannelName;
                        }
                    } else {
                        return currentChannelName;
                    }
                }
            } else {
                return currentChannelName;
            }
        }
        return currentChannelName;
    }

    private Source source;
    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    private Analysis analysis;
    public Analysis getAnalysis() {
        return analysis;
    }

    public void setAnalysis(Analysis analysis) {
        this.analysis = analysis;
    }

    /**
     * 扩展字段参数
     */
    private JSONObject extendParam;

    public JSONObject getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(JSONObject extendParam) {
        this.extendParam = extendParam;
    }

    /**
     * Returns the nested "shareStatistic" object, or null when there is no extension object at
     * all.
     */
    public JSONObject getShareStatistic() {
        return extendParam != null ? extendParam.getJSONObject("shareStatistic") : null;
    }

    /**
     * True only when the extension holds "unShowSuccessPage" equal to "Y" in any letter case; a
     * missing key or a missing extension gives false.
     */
    public boolean unShowSuccessPage() {
        boolean unShowSuccessPage = false;
        if (extendParam != null) {
            unShowSuccessPage = "Y".equalsIgnoreCase(extendParam.getString("unShowSuccessPage"));
        }
        return unShowSuccessPage;
    }

    /**
     * Returns the raw "pastePromotion" string, or null when there is no extension object.
     */
    public String getExtendParam4PastePromotion() {
        String pastePromotionValue = null;
        if (extendParam != null) {
            pastePromotionValue = extendParam.getString("pastePromotion");
        }
        return pastePromotionValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is channelSelect, targetMessage, source, analysis, extendParam; the Parcel
        // constructor reads in this same order, so a new field has to go at the same position in
        // both.
        dest.writeParcelable(this.channelSelect, flags);
        dest.writeParcelable(this.targetMessage, flags);
        dest.writeParcelable(this.source, flags);
        dest.writeParcelable(this.analysis, flags);
        // The JSON extension is written as a Serializable rather than a Parcelable, and is read
        // back with a cast to JSONObject.
        dest.writeSerializable(this.extendParam);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; each nested object is read with
     * its own class loader.
     */
    protected UniversalParam(Parcel in) {
        this.channelSelect = in.readParcelable(ChannelSelect.class.getClassLoader());
        this.targetMessage = in.readParcelable(TargetMessage.class.getClassLoader());
        this.source = in.readParcelable(Source.class.getClassLoader());
        this.analysis = in.readParcelable(Analysis.class.getClassLoader());
        this.extendParam = (JSONObject) in.readSerializable();
    }

    public static final Creator<UniversalParam> CREATOR = new Creator<UniversalParam>() {
        @Override
        public UniversalParam createFromParcel(Parcel source) {
            return new UniversalParam(source);
        }

        @Override
        public UniversalParam[] newArray(int size) {
            return new UniversalParam[size];
        }
    };
}
