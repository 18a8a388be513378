/*
 * Request whose result is the raw response stream, passed unread from the network layer to an
 * optional listener.
 */
package com.cyroza.liteav.api.core;

import java.io.InputStream;

public class InputStreamRequest extends Request<InputStream> {

    private Response.Listener<InputStream> listener;

    public InputStreamRequest(int method, String url) {
        super(method, url, null);
    }

    public InputStreamRequest(int method, String url, Response.Listener<InputStream> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    // 默认使用GET(0)方式
    public InputStreamRequest(String url, Response.Listener<InputStream> listener, Response.ErrorListener errorListener) {
        // Method code 0 is the GET branch in HttpUrlConnectionStack.applyRequestMethod.
        this(0, url, listener, errorListener);
    }

    public InputStreamRequest(String url) {
        this(0, url, null, null);
    }

    @Override
    protected void deliverResponse(InputStream response) {
        // 传递解析的结果 如果侦听器存在
        if(listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<InputStream> parseNetworkResponse(NetworkResponse networkResponse) {
        // Returns the stream without reading it, so the listener gets the live connection stream
        // and not buffered bytes.
        return Response.success(networkResponse.inputStream,null);
    }

    @Override
    public void cancel() {
        super.cancel();
        // With the listener dropped, any later deliverResponse does nothing.
        listener = null;
    }
}
