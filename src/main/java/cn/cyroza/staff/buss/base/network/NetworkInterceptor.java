/*
 * OkHttp interceptor that fails a call before it is sent when the device reports no network.
 */
package cn.cyroza.staff.buss.base.network;

import android.content.Context;

import cn.cyroza.staff.buss.base.exception.NetException;

import com.cyroza.mobile.frame.gutils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {

    private Context context;

    public NetworkInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // NetException is an IOException, so OkHttp reports it to the caller like any other I/O
        // failure and chain.proceed is never reached.
        if(!NetworkUtils.isNetworkAvailable(context)){
            throw new NetException(" network is not available !"); //自定义需要抛出的异常
        }
        return chain.proceed(chain.request());
    }

}
