/*
 * Carries shop fields on top of TopicElementBean through getters and setters that store values
 * unchanged, plus a toString override that prints them.
 */
package com.cyroza.social.business.bean;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;

public class TopicShopBeanN  extends TopicElementBean
{
    String shopUrl;

    String shopName;

    /**
     * The long counts default to 0 when unset, and the setters accept any value, negatives
     * included.
     */
    long shopTotalSales;

    long shopStoreNums;

    boolean shopCouPon;

    public boolean isShopCouPon()
    {
        return shopCouPon;
    }

    public void setShopCouPon(boolean shopCouPon)
    {
        this.shopCouPon = shopCouPon;
    }

    public long getShopTotalSales()
    {
        return shopTotalSales;
    }

    public void setShopTotalSales(long shopTotalSales)
    {
        this.shopTotalSales = shopTotalSales;
    }

    public long getShopStoreNums()
    {
        return shopStoreNums;
    }

    public void setShopStoreNums(long shopStoreNums)
    {
        this.shopStoreNums = shopStoreNums;
    }

    public String getShopName()
    {
        return shopName;
    }

    public void setShopName(String shopName)
    {
        this.shopName = shopName;
    }

    public String getShopUrl()
    {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl)
    {
        this.shopUrl = shopUrl;
    }

    /**
     * Prints under the label TopicShopBean rather than the class's own name, and wraps the two
     * long counts in single quotes like the strings: shopTotalSales 12 prints as
     * shopTotalSales='12', and a null shopName prints as shopName='null'.
     */
    @Override
    public String toString()
    {
        return "TopicShopBean{" +
                "shopUrl='" + shopUrl + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopTotalSales='" + shopTotalSales + '\'' +
                ", shopStoreNums='" + shopStoreNums + '\'' +
                ", shopCouPon=" + shopCouPon +
                '}';
    }
}
