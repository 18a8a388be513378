/*
 * Shows a list of image URLs in a full-screen, swipeable dialog, and offers save, forward and
 * QR-decode actions on long press. A public injectPicsOverflow overload first asks for storage
 * write permission; only when it is granted does initDialog build the ViewPager with a
 * MyPageAdapter. Each page shows a thumbnail first, then swaps in the full image once its file is
 * cached on disk (via saveTempFileFromFresco) or, for GIFs, plays it through Fresco. Save and
 * forward go through saveFileFromFresco, which reports back through the shared mHandle; QR
 * decoding runs on a worker thread and reveals the decode button in the current long-press dialog.
 */
package cn.com.cyroza.dalmevan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.theme.widget.ProgressWheel;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.plugin.qr.QrResultListener;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import org.cyroza.common.R;

/**
 * 查看图片，长按保存图片到SD卡
 */
public class FriendWatchImageUtil {
    /**
     * One static executor, built with Fresco's default supplier and 4 CPU threads, is shared by
     * every instance; both Fresco subscriptions deliver their results on it, so the file writes in
     * FileUtils.saveBitmap happen off the main thread.
     */
    private static final Executor BACKGROUND_EXECUTOR =
            new com.facebook.imagepipeline.core.DefaultExecutorSupplier(4).forBackgroundTasks();
    /**
     * The full-screen viewer dialog; it is rebuilt on each initDialog call and is also dismissed
     * by the decode button's click handler.
     */
    private Dialog watchImageWindow;
    private Context mContext;
    private ViewPager pager;
    private LayoutInflater inflater;
    /**
     * 长按操作弹框
     */
    private Dialog dialog;
    /**
     * 加载提示
     */
    private LoadingDialog2 dialogLoading;
    /**
     * 当前显示图片支持解析
     */
    private TextView tvDecode;
    /**
     * 当前图片解析完成
     */
    private boolean isDecodeFinish = true;

