/*
 * Full-screen image browser: a ViewPager of image URLs taken either from a plain list or from a
 * comment entity, with a page counter and, in comment mode, the rating, product attributes and
 * comment text. onCreate must run initParams, initView and initClickListener in that order, since
 * each needs state the previous one sets. The download button requests permissions, then
 * saveImageUrlToGallery fetches the current image with Glide and saveImageToGallery copies it
 * under the external cache directory and registers it with the media store. The copy outcome
 * reaches the Glide callback through the shared imageCopyFailed field.
 */
package com.cyroza.ecmall.business.bigphoto.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyroza.ecmall.business.bigphoto.R;
import com.cyroza.ecmall.business.bigphoto.adapter.ProductBigPhotoViewAdapter;
import com.cyroza.ecmall.business.bigphoto.bean.AddCommentInfo;
import com.cyroza.ecmall.business.bigphoto.bean.CommentEntity;
import com.cyroza.ecmall.business.bigphoto.bean.CommentPictureUrl;
import com.cyroza.ecmall.business.bigphoto.custom.JustifyTextView;
import com.cyroza.ecmall.business.bigphoto.listener.ViewPagerChangeListener;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BigPhotoShowActivity extends AbsSubActivity {
    /**
     * Appended to the external cache path both when the folder is created and when the copied file
     * is placed, so the two uses must match.
     */
    private static final String MATERIAL_PIC_PATH = "/share/material/pictures/";
    /**
     * Intent key for the images: it holds a CommentEntity when IS_COMMENT_BIG_PHOTO is true,
     * otherwise a serializable list of URL strings.
     */
    public static final String IMAGE_URL_LIST = "imgUrls";
    public static final String IS_SOURCE_MATERIAL = "isSourceMaterial";
    public static final String IS_ADD_COMMENT = "isAddComment";
    private List<String> imgList;
    public static final String POSITION_ID = "position";
    /**
     * Turned into pixels in initView with rounding: at density 2.75 this is 27.5 + 0.5, truncated
     * to 28.
     */
    public static final int PAGER_MARGIN_DP = 10;
    private ViewPager photoViewPager;
    private TextView pageNum;
    private ImageView picDownloadBtn;
    private ProductBigPhotoViewAdapter mPagerAdapter;
    public static final String IS_COMMENT_BIG_PHOTO = "isShowCommentBigPhoto";
    private boolean isSourceMaterial ;
    private CommentEntity commentEntity;
    private boolean isAddCommentFlag;
    private boolean isCommentBigPhoto = false;
    /**
     * One-based index of the first image to show, as initView reads it.
     */
    private int mPosition;
    private ViewPagerChangeListener viewPagerChangeListener;
    /**
     * Set by saveImageToGallery and read by the Glide callback on the line right after that call
     * returns.
     */
    private boolean imageCopyFailed;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_photo_activity_focus_view);
        // initView needs imgList from initParams, and initClickListener wires the download button
        // only if initView found it; with an empty list initView returns early and only the back
        // button gets a listener.
        initParams();
        initView();
        initClickListener();
    }

    private void initParams() {
        Intent intent = getIntent();
        isCommentBigPhoto = intent.getBooleanExtra(IS_COMMENT_BIG_PHOTO, false);
        isAddCommentFlag = intent.getBooleanExtra(IS_ADD_COMMENT , false);
        isSourceMaterial = intent.getBooleanExtra(IS_SOURCE_MATERIAL, false);
        mPosition = intent.getIntExtra(POSITION_ID, 0);
        // In comment mode the list is never left null: the comment's or follow-up's plain URL list
        // is preferred, and when absent the pictureUrl of each showPicturesArray entry is
        // collected, possibly into an empty list.
        if (isCommentBigPhoto) {
            commentEntity = (CommentEntity) intent.getSerializableExtra(IMAGE_URL_LIST);
            if(isAddCommentFlag){
                imgList = commentEntity == null || commentEntity.addAppraiseInfo == null ? null : commentEntity.addAppraiseInfo.imageUrlAdd;
                if(imgList == null){
                    imgList = new ArrayList<>();
                    List<CommentPictureUrl> list = commentEntity == null || commentEntity.addAppraiseInfo == null ? null : commentEntity.addAppraiseInfo.showPicturesArray;
                    if (list != null && list.size() > 0) {
                        for (CommentPictureUrl pictureUrl : list) {
                            imgList.add(pictureUrl.pictureUrl);
                        }
                    }
                }
            }else{
                imgList = commentEntity == null ? null : commentEntity.imageUrl;
                if(imgList == null){
                    imgList = new ArrayList<>();
                    List<CommentPictureUrl> list = commentEntity == null ? null : commentEntity.showPicturesArray;
                    if (list != null && list.size() > 0) {
                        for (CommentPictureUrl pictureUrl : list) {
                            imgList.add(pictureUrl.pictureUrl);
                        }
                    }
                }
            }
        } else {
            // Outside comment mode the extra is used as is and may be null, which initView treats
            // as empty.
            imgList = (List<String>) intent.getSerializableExtra(IMAGE_URL_LIST);
        }
    }

    private void initView() {
        // With no images the activity stays open with no adapter or page listener, showing only a
        // toast.
        if(ListUtils.isEmpty(imgList)){
            ToastUtils.showText("您选择图片已不存在!!");
            return;
        }
        photoViewPager = (ViewPager) findViewById(R.id.pd_photo_bpvp);
        pageNum = (TextView) findViewById(R.id.pd_photo_view_page_num_tv);
        picDownloadBtn = (ImageView) findViewById(R.id.pd_pic_download_btn);
        picDownloadBtn.setVisibility(isSourceMaterial ? View.VISIBLE : View.GONE);
        LinearLayout productInfoLayout = (LinearLayout) findViewById(R.id.pd_photo_view_product_info_ly);
        mPagerAdapter = new ProductBigPhotoViewAdapter(this, imgList);
        photoViewPager.setAdapter(mPagerAdapter);
        if (isCommentBigPhoto && commentEntity != null) {
            productInfoLayout.setVisibility(View.VISIBLE);
            //准备给评论大图添加描述
            pageNum.setVisibility(View.GONE);
            RatingBar ratingBar = (RatingBar) findViewById(R.id.pd_photo_view_rating_bar);
            // appraiseGrade must be numeric text; Float.parseFloat throws on anything else, null
            // included.
            ratingBar.setRating(Float.parseFloat(commentEntity.appraiseGrade));
            JustifyTextView parameterView = (JustifyTextView) findViewById(R.id.pd_photo_view_parameter_tv);
            if(!TextUtils.isEmpty(commentEntity.goodsAttr)){
                parameterView.setVisibility(View.VISIBLE);
                parameterView.setText(commentEntity.goodsAttr);
            }
            TextView scrollNumView = (TextView) findViewById(R.id.pd_photo_view_scroll_num_tv);
            TextView productInfoView = (TextView) findViewById(R.id.pd_photo_view_product_info_tv);
            AddCommentInfo addCommentInfo = commentEntity.addAppraiseInfo;
            //追评和普通评论显示的内容问题
            if((isAddCommentFlag) && addCommentInfo != null && !(TextUtils.isEmpty(addCommentInfo.summary))){
            productInfoView.setText(addCommentInfo.summary);
            }else{
            String productInfo = "";
            if(!TextUtils.isEmpty(commentEntity.appraiseSummary)){
            productInfo = commentEntity.appraiseSummary;
            }
            if(TextUtils.isEmpty(productInfo)){
                if(!TextUtils.isEmpty(commentEntity.summary)) {
            productInfo = commentEntity.summary;

                }
            }
            productInfoView.setText(productInfo);
            }
            viewPagerChangeListener = new ViewPagerChangeListener(photoViewPager, scrollNumView, imgList, mPagerAdapter);
            photoViewPager.addOnPageChangeListener(viewPagerChangeListener);
        } else {
            viewPagerChangeListener = new ViewPagerChangeListener(photoViewPager, pageNum, imgList, mPagerAdapter);
            photoViewPager.addOnPageChangeListener(viewPagerChangeListener);
        }
        float density = getResources().getDisplayMetrics().density;
        int pageMarginPx = (int) (PAGER_MARGIN_DP * density + 0.5f);
        photoViewPager.setPageMargin(pageMarginPx);
        // Keeps every page alive; with a single image the limit is 0, which ViewPager raises to
        // its minimum of 1.
        photoViewPager.setOffscreenPageLimit(imgList.size() - 1);
        // The position extra is one-based; the default 0 gives -1, which ViewPager clamps to the
        // first page.
        photoViewPager.setCurrentItem(mPosition - 1);
    }

    private void initClickListener() {
        findViewById(R.id.pd_big_photo_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Still null when initView returned early on an empty list.
        if (picDownloadBtn == null) {
            return;
        }
        picDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(ListUtils.isEmpty(imgList)){
                    return;
                }
                // Both permissions are requested in this order and the callback reads results by
                // index, 0 for storage and 1 for camera; either one denied shows a message and
                // stops the download.
                checkPermission(new PermissionItem[]{
                        new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new PermissionItem(Manifest.permission.CAMERA)
                }, new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        // Results are acted on only when the first entry is the storage
                        // permission, i.e. when the array keeps the request order.
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(BigPhotoShowActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                return;
                            }
                            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(BigPhotoShowActivity.this,Manifest.permission.CAMERA));
                                return;
                            }
                            // The pager's current item is the index into imgList of the image on
                            // screen.
                            final int currentItem = photoViewPager != null ? photoViewPager.getCurrentItem() : 0;
                            // The folder must exist before saveImageToGallery opens its output
                            // stream there, or the copy fails.
                            createDir(String.format("%s%s", getSDCardCacheDir(), MATERIAL_PIC_PATH));
                            saveImageUrlToGallery(
                                    BigPhotoShowActivity.this,
                                    imgList.get(currentItem),
                                    new OnDownLoadImageListener() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtils.showText("下载成功!");
                                        }

                                        @Override
                                        public void onFail() {
                                            ToastUtils.showText("下载失败，请重试!");
                                        }
                                    });
                        }
                    }
                });

            }
        });
    }

    public void saveImageUrlToGallery(final Context context, String url, final OnDownLoadImageListener listener) {
        // downloadOnly with preload fetches the file into Glide's cache without displaying it;
        // returning false from both callbacks leaves Glide's own handling unchanged.
        Glide.with(context).downloadOnly().load(url)
                .listener(new RequestListener<File>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (listener != null) listener.onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final File resource, Object model, com.bumptech.glide.request.target.Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // A null file ends here without notifying the listener.
                        if (resource == null) {
                            return false;
                        }
                        // The copy runs only when a listener is given; saveImageToGallery is
                        // synchronous, so imageCopyFailed already holds its outcome on the next
                        // line.
                        if (listener != null) {
                            saveImageToGallery(context, resource);
                            if (imageCopyFailed) {
                                listener.onFail();
                            } else {
                                listener.onSuccess();
                            }
                        }
                        return false;
                    }

                }).preload();
    }

    public void saveImageToGallery(Context context, File file) {

        /**存入SD卡中new一个Fileinputstream指定输出位置(即拷贝一个图片到某个文件夹下)*/
        String dir = String.format("%s%s",getSDCardCacheDir(),MATERIAL_PIC_PATH);
        // Names differ per millisecond, content_ plus the current epoch millis plus .png, whatever
        // format the downloaded file has.
        String fileName = String.format("%s%s%s","content_",System.currentTimeMillis(),".png");
        File fileDst = new File(dir, fileName);

        // Reset before every copy so an earlier failure does not carry into this result.
        imageCopyFailed = false;
        FileInputStream inc = null;
        FileOutputStream outc = null;
        try {
            inc = new FileInputStream(file);
            outc = new FileOutputStream(fileDst);
            byte[] buffer = new byte[1024];
            int line = 0;
            // read returns -1 at end of stream, which ends the 1 KB copy loop.
            while ((line = inc.read(buffer)) > 0) {
                outc.write(buffer, 0, line);
            }

        } catch (Exception e) {
            imageCopyFailed = true;
            e.printStackTrace();
        } finally {
            // A failure while closing also counts as a failed copy.
            try {
                if (inc != null) inc.close();
                if (outc != null) outc.close();
            } catch (IOException e) {
                imageCopyFailed = true;
                e.printStackTrace();
            }
        }
        // On any copy failure the media store is left untouched and the caller reports onFail.
        if (imageCopyFailed) {
            return;
        }

        // Registers the copied file with the media store; a FileNotFoundException here is only
        // logged and imageCopyFailed stays false, so the caller still reports success.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    fileDst.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the scanner indexes the file, and when it finishes a scan-file
            // broadcast is sent with the URI it returned.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{fileDst.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });

        } else {//Android 4.4以前(不包括4.4)的版本
            Intent intent = null;
            // fileDst is the file just written, so the directory branch applies only if a
            // directory stands at that path; it then asks the media provider's scanner receiver to
            // rescan all external storage.
            if (fileDst.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(fileDst);
                intent.setData(uri);
            }
            context.sendBroadcast(intent);
        }
    }



    private void checkPermission(PermissionItem[] permissions, PermissionCallback callback) {
        // Builds a permission request with a cancellable dialog that reports to callback, and
        // starts it from this activity.
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissions);
        builder.setGomePermissionListener(callback);
        builder.setDialogCancel(true).builder().requestPermission(this);
    }


    /**
     * Opens the viewer for a comment; isAddcomment picks the follow-up's images and text over the
     * comment's own. position is one-based.
     */
    public static void jumptoBigPhoto(Context context, CommentEntity commentEntity, int position,boolean isAddcomment) {
        Intent intent = new Intent(context, BigPhotoShowActivity.class);
        intent.putExtra(IMAGE_URL_LIST, commentEntity);
        intent.putExtra(POSITION_ID, position);
        intent.putExtra(IS_COMMENT_BIG_PHOTO, true);
        intent.putExtra(IS_ADD_COMMENT, isAddcomment);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but with the follow-up flag unset, so the comment's own images
     * are shown.
     */
    public static void jumptoBigPhoto(Context context, CommentEntity commentEntity, int position) {
        Intent intent = new Intent(context, BigPhotoShowActivity.class);
        intent.putExtra(IMAGE_URL_LIST, commentEntity);
        intent.putExtra(POSITION_ID, position);
        intent.putExtra(IS_COMMENT_BIG_PHOTO, true);
        context.startActivity(intent);
    }

    /**
     * Plain URL mode; an ArrayList is required because the list travels as a serializable extra.
     * position is one-based.
     */
    public static void jumptoBigPhoto(Context context, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(context, BigPhotoShowActivity.class);
        intent.putExtra(IMAGE_URL_LIST, imgUrls);
        intent.putExtra(POSITION_ID, position);
        intent.putExtra(IS_COMMENT_BIG_PHOTO, false);
        context.startActivity(intent);
    }

    /**
     * 创建目录
     * @param dir 目录路径
     */
    public void createDir(String dir) {
        File file = new File(dir);
        if (file.exists()) {
            return;
        }
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        // 创建目录（含父目录）
        if (!file.mkdirs()) {
            // A failed mkdirs is only logged; the later copy then fails and reports onFail.
            LogUtils.logError("AbsSubActivity",
                    "create directory [ " + dir + " ] failed");
        }
    }

    public String getSDCardCacheDir() {
        // getExternalCacheDir returns null when shared storage is unavailable, in which case this
        // call throws.
        return getExternalCacheDir().getPath();
    }

    /**
     * 下载图片的接口
     */
    public interface OnDownLoadImageListener {
        /**
         * onFail covers both a failed download and a failed copy.
         */
        void onSuccess();

        void onFail();
    }

    @Override protected void setStatusBar() {
        // Black status bar with light icons to suit the dark viewer.
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }
}
