package cn.cyroza.staff.buss.base.network.listener;

/**
 * 网络状态回调接口
 */
public interface NetworkChangeListener {
    /**
     * netType is the value NetworkUtils.getNetType gives at the moment connectivity changes.
     */
    void onNetChanged(int netType);
}
