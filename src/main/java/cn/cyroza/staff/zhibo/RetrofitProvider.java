/*
 * Builds Retrofit setups for the live module that reuse the host app's HTTP clients, call adapter
 * and JSON converter. Debug builds get the plain HTTP client and release builds the HTTPS one.
 * createRetrofit also fixes the base URL. createRetrofitBuilder leaves it unset, so whoever
 * finishes that builder must supply one before build, which Retrofit otherwise rejects.
 */
package cn.cyroza.staff.zhibo;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.ghttp.converter.GConverterFactory;
import com.cyroza.mobile.frame.ghttp.json.JsonProvider;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 直播模块通过Retrofit的client调用接口初始化服务
 */
public class RetrofitProvider {

    public Retrofit createRetrofit() {
        return newBaseBuilder()
                .baseUrl(getBaseUrl())
                .client(EnvironmentConfig.isDebugBuild()
                        ? OkHttpClientFactory.getInstance().getHttpClient()
                        : OkHttpClientFactory.getInstance().getHttpsClient())
                .build();
    }

    public Retrofit.Builder createRetrofitBuilder() {
        return newBaseBuilder()
                .client(EnvironmentConfig.isDebugBuild()
                        ? OkHttpClientFactory.getInstance().getHttpClient()
                        : OkHttpClientFactory.getInstance().getHttpsClient());
    }

    /**
     * retrofit默认使用父宿主的配置
     */
    private Retrofit.Builder newBaseBuilder() {
        CallAdapter.Factory factory = OkHttpClientFactory.getInstance().getCallAdapterFactory();
        // With no shared call-adapter factory, only the JSON converter is added and Retrofit's
        // default Call return type applies. Callbacks are delivered on the main thread, as
        // Retrofit does by itself on a device.
        Retrofit.Builder builder = new Retrofit.Builder()
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command));
        return factory == null
                ? builder.addConverterFactory(GConverterFactory.create(JsonProvider.getDefault()))
                : builder.addCallAdapterFactory(factory).addConverterFactory(GConverterFactory.create(JsonProvider.getDefault()));
    }

    private String getBaseUrl(){
        // a run on this machine: the setting staff.baseUrl names the server
        if (EnvironmentConfig.localBaseUrl != null && !EnvironmentConfig.localBaseUrl.isEmpty()) {
            return EnvironmentConfig.localBaseUrl + "mobile/";
        }
        String url = "";
        // Debug builds pick the server by environment code 2, 1 or 0, and any other code leaves
        // the URL empty; release builds ignore the code and use the production server.
        if (EnvironmentConfig.isDebugBuild()) {
            switch (EnvironmentConfig.getEnvironment()) {
                case 2:
                    //生产
                    url = "https://mobile.shop.example/mobile/";
                    break;
                case 1:
                    //预发
                    url = "https://mobile-pre.shop.example/mobile/";
                    break;
                case 0:
                    //测试
                    url = "http://mobile-test.shop.example/mobile/";
                    break;
                default:
            }
        } else {
            url = "https://mobile.shop.example/mobile/";
        }
        return url;
    }
}
