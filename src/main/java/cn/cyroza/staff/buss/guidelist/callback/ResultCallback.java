package cn.cyroza.staff.buss.guidelist.callback;

/**
 * 返回数据的回调接口
 */
public interface ResultCallback<T> {
    /**
     * 数据请求成功回调到此
     * @param t
     */
    void onSuccess(T t);
}
