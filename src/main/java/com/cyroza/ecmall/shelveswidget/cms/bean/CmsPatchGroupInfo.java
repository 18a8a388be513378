/*
 * Holds group-buy details, all as strings: group price and its description, status, bought and
 * maximum people counts, original price, and a start and end date.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import java.io.Serializable;

public class CmsPatchGroupInfo implements Serializable {
    public String groupPrice;
    public String status;
    public String totalBuyNumber;
    public String maxPeopleNum;
    public String groupPriceDesc;

    public String patchGroupDesc;
    public String skuOriginalPrice;

    public String startDate;
    public String endDate;
}
