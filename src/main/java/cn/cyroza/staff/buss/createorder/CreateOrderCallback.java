package cn.cyroza.staff.buss.createorder;

import com.cyroza.mobile.widget.toast.ToastUtils;

import io.reactivex.disposables.Disposable;

public interface CreateOrderCallback {

    /**
     * Register each subscription with its tag so the owner can dispose it.
     */
    void addDisposable(Disposable disposable, String tag);

    /** A message for the user, as a toast unless the owner shows it otherwise. */
    default void showMessage(String msg) {
        ToastUtils.showText(msg);
    }

    default void onError2(Throwable e, String from) {
    }

    /** A request failed: the models report it under this name, the promotion presenter takes it as onError2. */
    default void onError(Throwable e, String tag) {
        onError2(e, tag);
    }

    /** The same failure, under the name some models report it. */
    default void onRequestError(Throwable e, String tag) {
        onError(e, tag);
    }

    /** A request ended well. */
    default void onSuccess(String tag) {
    }

    /** The same end, under the name some models report it. */
    default void onFinish(String tag) {
        onSuccess(tag);
    }
}
