/*
 * Lets a failed order submission either resubmit or reload the order data.
 */
package cn.cyroza.staff.buss.createorder.commit;

/**
 * 创建订单提交 重新提交/刷新数据
 */
public interface OrderSubmitCallback {

    void commitFaildReSubmitOrder();

    void commitFaildRefreshData();

}
