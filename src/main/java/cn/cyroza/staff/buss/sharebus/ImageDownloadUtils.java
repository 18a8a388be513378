/*
 * Fetches encoded image bytes through the Fresco image pipeline from an http, https or file source
 * and hands them to a listener, either written to a new file or decoded into a Bitmap. All three
 * static methods follow the same path: normalize the URL, build an ImageRequest, call
 * fetchEncodedImage, and subscribe a BaseDataSubscriber whose callbacks finish the work. The
 * pooled buffer reference from the data source belongs to the subscriber and is released in a
 * finally block once the bytes are copied or decoded. Results arrive only through the listener,
 * never as a return value.
 */
package cn.cyroza.staff.buss.sharebus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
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

public class ImageDownloadUtils {
    /**
     * Copies the encoded bytes for imageUrl into a new file under targetFileDirPath and calls
     * listener.onSuccess with that file and the normalized URL, or listener.onFailed otherwise.
     * The method returns at once for a non-null URL, and the outcome arrives later on the thread
     * that delivers the data source result.
     */
    public static void downloadFile(String imageUrl, final String targetFileDirPath,
                                    final ImageDownLoader.DownloadFileListener listener){
        if (imageUrl != null) {
            if (!imageUrl.startsWith("http")
                    && !imageUrl.startsWith("file:")) {
                imageUrl = "file://" + imageUrl;
            }

            // 支持http、https、file
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();

            // Effectively final copy, so the anonymous subscriber can report the normalized URL.
            final String url = imageUrl;
            // fetchEncodedImage yields the undecoded bytes, so the written file keeps the source
            // format and the bitmap methods must decode the bytes themselves.
            DataSource<CloseableReference<PooledByteBuffer>> dataSource = ImagePipelineFactory.getInstance()
                    .getImagePipeline().fetchEncodedImage(imageRequest, null);
            // CallerThreadExecutor runs these callbacks on the thread that delivers the result, so
            // listener methods are not moved to the main thread here.
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // Only a finished data source is consumed; a result delivered before
                    // completion is reported as a failure and nothing is read.
                    if (!dataSource.isFinished()) {
                        ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                        listener.onFailed(url);
                        return;
                    }

                    File imageFile = null;
                    // getResult hands back a reference that the caller owns, hence the closeSafely
                    // in the outer finally; a null result skips the copy and ends in onFailed.
                    CloseableReference<PooledByteBuffer> byteBufferRef = dataSource.getResult();
                    if (byteBufferRef != null) {
                        try {
                            PooledByteBuffer byteBuffer = byteBufferRef.get();

                            InputStream inputStream = new PooledByteBufferInputStream(byteBuffer);
                            FileOutputStream outputStream = null;
                            try {
                                // A random UUID name means repeated downloads of the same URL
                                // never overwrite each other; the file gets no extension.
                                imageFile = new File(targetFileDirPath, UUID.randomUUID().toString());
                                outputStream = new FileOutputStream(imageFile);
                                // 10 * 16 * 1024 = 163840 bytes per read.
                                byte[] buffer = new byte[10 * 16 * 1024];
                                int length = 0;
                                while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                                    outputStream.write(buffer, 0, length);
                                }
                                outputStream.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A partial file is deleted and the reference cleared, so the
                                // check after the copy reports failure instead of handing out a
                                // truncated image.
                                if (imageFile != null) {
                                    imageFile.delete();
                                    imageFile = null;
                                }
                            } finally {
                                // Both streams are closed before the buffer reference is released
                                // in the outer finally.
                                IOUtil.closeQuietly(outputStream);
                                IOUtil.closeQuietly(inputStream);
                            }
                        } finally {
                            CloseableReference.closeSafely(byteBufferRef);
                        }
                    }
                    // Success needs both a completed copy and the file still present on disk.
                    if (imageFile != null && imageFile.exists()) {
                        listener.onSuccess(imageFile, url);
                    } else {
                        ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                        listener.onFailed(url);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                    listener.onFailed(url);
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            // A null URL fails synchronously, and the listener receives null as the URL.
            listener.onFailed(imageUrl);
            ShareLog.e("BBShareProxy", "图片下载失败: imageUrl is null");
        }
    }

    /**
     * Fetches the encoded bytes for bitmapURL and decodes them into a Bitmap: a GIF yields one
     * frame, and any other format goes through BitmapFactory. Every failure, including a decode
     * that throws or returns null, ends in onFailed with the normalized URL.
     */
    public static void downloadBitmap(String bitmapURL,final  ImageDownLoader.DownloadBitmapListener iDownloadBitmapCallback) {
        if (bitmapURL != null) {
            if (!bitmapURL.startsWith("http")
                    && !bitmapURL.startsWith("file:")) {
                bitmapURL = "file://" + bitmapURL;
            }

            // 支持http、https、file
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bitmapURL)).build();

