/*
 * Downloads images by URL for login screens and shows them in an ImageView, keeping a process-wide
 * in-memory cache keyed by the URL as given. Each static helper first checks the cache and sets a
 * hit directly. On a miss it starts a LoginImageTask, whose doInBackground fetches the bitmap in
 * place of a server call; the helper's onPost override then decides what to show and cache. The
 * three helpers differ in their fallback: a drawable resource, an asset file, or a circular crop
 * with a default icon.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyroza.ecmall.business.login.bean.Login;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.login.R;
import com.cyroza.bus.share.utils.BitmapUtils;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 下载网络图片并缓存
 * 
 */
public class LoginImageTask extends LoginTask<Bitmap> {

	private String picUrl;

	@Override
	public String getServerUrl() {
		// No endpoint, because doInBackground replaces the normal request path.
		return null;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return Login.downloadBitmapNoSN(picUrl);
	}

	/**
	 * Static, so entries live for the whole process and are shared by all three helpers. No code
	 * here removes entries.
	 */
	private static HashMap<String, Bitmap> bitMapHash = new HashMap<String, Bitmap>();

	public LoginImageTask(Context context, boolean cross, String iconImgUrl) {
		super(context, cross);
		picUrl = iconImgUrl;
		if (picUrl.startsWith("//")) {
			picUrl = ("http:" + picUrl);
		}
	}

	/**
	 * @param defaultImg
	 *            默认图片资源，可为0
	 */
	public static void downLoadUrlImg(Context context, final String iconImgUrl,
			ImageView imageView, int defaultImg) {
		if (TextUtils.isEmpty(iconImgUrl)) {
			return;
		}
		final int defaultImg1 = defaultImg;
		final ImageView circleImageView = imageView;
		// The cache key is the caller's iconImgUrl, not the http-prefixed picUrl.
		Bitmap bitmap = bitMapHash.get(iconImgUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			LoginImageTask loginImageTask = new LoginImageTask(context, false,
					iconImgUrl) {
				@Override
				public void onPost(boolean result, Bitmap bitmap, String errDesc) {
					super.onPost(result, bitmap, errDesc);
					// The fallback resource is used only when defaultImg is non-zero. With 0, the
					// else branch runs even for a null bitmap and stores that result under the
					// URL.
					if (null == bitmap && defaultImg1 != 0) {
						circleImageView.setImageResource(defaultImg1);
					} else {
						circleImageView.setImageBitmap(bitmap);
						bitMapHash.put(iconImgUrl, bitmap);
					}
				}
			};
			loginImageTask.exec();
		}
	}

	public static void downLoadLoginIconImg(Context context,
			final String iconImgUrl, ImageView imageView, final String defaultImg) {
		if (TextUtils.isEmpty(iconImgUrl)) {
			return;
		}
		final ImageView circleImageView = imageView;
		Bitmap bitmap = bitMapHash.get(iconImgUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			LoginImageTask loginImageTask = new LoginImageTask(context, false,
					iconImgUrl) {
				@Override
				public void onPost(boolean result, Bitmap bitmap, String errDesc) {
					super.onPost(result, bitmap, errDesc);
					try {
						if (null == bitmap
								&& !TextUtils.isEmpty(defaultImg)) {
							// defaultImg is an asset path. The stream is closed in finally even if
							// decoding throws.
							InputStream in = context.getResources().getAssets().open(defaultImg);
							Bitmap bit;
							try {
								bit = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							circleImageView.setImageBitmap(bit);
							bitMapHash.put(iconImgUrl, bitmap);
						}
						else{
							circleImageView.setImageBitmap(bitmap);
							bitMapHash.put(iconImgUrl, bitmap);
						}
					} catch (Exception e) {

					}

				}
			};
			loginImageTask.exec();
		}
	}

	public static void downLoadCircleUrlImg(final Context context, final String iconImgUrl,
			ImageView imageView, final int defaultImg) {
		if (TextUtils.isEmpty(iconImgUrl)) {
			return;
		}
		final ImageView circleImageView = imageView;
		Bitmap bitmap = bitMapHash.get(iconImgUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			LoginImageTask loginImageTask = new LoginImageTask(context, false,
					iconImgUrl) {
				@Override
				public void onPost(boolean result, Bitmap bitmap, String errDesc) {
					super.onPost(result, bitmap, errDesc);
					// On a failed download, a default drawable (the caller's, or
					// third_login_load_icon when defaultImg is 0) is converted, cropped to a
					// circle and shown. Nothing is cached on this path, so a later call tries the
					// download again.
					if (null == bitmap) {
						Bitmap bitmap1;
						if (defaultImg != 0) {
							bitmap1 = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(defaultImg));
						} else {
							bitmap1 = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.third_login_load_icon));
						}
						if(null!=bitmap1) {
							Bitmap bitmap2 = BitmapUtils.toCircleBitmap(bitmap1);
							
							if (null!= bitmap2) {
								circleImageView.setImageBitmap(bitmap2);
							}else{								
								circleImageView.setImageResource(R.drawable.third_login_load_icon);
							}
							// The uncropped intermediate bitmap is recycled once the crop has been
							// attempted.
							bitmap1.recycle();
						} else {
							circleImageView.setImageResource(R.drawable.third_login_load_icon);
						}
					} else {
						Bitmap bitmap3 = BitmapUtils.toCircleBitmap(bitmap);
						if (null!= bitmap3) {
							circleImageView.setImageBitmap(bitmap3);
							// Only the circular version is cached, so later cache hits are already
							// cropped.
							bitMapHash.put(iconImgUrl, bitmap3);
						} else {
							circleImageView.setImageResource(R.drawable.third_login_load_icon);
						}
						// The downloaded bitmap is recycled after cropping, whether or not the
						// crop succeeded.
						bitmap.recycle();
					}
				}
			};
			loginImageTask.exec();
		}
	}
}
