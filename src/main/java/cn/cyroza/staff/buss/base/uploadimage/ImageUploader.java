/*
 * Uploads one image file as a multipart POST and hands the parsed response to the caller's
 * observer. The network call runs on the RxJava io scheduler, and results and errors arrive on the
 * Android main thread. The service is built against the base URL this instance copied when it was
 * created.
 */
package cn.cyroza.staff.buss.base.uploadimage;

import cn.cyroza.staff.buss.base.uploadimage.api.UploadApi;
import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.mobile.frame.ghttp.HttpApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {

    /**
     * Copied once when the uploader is constructed, so EnvironmentConfig.initBaseUrls must run
     * before then; later changes to apiBaseUrl don't reach an existing instance.
     */
    private String baseUrl = EnvironmentConfig.apiBaseUrl;

    /**
     * 文件上传
     *
     * @param file //文件对象
     * @param sessionDto //业务参数
     * @param observer //回调函数
     */
    public void upload(File file, Map<String, RequestBody> sessionDto,
                       Observer<UploadResponse> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"),
                file);
        // The form field is named "file", and the sent filename is the file's name with ".jpg"
        // appended, so a file named "IMG_1" goes as "IMG_1.jpg".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName() + ".jpg", requestBody);

        // Nothing is returned to the caller; results and failures reach only the observer.
        HttpApi.getInstance().create(
                UploadApi.class,
                baseUrl).uploadPicture(sessionDto, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
