package cn.cyroza.staff.buss.sharebus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.b.i;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.h;
import com.facebook.datasource.b;
import com.facebook.imagepipeline.c.j;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.IOUtil;
import com.cyroza.mcp.share.utils.ShareLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

public class ShareImageLoader {
    /**
     * Reports onSuccess with the written file and the normalized URL, or onFailed with that URL
     * when the fetch, the bytes or the file are missing.
     */
    public static void downloadFile(String imageUrl, final String directory, final ImageDownLoader.DownloadFileListener downloadFileListener) {
        final String url;
        if (imageUrl != null) {
            if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file:")) {
                imageUrl = "file://" + imageUrl;
            }
            url = imageUrl;
        } else {
            url = imageUrl;
        }
        if (url != null) {
            j.a().h().b(ImageRequestBuilder.a(Uri.parse(imageUrl)).o(), null).a(new com.facebook.datasource.a_2<com.facebook.common.references.a_2<PooledByteBuffer>>() {
                @Override
                protected void a(b<com.facebook.common.references.a_2<PooledByteBuffer>> dataSource) {
                    InputStream inputStream;
                    // When dataSource.b() is false, nothing is read and the failure is logged and
                    // reported here.
                    if (!dataSource.b()) {
                        ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                        downloadFileListener.onFailed(url);
                        return;
                    }
                    FileOutputStream fileOutputStream = null;
                    // A null reference leaves file null, which sends control to the failure branch
                    // after the copy block.
                    com.facebook.common.references.a_2<PooledByteBuffer> reference = dataSource.d();
                    File file = null;
                    if (reference != null) {
                        try {
                            PooledByteBuffer buffer = reference.a();
                            h bufferStream = new h(buffer);
                            try {
                                try {
                                    // A random UUID name with no extension keeps files from
                                    // separate calls into the same directory apart.
                                    file = new File(directory, UUID.randomUUID().toString());
                                    fileOutputStream = new FileOutputStream(file);
                                    // 163840 bytes is a 160 KiB chunk; the loop copies until read
                                    // returns -1.
                                    byte[] bytes = new byte[163840];
                                    while (true) {
                                        int read = bufferStream.read(bytes, 0, bytes.length);
                                        if (read == -1) {
                                            break;
                                        }
                                        fileOutputStream.write(bytes, 0, read);
                                    }
                                    fileOutputStream.flush();
                                    inputStream = bufferStream;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    inputStream = bufferStream;
                                }
                                IOUtil.closeQuietly(fileOutputStream);
                                IOUtil.closeQuietly(inputStream);
                            } catch (Throwable throwable) {
                                IOUtil.closeQuietly(fileOutputStream);
                                IOUtil.closeQuietly(bufferStream);
                                throw throwable;
                            }
                        } finally {
                            // Running in finally, this hands the reference from dataSource.d() to
                            // a_2.c even when copying throws.
                            com.facebook.common.references.a_2.c(reference);
                        }
                    }
                    // Success needs a file that was created and still exists; otherwise the same
                    // failure log and callback as above run.
                    if (file != null && file.exists()) {
                        downloadFileListener.onSuccess(file, url);
                        return;
                    }
                    ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                    downloadFileListener.onFailed(url);
                }

                @Override
                protected void b(b<com.facebook.common.references.a_2<PooledByteBuffer>> dataSource) {
                    ShareLog.e("BBShareProxy", "图片下载失败: " + url);
                    downloadFileListener.onFailed(url);
                }
            }, i.b());
        } else {
            // With a null URL no request is made and onFailed receives null.
            downloadFileListener.onFailed(imageUrl);
            ShareLog.e("BBShareProxy", "图片下载失败: imageUrl is null");
        }
    }

    /**
     * Decodes the fetched bytes with ShareDecoder first and BitmapFactory as fallback, then
     * reports onSuccess with the Bitmap or onFailed with the normalized URL.
     */
    public static void downloadBitmap(String imageUrl, final ImageDownLoader.DownloadBitmapListener downloadBitmapListener) {
        final String url;
        if (imageUrl != null) {
            if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file:")) {
                imageUrl = "file://" + imageUrl;
            }
            url = imageUrl;
        } else {
            url = null;
        }
        if (url != null) {
            j.a().h().b(ImageRequestBuilder.a(Uri.parse(imageUrl)).o(), null).a(new com.facebook.datasource.a_2<com.facebook.common.references.a_2<PooledByteBuffer>>() {
                @Override
                protected void a(b<com.facebook.common.references.a_2<PooledByteBuffer>> dataSource) {
                    if (!dataSource.b()) {
                        downloadBitmapListener.onFailed(url);
                        return;
                    }
                    com.facebook.common.references.a_2<PooledByteBuffer> reference = dataSource.d();
                    Bitmap bitmap = null;
                    if (reference != null) {
                        try {
                            PooledByteBuffer buffer = reference.a();
                            InputStream inputStream = new h(buffer);
                            try {
                                try {
                                    ShareDecoder shareDecoder = new ShareDecoder();
                                    // The stream's available() count is passed as the length
                                    // ShareDecoder should read.
                                    int status = shareDecoder.read(inputStream, inputStream.available());
                                    // 0: decoded by ShareDecoder, 1: fall back to BitmapFactory
                                    if (status != 0) {
                                        // A status other than 0 or 1 leaves bitmap null, so the
                                        // listener gets onFailed.
                                        if (status == 1) {
                                            // A new stream over the same buffer lets BitmapFactory
                                            // start at the first byte instead of where
                                            // ShareDecoder.read stopped.
                                            inputStream = new h(buffer);
                                            bitmap = BitmapFactory.decodeStream(inputStream);
                                        }
                                    } else {
                                        // On status 0 the decoder is advanced once and its current
                                        // frame becomes the result.
                                        shareDecoder.advance();
                                        bitmap = shareDecoder.getFrame();
                                    }
                                    com.facebook.common.internal.b.a(inputStream);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    com.facebook.common.internal.b.a(inputStream);
                                }
                            } catch (Throwable throwable) {
                                com.facebook.common.internal.b.a(inputStream);
                                throw throwable;
                            }
                        } finally {
                            // Called in finally, so the reference goes to a_2.c whether decoding
                            // succeeds, fails or throws.
                            com.facebook.common.references.a_2.c(reference);
                        }
                    }
                    // BitmapFactory.decodeStream returns null for data it cannot decode, which
                    // also ends here in onFailed.
                    if (bitmap != null) {
                        downloadBitmapListener.onSuccess(bitmap);
                    } else {
                        downloadBitmapListener.onFailed(url);
                    }
                }

                @Override
                protected void b(b<com.facebook.common.references.a_2<PooledByteBuffer>> dataSource) {
                    downloadBitmapListener.onFailed(url);
                }
            }, i.b());
        } else {
            // A null URL makes no request; onFailed receives null.
            downloadBitmapListener.onFailed(imageUrl);
        }
    }
}
