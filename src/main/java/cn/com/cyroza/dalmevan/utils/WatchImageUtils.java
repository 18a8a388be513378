/*
 * Shows a list of image paths or URLs in a fullscreen dialog with a swipeable pager and dot
 * indicator, after first requesting write access to external storage. It also offers a save button
 * that downloads the encoded bytes of the image on screen through the Fresco pipeline on a
 * background executor. The public injectPicsOverflow overloads fill in defaults and go through
 * checkStoragePermission, whose grant callback calls initDialog. initDialog stores the isLocalPath
 * and pager fields that MyPageAdapter later reads when pages are built and when the save button is
 * tapped. Static helpers size image views and attach Fresco controllers, and a lazily created
 * loading dialog can be shown and dismissed.
 */
package cn.com.cyroza.dalmevan.utils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.concurrent.Executor;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import org.cyroza.common.R;

public class WatchImageUtils {
    private Context mContext;
    private boolean isLocalPath;
    private LayoutInflater inflater;
    private ViewPager pager;
    /**
     * Bound to the Looper of the thread that constructs this object. Messages with what 0 or 1
     * must carry a String in obj, which is shown as a toast; all other messages are ignored.
     * Returning false lets Handler's own handleMessage run as well. The save click passes this
     * handler through saveFileFromFresco to FileUtils.saveBitmap.
     */
    private Handler mhandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null && (msg.what == 1 || msg.what == 0)) {
                String content = (String) msg.obj;
                ToastUtil2.showToast(mContext, content);
            }
            return false;
        }
    });
    private LoadingDialog2 dialogLoading;
    /**
     * Static, so it is shared by every instance, and the save callbacks run on these background
     * threads instead of on the caller's thread.
     */
    private static final Executor SAVE_EXECUTOR = new com.facebook.imagepipeline.core.DefaultExecutorSupplier(4).forBackgroundTasks();

    public WatchImageUtils(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * 弹窗浏览图片
     */
    public void injectPicsOverflow(List<String> pictures, int position) {
        // Defaults to treating the strings as remote URLs.
        injectPicsOverflow(pictures, position, false);
    }

    public void injectPicsOverflow(List<String> pictures, int position, boolean isLocalPath) {
        // Every page is decoded at 480x800 by default, so large photos are not decoded at full
        // resolution.
        injectPicsOverflow(pictures, position, isLocalPath, new ResizeOptions(480, 800));
    }

    public void injectPicsOverflow(List<String> pictures, int position, boolean isLocalPath, ResizeOptions imageSize) {
        // The dialog is built only after the permission answer arrives, so nothing appears until
        // the user responds to the request.
        checkStoragePermission(pictures, position, isLocalPath, imageSize);
    }

    private void initDialog(List<String> pictures, int position, boolean isLocalPath, ResizeOptions imageSize) {
        // Stored in a field because MyPageAdapter.instantiateItem reads it for every page; a later
        // call on the same instance overwrites it.
        this.isLocalPath = isLocalPath;
        Dialog dialog = new Dialog(mContext, R.style.WatchImageStyle);
        View view = inflater.inflate(R.layout.item_tweet_pics, null, false);
        setDartStatusBar(dialog, view);
        RadioGroup indicatorGroup = (RadioGroup) view.findViewById(R.id.radio_group_indicator);
        TextView saveBtn = (TextView) view.findViewById(R.id.saveBtn);
        pager = (ViewPager) view.findViewById(R.id.my_pager);
        // A single picture hides the dots with INVISIBLE rather than GONE, so their layout space
        // stays reserved.
        if (pictures.size() == 1) {
            indicatorGroup.setVisibility(View.INVISIBLE);
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
        MyPageAdapter adapter = new MyPageAdapter(pictures, dialog, saveBtn, imageSize);
        // The adapter must be attached before setPagerIndicator runs, because that method creates
        // one dot per adapter.getCount().
        pager.setAdapter(adapter);
        setPagerIndicator(pager, adapter, indicatorGroup);
        // An out-of-range position leaves the pager on page 0. Because setPagerIndicator has
        // already installed the page-change listener, a valid jump also checks the matching dot.
        if (pictures.size() > position) {
            pager.setCurrentItem(position);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the dialog window to the bottom of the screen and applies the enter and exit
        // animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
    }

    /**
     * 检查存储空间写权限，授权后再显示图片
     */
    private void checkStoragePermission(List<String> pictures, int position, boolean isLocalPath, ResizeOptions imageSize) {
        // Only one permission is requested, so grantResults[0] is the result for write access to
        // external storage.
        PermissionItem mPermissionItem[] = {new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        new GomePermissionManager.Builder(mPermissionItem).setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                //获取结果
                if (grantResults != null && grantResults.length > 0) {
                    // A grant builds the dialog, and a denial (-1) shows the permission
                    // explanation as a toast. Any other result, or an empty result array, does
                    // nothing.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initDialog(pictures, position, isLocalPath, imageSize);
                    } else if (-1 == grantResults[0]) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }
            }
        }).builder().request(mContext);
    }

    private void setDartStatusBar(Dialog dialog, View view) {
        // Only the window flag is set: the dialog goes fullscreen and hides the status bar.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The view must already have layout params, because they are changed in place and then
     * reapplied. Group position 1 gets 220x160 dp, position 2 gets 130x90 dp, and any other value
     * gets a third of the screen width. Every branch switches to center-crop, through the drawee
     * hierarchy when the view is a SimpleDraweeView.
     */
    public static void setImageLayoutParams(Context context, ImageView image, int position_in_group, boolean isMixin) {

        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (position_in_group == 1) {
            if (image instanceof SimpleDraweeView) {
                SimpleDraweeView draweeView = (SimpleDraweeView) image;
                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int length = DensityUtils2.dipToPx(context, 160.0F);
            int width = DensityUtils2.dipToPx(context, 220.0F);

            params.height = length;
            params.width = width;
        } else if (position_in_group == 2) {
            if (image instanceof SimpleDraweeView) {
                SimpleDraweeView draweeView = (SimpleDraweeView) image;
                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            params.height = DensityUtils2.dipToPx(context, 90.0F);
            params.width = DensityUtils2.dipToPx(context, 130.0F);
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final int screenWidth = wm.getDefaultDisplay().getWidth();
            if (image instanceof SimpleDraweeView) {
                SimpleDraweeView draweeView = (SimpleDraweeView) image;
                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Example for a screen 1080 px wide at density 3. In mixin mode the height is
            // (1080-300)/3 = 260 px and the width is left unchanged. Otherwise both sides become
            // (1080-117)/3 = 321 px, a square tile.
            if (isMixin) {
                params.height = (screenWidth - DensityUtils2.dipToPx(context, 100.0F)) / 3;
            } else {
                params.height = (screenWidth - DensityUtils2.dipToPx(context, 39.0F)) / 3;
                params.width = params.height;
            }
        }

        image.setLayoutParams(params);
    }

    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/"), url.length());
    }

    /**
     * 给ViewPager设置指示点
     */
    private void setPagerIndicator(ViewPager pager, PagerAdapter adapter, final RadioGroup indicatorGroup) {
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton radio = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radio_btn_indicator_watchimage, null);
            // Each dot's id equals its page index, so onPageSelected can check a dot directly by
            // position.
            radio.setId(i);
            // The same dimension sets each dot's width, its height and all four margins.
            int dot = (int) mContext.getResources().getDimension(R.dimen.image_corner_radius);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(dot, dot);
            lp.setMargins(dot, dot, dot, dot);
            indicatorGroup.addView(radio, lp);
            // The first dot starts checked to match the pager's default page 0.
            if (i == 0) {
                radio.setChecked(true);
            }
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorGroup.check(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Builds one zoomable page per string and shares the dialog and the single save button that
     * initDialog passes in; imageSize may be null.
     */
    public class MyPageAdapter extends PagerAdapter {
        private List<String> attachments;
        private Dialog dialog;
        private TextView saveBtn;
        private ResizeOptions imageSize;//加载缩放图大小

        MyPageAdapter(List<String> attachments, Dialog dialog, TextView saveBtn, @Nullable ResizeOptions imageSize) {
            this.attachments = attachments;
            this.dialog = dialog;
            this.saveBtn = saveBtn;
            this.imageSize = imageSize;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return attachments != null ? attachments.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return (view == o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_watch_image, null);
            PhotoDraweeView image = (PhotoDraweeView) view.findViewById(R.id.image);
            String url = attachments.get(position);
            Log.d("MyPageAdapter", url);
            String uri = "";
            if (isLocalPath) {
                // The save button belongs to the dialog, not to a page, so every page that is
                // built resets its visibility. All pages share the same isLocalPath value.
                saveBtn.setVisibility(View.GONE);
                image.setCanDraw(true);
                uri = "file://" + url;
                image.setVisibility(View.VISIBLE);
            } else {
                uri = ImageUrlBuilder.normalizeUrl(url);
                saveBtn.setVisibility(View.VISIBLE);
                if (uri.endsWith(".gif")) {
                    image.setVisibility(View.VISIBLE);
                    image.setCanDraw(false);
                } else {
                    image.setVisibility(View.VISIBLE);
                    image.setCanDraw(true);
                }
            }
            image.setPhotoUri(Uri.parse(uri), imageSize);
            // Each page that is built replaces the button's listener, and ViewPager builds
            // neighbouring pages ahead of time. The handler therefore reads pager.getCurrentItem()
            // instead of this page's position, so the image actually on screen is the one saved.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url_d = "";
                    url_d = attachments.get(pager.getCurrentItem());
                    Log.d("WatchImageUtils", url_d);
                    String fileName = getFileName(url_d);
                    // Saving requires mounted external storage; otherwise the noSDCard string is
                    // shown as a toast.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        saveFileFromFresco(url_d, fileName, mhandle);
                    } else {
                        ToastUtil2.showToast(mContext, mContext.getString(R.string.noSDCard));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            image.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    // Tapping the photo closes the whole dialog.
                    dialog.dismiss();
                }
            });
            // The page must be added to the container before it is returned, because ViewPager
            // only displays the children it holds.
            container.addView(view);
            return view;
        }
    }

    /**
     * 设置Fresco监听，图片加载完成后按原始宽高比调整SimpleDraweeView的高度
     *
     * @param draweeView    要显示图片的控件
     * @param imageUrl      图片地址
     * @param originalWidth 控件宽度
     */
    public static void setControllerListener(final SimpleDraweeView draweeView, String imageUrl, final int originalWidth, Context context) {
        // 获取SimpleDraweeView的layoutParams对象，用于修改宽高
        final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        // When the final image arrives, the view keeps originalWidth and takes a height that
        // matches the image's aspect ratio. For example, width 300 with a 600x400 image gives
        // 300*400/600 = 200. The product is computed in int before the float division.
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            // SimpleDraweeView加载图片完成
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // A null info leaves the layout params untouched.
                if (imageInfo == null) {
                    return;
                }
                // 根据获取到的图片的原始宽高，修改SimpleDraweeView的宽高
                int imageWidth = imageInfo.getWidth();
                int imageHeight = imageInfo.getHeight();
                layoutParams.width = originalWidth;
                layoutParams.height = (int) ((float) (originalWidth * imageHeight) / imageWidth);
                draweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only printed, and the view keeps its current size.
                throwable.printStackTrace();
            }
        };
        // The passed URL is replaced by the builder's sized variant before loading, and animations
        // play automatically.
        imageUrl = ImageUrlBuilder.buildUrl(context, imageUrl, ImageWidth.IMAGE_WIDTH_1, AspectRatio.UNSPECIFIED, null);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imageUrl))
                .setAutoPlayAnimations(true);

        draweeView.setController(controller.build());
    }

    public static void setControllerListener(Context mContext, String url, SimpleDraweeView mGoodImage, ImageWidth imageWidth, AspectRatio aspectRatio) {
        // Defaults to building the request here rather than delegating to
        // ImageUrlBuilder.loadImage.
        setControllerListener(mContext, url, mGoodImage, imageWidth, aspectRatio, false);
    }

    /**
     * imageWidth aspectRatio决定了图片地址中的尺寸参数
     *
     * @param url    图片地址
     * @param isView 为true时直接交给ImageUrlBuilder加载到控件
     */
    public static void setControllerListener(Context mContext, String url, SimpleDraweeView mGoodImage, ImageWidth imageWidth, AspectRatio aspectRatio, boolean isView) {
        if (isView) {
            ImageUrlBuilder.loadImage(mContext, mGoodImage, url, imageWidth, aspectRatio);
        } else {
            // Empty URLs and GIF URLs are left untouched, and so are calls that pass neither a
            // width nor an aspect ratio.
            if (!TextUtils.isEmpty(url) && !url.endsWith(".gif") && (imageWidth != null || aspectRatio != null)) {
                url = ImageUrlBuilder.buildUrl(mContext, url, imageWidth, aspectRatio, null);
            }
            // The decode size comes from the view's layout params. A height of 0 is replaced by
            // 100. Without a positive width and height the image is not resized.
            ViewGroup.LayoutParams lp = mGoodImage.getLayoutParams();
            // Example: layout params of 200x0 decode at 200x100. A MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) width disables resizing.
            int resizeHeight = lp.height == 0 ? 100 : lp.height;
            ImageRequestBuilder builder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(lp.width > 0 && resizeHeight > 0 ? new ResizeOptions(lp.width, resizeHeight) : null);
            ImageRequest request = builder.build();
            // Passing the view's current controller lets Fresco reuse it instead of allocating a
            // new one when the view is bound again.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(mGoodImage.getController())
                    .setAutoPlayAnimations(true);
            mGoodImage.setController(controller.build());
        }
    }

    /**
     * @param imageSize 压缩后图片大小
     */
    public static void setControllerListener(Context mContext, String url, SimpleDraweeView mGoodImage, ImageWidth imageWidth, AspectRatio aspectRatio, ResizeOptions imageSize) {
        // The URL rule is the same as in the other overload, but here the caller sets the decode
        // size directly instead of it coming from the layout params.
        if (!TextUtils.isEmpty(url) && !url.endsWith(".gif") && (imageWidth != null || aspectRatio != null)) {
            url = ImageUrlBuilder.buildUrl(mContext, url, imageWidth, aspectRatio, null);
        }
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(imageSize);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(mGoodImage.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                })
                .setAutoPlayAnimations(true);
        mGoodImage.setController(controller.build());
    }

    public void saveFileFromFresco(final String url, final String fileName, final Handler mhandle) {
        // Fetches the encoded bytes rather than a decoded bitmap, so the saved file keeps the
        // source format, such as a GIF.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))        //源目录下载图片
                .setLocalThumbnailPreviewsEnabled(true)
                .build();

        DataSource<CloseableReference<PooledByteBuffer>>
                dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, mContext);

        // The callbacks run on SAVE_EXECUTOR, so the file write happens off the main thread. The
        // handler is passed along for FileUtils.saveBitmap to use.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> imageReference = null;
                try {
                    // Intermediate results are skipped, and only the finished result is written.
                    if (!dataSource.isFinished()) {
                        return;
                    }
                    imageReference = dataSource.getResult();

                    PooledByteBuffer pooledByteBuffer = imageReference.get();
                    PooledByteBufferInputStream bufferStream = new PooledByteBufferInputStream(pooledByteBuffer);
                    FileUtils.saveBitmap(mContext, bufferStream, fileName, mhandle, false);
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // The pooled buffer is released whether the write succeeded or threw.
                    // closeSafely accepts the null that remains when getResult was never reached.
                    CloseableReference.closeSafely(imageReference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }
        }, SAVE_EXECUTOR);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. A dialog that is already showing
     * is dismissed first, so it reopens with the new notice. The cancel flag controls both the
     * back key and taps outside the dialog.
     */
    public void showLoadingDialog(String notice, boolean cancel) {
        if (dialogLoading == null)
            dialogLoading = new LoadingDialog2(mContext);
        if (dialogLoading.isShowing())
            dialogLoading.dismiss();
        dialogLoading.setCancelable(cancel);
        dialogLoading.setCanceledOnTouchOutside(cancel);
        dialogLoading.show(notice);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }
}
