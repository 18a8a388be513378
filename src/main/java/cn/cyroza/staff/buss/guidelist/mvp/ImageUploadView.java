/*
 * View for image upload: it receives each upload result together with its ImageView, and supplies
 * request bodies keyed by name.
 */
package cn.cyroza.staff.buss.guidelist.mvp;

import android.widget.ImageView;

import cn.cyroza.staff.buss.guidelist.bean.response.UploadResponse;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface ImageUploadView<M> extends MvpView{


	void getUploadUrl(UploadResponse uploadResponse, ImageView imageView);

	void saveSucess();

	void hideLoading();

	HashMap<String,RequestBody> getUploadParams();

}