    /**
     * Both the context and the inflater built from it are kept for the life of this object; the
     * mHandle field is also created here, on the thread that calls the constructor.
     */
    public FriendWatchImageUtil(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The fullest overload: every other overload ends here, and nothing is shown until the storage
     * permission request returns granted.
     */
    public void injectPicsOverflow(List<String> attachments, List<String> thumbnailUrls,
                                   int position, boolean needLongClick, ResizeOptions options, boolean justSave) {
        checkStoragePermission(attachments, thumbnailUrls, position, needLongClick, options, justSave);
    }

    private void checkStoragePermission(final List<String> attachments,
                                        final List<String> thumbnailUrls,
                                        final int position,
                                        final boolean needLongClick, final ResizeOptions options, final boolean justSave) {
        // Only WRITE_EXTERNAL_STORAGE is requested, so grantResults[0] is the single result that
        // decides what happens.
        final PermissionItem[] permissionItems = {new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE")};
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissionItems);
        builder.setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // An empty or null result array does nothing: no viewer and no toast.
                if (null != grantResults && grantResults.length > 0) {
                    // A grant opens the viewer with the original arguments; a denial shows the
                    // permission explanation built for that same permission string.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //有权限
                        initDialog(attachments, thumbnailUrls, position, needLongClick, options, justSave);
                    } else if (PackageManager.PERMISSION_DENIED == grantResults[0]) {
                        //没有此权限
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext,
                                "android.permission.WRITE_EXTERNAL_STORAGE"));
                    }
                }
            }
        }).builder().request(mContext);
    }

    private void initDialog(List<String> attachments, List<String> thumbnailUrls,
                            int position, boolean needLongClick, ResizeOptions options, boolean justSave) {
        // A null or empty list opens no dialog at all, so every later step may assume at least one
        // attachment.
        if (!ListUtils.isEmpty(attachments)) {
            watchImageWindow = new Dialog(mContext, R.style.ChatWatchImageStyle);
            View parent = inflater.inflate(R.layout.item_chat_tweet_pics, null, false);
            final TextView textView = (TextView) parent.findViewById(R.id.radio_group_indicator);
            pager = (ViewPager) parent.findViewById(R.id.my_pager);
            // The indicator always starts at "1/N", even when a later position is selected;
            // onPageSelected then corrects it, e.g. position 2 of 5 shows "3/5".
            textView.setText(1 + "/" + attachments.size());
            if (attachments.size() == 1) {
                // INVISIBLE rather than GONE keeps the indicator's space in the layout while
                // hiding "1/1".
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            MyPageAdapter myPageAdapter = new MyPageAdapter(attachments, thumbnailUrls, watchImageWindow, options, justSave);
            myPageAdapter.setNeedLongClick(needLongClick);
            pager.setAdapter(myPageAdapter);
            // The listener is attached after setAdapter so the adapter's count is already known
            // when it is captured.
            setPagerIndicator(pager, myPageAdapter, textView);
            // An out-of-range position leaves the pager on page 0; for example, a position of 5
            // with 3 attachments opens on the first image.
            if (attachments.size() > position) {
                pager.setCurrentItem(position);
            }
            watchImageWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dropping every pending message means that a save toast or a forward step
                    // queued on mHandle does not arrive after the viewer has closed.
                    mHandle.removeCallbacksAndMessages(null);//回收handler
                }
            });
            watchImageWindow.setContentView(parent);
            Window window = watchImageWindow.getWindow();
            // Bottom gravity plus the custom window animation gives the viewer's enter and exit
            // transition.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.watch_image_style);
            watchImageWindow.show();
        }
    }

    public class MyPageAdapter extends PagerAdapter {
        /**
         * The adapter keeps the list that was passed in, not a copy, so a change made to it later
         * by the caller changes what getCount and instantiateItem see.
         */
        private List<String> attachments;
        private Dialog dialog;
        /**
         * Overwritten on every instantiateItem, so it only holds the URL of the page built most
         * recently; the long-press handlers read attachments.get(position) instead.
         */
        private String pathUrl;
        private String thumbnailUrl = "";
        /**
         * Used only for the GIF branch, where it limits the decode size of the animated image.
         */
        private ResizeOptions options;
        private boolean needLongClick = true;
        private final List<String> thumbnailUrls;
        private boolean justSave;

        MyPageAdapter(List<String> attachments, List<String> thumbnailUrls, Dialog dialog,
                      @Nullable ResizeOptions options, boolean justSave) {
            this.attachments = attachments;
            this.dialog = dialog;
            this.options = options;
            this.thumbnailUrls = thumbnailUrls;
            this.justSave = justSave;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return attachments != null ? attachments.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page View itself as the key, so the identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Builds one page: the thumbnail is shown at once, and the full image replaces it
            // either from a cached file or after a download.
            View view = inflater.inflate(R.layout.layout_friendcircle_watch_image, null);
            final IntensifyImageView photoDraweeView = (IntensifyImageView) view.findViewById(R.id.image);
            final PhotoDraweeView thumbnailView = (PhotoDraweeView) view.findViewById(R.id.iv_thumbnail);
            final ProgressWheel progressBar = (ProgressWheel) view.findViewById(R.id.progress_bar);
            thumbnailView.setCanDraw(false);
            pathUrl = attachments.get(position);
            // Thumbnail URLs are read at the same index, so a non-empty thumbnail list must be at
            // least as long as attachments.
            if (!ListUtils.isEmpty(thumbnailUrls)) {
                thumbnailUrl = thumbnailUrls.get(position);
            }
            pathUrl = ImageUrlBuilder.normalizeUrl(pathUrl);
            ImageLoader2.loadImage(mContext, thumbnailView, thumbnailUrl);
            // The check is on the normalized URL's suffix; a URL ending in ".gif" takes the Fresco
            // animated branch below, and everything else is shown as a file-backed zoomable image.
            if (!pathUrl.endsWith(".gif")) {
                photoDraweeView.setVisibility(View.VISIBLE);
                SaveFileListener saveFileListener;
                // The cache file name is the URL's last path segment, so two URLs that end in the
                // same name map to the same file.
                String filePath = getFileAbsolutePath(pathUrl);
                File file = new File(filePath);
                // A zero-length file counts as missing, so a file left empty by an earlier write
                // is downloaded again.
                if (file.exists() && file.length() > 0) {
                    thumbnailView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // The short delay gives the new page time to be attached and laid out before
                    // the image is decoded into it.
                    photoDraweeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setImage(photoDraweeView, thumbnailView, progressBar, file);
                        }
                    }, 200);
                } else {
                    // Downloads the encoded bytes and writes them under the file name; the success
                    // callback then loads the same File that was checked above.
                    String fileName = getFileName(pathUrl);
                    saveTempFileFromFresco(pathUrl, fileName, saveFileListener = new SaveFileListener() {
                        @Override
                        public void onSaveSuccess(String path) {
                            // Success may arrive on the background executor, so the load is posted
                            // to the main looper with a longer delay.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setImage(photoDraweeView, thumbnailView, progressBar, file);
                                }
                            }, 500);
                        }

                        @Override
                        public void onSaveFailure(final String message) {
                            // Toasts need the main thread; an empty message falls back to a
                            // generic file read and write error text.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil2.showToast(mContext, message);
                                    } else {
                                        ToastUtil2.showToast(mContext, "文件读写错误！");
                                    }
                                }
                            });
                        }
                    });
                }
                if (needLongClick) {
                    photoDraweeView.setOnLongPressListener(new IntensifyImage.OnLongPressListener() {
                        @Override
                        public void onLongPress(boolean didLongTap) {
                            // The timing only measures how long building and showing the
                            // long-press dialog takes, and logs it in seconds.
                            long before = System.currentTimeMillis();
                            //显示弹窗
                            showLongClickDialog(attachments.get(position), justSave);
                            Log.d("MyPageAdapter", "System.currentTimeMillis()-before/1000.0:"
                                    + ((System.currentTimeMillis() - before) / 1000.0));
                            //后台解析图片中的二维码
                            try {
                                // The dialog is shown first so that tvDecode already points at its
                                // decode button when the worker thread finishes; bitmap loading
                                // and decoding stay off the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Without a QR plugin no bitmap is loaded and no decode
                                        // happens; the dialog still offers save and forward.
                                        if(null != IMPluginManager.getInstance().getQrCodePlugin()) {
                                            Bitmap bitmap = IMPluginManager.getInstance().getQrCodePlugin().getDecodeAbleBitmap(file.getAbsolutePath());
                                            decodeBitmap(bitmap);
                                        }
                                    }
                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Pages built with needLongClick false get no long-press action on the full
                    // image.
                    photoDraweeView.setOnLongPressListener(null);
                }
                // In the non-GIF branch the thumbnail is only a placeholder, so it is given no tap
                // or long-click actions.
                thumbnailView.setOnPhotoTapListener(null);
                thumbnailView.setOnLongClickListener(null);
            } else {
                progressBar.setVisibility(View.GONE);
                photoDraweeView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                // GIFs skip the file cache and are loaded straight from the URL through Fresco, so
                // the thumbnail view becomes the visible image.
                thumbnailView.setPhotoUri(Uri.parse(pathUrl), options);
                /**
                 * 点击关闭查看窗口
                 */
                thumbnailView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        dialog.dismiss();
                    }
                });
                thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showLongClickDialog(attachments.get(position), justSave);
                        // Returning false leaves the long click unconsumed, so the view may still
                        // run its own long-click handling.
                        return false;
                    }
                });
            }
            // A single tap on the full image closes the whole viewer, the same as tapping a GIF
            // page.
            photoDraweeView.setOnSingleTapListener(new IntensifyImage.OnSingleTapListener() {
                @Override
                public void onSingleTap(boolean didTap) {
                    dialog.dismiss();
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * May be called from a Fresco callback thread, so all view work is posted to the main
         * looper; a failed image load is only printed and leaves the thumbnail state unchanged.
         */
        public void setImage(final IntensifyImageView photoDraweeView, final PhotoDraweeView thumbnailView,
                             final ProgressWheel progressBar, final File file) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        photoDraweeView.setImage(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The thumbnail stays on top for 300 ms more, so the full image has time to
                    // draw before the placeholder and spinner disappear.
                    if (thumbnailView.getVisibility() == View.VISIBLE) {
                        thumbnailView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                thumbnailView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                }
            });
        }

        public void setNeedLongClick(boolean needLongClick) {
            this.needLongClick = needLongClick;
        }

        private void runOnUIThread(Runnable runnable) {
            // A new main-looper Handler is made per call; nothing here keeps it, so posts made
            // through it are not removed when the viewer closes.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * The three- to five-argument overloads all decode GIFs at 480 by 800 unless the caller passes
     * its own ResizeOptions.
     */
    public void injectPicsOverflow(List<String> attachments, List<String> thumbnailUrls,
                                   int position, boolean needLongClick, boolean justSave) {
        injectPicsOverflow(attachments, thumbnailUrls, position, needLongClick, new ResizeOptions(480, 800), justSave);
    }

    public void injectPicsOverflow(List<String> attachments, List<String> thumbnailUrls,
                                   int position, boolean needLongClick) {
        injectPicsOverflow(attachments, thumbnailUrls, position, needLongClick, new ResizeOptions(480, 800), false);
    }

    public void injectPicsOverflow(List<String> attachments, List<String> thumbnailUrls,
                                   int position) {
        // Defaults to long press enabled and forwarding allowed.
        injectPicsOverflow(attachments, thumbnailUrls, position, true);
    }

    public void injectPicsOverflow(List<String> attachments) {
        // Opens on the first image with no thumbnails, and with long press turned off.
        injectPicsOverflow(attachments, null, 0, false);
    }

    public String getFileName(String pathUrl) {
        return pathUrl.substring(pathUrl.lastIndexOf("/"), pathUrl.length());
    }

    public String getFileAbsolutePath(String pathUrl) {
        // Joins the FileUtils directory and "/a.jpg", so the result depends only on the URL's last
        // segment.
        return FileUtils.SDPATH + getFileName(pathUrl);
    }

    /**
     * 设置指示器
     *
     * @param pager   ViewPager
     * @param adapter 适配器
     */
    private void setPagerIndicator(ViewPager pager, final PagerAdapter adapter, final TextView group) {
        // The count is read once, so the indicator total stays fixed even if the adapter's list
        // grows later.
        final int count = adapter.getCount();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当某一页被选中时，更新页码指示
             */
            @Override
            public void onPageSelected(int position) {
                group.setText((position + 1) + "/" + count);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * @param url
     * @param path 传进来为:/**.xxx样式
     */
    public void saveFileFromFresco(String url, final String path, final Handler handle, final boolean isForward) {
        // Fetches the encoded bytes rather than a decoded bitmap, so the file gets the server's
        // original format; the result is reported only through the handler.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(imageRequest, mContext
                );
        dataSource.subscribe(new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource) {
                com.facebook.common.references.CloseableReference<PooledByteBuffer> bufferRef = null;
                try {
                    if (dataSource.hasResult()) {
                        bufferRef = dataSource.getResult();
                        PooledByteBuffer result = bufferRef.get();
                        PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(result);
                        // isForward decides what the write step reports to the handler; the
                        // handler treats message 2 as the forward signal.
                        FileUtils.saveBitmap(mContext, pooledByteBufferInputStream, path, handle, isForward);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown exception is reported as message 0, which the handler shows as a
                    // toast.
                    if (handle != null) {
                        handle.sendMessage(handle.obtainMessage(0, "图片保存失败"));
                    }
                } finally {
                    // Closing in finally returns the pooled buffer to Fresco, whether or not the
                    // write succeeded.
                    com.facebook.common.references.CloseableReference.closeSafely(bufferRef);
                }

            }

            // Failures are reported to the handler as a toast message.
            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource) {
                if (handle != null) {
                    handle.sendMessage(handle.obtainMessage(0, "图片保存失败"));
                }
            }
        }, BACKGROUND_EXECUTOR);
    }

    /**
     * The same fetch as saveFileFromFresco, but it reports through the listener, and is used to
     * fill the page cache before an image is shown.
     */
    public void saveTempFileFromFresco(String url, final String path, final SaveFileListener saveFileListener) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(imageRequest, mContext
                );
        dataSource.subscribe(new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource) {
                com.facebook.common.references.CloseableReference<PooledByteBuffer> bufferRef = null;
                try {
                    if (dataSource.hasResult()) {
                        bufferRef = dataSource.getResult();
                        PooledByteBuffer result = bufferRef.get();
                        // A null buffer writes nothing and calls no listener method, so the page
                        // keeps its thumbnail and spinner.
                        if (null != result) {
                            PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(result);
                            FileUtils.saveBitmap(pooledByteBufferInputStream, path, saveFileListener);
                        }
                    }
                } catch (Exception e) {
                    // An exception is only printed; no listener method is called from this path.
                    e.printStackTrace();
                } finally {
                    com.facebook.common.references.CloseableReference.closeSafely(bufferRef);
                }

            }

            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource) {
                // Fetch failures are posted to the main looper because this callback runs on the
                // background executor.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil2.showToast(mContext, "文件解析失败");
                    }
                });
            }
        }, BACKGROUND_EXECUTOR);
    }

    /**
     * One loading dialog is reused; if it is already showing, it is dismissed first so the new
     * message and cancel rules take effect when it is shown again.
     */
    public void showLoadingDialog(String msg, boolean cancelable) {
        if (dialogLoading == null) {
            dialogLoading = new LoadingDialog2(mContext);
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(cancelable);
        dialogLoading.setCanceledOnTouchOutside(cancelable);
        dialogLoading.show(msg);
    }

    public void dismissLoadingDialog() {
        // Safe to call before any loading dialog was made, or when it is already hidden.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    /**
     * Builds a new bottom sheet for one URL and stores it in the shared dialog and tvDecode
     * fields, replacing the earlier ones.
     */
    public void initCtrlDialog(final String url, boolean justSave) {
        dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_watch_photo);
        TextView forward = (TextView) dialog.findViewById(R.id.tv_forward);
        TextView save = (TextView) dialog.findViewById(R.id.tv_save);
        tvDecode = (TextView) dialog.findViewById(R.id.tv_decode);
        TextView cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        // justSave hides forwarding, leaving only save, decode and cancel.
        forward.setVisibility(justSave ? View.GONE : View.VISIBLE);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The flag arms the forward step, so only a save started from here leads to the
                // forward screen when message 2 arrives.
                isHandleMessage = true;
                String fileName = getFileName(url);
                // picUrl is built from SDPATHASAVE, while the save below is given only the bare
                // file name such as "/a.jpg".
                picUrl = FileUtils.SDPATHASAVE + fileName;
                saveFileFromFresco(url, fileName, mHandle, true);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String fileName = getFileName(url);
                // The same download as forward, but with isForward false and the flag left
                // unarmed.
                saveFileFromFresco(url, fileName, mHandle, false);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //宽度布满父窗口，高度包裹内容
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示长按弹框 保存图片到存储中
     */
    public void showLongClickDialog(String url, boolean justSave) {
        // 每次按当前图片重建弹框，避免沿用第一次长按的图片地址
        initCtrlDialog(url, justSave);
        // initCtrlDialog runs just before this, so the shared dialog field always holds a sheet
        // for this URL.
        dialog.show();
    }

    /**
     * Set by the forward button and cleared once the forward screen opens, so each forward click
     * opens it at most once.
     */
    private boolean isHandleMessage;

    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that builds
     * this object; messages 0 and 1 carry a toast string in obj, and 2 means the forwarded file is
     * ready.
     */
    private Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (null != msg) {
                // msg.obj is cast to String, so senders of 0 or 1 must put the text there.
                if (msg.what == 1 || msg.what == 0) {
                    String str = (String) msg.obj;
                    ToastUtil2.showToast(mContext, str);
                } else if (msg.what == 2) {
                    // Message 2 without the armed flag is ignored, so a plain save never opens the
                    // forward screen.
                    if (isHandleMessage) {
                        List<String> list = new ArrayList<>();
                        list.add(picUrl);
                        // The forward payload is a one-item picture list holding the local path
                        // saved in picUrl.
                        ForwardMsgExtra extra = new ForwardMsgExtra();
                        extra.setType("picture");
                        extra.setPicList(list);
                        ImMessageNavigator.openMessageForward(mContext, extra);
                        isHandleMessage = false;
                    }
                }
            }
            // Returning false leaves the message to the Handler's own handleMessage, which this
            // anonymous callback does not change.
            return false;
        }
    });
    private String picUrl;

    /**
     * Runs on the worker thread started by the long press; it hands the bitmap to the QR plugin,
     * and mContext is cast to Activity, so the decode path assumes the viewer was built with one.
     */
    private void decodeBitmap(final Bitmap bitmap) {
        //开启解码Bitmap
        if(isDecodeFinish) {
            if(null != IMPluginManager.getInstance().getQrCodePlugin()) {
                IMPluginManager.getInstance().getQrCodePlugin().scanImage(
                        (Activity) mContext, bitmap , new QrResultListener<Object>()
                        {
                            @Override
                            public void onSuccess(final Object object) {

                                isDecodeFinish = true;
                                // A null result means no code was found, so the decode button
                                // stays hidden.
                                if (object == null) {
                                    tvDecode.setVisibility(View.GONE);
                                } else {
                                    tvDecode.setVisibility(View.VISIBLE);
                                    // Clicking hands the decoded object to the plugin and then
                                    // closes both the action sheet and the viewer.
                                    tvDecode.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            if(null != IMPluginManager.getInstance().getQrCodePlugin()) {
                                                IMPluginManager.getInstance().getQrCodePlugin().handleBarcodeResult((Activity) mContext, object , false, null);
                                            }
                                            dialog.dismiss();
                                            watchImageWindow.dismiss();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                            }

                        });
            }
            // The flag is cleared once the scan has been started and is set back by onSuccess;
            // while it is false, later long presses skip decoding.
            isDecodeFinish = false;
        }
    }


}
