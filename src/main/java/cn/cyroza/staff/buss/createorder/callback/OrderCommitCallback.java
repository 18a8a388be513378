/*
 * Callback for a failed order commit: refresh shown data, or resubmit the order.
 */
package cn.cyroza.staff.buss.createorder.callback;

public interface OrderCommitCallback {

    /**
     * 提交失败需要刷新数据的 比如刷新金额
     */
    public void commitFaildRefreshData();

    /**
     *  需要重新提交
     */
    public void commitFaildReSubmitOrder();
}
