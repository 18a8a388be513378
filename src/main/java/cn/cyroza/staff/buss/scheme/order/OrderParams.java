/*
 * Defines the modes an order-management list can be opened in: the default and a store-side jump
 * mode.
 */
package cn.cyroza.staff.buss.scheme.order;

public class OrderParams {
    public enum OrderManagementType {
        /**
         * 默认
         */
        ORDER_MANAGEMENT_TYPE_Default,
        /**
         * 门店对公物提列表跳转参数
         */
        ORDER_MANAGEMENT_TYPE_MenDianDuiGong
    }
}
