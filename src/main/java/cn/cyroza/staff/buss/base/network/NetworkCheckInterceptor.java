/*
 * OkHttp interceptor that checks connectivity with the stored Context before each call and fails
 * fast with NetException when no network is available.
 */
package cn.cyroza.staff.buss.base.network;

import android.content.Context;

import cn.cyroza.staff.buss.base.exception.NetException;

import com.cyroza.mobile.frame.gutils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkCheckInterceptor implements Interceptor {

    private Context context;

    public NetworkCheckInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            throw new NetException(" network is not available !");
        }
        // Only reached when online, and the request goes on unchanged.
        return chain.proceed(chain.request());
    }
}
