package cn.cyroza.staff.buss.base.network.listener;

/**
 * 网络状态回调接口
 */
public interface NetworkChangeListener {
    /**
     * netType is 1 when a network is connected at the moment connectivity changes, else 0.
     */
    void onNetChanged(int netType);
}
