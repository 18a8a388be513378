/*
 * An image slot that shows a picture and separately holds the upload path linked to it.
 * setShowPicURL sets centre-crop and loads the display URL through ImageManager; the upload path
 * is only stored. PictureAddLayout reads the stored path: an empty path marks a slot that still
 * needs a photo and is left out of the upload list.
 */
package cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.cyroza.staff.buss.creord.widget.NiceImageView;

import com.cyroza.mobile.frame.image.ImageManager;

/**
 * 结构：继承自ImageView,主要使用于图片上传
 * 功能：带图片路径,显示图片
 */

public class CameraImageview extends NiceImageView {

	private Context mContext;
	/**
	 * Starts as an empty string, so a slot that is never filled reads as having no upload path.
	 */
	private String  mUploadPicURL = "";


	public CameraImageview(Context context) {
		super(context);
		init(context);
	}

	public CameraImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CameraImageview(Context context, AttributeSet attrs,
						   int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
	}

	private void setImagePath(String imagePath) {
		setScaleType(ImageView.ScaleType.CENTER_CROP);
		// An empty path loads nothing, but the scale type has already been set.
		if(!TextUtils.isEmpty(imagePath)){
			ImageManager.getInstance().with(getContext()).load(imagePath).into(this);

		}
	}

	/**
	 * 显示图片地址
	 * @param sShowPicURL
	 */
   public void setShowPicURL(String sShowPicURL){
       setImagePath(sShowPicURL);
   }

	/**
	 *
	 * 保存图片的上传路径
	 * @param sploadPicURL
	 */
   public void setmploadPicURL(String sploadPicURL){
	   this.mUploadPicURL = sploadPicURL;
   }

	public String getUploadPicURL(){
		return mUploadPicURL;
	}

}