            final String url = bitmapURL;
            DataSource<CloseableReference<PooledByteBuffer>> dataSource = ImagePipelineFactory.getInstance()
                    .getImagePipeline().fetchEncodedImage(imageRequest, null);
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    if (!dataSource.isFinished()) {
                        iDownloadBitmapCallback.onFailed(url);
                        return;
                    }

                    Bitmap resultBitmap = null;
                    CloseableReference<PooledByteBuffer> byteBufferRef = dataSource.getResult();
                    if (byteBufferRef != null) {
                        try {
                            PooledByteBuffer byteBuffer = byteBufferRef.get();

                            InputStream inputStream = new PooledByteBufferInputStream(byteBuffer);
                            try {
                                GifDecoder d = new GifDecoder();
                                // available() gives the bytes left in the pooled buffer, which is
                                // the whole image because nothing has been read from this stream
                                // yet.
                                int status = d.read(inputStream, inputStream.available());

                                // 0: GIF 解码成功
                                if (status == 0) {

                                    // Only a single frame of the GIF becomes the result bitmap.
                                    d.advance();
                                    resultBitmap = d.getNextFrame();

                                // 1: 不是 GIF，按普通图片解码
                                } else if (status == 1) {
                                    // The first stream has already been read by the decoder, so a
                                    // fresh stream over the same buffer restarts at the first byte
                                    // for BitmapFactory.
                                    inputStream = new PooledByteBufferInputStream(byteBuffer);
                                    resultBitmap = BitmapFactory.decodeStream(inputStream);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                com.facebook.common.internal.Closeables.closeQuietly(inputStream);
                            }
                            // 兼容gif
                        } finally {
                            CloseableReference.closeSafely(byteBufferRef);
                        }
                    }
                    // A status other than 0 or 1, a swallowed exception, or a null from
                    // BitmapFactory leaves resultBitmap null and routes to onFailed.
                    if (resultBitmap != null) {
                        iDownloadBitmapCallback.onSuccess(resultBitmap);
                    } else {
                        iDownloadBitmapCallback.onFailed(url);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    iDownloadBitmapCallback.onFailed(url);
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            iDownloadBitmapCallback.onFailed(bitmapURL);
        }
    }

    /**
     * Same fetch and decoding as downloadBitmap, except that every failure path also writes a
     * ShareLog entry with the URL.
     */
    public static void downloadBitmapWithContext(Context context, String bitmapURL,final  ImageDownLoader.DownloadBitmapListener iDownloadBitmapCallback) {
        if (bitmapURL != null) {
            if (!bitmapURL.startsWith("http")
                    && !bitmapURL.startsWith("file:")) {
                bitmapURL = "file://" + bitmapURL;
            }

            // 支持http、https、file
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bitmapURL)).build();

            final String url = bitmapURL;
            DataSource<CloseableReference<PooledByteBuffer>> dataSource = ImagePipelineFactory.getInstance()
                    .getImagePipeline().fetchEncodedImage(imageRequest, null);
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    if (!dataSource.isFinished()) {
                        ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                        iDownloadBitmapCallback.onFailed(url);
                        return;
                    }

                    Bitmap resultBitmap = null;
                    CloseableReference<PooledByteBuffer> byteBufferRef = dataSource.getResult();
                    if (byteBufferRef != null) {
                        try {
                            PooledByteBuffer byteBuffer = byteBufferRef.get();

                            InputStream inputStream = new PooledByteBufferInputStream(byteBuffer);
                            try {
                                GifDecoder d = new GifDecoder();
                                int status = d.read(inputStream, inputStream.available());

                                // 0: GIF 解码成功
                                if (status == 0) {

                                    d.advance();
                                    resultBitmap = d.getNextFrame();

                                // 1: 不是 GIF，按普通图片解码
                                } else if (status == 1) {
                                    inputStream = new PooledByteBufferInputStream(byteBuffer);
                                    resultBitmap = BitmapFactory.decodeStream(inputStream);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                com.facebook.common.internal.Closeables.closeQuietly(inputStream);
                            }
                            // 兼容gif
                        } finally {
                            CloseableReference.closeSafely(byteBufferRef);
                        }
                    }
                    if (resultBitmap != null) {
                        iDownloadBitmapCallback.onSuccess(resultBitmap);
                    } else {
                        ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                        iDownloadBitmapCallback.onFailed(url);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                    iDownloadBitmapCallback.onFailed(url);
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            iDownloadBitmapCallback.onFailed(bitmapURL);
            ShareLog.e("BBShareProxy", "图片下载失败: bitmapURL is null");
        }
    }

}
