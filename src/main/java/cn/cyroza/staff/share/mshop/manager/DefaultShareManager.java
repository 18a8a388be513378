/*
 * Shares a ShareRequest to WeChat or saves its images to the gallery, and reports one ShareResp to
 * the caller's ShareCompleteCallback. WeChat shares go to a friend chat, to Moments, or as a mini
 * program card sent to a chat. share() picks the images and checks the channel, that WeChat is
 * installed and that a mini program is set; it then loads the first picture on a worker thread and
 * hands it to send() on the main thread. send() builds the WeChat message and registers the
 * broadcast receiver, and WeChat's answer arrives through onShareResult. Every outcome goes
 * through complete(), which clears the stored callback before calling it; release() clears it too
 * and unregisters the receiver.
 */
package cn.cyroza.staff.share.mshop.manager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.cyroza.staff.share.mshop.ShareCompleteCallback;
import cn.cyroza.staff.share.mshop.WXResultReceiver;
import cn.cyroza.staff.share.mshop.bean.ShareRequest;
import cn.cyroza.staff.share.mshop.bean.entity.ShareResp;
import cn.cyroza.staff.share.mshop.utils.ImageSaveHelper;
import cn.cyroza.staff.share.mshop.utils.ShareFileUtils;
import cn.cyroza.staff.share.params.ShareMiniProgram;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享：微信好友、朋友圈（图片）、小程序（发给微信好友），保存本地。WeChat's answer comes back
 * through WXEntryActivity's action_wechat_share broadcast (WXResultReceiver).
 */
public class DefaultShareManager implements ShareManager, WXResultReceiver.ShareResultListener {

    /** The app id that WXEntryActivity registers with WeChat. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Registers and unregisters the receiver, and supplies the application context for the WeChat
     * API and the context for image downloads.
     */
    private final Activity activity;
    /**
     * Set by setMiniProgram; share() refuses CHANNEL_MINI_PROGRAM while this is null.
     */
    private ShareMiniProgram miniProgram;
    /**
     * The pending share's callback, null once complete() or release() has run; the main-thread
     * step in share() checks it before sending.
     */
    private ShareCompleteCallback callback;
    /**
     * Created and registered by listen() on the first send, and kept until release(), so later
     * shares reuse it.
     */
    private WXResultReceiver receiver;

    public DefaultShareManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setMiniProgram(ShareMiniProgram miniProgram) {
        this.miniProgram = miniProgram;
    }

