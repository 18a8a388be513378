/*
 * Same two methods as LoadCallback under another name, so the two types are not interchangeable.
 */
package com.cyroza.business.view.callback;

public interface LoadResultCallback<T> {

    void loadDataSuccess(T t);

    void loadDataFail(String errorCode, String errorMessage);
}
