/*
 * Product card payload that adds store, SKU identifiers and product type to the card fields.
 */
package cn.cyroza.staff.im.bean.extra;

public class ProductExtra extends CardExtra {
    public String storeId;
    public int prodType; //商品类型（用于判断自营还是代销）
    public String skuId;
    public String type;
    public String skuNo;
}
