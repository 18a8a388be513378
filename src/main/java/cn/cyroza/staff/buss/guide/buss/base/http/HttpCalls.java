/*
 * Groups several HttpResponse requests so they can be started together. Builder.addHttpResponse
 * creates each HttpResponse from its class, attaches the request and callback, and stores it.
 * createCalls hands the set to an HttpCalls whose enqueue starts each stored request.
 */
package cn.cyroza.staff.buss.guide.buss.base.http;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallback;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.HashSet;
import java.util.Set;

import retrofit2.BaseRequest;

/**
 * 多网络请求集合
 */
@Keep
public class HttpCalls {
    private Set<HttpResponse<?, ? extends BaseRequest, ? extends MResponse>> mResponseSet;

    HttpCalls(Set<HttpResponse<?, ? extends BaseRequest, ? extends MResponse>> mResponseSet) {
        this.mResponseSet = mResponseSet;
    }

    @Keep
    public void enqueue() {
        if (mResponseSet != null && mResponseSet.size() > 0) {
            for (HttpResponse<?, ? extends BaseRequest, ? extends MResponse> response : mResponseSet) {
                response.enqueue();
            }
        }
    }

    public static class Builder {
        /**
         * A HashSet keeps no insertion order, so enqueue does not start requests in the order they
         * were added.
         */
        private Set<HttpResponse<?, ? extends BaseRequest, ? extends MResponse>> mResponseSet = new HashSet<>();

        /**
         * The class is created through its no-argument constructor; if that throws, for example
         * when the service type cannot be resolved, the trace is printed, this request is skipped
         * and the builder is still returned for chaining.
         */
        public <Request extends BaseRequest, Response extends MResponse> Builder addHttpResponse(Request request, Class<? extends HttpResponse<?, Request, Response>> httpResponse, HttpCallback<Response> callback) {
            try {
                HttpResponse<?, Request, Response> response = httpResponse.newInstance();
                response.attach(request, callback);
                mResponseSet.add(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public HttpCalls createCalls() {
            // The builder's set is passed, not copied, so responses added after createCalls also
            // appear in the returned HttpCalls.
            return new HttpCalls(mResponseSet);
        }

    }
}
