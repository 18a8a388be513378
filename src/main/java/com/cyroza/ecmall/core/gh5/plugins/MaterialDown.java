/*
 * Cordova plugin that shows a share-material dialog for the "downloadShareMaterial" action. When
 * the payload includes mini-program data, it also renders a poster bitmap into that dialog. The
 * first argument is parsed with fastjson into a ShareResponseBean kept in a field, the dialog is
 * shown on the UI thread, and then the poster download starts. The poster callbacks reach the
 * dialog through the mShowDialogUtil field, so they act on whichever dialog helper was stored
 * last.
 */
package com.cyroza.ecmall.core.gh5.plugins;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.ecmall.business.share.ShareBridge;
import com.cyroza.ecmall.business.share.ShareImageDownloader;
import com.cyroza.ecmall.core.gh5.plugins.down.ShareResponseBean;
import com.cyroza.ecmall.core.gh5.plugins.down.ShowDialogUtil;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MaterialDown extends CordovaPlugin {

    public static final String TAG = "MaterialDown";

    private ShowDialogUtil mShowDialogUtil;
    private ShareResponseBean mShareResponseBean;
    /**
     * Time in milliseconds of the last accepted downloadShareMaterial call, used to skip repeated
     * calls. It starts at 0, so the first call always passes.
     */
    long lastTime;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("downloadShareMaterial".equals(action)) {
            // For example, a call at 10,000 ms is accepted, and one at 10,300 ms is skipped with
            // no callback but still returns true. A call at 10,600 ms is accepted again.
            if (System.currentTimeMillis() - lastTime > 500) {
                lastTime = System.currentTimeMillis();
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parse errors from either org.json or fastjson send an error with
                            // shareResult 1. On success this method sends no callback itself.
                            mShareResponseBean = JSON.parseObject(args.getString(0), ShareResponseBean.class);
                            FragmentManager fragmentManager = cordova.getActivity().getSupportFragmentManager();
                            mShowDialogUtil = ShowDialogUtil.getInstance(cordova.getActivity());
                            // The dialog is shown before the poster download starts, so the bitmap
                            // callbacks below have a dialog to fill.
                            mShowDialogUtil.showDialog(fragmentManager, mShareResponseBean);
                            downloadSharePosterBitmap(mShareResponseBean);
                        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                            callbackContext.errorJsonString(GWapJsonUtils.stringToJson("shareResult", "1"));
                        }
                    }
                });
            }
            return true;
        }
        return super.execute(action, args, callbackContext);
    }

    /**
     * Sets all four download sections of the given bean to null.
     */
    public void test(ShareResponseBean bean) {
        bean.setImageDownload(null);
        bean.setCopyString(null);
        bean.setVideoDownLoad(null);
        bean.setMiniProgramDownLaod(null);
    }

    private void downloadSharePosterBitmap(ShareResponseBean shareResponseBean) {
        // Only the mini-program section triggers poster rendering, and each template is limited to
        // one rendered image.
        if (shareResponseBean != null && shareResponseBean.getMiniProgramDownLaod() != null) {
            ShareRequest shareRequest = new ShareRequest();
            shareRequest.setUniversalParam(shareResponseBean.getMiniProgramDownLaod().getUniversalParam());
            shareRequest.setTemplateParam(shareResponseBean.getMiniProgramDownLaod().getTemplateParam());
            if (null != shareRequest.getTemplateParam()) {
                for (TemplateParam templateParam : shareRequest.getTemplateParam()) {
                    templateParam.setMaxRenderImageCount(1);
                }
            }
            // Passes the fixed key wcposters to ShareBridge. Images are fetched through
            // ShareImageDownloader, file downloads do nothing, and QR or server failures are only
            // logged.
            ShareBridge.showSharePoster(cordova.getActivity(), shareRequest, "wcposters", new ImageDownLoader() {

                @Override
                public void downloadBitmap(String url, ImageDownLoader.DownloadBitmapListener listener) {
                    ShareImageDownloader.downloadBitmap(cordova.getActivity(), url, listener);
                }

                @Override
                public void downloadFile(String url, String filePath, DownloadFileListener listener) {

                }

                @Override
                public void qrCodeDownFail() {
                    ShareLog.e(TAG, "qrCodeDownFail");
                }

                @Override
                public void serverBpDownFail() {
                    ShareLog.e(TAG, "serverBpDownFail");
                }
            }, new BitmapCallback() {

                @Override
                public void createBitmapSuccess(final Bitmap bitmap) {
                    // Loading the bitmap into the dialog is posted to the UI thread. The bean is
                    // read from the field at that moment, not when the download began.
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mShowDialogUtil != null) {
                                mShowDialogUtil.loadMiniProgram(bitmap, mShareResponseBean.getMiniProgramDownLaod());
                            }
                        }
                    });
                }

                @Override
                public void createBitmapFail(String errorStr) {
                    ShareLog.e(TAG, "createBitmapFail" + errorStr);
                    // On failure the mini-program area is marked as failed, without switching
                    // threads.
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.loadMiniProgramFail();
                    }
                }
            });

        } else {
            // Without mini-program data, the mini-program view is hidden.
            mShowDialogUtil.hideMiniProgramView();
        }
    }
}
