/*
 * Turns Retrofit results into success, error and failure hooks for subclasses. A successful
 * response is checked for a non-null data field and for an expired login, then reaches onSuccess.
 * An unsuccessful response has its error body parsed for a message and optional typed data, then
 * goes by status class to the 4xx or 5xx handler. Parsing problems and transport errors end in
 * onFailure(Throwable), which does nothing unless overridden.
 */
package cn.com.cyroza.dalmevan.api;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.util.ObjectUtils;
import com.google.gson.Gson;
import com.mx.obverel.json.GsonFactory;
import com.mx.ixtero.MCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public abstract class CallbackV2<T> implements retrofit2.Callback<T> {
    public static final String DATA_FIELD_NAME = "data";
    /**
     * Optional; when null, an error body is only read as MResponse for its message, and the typed
     * data stays null.
     */
    private Class<T> responseType;

    public CallbackV2() {
    }

    public CallbackV2(Class<T> responseType) {
        this.responseType = responseType;
    }

    /**
     * A body whose data field can be read counts as valid only if that field is non-null; a body
     * with no such field, or whose field cannot be read, counts as valid.
     */
    private boolean hasValidData(T body) {

        if (body == null) {
            return false;
        }

        Object data;
        try {
            data = ObjectUtils.getFieldValue(body, DATA_FIELD_NAME);
        } catch (NoSuchFieldException e) {
            // do nothing, rely on body not being null
            return true;
        } catch (IllegalAccessException e) {
            LogUtils.logDebug("api", "Cannot access data field.");
            // assume it is valid
            return true;
        }

        return data != null;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponse(response, null);
    }

    /**
     * Final so these checks always run before any subclass hook: either onSuccess runs, an expired
     * login stops it, or onSuccessWithInvalidData runs for a null body or null data.
     */
    public final void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccessful()) {
            // success
            if (hasValidData(response.body())) {
                if (response.body() instanceof MResponse) {
                    if (onEMallResponse(response.body())) {
                        onSuccess(response, retrofit);
                    }
                } else if (response.body() instanceof BaseResponse) {
                    if (onEshopResponse(response.body())) {
                        onSuccess(response, retrofit);
                    }
                } else {
                    // For other body types the cast in onEshopResponse throws, the catch swallows
                    // it and true is returned, so onSuccess still runs.
                    if (onEshopResponse(response.body())) {
                        onSuccess(response, retrofit);
                    }
                }
            } else {
                onSuccessWithInvalidData(response, retrofit);
            }
            return;
        }

        // error
        Gson gson = GsonFactory.newGson();
        T data = null;
        String message;
        try {
            // Any exception here, such as a missing error body or a parse yielding null before
            // getMessage, goes to onFailure instead of the code handlers.
            String eMallData = response.errorBody().string();
            if (responseType != null) {
                data = gson.fromJson(eMallData, responseType);
            }
            if (data != null && data instanceof MResponse) {
                message = ((MResponse) data).getMessage();
            } else {
                message = gson.fromJson(eMallData, MResponse.class).getMessage();
            }
        } catch (Exception e) {
            onFailure(e);
            return;
        }

        int code = response.code();

        if (data == null && message == null) {
            onFailure(new Exception("Failed to parse error body. HTTP CODE : " + code));
            return;
        }

        if (data != null) {
            // The handlers then receive a response built from the raw HTTP response and the parsed
            // error data.
            response = buildResponse(data, response.raw());
        }

        // Example: 404 goes to onResponseWithCode400 and 503 to onResponseWithCode500;
        // unsuccessful codes outside 400 to 599 reach neither handler.
        if (code >= 400 && code < 500) {
            onResponseWithCode400(response, message, retrofit);
        } else if (code >= 500 && code < 600) {
            onResponseWithCode500(response, message, retrofit);
        }
    }

    private Response<T> buildResponse(T data, okhttp3.Response raw) {
        return MCallback.newInstance(Response.class, raw, data, null);
    }

    /**
     * By default a missing body or null data field becomes a failure.
     */
    protected void onSuccessWithInvalidData(Response<T> response, Retrofit retrofit) {
        onFailure(new Exception("Response has no body or data"));
    }

    protected abstract void onSuccess(Response<T> response, Retrofit retrofit);

    protected void onResponseWithCode400(Response<T> response, String message, Retrofit retrofit) {
        onError(response.code(), message, retrofit);
    }

    protected void onResponseWithCode500(Response<T> response, String message, Retrofit retrofit) {
        LogUtils.logDebug("api", String.format("HTTP CODE: %d, message: %s", response.code(), message));
        // A 5xx becomes a failure whose exception text is the server message, which can be null
        // when only typed data was parsed.
        onFailure(new Exception(message));
    }

    protected abstract void onError(int statusCode, String message, Retrofit retrofit);

    /**
     * @param t
     * @return 是否继续处理
     */
    private boolean onEshopResponse(T t) {
        try {
            BaseResponse baseResponse = (BaseResponse) t;
            // An expired login logs the user out and returns false, so onSuccess is skipped; a
            // null body lets processing continue.
            if (baseResponse != null && baseResponse.isExpired()) {
                LoginUtils.loginOut(true);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return true;
    }

    private boolean onEMallResponse(T t) {
        try {
            MResponse mResponse = (MResponse) t;
            if (mResponse != null && mResponse.isExpired()) {
                LoginUtils.loginOut(true);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    public void onFailure(Throwable t) {
    }

}
