/*
 * Puts InputStreamRequest objects on the queue from RequestQueueManager.getInstance() and routes
 * their outcome to a NetworkContract.View. Each constructor creates or accepts a view and attaches
 * itself to it, so the view holds a reference back to this presenter. Results arrive through
 * onResponse and errors through onErrorResponse, and both go to the view until release clears it.
 * Release also stops the queue's dispatchers and resets the manager.
 */
package com.cyroza.liteav.api.presenter;

import com.cyroza.liteav.api.core.InputStreamRequest;
import com.cyroza.liteav.api.core.NetError;
import com.cyroza.liteav.api.core.Response;
import com.cyroza.liteav.api.core.RequestQueueManager;
import com.cyroza.liteav.api.core.TimeoutError;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class NetworkPresenter implements Response.ErrorListener,
        Response.Listener, NetworkContract.Presenter{

    private NetworkContract.View view;


    public NetworkPresenter() {
        // A CallbackView built without a callback drops every result and error, so this
        // constructor only suits requests whose outcome is ignored.
        view = new CallbackView();
        view.attachPresenter(this);
    }

    public NetworkPresenter(PlayerCallback.GetMediaDataCallback callback) {
        view = new CallbackView(callback);
        view.attachPresenter(this);
    }

    public NetworkPresenter(NetworkContract.View view) {
        if (view == null) {
            throw new NullPointerException("mView  cannot be null");
        }
        this.view = view;
        this.view.attachPresenter(this);

    }


    @Override
    public void pushRequestToServer(int method, String url) throws KeyManagementException, NoSuchAlgorithmException {
        // Defaults to a request that reports back to this presenter.
        pushRequestToServer(method, url, false);
    }

    @Override
    public void pushRequestToServer(int method, String url, boolean isWithoutCallBack) throws NoSuchAlgorithmException, KeyManagementException {

        InputStreamRequest request;
        // The two-argument request does not get this presenter as a listener, so this presenter
        // hears nothing about it.
        if (isWithoutCallBack) {
            request = new InputStreamRequest(method, url);
        } else {
            request = new InputStreamRequest(method, url, this, this);
        }

        RequestQueueManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers an InputStream; any other type throws
        // ClassCastException here.
        deliverResult((InputStream) response);
    }

    @Override
    public void onErrorResponse(NetError error) {
        // After release the view is null, so errors that arrive late are dropped.
        if (view == null) {
            return;
        }
        if (error instanceof TimeoutError) {
            view.onError(error.getMessage());
        } else {
            view.onError(error.getMessage());
        }
    }

    public void deliverResult(InputStream result) {
        if (result != null && view != null) {
            view.onResult(result);
        }
    }

    public void release() {
        //清理view
        try {
            if (view != null) {
                view.release();
            }
            // Clearing the view turns later deliverResult and onErrorResponse calls into no-ops.
            view = null;
            //清理请求队列
            RequestQueueManager.getInstance().getRequestQueue().stopDispatchers();
            // The checked exceptions from getting the queue are printed and not rethrown; by that
            // point the view has already been cleared.
            RequestQueueManager.getInstance().reset();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


    }
}
