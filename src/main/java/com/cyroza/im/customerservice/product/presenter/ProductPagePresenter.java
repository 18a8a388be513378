package com.cyroza.im.customerservice.product.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.product.api.ProductApi;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The product pages' presenters: one page of ProductApi asked for with the waiting dialog shown;
 * the answer handed to the page, a failed connection told as a network failure, anything else as
 * a failed request.
 */
abstract class ProductPagePresenter<V extends MvpView, T> extends MvpBasePresenter<V> {
    static final int PAGE_SIZE = 10;
    protected final Context mContext;

    ProductPagePresenter(Context context) {
        mContext = context;
    }

    ProductApi api() {
        return HttpApi.getInstance().create(ProductApi.class);
    }

    void request(Call<T> call) {
        if (isViewAttached()) {
            showDialog(true);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!isViewAttached()) {
                    return;
                }
                showDialog(false);
                if (response.isSuccessful() && response.body() != null) {
                    show(response.body());
                } else {
                    failed(false);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (isViewAttached()) {
                    showDialog(false);
                    failed(t instanceof IOException);
                }
            }
        });
    }

    abstract void showDialog(boolean show);

    abstract void show(T response);

    abstract void failed(boolean network);
}
