/*
 * Reports server errors, network errors and thrown exceptions; two of them also pass an int type.
 */
package cn.cyroza.staff.buss.guidelist.callback;

public interface RequestCallback {
    void onError(String code, String message, Object data, int type);

    void onNetError();

    void onFailure(Throwable throwable, int type);
}
