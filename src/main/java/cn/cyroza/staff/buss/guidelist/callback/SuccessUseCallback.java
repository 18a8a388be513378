package cn.cyroza.staff.buss.guidelist.callback;

/**
 * 使用成功后回调
 */

public interface SuccessUseCallback {

    /**
     * 使用成功
     */
    void useSuccess();
}
