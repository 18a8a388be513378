/*
 * Request body for the collect calls: a store code and a SKU list. @Keep keeps it intact under
 * code shrinking.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.BaseRequest;

@Keep
public class CollectModelRequest extends BaseRequest implements Serializable {
    public String storeCode;//门店code
    /**
     * Starts as an empty list, so callers add to it without a null check.
     */
    public List<String> skuNos = new ArrayList<>();
}
