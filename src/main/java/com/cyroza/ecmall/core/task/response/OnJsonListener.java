package com.cyroza.ecmall.core.task.response;

/**
 * A reply of the mall server that reads itself from its JSON (parser) and writes the request that
 * asks for it (builder).
 */
public interface OnJsonListener<T> {
    T parser(String json);

    String builder(String... params);
}
