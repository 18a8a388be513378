/*
 * Shows a native dialog for downloading share material described by JSON from the page, then
 * renders a poster preview for its mini-program part. execute throttles repeated calls, then on
 * the UI thread parses the argument into ShareResponseBean, opens the dialog through
 * ShowDialogUtil and starts poster creation. The bitmap callback later loads the poster into the
 * same dialog or marks it as failed. The parsed bean and the dialog helper are kept in fields
 * because those callbacks read them after execute has returned.
 */
package cn.cyroza.staff.buss.wap.plugin;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.cyroza.staff.buss.sharebus.ImageDownloadUtils;
import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.wap.plugin.down.ShareResponseBean;
import cn.cyroza.staff.buss.wap.plugin.down.ShowDialogUtil;

import com.alibaba.fastjson.JSON;
import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MaterialDown extends CordovaPlugin {

    public static final String TAG = "MaterialDown";

    private ShareResponseBean mShareResponseBean;

    private ShowDialogUtil mShowDialogUtil;

    /**
     * Time of the last accepted call in milliseconds. It starts at 0, so the first call always
     * passes the throttle.
     */
    long lastTime;

    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if ("downloadShareMaterial".equals(action)) {
            long diff = System.currentTimeMillis() - lastTime;
            // Calls within 500 ms of the last accepted one are dropped without any reply. For
            // example, after a call accepted at 1000, a call at 1300 (diff 300) is ignored and one
            // at 1600 (diff 600) runs. Only accepted calls move lastTime.
            if (diff > 500) {
                lastTime = System.currentTimeMillis();
            } else {
                return true;
            }

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mShareResponseBean = JSON.parseObject(args.getString(0), ShareResponseBean.class);

                        FragmentManager fm = ((FragmentActivity)cordova.getActivity()).getSupportFragmentManager();

                        mShowDialogUtil = ShowDialogUtil.getInstance(cordova.getActivity());

                        mShowDialogUtil.showDialog(fm, mShareResponseBean);

                        //获取分享海报内容
                        downloadSharePosterBitmap(mShareResponseBean);

                    } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                        // Only parse failures reach the page, through the error callback with
                        // shareResult "1"; a successful run sends no reply here.
                        callbackContext.errorJsonString(GWapJsonUtils.stringToJson("shareResult", "1"));
                    }
                }
            });
            return true;
        } else {
            return super.execute(action, args, callbackContext);
        }
    }

    /**
     * Clears the image, copy text, video and mini-program parts of the given bean.
     */
    public void test(ShareResponseBean shareResponseBean) {
        shareResponseBean.setImageDownload(null);
        shareResponseBean.setCopyString(null);
        shareResponseBean.setVideoDownLoad(null);
        shareResponseBean.setMiniProgramDownLaod(null);
    }

    private void downloadSharePosterBitmap(ShareResponseBean shareResponseBean) {

        // Without mini-program data no poster is made, and its view in the dialog is hidden.
        if (shareResponseBean == null || shareResponseBean.getMiniProgramDownLaod() == null) {
            mShowDialogUtil.hideMiniProgramView();
            return;
        }

        ShareRequest request = new ShareRequest();
        request.setUniversalParam(shareResponseBean.getMiniProgramDownLaod().getUniversalParam());
        request.setTemplateParam(shareResponseBean.getMiniProgramDownLaod().getTemplateParam());

        if (request.getTemplateParam() != null) {
            for (TemplateParam param : request.getTemplateParam()) {
                // Each template is limited to one rendered image before the preview is built.
                param.setMaxRenderImageCount(1);
            }
        }

        ShareLauncher.showPosterPreview(cordova.getActivity(), request, "wcposters", new ImageDownLoader() {
            @Override
            public void downloadBitmap(String src, DownloadBitmapListener listener) {
                ImageDownloadUtils.downloadBitmapWithContext(cordova.getActivity(), src, listener);
            }

            @Override
            public void qrCodeDownFail() {
                // Download failures are only logged; the dialog is not updated for them.
                ShareLog.e(TAG, "qrCodeDownFail");
            }

            @Override
            public void serverBpDownFail() {
                ShareLog.e(TAG, "serverBpDownFail");
            }

            @Override
            public void downloadFile(String src, String target, DownloadFileListener listener) {

            }
        }, new BitmapCallback() {
            @Override
            public void createBitmapSuccess(final Bitmap bitmap) {
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mShowDialogUtil != null) {
                            // Reads the field at callback time, so it holds the bean from the
                            // latest accepted call.
                            mShowDialogUtil.loadMiniProgram(bitmap, mShareResponseBean.getMiniProgramDownLaod());

                        }
                    }
                });
            }

            @Override
            public void createBitmapFail(String msg) {
                ShareLog.e(TAG, "createBitmapFail" + msg);
                if (mShowDialogUtil != null) {
                    mShowDialogUtil.loadMiniProgramFail();
                }
            }
        });
    }
}
