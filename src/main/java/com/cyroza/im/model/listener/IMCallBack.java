package com.cyroza.im.model.listener;

/**
 * Result of an IM request: Complete with the command or code and its result, Error with the
 * reason code and what went wrong.
 */
public interface IMCallBack<T> {
    void Complete(int id, T result);

    void Error(int id, Object error);
}
