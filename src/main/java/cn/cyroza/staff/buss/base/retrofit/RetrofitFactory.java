/*
 * Builds a Retrofit instance whose base URL, HTTP client and call adapter depend on
 * EnvironmentConfig and OkHttpClientFactory. getBaseUrl picks the host, createBuilder adds the
 * JSON converter and an optional adapter, and createRetrofit joins them with the client.
 */
package cn.cyroza.staff.buss.base.retrofit;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.mobile.frame.ghttp.converter.JsonConverterFactory;
import com.google.gson.Gson;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class RetrofitFactory {

  public static Retrofit createRetrofit() {
    return createBuilder()
        .baseUrl(
            getBaseUrl())
        .client(
            EnvironmentConfig.isDebugBuild() ? OkHttpClientFactory.getInstance()
                .getHttpClient() : OkHttpClientFactory.getInstance()
                .getHttpsClient())
        .build();
  }

  public static String getBaseUrl() {
    String baseUrl="";
    // the stand-in server on this machine, when the host names one (EnvironmentConfig.localBaseUrl)
    if (EnvironmentConfig.localBaseUrl != null) {
      return EnvironmentConfig.localBaseUrl + "staffmobile/";
    }
    // Reached only when localBaseUrl is null. In debug builds 1 and 2 give the same HTTPS host, 0
    // the plain-HTTP test host, and any other number leaves baseUrl at its starting value.
    if(EnvironmentConfig.isDebugBuild()) {
      int environment=EnvironmentConfig.getEnvironment();
        if(environment==2){
            baseUrl = "https://api.shop.example/staffmobile/";
        }
        else if(environment==1){
            baseUrl = "https://api.shop.example/staffmobile/";
        }else if(environment==0){
            baseUrl="http://test.shop.example/staffmobile/";
        }
    }else{
      baseUrl = "https://api.shop.example/staffmobile/";
    }
    return baseUrl;
  }

  /**
   * Without a call adapter factory Retrofit falls back to its built-in adapter, which serves plain
   * Call return types; the converter is added either way.
   */
  private static Retrofit.Builder createBuilder() {
    CallAdapter.Factory factory = OkHttpClientFactory.getInstance().getCallAdapterFactory();
    if (factory == null) {
      return new Retrofit.Builder()
          .addConverterFactory(JsonConverterFactory.create(new Gson()));
    } else {
      return new Retrofit.Builder()
          .addCallAdapterFactory(factory)
          .addConverterFactory(JsonConverterFactory.create(new Gson()));
    }
  }
}
