package cn.cyroza.staff.buss.createorder;

import io.reactivex.disposables.Disposable;

public interface CreateOrderCallback {

    /**
     * Register each subscription with its tag so the owner can dispose it.
     */
    void addDisposable(Disposable disposable, String tag);

    void showMessage(String msg);

    void onError2(Throwable e, String from);
}
