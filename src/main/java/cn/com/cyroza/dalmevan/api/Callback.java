/*
 * Adapts Retrofit's callback to two simpler hooks: a response is forwarded to onResponse(Response,
 * Retrofit) with a null Retrofit, and a failure to onFailure(Throwable); both hooks do nothing
 * unless overridden.
 */
package cn.com.cyroza.dalmevan.api;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Callback<T> implements retrofit2.Callback<T> {

    public static final String TAG = "Callback";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponse(response, null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    public void onFailure(Throwable t) {
    }

    public void onResponse(Response<T> response, Retrofit retrofit) {
    }

}
