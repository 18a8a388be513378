/*
 * Holds one recommended product entry that can be parcelled and compared. The Parcel carries only
 * the eight string fields from purl to maima_param, written and read in the same order. shopLogo,
 * tags, subsidy, promotionId, type, gprice and retType come back as null or 0 after unparceling.
 * Equality and hashing use only pn and iurl, so two entries with the same name and image URL count
 * as one in sets, maps and list lookups.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuessLikeProductBean implements Parcelable {
    public String purl;
    public String pn;
    public String price;
    public String iurl;
    public String pid;
    public String sid;
    public String priceType;
    public String maima_param;
    public String shopLogo;//获取方式：由桥方提供
    public List<String> tags;//标签 热销商品、火爆抢购、热卖商品
    public int subsidy;// 补贴价格
    public String promotionId;//活动id获取方式：由桥方提供
    public int type;//商品状态 1-正常 2-补货通知 3-下架
    public String gprice; //国美价
    public int retType;//返回类型 get /零点/预热

    @Override
    public String toString() {
        // Prints the same eight fields that travel through the Parcel, under the label
        // SimilarProductInfo.
        return "SimilarProductInfo{" +
                "purl='" + purl + '\'' +
                ", pn='" + pn + '\'' +
                ", price='" + price + '\'' +
                ", iurl='" + iurl + '\'' +
                ", pid='" + pid + '\'' +
                ", sid='" + sid + '\'' +
                ", priceType='" + priceType + '\'' +
                ", maima_param='" + maima_param + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly.
        dest.writeString(this.purl);
        dest.writeString(this.pn);
        dest.writeString(this.price);
        dest.writeString(this.iurl);
        dest.writeString(this.pid);
        dest.writeString(this.sid);
        dest.writeString(this.priceType);
        dest.writeString(this.maima_param);
    }

    public GuessLikeProductBean() {
    }

    protected GuessLikeProductBean(Parcel in) {
        this.purl = in.readString();
        this.pn = in.readString();
        this.price = in.readString();
        this.iurl = in.readString();
        this.pid = in.readString();
        this.sid = in.readString();
        this.priceType = in.readString();
        this.maima_param = in.readString();
    }

    public static final Creator<GuessLikeProductBean> CREATOR = new Creator<GuessLikeProductBean>() {
        @Override
        public GuessLikeProductBean createFromParcel(Parcel source) {
            return new GuessLikeProductBean(source);
        }

        @Override
        public GuessLikeProductBean[] newArray(int size) {
            return new GuessLikeProductBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        GuessLikeProductBean that = (GuessLikeProductBean) obj;

        // Compares each field null-safely: two nulls match, while a null against a value does not.
        if (pn != null ? !pn.equals(that.pn) : that.pn != null) return false;
        return iurl != null ? iurl.equals(that.iurl) : that.iurl == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, with null counting as 0, so equal objects always
        // get equal hashes; for example, pn null and iurl null give 31 * 0 + 0 = 0.
        int result = pn != null ? pn.hashCode() : 0;
        result = 31 * result + (iurl != null ? iurl.hashCode() : 0);
        return result;
    }
}
