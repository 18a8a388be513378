/*
 * Holds a product's name, type, price strings, picture list, QR code and logo fields as public
 * fields of a Serializable object, read and written directly without accessors. Prices appear both
 * as display strings and as doubles, and nothing here keeps the two in step.
 */
package cn.cyroza.staff.share.mshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @类说明:二维码合成分享产品对象
 */

public class ProductInfo implements Serializable {

    /**
     * 产品名称
     */
    public String productName;
    /**
     * 商品类型
     */
    public String productType;
    /**
     * 价格
     */
    public String price;
    /**
     * 价格名称
     */
    public String priceTag;

    /**
     * 预售价
     */
    public String prePrice;

    /**
     * 现价刊 期
     */
    public String priceTime;

    /**
     * 现价刊 期时间
     */
    public String priceTimeDes;
    /*图片URL*/
    public String QRCode;

    /**
     * Null until assigned; toString prints it through the list's own toString.
     */
    public List<String> productPic;
    /*提示语，防止谁分享谁获益*/
    public String tip;
    /**
     * Double values kept beside the prePrice and price strings; when unset they stay 0.0, which
     * looks the same as a real zero price.
     */
    public double prePriceNum;
    public double priceNum;
    /*描述 如 “预售价”*/
    public String priceDeclaration;
    public String headLogoImg;
    public String footLogoImg;

    /**
     * Prints every field and quotes the strings, so a null name shows as productName='null'.
     */
    @Override
    public String toString() {
        return "ProductInfo{" +
                "productName='" + productName + '\'' +
                ", productType='" + productType + '\'' +
                ", price='" + price + '\'' +
                ", priceTag='" + priceTag + '\'' +
                ", prePrice='" + prePrice + '\'' +
                ", priceTime='" + priceTime + '\'' +
                ", priceTimeDes='" + priceTimeDes + '\'' +
                ", QRCode='" + QRCode + '\'' +
                ", productPic=" + productPic +
                ", tip='" + tip + '\'' +
                ", prePriceNum=" + prePriceNum +
                ", priceNum=" + priceNum +
                ", priceDeclaration='" + priceDeclaration + '\'' +
                ", headLogoImg='" + headLogoImg + '\'' +
                ", footLogoImg='" + footLogoImg + '\'' +
                '}';
    }
}
