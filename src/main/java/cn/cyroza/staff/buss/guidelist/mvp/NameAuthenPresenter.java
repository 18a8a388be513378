/*
 * Sends an allowance's name authentication to the server in two kinds of request. uploadImage
 * posts one picture file as a multipart part and hands the answer to the view; saveAllowance posts
 * the filled-in request. Both calls are asynchronous, and the view is called back only if it is
 * still attached. On an error, the shared ApiCallback handling runs first and then the view's
 * loading is hidden.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import android.content.Context;
import android.widget.ImageView;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.bean.NameAuthenBean;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.UploadResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Name authentication of an allowance: uploads each photo of an identity document (with the
 * view's upload fields and signature) and saves the filled-in identity.
 */
public class NameAuthenPresenter extends BasePresenter<ImageUploadView<NameAuthenBean>> {
    private final GuideListApi api = HttpApi.getInstance().create(GuideListApi.class);

    /**
     * Uploads the picture at filePath; the view gets its stored and watermarked links for
     * imageView. originalPath is the photo the picture was cut from.
     */
    public void uploadImage(Context context, String filePath, final ImageView imageView, String originalPath) {
        // Without a view there are no upload parameters to read, so nothing is sent.
        if (!isViewAttached()) {
            return;
        }
        File file = new File(filePath);
        // The part is always named picAdv and typed image/jpeg, whatever the file holds. OkHttp
        // reads the file only when it writes the request, so the file must still exist then.
        MultipartBody.Part picture = MultipartBody.Part.createFormData("picAdv", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        api.uploadPic(getView().getUploadParams(), picture).enqueue(new ApiCallback<UploadResponse>() {
            @Override
            protected void onSuccess(UploadResponse response) {
                if (isViewAttached()) {
                    // imageView is carried through the callback so the view knows which picture
                    // slot the returned links belong to.
                    getView().getUploadUrl(response, imageView);
                }
            }

            @Override
            protected void onError(String code, String msg, UploadResponse data) {
                super.onError(code, msg, data);
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Unlike uploadImage, this sends even with no view attached; only the answers check for the
     * view.
     */
    public void saveAllowance(SaveAllowanceRequest request) {
        api.saveAllowance(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                if (isViewAttached()) {
                    getView().saveSucess();
                }
            }

            @Override
            protected void onError(String code, String msg, MResponse data) {
                super.onError(code, msg, data);
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }
}
