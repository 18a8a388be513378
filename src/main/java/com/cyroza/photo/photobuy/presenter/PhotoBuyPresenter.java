/*
 * Runs a photo-search flow in three stages over RxJava: initObjDet compresses a local image and
 * uploads it to get detected regions and first results, requestImgRecRequest searches one chosen
 * region, and requestRecommends pages through recommendations. Image and network work run on the
 * io scheduler, and every result handler runs on the Android main thread, where it updates the
 * shared fields and calls back the View. The fields carry state between stages: a region search
 * needs the imgId and scale factors from detection, and searchDataInfo, selectedCandidate and
 * requestId feed each recommendation request.
 */
package com.cyroza.photo.photobuy.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.photo.photobuy.data.PhotoBuyService;
import com.cyroza.photo.photobuy.data.bean.Base64Img;
import com.cyroza.photo.photobuy.data.bean.CandidateInfo;
import com.cyroza.photo.photobuy.data.bean.PhotoBuyRecommendRequest;
import com.cyroza.photo.photobuy.data.bean.PhotoBuyRecommendResponse;
import com.cyroza.photo.photobuy.data.bean.PhotoBuySearchRequest;
import com.cyroza.photo.photobuy.data.bean.PhotoBuySearchResponse;
import com.cyroza.photo.photobuy.data.bean.ProductData;
import com.cyroza.photo.photobuy.image.ImageUtils2;
import com.mx.ixtero.MApiEmall;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoBuyPresenter implements PhotoBuyContract.Presenter {
    private final PhotoBuyContract.View view;
    /**
     * Detected regions in screen coordinates, handed to the View as they are; each detection
     * response appends to this list.
     */
    private final List<CandidateInfo> candidates = new ArrayList<>();
    private String imgId;
    /**
     * Ratio of compressed-image size to device size, set during detection. Dividing by it maps
     * server coordinates onto the screen, and multiplying maps screen coordinates back.
     */
    private float scaleX;
    private float scaleY;

    /**
     * Region that recommendations are based on, always held in image coordinates: either the
     * server's original entry or a screen region scaled back.
     */
    private CandidateInfo selectedCandidate;
    /**
     * Taken from each recommendation response and sent with the next recommendation request.
     */
    private String requestId;
    /**
     * 1-based page last requested; totalPage comes from the latest recommendation response.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Latest search payload; its category and brand id lists are copied into recommendation
     * requests.
     */
    private PhotoBuySearchResponse.DataInfo searchDataInfo;
    private String searchModuleId;
    private String recommendModuleId;

    public PhotoBuyPresenter(Activity context, PhotoBuyContract.View view) {
        this.view = view;
    }

    /**
     * 1. 目标识别
     *
     * @param srcImgPath  图片地址
     * @param deviceWidth 屏幕宽度
     */
    @Override
    public void initObjDet(String srcImgPath, float deviceWidth, float deviceHeight) {
        // Because of subscribeOn, map and flatMap both run on the io thread, so compression, the
        // scale calculation and the upload stay off the main thread.
        Observable.just(srcImgPath)
                .map(s -> compressImage(deviceWidth, s))
                .flatMap(base64Img -> searchProduct(deviceWidth, deviceHeight, base64Img))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleObjDetResponse, this::handleObjDetError);
    }

    private static Base64Img compressImage(float deviceWidth, String s) {
        Base64Img base64Img = ImageUtils2.loadCompressedImage(s, deviceWidth, 1080.0F);
        return base64Img;
    }

    /**
     * Example: a compressed image 540 pixels wide on a 1080-pixel-wide screen gives scaleX 0.5, so
     * a server box at x 100 is drawn at x 200. These fields are written here on the io thread and
     * later read by the main-thread code.
     */
    private Observable<PhotoBuySearchResponse> searchProduct(float deviceWidth, float deviceHeight, Base64Img base64Img) {
        scaleX = base64Img.getWidth() / deviceWidth;
        scaleY = base64Img.getHeight() / deviceHeight;
        PhotoBuySearchRequest photoBuySearchRequest = new PhotoBuySearchRequest(base64Img.getBase64());
        return MApiEmall.instance()
                .getService(PhotoBuyService.class, AppConfig.SERVER_URL + "/")
                .searchPhotoBuy(photoBuySearchRequest);
    }

    private void handleObjDetResponse(PhotoBuySearchResponse response) {
        searchDataInfo = response.getDataInfo();
        // Success needs both the flag "Y" and a non-null payload.
        if (!(response.isSuccess.equals("Y") && searchDataInfo != null)) {
            notifyObjDetFailure();
        } else {
            imgId = searchDataInfo.getImgId();
            searchModuleId = searchDataInfo.getModuleId();
            List<CandidateInfo> itemPhotoMarkList = searchDataInfo.getItemPhotoMarkList();
            // A successful response that has no region list counts as a detection failure.
            if (itemPhotoMarkList == null && view != null) {
                view.onObjDetFailure();
                return;
            }

            // The server's preselected region is matched case-insensitively by item id and flagged
            // as selected in the list given to the View.
            String selectedId = searchDataInfo.getItemId();
            if (itemPhotoMarkList != null) {
                for (int i = 0; i < itemPhotoMarkList.size(); i++) {
                    CandidateInfo originCandidate = itemPhotoMarkList.get(i);
                    CandidateInfo candidate = new CandidateInfo(
                            originCandidate.itemId, originCandidate.itemCategory,
                            originCandidate.itemCategoryName,
                            originCandidate.topLeftX / scaleX, originCandidate.topLeftY / scaleY,
                            originCandidate.centerX / scaleX, originCandidate.centerY / scaleY,
                            originCandidate.width / scaleX, originCandidate.height / scaleY,
                            selectedId.equalsIgnoreCase(originCandidate.itemId));
                    candidates.add(candidate);
                    if (selectedId.equalsIgnoreCase(originCandidate.itemId)) {
                        // Keeps the unscaled server entry so that recommendation requests get
                        // image coordinates.
                        selectedCandidate = originCandidate;
                    }
                }
            }

            if (view != null) {
                view.onObjDetSuccess(candidates, searchDataInfo.getGoodsList());
            }
        }
    }

    private void handleObjDetError(Throwable throwable) {
        notifyObjDetFailure();
    }

    private void notifyObjDetFailure() {
        if (view != null) {
            view.onObjDetFailure();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void requestImgRecRequest(CandidateInfo candidateInfo, boolean isFirst) {
        // Needs a completed detection first: before that, scaleX and scaleY are 0 and imgId is
        // null, so every coordinate sent would be 0.
        selectedCandidate = new CandidateInfo(
                imgId, candidateInfo.itemCategory,
                candidateInfo.itemCategoryName,
                candidateInfo.topLeftX * scaleX, candidateInfo.topLeftY * scaleY,
                candidateInfo.centerX * scaleX, candidateInfo.centerY * scaleY,
                candidateInfo.width * scaleX, candidateInfo.height * scaleY,
                true);
        PhotoBuySearchRequest photoBuySearchRequest = new PhotoBuySearchRequest(
                imgId, candidateInfo.itemId,
                candidateInfo.topLeftX * scaleX, candidateInfo.topLeftY * scaleY,
                candidateInfo.centerX * scaleX, candidateInfo.centerY * scaleY,
                candidateInfo.width * scaleX, candidateInfo.height * scaleY,
                candidateInfo.itemCategory,
                isFirst ? 1 : 0);

        MApiEmall.instance()
                .getService(PhotoBuyService.class, AppConfig.SERVER_URL + "/")
                .searchPhotoBuy(photoBuySearchRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSearchResponse, this::handleSearchError);
    }

    private void handleSearchResponse(PhotoBuySearchResponse response) {
        // Overwritten before the success check, so a response without a payload clears the ids
        // used by the next recommendation request.
        searchDataInfo = response.getDataInfo();
        if (!(response.isSuccess.equals("Y") && searchDataInfo != null)) {
            notifySearchFailure();
        } else {
            searchModuleId = searchDataInfo.getModuleId();
            List<ProductData> searchProductList = searchDataInfo.getGoodsList();
            if (view != null) {
                view.onSearchListSuccess(searchProductList);
            }
        }
        // Runs after success and failure alike, restarting recommendations at page 1 for the
        // region just searched.
        requestRecommends(false);
    }

    private void handleSearchError(Throwable throwable) {
        notifySearchFailure();
    }

    @Override
    public void requestRecommends(boolean isNextPage) {
        // Example: with totalPage 3, loading more from page 2 requests page 3, and a further call
        // only reports that there are no more pages. A fresh start assumes one page until a
        // response reports the real total.
        if (isNextPage) {
            if (this.currentPage < this.totalPage) {
                this.currentPage++;
            } else if (view != null) {
                view.onRecommendListNoMore();
                return;
            }
        } else {
            this.currentPage = 1;
            this.totalPage = 1;
        }
        PhotoBuyRecommendRequest photoBuySearchRequest = new PhotoBuyRecommendRequest();
        if (searchDataInfo != null) {
            photoBuySearchRequest.c1ids = searchDataInfo.getC1ids();
            photoBuySearchRequest.c2ids = searchDataInfo.getC2ids();
            photoBuySearchRequest.c3ids = searchDataInfo.getC3ids();
            photoBuySearchRequest.brids = searchDataInfo.getBrids();
        }
        if (imgId != null) {
            photoBuySearchRequest.imgId = imgId;
        }
        if (selectedCandidate != null) {
            photoBuySearchRequest.topLeftX = selectedCandidate.topLeftX;
            photoBuySearchRequest.topLeftY = selectedCandidate.topLeftY;
            photoBuySearchRequest.height = selectedCandidate.height;
            photoBuySearchRequest.width = selectedCandidate.width;
        }
        photoBuySearchRequest.source = "2";
        photoBuySearchRequest.requestId = requestId;
        photoBuySearchRequest.currentPage = currentPage;
        photoBuySearchRequest.pageSize = "10";

        MApiEmall.instance()
                .getService(PhotoBuyService.class, AppConfig.SERVER_URL + "/")
                .fetchRecommend(photoBuySearchRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRecommendResponse, this::handleRecommendError);
    }

    private void handleRecommendResponse(PhotoBuyRecommendResponse photoBuyRecommendResponse) {
        if (!(photoBuyRecommendResponse.isSuccess.equals("Y") && photoBuyRecommendResponse.getDataInfo() != null)) {
            notifyRecommendFailure();
        } else {
            this.totalPage = photoBuyRecommendResponse.getTotalPage();
            if (view != null) {
                PhotoBuyRecommendResponse.DataInfo dataInfo = photoBuyRecommendResponse.getDataInfo();
                if (dataInfo != null) {
                    requestId = dataInfo.getRequestId();
                    recommendModuleId = dataInfo.getModuleId();
                    view.onRecommendListSuccess(dataInfo.getGoodsList());
                }
            }
        }
    }

    private void handleRecommendError(Throwable throwable) {
        notifyRecommendFailure();
    }

    private void notifySearchFailure() {
        if (view != null) {
            view.onSearchListFail();
        }
    }

    private void notifyRecommendFailure() {
        if (view != null) {
            // A first-page failure hides the recommendation area, while a later page reports an
            // error. Stepping back means the next load-more asks for the failed page again: a
            // failed page 3 leaves currentPage at 2.
            if (this.currentPage == 1) {
                view.onRecommendHide();
            } else {
                view.onRecommendListFail();
            }
        }
        if (this.currentPage > 1) {
            this.currentPage--;
        }
    }

    public String getSearchModuleId() {
        return searchModuleId;
    }

    /**
     * The recommendation adapter reads this to build exposure ids; it stays null until a
     * recommendation response arrives.
     */
    public String getRecommendModuleId() {
        return recommendModuleId;
    }
}
