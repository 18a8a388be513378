/*
 * Models one recommended product with image URLs, name, price text, ids, tags and several type
 * values, and lets it cross an Android Parcel. Equality and hashing use only the name and the
 * cloud thumbnail URL, so two instances with different ids or prices still compare equal when
 * those two match. writeToParcel and the protected Parcel constructor, reached through CREATOR,
 * move all fifteen fields in one fixed order.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuessLikeProductBean implements Parcelable {
    //缩略图
    public String purl;
    //商品名称
    public String pn;
    //商品价格
    public String price;
    //拍云缩略图
    public String iurl;
    //商品id
    public String pid;
    //商品sku
    public String sid;
    //有无价格
    public String priceType;
    //采购自定义参数
    public String maima_param;


    /**
     * Requires exactly the same runtime class, so a subclass instance never equals a plain one; pn
     * and iurl are then compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GuessLikeProductBean that = (GuessLikeProductBean) o;
        // Two nulls count as equal here, so pn null on both sides passes, while null against a
        // non-null name fails.
        if (pn != null ? !pn.equals(that.pn) : that.pn != null) {
            return false;
        }
        return iurl != null ? iurl.equals(that.iurl) : that.iurl == null;
    }

    /**
     * Combines only pn and iurl, the same fields equals checks, so equal beans always get equal
     * hashes; a null field counts as 0, so both null gives 31*0+0 = 0.
     */
    @Override
    public int hashCode() {
        int result = pn != null ? pn.hashCode() : 0;
        result = 31 * result + (iurl != null ? iurl.hashCode() : 0);
        return result;
    }

    /**
     * The label printed is SimilarProductInfo rather than this class name, and fields from
     * promotionId onward are left out of the output.
     */
    @Override
    public String toString() {
        return "SimilarProductInfo{"
                + "purl='" + purl + '\''
                + ", pn='" + pn + '\''
                + ", price='" + price + '\''
                + ", iurl='" + iurl + '\''
                + ", pid='" + pid + '\''
                + ", sid='" + sid + '\''
                + ", priceType='" + priceType + '\''
                + ", maima_param='" + maima_param + '\'' + '}';
    }

    /**
     * Declared after the methods but still parcelled, right after maima_param in both
     * writeToParcel and the Parcel constructor.
     */
    public String promotionId;
    public String gprice;
    public String shopLogo;
    public List<String> tags;
    public int type;
    public int retType;
    public int subsidy;

    public GuessLikeProductBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.purl);
        dest.writeString(this.pn);
        dest.writeString(this.price);
        dest.writeString(this.iurl);
        dest.writeString(this.pid);
        dest.writeString(this.sid);
        dest.writeString(this.priceType);
        dest.writeString(this.maima_param);
        dest.writeString(this.promotionId);
        dest.writeString(this.gprice);
        dest.writeString(this.shopLogo);
        // writeStringList accepts a null list, and createStringArrayList reads it back as null.
        dest.writeStringList(this.tags);
        dest.writeInt(this.type);
        dest.writeInt(this.retType);
        dest.writeInt(this.subsidy);
    }

    /**
     * Must read in exactly the write order above, one value per field.
     */
    protected GuessLikeProductBean(Parcel in) {
        this.purl = in.readString();
        this.pn = in.readString();
        this.price = in.readString();
        this.iurl = in.readString();
        this.pid = in.readString();
        this.sid = in.readString();
        this.priceType = in.readString();
        this.maima_param = in.readString();
        this.promotionId = in.readString();
        this.gprice = in.readString();
        this.shopLogo = in.readString();
        this.tags = in.createStringArrayList();
        this.type = in.readInt();
        this.retType = in.readInt();
        this.subsidy = in.readInt();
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
}
