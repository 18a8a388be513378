/*
 * Request for promotion data, sending customer and business identifiers, SKU ids joined into one
 * comma-separated string, and a list of promotion entries.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class JjhgRequest extends BaseRequest {
    /**
     * {
     "customerId":"",
     "customerType":"1",
     "businessType":"redfine",
     "skuIds":"123,456,789",
     "promInfo":[{
     "promId":"90909",
     "isMainPart":"1"
     },{
     "promId":"90909",
     "isMainPart":"0"
     }]
     }
     */
    public String customerType;
    public String customerId;
    public String businessType;
    public String skuIds;
    /**
     * Raw list with no element type, so the compiler checks nothing; the sample shows objects with
     * promId and isMainPart.
     */
    public List promInfo;
}
