/*
 * Drives the preview screen's network mode and its save action. loadPoster fetches the poster from
 * the promotion base URL, keeps only its first templet and share URL, and hands them to
 * loadStaffInfo. loadStaffInfo fetches the staff info from the default base URL, and only then are
 * both delivered to the view. If either request fails the error view is shown, and missing data
 * shows the empty view. savePosterToAlbum is independent: it screenshots a ScrollView, compresses
 * the image, writes it to the album and reports back on the main thread. Every view call checks
 * getView first, because the view may be detached before a response arrives.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ScrollView;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.bill.creposter.api.PosterApi;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterMaterialTemplet;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PreviewPosterBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfoResponse;
import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterPreviewView;
import cn.cyroza.staff.buss.bill.creposter.ui.view.SavePosterCallback;
import cn.cyroza.staff.buss.bill.creposter.util.AlbumUtils;
import cn.cyroza.staff.buss.bill.creposter.util.BitmapUtils;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.toast.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PreviewPosterPresenter extends BasePresenter<PosterPreviewView> implements PosterPresenter {

    /**
     * Becomes true after the first successful album save and stays true.
     */
    private boolean posterSaved;

    @Override
    public void attachView(PosterPreviewView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    public void loadPoster(String keyProms) {
        if (getView() != null) {
            getView().showProgress();
        }
        // The key becomes the last path segment: keyProms "abc" gives
        // mobile/expand/consumer/poster/abc, resolved against EnvironmentConfig.promBaseUrl.
        String url = String.format("mobile/expand/consumer/poster/%s", keyProms);

        HttpApi.getInstance().createWithBaseUrl(PosterApi.class, EnvironmentConfig.promBaseUrl).fetchPosterPreview(url)
                .enqueue(new ApiCallback<PreviewPosterBean>() {
                    @Override
                    protected void onSuccess(PreviewPosterBean previewPosterBean) {
                        if (getView() != null) {
                            // A null bean, a null poster, or a null or empty templet list all
                            // count as no poster and show the empty layout, not the error layout.
                            if (previewPosterBean == null || previewPosterBean.getPoster() == null
                                    || previewPosterBean.getPoster().getTempletList() == null
                                    || previewPosterBean.getPoster().getTempletList().size() <= 0) {
                                if (getView() != null) {
                                    getView().hideProgress();
                                    getView().showEmptyView();
                                }
                            } else {
                                // Only the first templet is previewed; the share URL travels with
                                // it so that it can be attached to the staff info.
                                PosterMaterialTemplet templet = previewPosterBean.getPoster().getTempletList().get(0);
                                String posterShareUrl = previewPosterBean.getPoster().getShareUrl();
                                if (getView() != null) {
                                    // Progress is hidden here and shown again in loadStaffInfo, so
                                    // each of the two requests opens and closes the loading
                                    // dialog.
                                    getView().hideProgress();
                                    loadStaffInfo(templet, posterShareUrl);
                                }
                            }
                        }
                    }

                    // Failure, network error and server error all end the same way: progress is
                    // hidden and the error layout is shown, and the activity's reload click can
                    // restart loadPoster from it.
                    @Override
                    protected void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showErrorView();
                        }
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showErrorView();
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, PreviewPosterBean previewStoreBean) {
                        super.onError(errorCode, errorMsg, previewStoreBean);
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showErrorView();
                        }
                    }
                });
    }

    /**
     * Called only from loadPoster's success path. It uses HttpApi's default base URL rather than
     * promBaseUrl, and the view receives data only when both requests succeed.
     */
    private void loadStaffInfo(PosterMaterialTemplet posterMaterialTemplet, String posterShareUrl) {
        if (getView() != null) {
            getView().showProgress();
        }
        HttpApi.getInstance().create(PosterApi.class)
                .fetchStaffInfo()
                .enqueue(new ApiCallback<StaffInfoResponse>() {
                    @Override
                    protected void onSuccess(StaffInfoResponse staffInfoResponse) {
                        if (getView() != null) {
                            if (staffInfoResponse == null || staffInfoResponse.staffInfo == null) {
                                if (getView() != null) {
                                    getView().hideProgress();
                                    getView().showEmptyView();
                                }
                            } else {
                                StaffInfo staffInfo = staffInfoResponse.staffInfo;
                                // The share URL from the first request is written into the staff
                                // info object, which is how it reaches the fragment.
                                staffInfo.posterShareURL = posterShareUrl;
                                if (getView() != null) {
                                    getView().hideProgress();
                                    // The success layout is shown before the data is set, so the
                                    // fragment is already visible while it fills.
                                    getView().showSuccessView();
                                    getView().setDataToFrament(posterMaterialTemplet, staffInfo);
                                }

                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showErrorView();
                        }
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showErrorView();
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, StaffInfoResponse staffInfoResponse) {
                        super.onError(errorCode, errorMsg, staffInfoResponse);
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showErrorView();
                        }
                    }
                });
    }

    public void savePosterToAlbum(final Context context, ScrollView mShotView, final SavePosterCallback iSavePosterResult) {
        // A null screenshot is filtered out, so nothing is emitted and no error occurs; in that
        // case neither the success callback nor the failure toast runs.
        BitmapUtils.screenshot(mShotView, 0)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        return bitmap != null;
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Bitmap bitmap) {
                        // The compressed bitmap replaces the screenshot for the rest of the chain.
                        return BitmapUtils.compress(bitmap, 50);
                    }
                })
                .zipWith(Observable.just(""), new Func2<Bitmap, String, String>() {
                    @Override
                    public String call(Bitmap bitmap, String s) {
                        // The save runs here, once, for the single bitmap paired with the dummy
                        // value from Observable.just. It happens before observeOn switches to the
                        // main thread, and the dummy string is ignored.
                        return AlbumUtils.saveToAlbum(context, bitmap, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    // Runs on the main thread because of observeOn, so the toast and the caller's
                    // callback are safe to touch UI.
                    @Override
                    public void call(String path) {
                        // An empty or null path from saveToAlbum counts as failure, the same as an
                        // error from any earlier step.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showLong("图片保存到相册失败");
                        }else{
                            posterSaved = true;
                            if (iSavePosterResult != null) {
                                iSavePosterResult.savePosterSuccess();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showLong("图片保存到相册失败");
                    }
                });
    }
}
