/*
 * Serializable ids sent as the customer extra; openCustomerChat also reads storeid and staffid for
 * tracking.
 */
package com.cyroza.ecmall.business.customerservice.bean.param;

import java.io.Serializable;

public class CustomerParam implements Serializable {
    //店铺id
    public String storeid;
    //服务人员id
    public String staffid;
    //品类id
    public String categoryid;
}
