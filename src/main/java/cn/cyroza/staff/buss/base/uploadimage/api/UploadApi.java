/*
 * Declares the image upload endpoint as a multipart POST. Each PartMap entry goes as a part named
 * by its key, followed by the picture part. The path has no leading slash, so it is resolved under
 * the base URL's path, which ends in "/".
 */
package cn.cyroza.staff.buss.base.uploadimage.api;

import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UploadApi {

    /**
     * 图片上传
     *
     * @param map  //业务参数
     * @param picture //文件
     */
    @Multipart
    @POST("staffmobile/cart/allowance/uploadPic")
    Observable<UploadResponse> uploadPicture(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part picture);
}
