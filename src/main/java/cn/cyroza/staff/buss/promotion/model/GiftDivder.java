/*
 * List item whose only data is the type code set at construction.
 */
package cn.cyroza.staff.buss.promotion.model;

public class GiftDivder extends GiftBaseBean{

    public GiftDivder(int type) {
        this.type = type;
    }
}
