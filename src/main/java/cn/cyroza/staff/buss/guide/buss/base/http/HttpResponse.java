/*
 * Wraps one Retrofit call behind the service interface named by the subclass's first generic
 * argument. The constructor resolves that interface reflectively and creates the service through
 * HttpApi. attach stores the request and a weak reference to the callback. enqueue cancels any
 * earlier call, gets a new Call from the subclass's onResponse, and forwards each ApiCallback
 * outcome only while the callback is still reachable. Subclasses must extend this class directly
 * with concrete type arguments, or construction throws.
 */
package cn.cyroza.staff.buss.guide.buss.base.http;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallback;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.BaseRequest;
import retrofit2.Call;

@Keep
public abstract class HttpResponse<Service, Request extends BaseRequest, Response extends MResponse> {
    /**
     * Weak, so a pending request does not keep the callback alive; once it is collected, results
     * are dropped.
     */
    private WeakReference<HttpCallback<Response>> mCallBackRef;
    /**
     * The call most recently started, kept so a later enqueue can cancel it.
     */
    private Call<Response> mResponse;
    private Request mRequest;
    private Service mService;

    @Keep
    public HttpResponse() {
        Class<?> serviceClass = getServiceClass();
        if (serviceClass == null) {
            throw new NullPointerException("service的泛型获取为空");
        }
        // The cast is unchecked; HttpApi creates an instance of the interface found above.
        mService = (Service) HttpApi.getInstance().create(serviceClass);
    }

    protected void attach(Request request, HttpCallback<Response> mCallBack) {
        this.mRequest = request;
        // If attach never runs, isViewAttached stays false and every result is dropped.
        mCallBackRef = new WeakReference<>(mCallBack);
    }

    protected void enqueue() {
        // A Retrofit Call can run only once, so a repeat enqueue cancels the held call and asks
        // onResponse for a new one.
        if (mResponse != null) {
            mResponse.cancel();
            mResponse = null;
        }

        mResponse = onResponse(mService, mRequest);

        mResponse.enqueue(new ApiCallback<Response>() {
            @Override
            protected void onSuccess(Response response) {
                if (!isViewAttached()) {
                    return;
                }

                // isViewAttached and this get are separate reads, so the callback may be collected
                // between them; the null check covers that.
                HttpCallback<Response> callback = mCallBackRef.get();
                if (callback != null) {
                    callback.onSuccess(response);
                }

            }

            @Override
            protected void onNetError() {
                if (!isViewAttached()) {
                    return;
                }
                HttpCallback<Response> callback = mCallBackRef.get();
                if (callback != null) {
                    callback.onNetError();
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg, Response result) {
                if (!isViewAttached()) {
                    return;
                }
                HttpCallback<Response> callback = mCallBackRef.get();
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, result);
                }

            }

            @Override
            protected void onFailure(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                HttpCallback<Response> callback = mCallBackRef.get();
                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        });

    }

    /**
     * Subclasses map the request onto one service method, for example returning
     * service.queryProduct(request).
     */
    protected abstract Call<Response> onResponse(Service service, Request request);

    /**
     * True only when attach has run and the callback has not been garbage-collected.
     */
    public boolean isViewAttached() {
        return mCallBackRef != null && mCallBackRef.get() != null;
    }

    private Class<?> getServiceClass() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass == null) {
            return null;
        }

        // A raw superclass prints without angle brackets, and casting it to ParameterizedType
        // would fail, so it is rejected first.
        String requestStr = genericSuperclass.toString();
        if (!requestStr.contains("<") || !requestStr.contains(">")) {
            return null;
        }
        Type[] types = ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments();

        // Class.toString() starts with "interface " for interfaces, e.g. "interface
        // cn.cyroza.staff.buss.guide.api.GuideService"; a class argument gives "class ..." and is
        // rejected.
        if (types == null || types.length < 1 || !types[0].toString().contains("interface")) {
            return null;
        }
        return (Class<?>) types[0];
    }
}
