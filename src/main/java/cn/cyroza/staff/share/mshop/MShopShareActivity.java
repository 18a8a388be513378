/*
 * Share screen driven by MShopShareParams, read from the launching intent once write-storage
 * permission is granted. Its type string picks one of three layouts: "0" is a grid of up to eight
 * images, "1" is a single picture, and "2" is mini-program only. In the picture modes,
 * ShareImageLoader builds an image, and handleImgResult saves it to a file and shows it. Buttons
 * fill the shared ShareRequest and pass it with a channel number to the ShareManager, which
 * answers through onShareCompleted. Click handlers depend on the fields that initData sets.
 */
package cn.cyroza.staff.share.mshop;

import android.Manifest;
import android.content.ClipData;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.wap.mshare.bean.params.MShopShareParams;
import cn.cyroza.staff.mshare.R;
import cn.cyroza.staff.share.mshop.bean.ShareRequest;
import cn.cyroza.staff.share.mshop.bean.entity.ShareResp;
import cn.cyroza.staff.share.mshop.manager.ShareManager;
import cn.cyroza.staff.share.mshop.manager.DefaultShareManager;
import cn.cyroza.staff.share.mshop.dialog.LoadingDialog;
import cn.cyroza.staff.share.mshop.image.loader.ShareImageLoader;
import cn.cyroza.staff.share.mshop.utils.ImageSaveHelper;
import cn.cyroza.staff.share.mshop.utils.ShareFileUtils;
import cn.cyroza.staff.share.params.ShareMiniProgram;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.gpermission.PermissionRequest;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.cyroza.sganalytics.SgAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc:app分享
 */

public class MShopShareActivity extends BaseActivity implements View.OnClickListener, ShareCompleteCallback {