    @Override
    public void share(final ShareRequest request, ShareCompleteCallback callback) {
        // Stored before any check, because every early exit below reports through complete(),
        // which reads this field.
        this.callback = callback;
        // A list of images wins; otherwise the single image becomes a one-element list, or an
        // empty list when it is null or empty. For example, images null and shareImg "a.jpg" gives
        // ["a.jpg"].
        final List<String> images = request.getShareImages() != null ? request.getShareImages() : list(request.getShareImg());
        // Saving needs no WeChat: every image from index 0 is saved with "share" and "local" in
        // its file name, and the result arrives on the main thread.
        if (request.getChannel() == CHANNEL_SAVE_LOCAL) {
            new ImageSaveHelper(activity, new ImageSaveHelper.ImageSaveCallback() {
                @Override
                public void onSaveSuccess() {
                    // Code 2 marks a finished save; the failures in this class all use code 1.
                    complete(new ShareResp(2, "图片已保存本地"));
                }

                @Override
                public void onSaveFailed() {
                    complete(new ShareResp(1, "图片保存失败"));
                }
            }).saveImages(0, images, "share", "local");
            // Returns so the WeChat checks below do not run for a save.
            return;
        }
        // Any channel outside the four constants ends here without touching WeChat.
        if (request.getChannel() != CHANNEL_WECHAT && request.getChannel() != CHANNEL_MOMENTS && request.getChannel() != CHANNEL_MINI_PROGRAM) {
            complete(new ShareResp(1, "不支持的分享渠道"));
            return;
        }
        // The API is created and registered with the app id on each share that gets this far,
        // before it is asked whether WeChat is installed.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            complete(new ShareResp(1, "您还未安装微信"));
            return;
        }
        // Ends a mini program share before the worker thread starts, so send() can read
        // miniProgram's fields without a null check.
        if (request.getChannel() == CHANNEL_MINI_PROGRAM && miniProgram == null) {
            complete(new ShareResp(1, "小程序分享参数异常"));
            return;
        }
        // the picture is fetched off the main thread, then the request goes to WeChat
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the first image is sent, and downloading it may block, hence the worker
                // thread. An empty list gives a null picture: the image channels then fail in
                // send(), while the mini program goes on without a thumbnail.
                final Bitmap picture = picture(images.isEmpty() ? null : images.get(0));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback means release() ran, or the share already completed,
                        // while the picture loaded, so nothing is sent.
                        if (DefaultShareManager.this.callback == null) {
                            return;
                        }
                        send(api, request, picture);
                    }
                });
            }
        }).start();
    }

    private void send(IWXAPI api, ShareRequest request, Bitmap picture) {
        WXMediaMessage message;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (request.getChannel() == CHANNEL_MINI_PROGRAM) {
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.userName = miniProgram.userName;
            object.path = miniProgram.path;
            object.webpageUrl = miniProgram.webpageUrl;
            message = new WXMediaMessage(object);
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // The friend and Moments channels send the picture itself, so they cannot go on
            // without it.
            if (picture == null) {
                complete(new ShareResp(1, "分享图片加载失败"));
                return;
            }
            message = new WXMediaMessage(new WXImageObject(picture));
            // Moments goes to the timeline scene; the friend channel goes to a chat.
            req.scene = request.getChannel() == CHANNEL_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        message.title = request.getTitle();
        message.description = request.getShareContent();
        // The thumbnail is added only when there is a picture; a mini program card without one
        // gets none.
        if (picture != null) {
            message.thumbData = thumb(picture);
        }
        // The current time keeps each request's transaction distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Listening starts before sendReq, so WeChat's broadcast already has a receiver when it
        // comes.
        listen();
        // When sendReq returns false, the failure is reported at once; otherwise the result waits
        // for the broadcast.
        if (!api.sendReq(req)) {
            complete(new ShareResp(1, "分享失败"));
        }
    }

    private void listen() {
        if (receiver == null) {
            receiver = new WXResultReceiver(this);
            IntentFilter filter = new IntentFilter("action_wechat_share");
            // From API level 33 a receiver flag is passed; RECEIVER_NOT_EXPORTED takes broadcasts
            // only from the app itself.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void onShareResult(ShareResp resp) {
        // A null answer is reported as a failure with no message.
        complete(resp != null ? resp : new ShareResp(1, null));
    }

    private void complete(ShareResp resp) {
        // The callback is read and cleared before it is called, so a second answer finds null, and
        // a share() started inside the callback keeps its own callback.
        ShareCompleteCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onShareCompleted(resp);
        }
    }

    @Override
    public void release() {
        // After this, both the pending main-thread step and any later broadcast find no callback.
        callback = null;
        if (receiver != null) {
            // Set to null so that listen() registers a new receiver on the next send.
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** A link is downloaded, a local path read; null when there is no picture. */
    private Bitmap picture(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        // The "http" prefix also matches https links, which are downloaded on the calling worker
        // thread; anything else is read as a path. A failed download or decode gives null.
        File file = image.startsWith("http") ? ShareFileUtils.downloadImage(activity, image) : new File(image);
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** WeChat's thumbnail: at most 150 px a side, JPEG. */
    private static byte[] thumb(Bitmap picture) {
        // Shrinks the picture so its longer side is at most 150 px and never enlarges it. For
        // example, 600×300 gives min(1, 150/600) = 0.25, so 150×75; 100×80 keeps a scale of 1.
        float scale = Math.min(1f, 150f / Math.max(picture.getWidth(), picture.getHeight()));
        // The Math.max(1, …) keeps each side at least 1 px. For example, 3000×10 at scale 0.05
        // gives 150×0.5, truncated to 150×0 and raised to 150×1.
        Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, (int) (picture.getWidth() * scale)), Math.max(1, (int) (picture.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The thumbnail is JPEG at quality 85.
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Wraps the single image in a list; a null or empty image gives an empty list.
     */
    private static List<String> list(String image) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(image)) {
            list.add(image);
        }
        return list;
    }
}
