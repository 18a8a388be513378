/*
 * Holds one address record as public strings, with each region level kept as a code plus its name
 * (state, city, county, town).
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

public class ShopCartBagAddressInfo {

    public String addressId;
    public String userId;
    public String firstName;
    public String address;
    public String mobile;
    public String state;
    public String stateName;
    public String city;
    public String cityName;
    public String county;
    public String countyName;
    public String town;
    public String townName;
    /**
     * isDefault is text, not a boolean, so callers compare it as a string.
     */
    public String isDefault;

    /**
     * Prints all fourteen fields, each wrapped in single quotes. A null field prints as the text
     * null, and mobile and address appear in full.
     */
    @Override
    public String toString() {
        return "ShopCartBagAddressInfo{" +
                "addressId='" + addressId + '\'' +
                ", userId='" + userId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", address='" + address + '\'' +
                ", mobile='" + mobile + '\'' +
                ", state='" + state + '\'' +
                ", stateName='" + stateName + '\'' +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", county='" + county + '\'' +
                ", countyName='" + countyName + '\'' +
                ", town='" + town + '\'' +
                ", townName='" + townName + '\'' +
                ", isDefault='" + isDefault + '\'' +
                '}';
    }
}