    private ImageView ivShareClose;//分享关闭
    private LinearLayout tvShareFriend;//分享到微信
    private LinearLayout tvShareFriendCircle;//分享到朋友圈
    private GridView gvSharePics;//分享的图片
    private LinearLayout tvShareProgram;//分享到小程序
    private LinearLayout tvShareSaveLocal;//保存本地
    /**
     * Built only in mode "0": at most 8 URLs from the params, plus the saved path of the generated
     * image once a load succeeds.
     */
    private List<String> shareImageList;//分享图片的list
    private MShopShareParams mShopShareParams;
    /**
     * Created in initData and changed by each click (content type, image, channel) before mShare
     * receives it.
     */
    private ShareRequest shareRequest;
    private LoadingDialog loadingDialog;
    /**
     * Created in initData and released in onDestroy.
     */
    private ShareManager mShare;
    /**
     * Starts true. initData clears it in mode "0", in mode "1" when the mini-program block or its
     * user name is missing, and in mode "2" when the block is missing. A mini-program click then
     * shows only a toast.
     */
    private boolean isMiniProgramSupported = true; //小程序是否支持分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mshare_shop_share_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initView runs first so the buttons have listeners. Data loading waits for the permission
        // callback, so nothing from the intent is read until write storage is granted.
        initView();
        checkStoragePermission();
    }

    /**
     * 判断读写文件的权限
     */
    private void checkStoragePermission() {
        PermissionItem[] items = new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        };
        new PermissionRequest.Builder(items)
                .setListener(new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permission, int[] grantResults) {
                        // A null or empty result array loads no data and leaves the screen open.
                        if (grantResults != null && grantResults.length > 0) {
                            // Only the first result is checked, which matches the single
                            // permission requested. A denial shows the permission explanation and
                            // closes the screen.
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                initData();
                            } else {
                                ToastUtils.show(PermissionMessageBuilder.buildPermissionMessage(MShopShareActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                finish();
                            }
                        }
                    }
                })
                .setSettingListener(new GomePermissionSettingListener() {
                    @Override
                    public void onGomePermissionSetting() {
                        // The settings callback also closes the screen without loading data.
                        finish();
                    }
                })
                .build().start(this);
    }

    private void initView() {
        ivShareClose = (ImageView) findViewById(R.id.share_menu_close_btn);//分享关闭
        tvShareFriend = (LinearLayout) findViewById(R.id.mshop_share_friend);//分享到微信
        tvShareProgram = (LinearLayout) findViewById(R.id.mshop_share_miniprograme);//分享到小程序
        tvShareFriendCircle = (LinearLayout) findViewById(R.id.mshop_share_friendcircle);//分享到朋友圈
        tvShareSaveLocal = (LinearLayout) findViewById(R.id.mshop_share_save_local);//保存本地
        ivShareClose.setOnClickListener(this);
        tvShareFriend.setOnClickListener(this);
        tvShareProgram.setOnClickListener(this);
        tvShareFriendCircle.setOnClickListener(this);
        tvShareSaveLocal.setOnClickListener(this);
    }

    private void initData() {
        shareRequest = new ShareRequest();
        // These are created before the params check, so mShare exists even when the screen
        // finishes because the params are missing.
        mShare = new DefaultShareManager(this);
        initDialog();
        // Extra "mshopShareParams" must hold the serialized params; without it the screen finishes
        // at once.
        mShopShareParams = (MShopShareParams) getIntent().getSerializableExtra("mshopShareParams");
        if (mShopShareParams==null) {
            finish();
            return;
        }
        if ("0".equals(mShopShareParams.type)) {//多图
            //只展示8张多图
            initImgUrls(mShopShareParams.shareimageurllist);
            // The multi-image mode hides the mini-program button and never allows that share.
            isMiniProgramSupported = false;//说明不支持小程序分享
            tvShareProgram.setVisibility(View.GONE);
            // The grid is looked up only in this mode, so gvSharePics stays null in the others.
            gvSharePics = (GridView) findViewById(R.id.gv_share_pics);
            ShareImageAdapter shareImageAdapter = new ShareImageAdapter(this);
            gvSharePics.setAdapter(shareImageAdapter);
            shareRequest.setTitle(mShopShareParams.title);
            shareRequest.setShareContent(mShopShareParams.sharedesc);
            // A null view together with a real adapter selects the multi-image branch of
            // handleImgResult.
            loadShareImg(null, shareImageAdapter);
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The description is copied to the clipboard as plain text with a null label. Mode "1"
            // does the same; mode "2" does not.
            cmb.setPrimaryClip(ClipData.newPlainText(null, mShopShareParams.sharedesc));
        } else if ("1".equals(mShopShareParams.type)) {//单图
            tvShareProgram.setVisibility(View.VISIBLE);
            // Mini-program share here needs both the block and a non-empty user name. The button
            // stays visible either way.
            if (mShopShareParams.miniprogram==null || TextUtils.isEmpty(mShopShareParams.miniprogram.miniprogram_username))
                isMiniProgramSupported = false;//说明不支持小程序分享
            SimpleDraweeView pic = (SimpleDraweeView) findViewById(R.id.mshare_include_share_content_single_pic);
            shareRequest.setTitle(mShopShareParams.title);
            shareRequest.setShareContent(mShopShareParams.sharedesc);
            // The HD image URL is only provisional. When a bitmap arrives, handleImgResult
            // replaces it with the saved file path.
            if (mShopShareParams.miniprogram != null)
                shareRequest.setShareImage(mShopShareParams.miniprogram.miniprogram_hdimageurl);
            // A real view with a null adapter selects the single-picture branch.
            loadShareImg(pic, null);
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, mShopShareParams.sharedesc));
        } else if ("2".equals(mShopShareParams.type)){//只分享小程序
            // Mini-program-only mode hides the middle content and the WeChat and friend-circle
            // buttons, and shows the second close button. It loads no image and copies nothing to
            // the clipboard.
            findViewById(R.id.mshop_share_middle).setVisibility(View.GONE);
            View leftTop=findViewById(R.id.share_menu_close_btn2);
            leftTop.setVisibility(View.VISIBLE);
            // The second close button gets its listener only here, because initView wires only the
            // first.
            leftTop.setOnClickListener(this);
            findViewById(R.id.share_button_container).setVisibility(View.VISIBLE);
            tvShareProgram.setVisibility(View.VISIBLE);
            tvShareFriend.setVisibility(View.GONE);
            tvShareFriendCircle.setVisibility(View.GONE);
            shareRequest.setTitle(mShopShareParams.title);
            shareRequest.setShareContent(mShopShareParams.sharedesc);
            if (mShopShareParams.miniprogram == null)
                isMiniProgramSupported = false;//说明不支持小程序分享
            else
                shareRequest.setShareImage(mShopShareParams.miniprogram.miniprogram_hdimageurl);
        }
    }

    /**
     * 最多铺8图
     */
    private void initImgUrls(List<String> shareimageurllist) {
        shareImageList = new ArrayList<>();
        // Example: 12 URLs keep entries 0 to 7, while 5 URLs are all copied. The list passed in
        // must not be null.
        if (shareimageurllist.size()>8) {
            shareImageList.addAll(shareimageurllist.subList(0,8));
        } else {
            shareImageList.clear();
            shareImageList.addAll(shareimageurllist);
        }
    }

    private void initDialog() {
        // The dialog is built once. Cancelling it or touching outside only hides it; a pending
        // image load still delivers its result.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void dismissDialog() {
        // A failing dismiss only prints a stack trace.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // Showing is skipped while the dialog is visible, so repeated calls do not stack dialogs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Shows the dialog and asks ShareImageLoader to build an image from pageParams. Both success
     * and failure route into handleImgResult, where failure passes a null bitmap.
     */
    private void loadShareImg(final SimpleDraweeView view, final ShareImageAdapter adapter) {
        showDialog();
        try {
            new ShareImageLoader().loadImage(this, mShopShareParams.pageParams, new ShareImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadSuccess(Bitmap result) {
                    handleImgResult(view, adapter, result);
                }

                @Override
                public void onLoadFailed() {
                    handleImgResult(view, adapter, null);
                }
            });
            // Once the load has started, the return skips the fallback below. If loadImage throws
            // instead, the catch falls through to a null result, so the dialog still closes and
            // the placeholder or URL-only grid appears.
            return;
        } catch (Exception e) {
            // 加载异常时按无图处理
        }
        handleImgResult(view, adapter, null);
    }

    /**
     * Closes the dialog, then acts only when the mode matches the argument given: mode "1" needs a
     * view and mode "0" needs an adapter. Any other pairing does nothing more.
     */
    private void handleImgResult(final SimpleDraweeView view, final ShareImageAdapter adapter, Bitmap bitmap) {
        dismissDialog();
        if ("1".equals(mShopShareParams.type)&&view!=null) {//单图
            handleSinglePicViwe();
            // The height keeps a 290:426 width-to-height ratio with integer division. Example: a
            // width of 300 gives 127800 / 290 = 440.
            int a = view.getWidth() * 426 / 290;
            view.setLayoutParams(new LinearLayout.LayoutParams(view.getWidth(), a));
            if (bitmap != null) {
                // The saved path becomes the share image, even if it is empty. The picture shows
                // only when the path is non-empty and the file exists.
                String p=ShareFileUtils.saveBitmap(this,bitmap);
                shareRequest.setShareImage(p);
                if (!TextUtils.isEmpty(p)) {
                    File f = new File(p);
                    if (f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        view.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(uri).build());
                    }
                }
            } else {
                // Without a bitmap, the share image keeps its value from initData (the HD URL, if
                // any), and a default picture is shown.
                view.setImageResource(R.drawable.the_default_white_large);
            }
        } else if ("0".equals(mShopShareParams.type) && adapter!=null){//多图
            handleMultiPicViwe();
            if (bitmap!=null){
                String p = ShareFileUtils.saveBitmap(this, bitmap);
                // The saved path is appended after the URLs, so the grid can hold up to 9 entries.
                // The adapter is told that a generated image is present.
                shareImageList.add(p);
                adapter.setHasGeneratedImage(true);
                adapter.setImageList(shareImageList);
            }else {
                // On failure the grid shows only the URL list.
                adapter.setImageList(shareImageList);
            }
        }
    }

    private void handleMultiPicViwe() {
        // Reveals the content area, the button container and the close button once the image
        // result arrives.
        findViewById(R.id.mshop_include_share_content_pics).setVisibility(View.VISIBLE);
        findViewById(R.id.share_button_container).setVisibility(View.VISIBLE);
        findViewById(R.id.share_menu_close_btn).setVisibility(View.VISIBLE);
    }

    private void handleSinglePicViwe() {
        // Same reveal as the multi-image version, but for the single-picture content area.
        findViewById(R.id.mshop_include_share_content_pic).setVisibility(View.VISIBLE);
        findViewById(R.id.share_button_container).setVisibility(View.VISIBLE);
        findViewById(R.id.share_menu_close_btn).setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches by view id. Each of the three share buttons first does its mode-specific action,
     * then logs the click with a channel code ("wx", "pyq", "xcx"), even if no share was started.
     * Save-local uses manager channel 15 and is not logged, and both close buttons finish the
     * screen. Every click ends with the auto-track call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int vID = view.getId();
        if (R.id.mshop_share_friend == vID) {
            // A single picture goes through the manager on channel 3 with content type 1. Multiple
            // pictures are instead saved through ImageSaveHelper, which only toasts the outcome
            // and opens nothing.
            if ("1".equals(mShopShareParams.type)) {//单图
                shareRequest.setContentType(1);
                globalShare(3);
            } else if ("0".equals(mShopShareParams.type)) {//多图
                new ImageSaveHelper(this, new ImageSaveHelper.ImageSaveCallback() {
                    @Override
                    public void onSaveSuccess() {
                        ToastUtils.show("图片已保存本地");
                    }

                    @Override
                    public void onSaveFailed() {
                        ToastUtils.show("图片保存失败");
                    }
                }).saveImages(0, shareImageList, "", "wchat");
            }
            share(mShopShareParams.shareUrl, "wx", mShopShareParams.shareSkuId, mShopShareParams.shareMid, mShopShareParams.sharePageCode, mShopShareParams.shareShareType);
        } else if (R.id.mshop_share_friendcircle == vID) {
            // For the friend circle, a single picture uses channel 4. Multiple pictures go through
            // savePicToLocal, which downloads them, opens WeChat and finishes.
            if ("1".equals(mShopShareParams.type)) {//单图
                shareRequest.setContentType(1);
                globalShare(4);
            } else if ("0".equals(mShopShareParams.type)) {//多图
                savePicToLocal();
            }
            share(mShopShareParams.shareUrl, "pyq", mShopShareParams.shareSkuId, mShopShareParams.shareMid, mShopShareParams.sharePageCode, mShopShareParams.shareShareType);
        } else if (R.id.mshop_share_miniprograme == vID) {//分享到小程序
            // Resets the share image to the HD URL, replacing any saved-bitmap path set in mode
            // "1".
            shareRequest.setContentType(1);
            if (mShopShareParams.miniprogram != null)
                shareRequest.setShareImage(mShopShareParams.miniprogram.miniprogram_hdimageurl);
            if (!isMiniProgramSupported){
                ToastUtils.show("小程序分享参数异常");
            } else {
                // isMiniProgramSupported is true only when the mini-program block exists in modes
                // "1" and "2". The four fields are copied into a ShareMiniProgram for the manager,
                // then channel 17 is used.
                ShareMiniProgram shareMiniProgram = new ShareMiniProgram();
                shareMiniProgram.imageUrl = mShopShareParams.miniprogram.miniprogram_hdimageurl;
                shareMiniProgram.path = mShopShareParams.miniprogram.miniprogram_path;
                shareMiniProgram.userName = mShopShareParams.miniprogram.miniprogram_username;
                shareMiniProgram.webpageUrl = mShopShareParams.miniprogram.miniprogram_webpageurl;
                mShare.setMiniProgram(shareMiniProgram);
                globalShare(17);
            }
            share(mShopShareParams.shareUrl, "xcx", mShopShareParams.shareSkuId, mShopShareParams.shareMid, mShopShareParams.sharePageCode, mShopShareParams.shareShareType);
        } else if (R.id.mshop_share_save_local == vID) {
            globalShare(15);
        } else if (R.id.share_menu_close_btn==vID||R.id.share_menu_close_btn2==vID) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void globalShare(int channel) {
        try {
            // The manager reports back through onShareCompleted. Any exception is discarded, so no
            // toast or finish follows it.
            shareRequest.setChannel(channel);
            mShare.share(shareRequest, MShopShareActivity.this);
        } catch (Exception e) {
        }
    }

    private void savePicToLocal() {
        // Dismissing and then showing leaves the dialog visible while the background thread works.
        dismissDialog();
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. Only entries whose text contains "http" are
                // downloaded, and other entries are skipped. A null download is ignored, and each
                // file that is downloaded is passed to the media scanner.
                for (int i = 0; i < shareImageList.size(); i++) {
                    File file = null;
                    if (shareImageList.get(i).contains("http")) {
                        file = ShareFileUtils.downloadImage(MShopShareActivity.this, shareImageList.get(i));
                    }
                    if (file != null) {
                        MediaScannerConnection.scanFile(MShopShareActivity.this, new String[]{file.getAbsolutePath()}, null, null);
                    }
                }
                // Message 0 hands control back to the handler after every entry is processed,
                // whether or not the downloads succeeded.
                mHandler.obtainMessage(0, true).sendToTarget();
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there rather than on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dismissDialog();
                // The friend-circle tip from the params takes priority over the default saved
                // message.
                if (!TextUtils.isEmpty(mShopShareParams.friendcircletip)) {
                    ToastUtils.show(mShopShareParams.friendcircletip);
                } else {
                    ToastUtils.show("图片已保存本地");
                }
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                // Launches WeChat's launcher activity in a new task. If it cannot be found, the
                // error is only printed, and the screen finishes either way.
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setComponent(cn);
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }
    };

    /**
     * For results 1 and 2, a non-empty message replaces the default toast. Result 3 toasts only a
     * non-empty message. Every handled code finishes the screen, and any other code leaves it
     * open.
     */
    @Override
    public void onShareCompleted(ShareResp resp) {
        /* 1 分享失败
         * 2 分享成功
         * 4.授权被拒绝*/
        if (resp.getResult() == 2) {
            String ss = resp.getMsg();
            ss = TextUtils.isEmpty(ss) ? "分享成功" : ss;
            ToastUtils.show(ss);
            finish();
        } else if (resp.getResult() == 1) {
            if (!TextUtils.isEmpty(resp.getMsg())) {
                ToastUtils.show(resp.getMsg());
            } else
                ToastUtils.show("分享失败");
            finish();
        } else if (resp.getResult() == 4) {
            ToastUtils.show("授权被拒绝");
            finish();
        } else if (resp.getResult() == 3) {
            String ss = resp.getMsg();
            if (!TextUtils.isEmpty(ss))
                ToastUtils.show(ss);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mShare stays null if permission was never granted, because only initData creates it.
        if (mShare!=null)
            mShare.release();
    }

    /**
     * Builds the properties for the "MdshareClick" event: a fixed platform "android", the fixed
     * "ss" value, the channel code in "sc", and URL, SKU, mid, page code and share type taken
     * straight from the params. The HashMap keeps null values as they are.
     */
    private void share(String shareUrl, String shareMethod, String shareSkuID, String shareMid, String sharePageCode, String shareShareType) {
        Map<String, Object> shareParams = new HashMap<>(8);
        shareParams.put("pf", "android");
        shareParams.put("url", shareUrl);
        shareParams.put("ss", "是");
        shareParams.put("sc", shareMethod);
        shareParams.put("sku_id", shareSkuID);
        shareParams.put("mid", shareMid);
        shareParams.put("page_code", sharePageCode);
        shareParams.put("share_type", shareShareType);
        SgAnalytics.getInstance().trackEvent(this, "MdshareClick", shareParams);
    }
}
