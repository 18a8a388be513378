/*
 * Fetches an image's encoded bytes through the Fresco image pipeline and delivers them to a
 * listener, either as a new file in a given directory or as a decoded Bitmap. Both entry points
 * normalize the URL the same way, subscribe to the pipeline's data source with
 * CallerThreadExecutor, and end each path in onSuccess or onFailed. The pooled byte buffer
 * reference is closed in a finally block once its bytes are copied or decoded, after the streams
 * over it are closed.
 */
package com.cyroza.ecmall.business.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.business.share.utils.GifDecoder;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.IOUtil;
import com.cyroza.mcp.share.utils.ShareLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

public class ShareImageDownloader {

	/**
	 * Calls onFailed for a null URL, a pipeline failure, an unfinished result or a copy error. On
	 * success it passes the new file, named by a random UUID inside targetFileDirPath, together
	 * with the normalized URL; context is not read.
	 */
	public static void downloadImageToFile(Context context , final String imageUrl, final String targetFileDirPath, final ImageDownLoader.DownloadFileListener listener) {
	    if (imageUrl != null) {
			String path = imageUrl;
			if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file:")) {
				path = "file://" + path;
			}
			final String url = path;
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(url))
					.build();
			// fetchEncodedImage yields the raw encoded bytes without decoding, so the written file
			// keeps the image's original format.
			DataSource<CloseableReference<PooledByteBuffer>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchEncodedImage(request, null);
			// CallerThreadExecutor runs the callbacks on whatever thread the pipeline delivers on,
			// so the listener may be called off the main thread.
			dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
				@Override
				protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
					// An intermediate, unfinished result is reported as a failure and returns
					// without touching the buffer.
					if (!dataSource.isFinished()) {
						ShareLog.e("BBShareProxy", "图片下载失败: " + url);
						listener.onFailed(url);
						return;
					}

					CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
					File response = null;

					if (ref != null) {
						try {
							PooledByteBuffer result = ref.get();
							InputStream is = new PooledByteBufferInputStream(result);
							FileOutputStream fs = null;
							try {
								response = new File(targetFileDirPath,
										UUID.randomUUID().toString());
								fs = new FileOutputStream(response);

								// Copies in 160 KB (163,840-byte) chunks until read returns -1.
								byte[] buffer = new byte[160 * 1024];
								int byteRead = -1;
								while ((byteRead = is.read(buffer, 0,
										buffer.length)) != -1) {
									fs.write(buffer, 0, byteRead);
								}
								fs.flush();
							} catch (Exception ex2) {
								ex2.printStackTrace();
								// A partly written file is deleted and response is cleared, so the
								// check below reports failure instead of handing over a truncated
								// file.
								if (response != null) {
									response.delete();
									response = null;
								}
							} finally {
								// The streams read from the pooled buffer, so they are closed
								// here, before the reference is released below.
								IOUtil.closeQuietly(fs);
								IOUtil.closeQuietly(is);
							}
						} finally {
							CloseableReference.closeSafely(ref); //must close!!
						}
					}

					// Also fails when ref was null, because response then stays null.
					if (response == null || !response.exists()) {
						ShareLog.e("BBShareProxy", "图片下载失败: " + url);
						listener.onFailed(url);
					} else {
						listener.onSuccess(response, url);
					}
				}

				@Override
				protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> tBAbstractDataSource) {
					ShareLog.e("BBShareProxy", "图片下载失败: " + url);
					listener.onFailed(url);
				}
			}, CallerThreadExecutor.getInstance());
		} else {
			listener.onFailed(imageUrl);
			ShareLog.e("BBShareProxy", "图片下载失败: imageUrl is null");
		}
	}


	/**
	 * Same fetch as downloadImageToFile, but the bytes are decoded in memory. GifDecoder is tried
	 * first and its first frame is taken when status is 0. On status 1 BitmapFactory decodes the
	 * buffer instead. Any other status, or an exception, leaves response null and ends in
	 * onFailed.
	 */
	public static void downloadBitmap(Context context , final String imageUrl, final ImageDownLoader.DownloadBitmapListener iDownloadBitmapCallback) {
        if (imageUrl != null) {
			String path = imageUrl;
			if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file:")) {
				path = "file://" + path;
			}
			final String url = path;
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(url))
					.build();
			DataSource<CloseableReference<PooledByteBuffer>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchEncodedImage(request, null);
			dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
				@Override
				protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
					if (!dataSource.isFinished()) {
						ShareLog.e("BBShareProxy", "图片下载失败: " + url);
						iDownloadBitmapCallback.onFailed(url);
						return;
					}

					CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
					Bitmap response = null;

					if (ref != null) {
						try {
							PooledByteBuffer result = ref.get();
							InputStream is = new PooledByteBufferInputStream(result);
							try {
								GifDecoder gd = new GifDecoder();
								// available() gives the remaining byte count of the pooled buffer,
								// used as the content length for the GIF read.
								int status = gd.read(is, is.available());
								if (status == 0) {
									gd.advance();
									response = gd.getNextFrame();
								} else if (status == 1) {
									// not decodable as GIF, fall back to a plain bitmap
									is = new PooledByteBufferInputStream(result);
									// A fresh stream over the same buffer is needed because the
									// GIF read already consumed the first one from the start.
									response = BitmapFactory.decodeStream(is);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							} finally {
								Closeables.closeQuietly(is);
							}
						} finally {
							// Released only after decoding, since both streams read directly from
							// this buffer.
							CloseableReference.closeSafely(ref); //must close!!
						}
					}

					// A null Bitmap, whether from a failed decode or a null ref, is reported as a
					// failure.
					if (response != null) {
						iDownloadBitmapCallback.onSuccess(response);
					} else {
						ShareLog.e("BBShareProxy", "图片下载失败: " + url);
						iDownloadBitmapCallback.onFailed(url);
					}
				}

				@Override
				protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> tBAbstractDataSource) {
					ShareLog.e("BBShareProxy", "图片下载失败: " + url);
					iDownloadBitmapCallback.onFailed(url);
				}
			}, CallerThreadExecutor.getInstance());
		} else {
			iDownloadBitmapCallback.onFailed(imageUrl);
			ShareLog.e("BBShareProxy", "图片下载失败: bitmapURL is null");

		}
	}
}
