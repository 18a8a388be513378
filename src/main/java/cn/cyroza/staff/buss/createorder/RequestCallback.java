/*
 * Callback contract letting request code register a tagged RxJava Disposable, show a message, and
 * report errors.
 */
package cn.cyroza.staff.buss.createorder;

import io.reactivex.disposables.Disposable;

public interface RequestCallback {

    void trackRequest(Disposable request, String tag);

    void showMessage(String message);

    void handleError(Throwable throwable, String errorMsg);
}
