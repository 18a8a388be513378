/*
 * Shows chat images full-screen in a bottom-aligned dialog whose ViewPager has one page per
 * ImageViewBean. Each page picks a URL (the sender's local URL, the original URL or the thumbnail)
 * and renders it as a GIF through a SimpleDraweeView or as a still through an IntensifyImageView.
 * The picture is read from a file under FileUtils.SDPATH, or first downloaded there through the
 * Fresco pipeline. Tapping "view original" loads the full image and records the message ID in
 * Realm, so later viewings open the original directly. A long press opens a menu to forward, save
 * to the album directory, edit, jump to the message or decode a QR code. The dialog, timer,
 * listener and current URL live in fields, and showDialog will not open a second dialog while
 * dialogShowing is true.
 */
package com.cyroza.im.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.dalmevan.utils.FileUtils;
import cn.com.cyroza.dalmevan.utils.SaveFileListener;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.event.ChatToLocationEvent;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.searchconversation.activtiy.ImageAndVideoActivity;
import com.cyroza.im.common.utils.MessageCountDownTimer;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.manager.ImageEditor;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.qr.QrResultListener;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

import retrofit2.Call;

/**
 * 消息 查看大图
 */

public class ChatWatchImageUtils {
    /**
     * Background executor on which downloadImage receives Fresco results, so the file save starts
     * off the main thread.
     */
    private static final DefaultExecutorSupplier callerTreadExecutor = new DefaultExecutorSupplier(4);//线程池
    /**
     * Used for inflating, toasts and Fresco requests, and cast to Activity, ChatActivity or
     * ImageAndVideoActivity by the menu actions; CollectionCallback reads it directly, which is
     * why it is package-private.
     */
    Context context;
    /**
     * Always tempDir after construction; saveImage copies from here when an original-image record
     * exists.
     */
    public String currentDir;//当前图片的目录地址

    /**
     * Replaced by every showDialog; load callbacks test dialog.isShowing() so completion work is
     * skipped once the viewer is closed.
     */
    private Dialog dialog;

    private TextView completionTextView;

    /**
     * Taken from the dialog layout in showDialog; each timer tick writes the remaining seconds
     * into it.
     */
    private TextView countDownView;
    //显示状态的枚举类
    public enum ShowType {
        Send,
        RecOriginal,
        RecSimple,
        RecOriginalShowSimple
    }

    /**
     * Every Call still reachable through its weak reference is cancelled when the dialog is
     * dismissed; entries whose Call was collected are skipped.
     */
    private List<WeakReference<Call>> callList;
    private LayoutInflater inflater;
    /**
     * Created by getInstance from the first Context passed in; contexts given in later calls are
     * ignored.
     */
    private static ChatWatchImageUtils instance;
    private ViewPager viewPager;
    /**
     * Album target for saveImage, copyFile and saveBitmap; the constructor creates it when
     * missing.
     */
    public static String sharedFileDir = Environment.getExternalStorageDirectory() + File.separator + "ChatShare" + File.separator + "File/";//保存到相册的文件目录
    public static String tempDir = Environment.getExternalStorageDirectory() + File.separator + "ChatShare" + File.separator + "Temp/";//临时文件目录
    /**
     * Reset to an empty map by each showDialog; saveImage re-encodes a bitmap from here when its
     * URL is present, and the soft reference may already be cleared.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * Marks pager positions that show their best available image: the sender's own image, a
     * non-original image, or one whose original was requested.
     */
    private Map<Integer, Boolean> loadedPositions = new HashMap<>();
    private BaseViewBean viewBean;
    private OnImageDownloadCompletionListener completionListener;
    /**
     * Set true after dialog.show() and false by the dismiss listener; showDialog returns early
     * while it is true.
     */
    private boolean dialogShowing = false;
    /**
     * Written by each instantiateItem and read by showImage right after. Because ViewPager also
     * creates neighbouring pages, it holds the URL of the most recently created page, not
     * necessarily the visible one.
     */
    private String currentUrl;


    /**
     * 下载完成回调
     */
    public interface OnImageDownloadCompletionListener {
        /**
         * Receives the TextView and bean given to showWithCountDown, once an image finishes
         * loading while the dialog is showing.
         */
        void onCompletion(TextView TextView, BaseViewBean bean);
    }

    /**
     * Builds the inflater, points currentDir at tempDir and creates both storage directories if
     * absent; a failed mkdirs is not reported.
     */
    public ChatWatchImageUtils(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        callList = new ArrayList<>();

        currentDir = tempDir;

        File sharedFileDirfile = new File(sharedFileDir);
        if (!sharedFileDirfile.exists()) {
            sharedFileDirfile.mkdirs();
        }

        File tempDirfile = new File(tempDir);
        if (!tempDirfile.exists()) {
            tempDirfile.mkdirs();
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still build one
     * instance.
     */
    public static ChatWatchImageUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatWatchImageUtils.class) {
                if (instance == null) {
                    instance = new ChatWatchImageUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the viewer without a countdown and cancels any timer left from an earlier
     * showWithCountDown; completionListener, completionTextView and viewBean keep whatever values
     * were set before.
     */
    public void show(List<ImageViewBean> beanList, int currentIndex) {
        showDialog(beanList, currentIndex, false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Opens the viewer, stores the listener, TextView and bean that the load callbacks use, and
     * replaces any running timer with one that continues from the remaining time of
     * messageCountDownTimer.
     */
    public void showWithCountDown(List<ImageViewBean> beanList, int currentIndex,
                                  MessageCountDownTimer messageCountDownTimer, OnImageDownloadCompletionListener listener,
                                  TextView completionTextView, BaseViewBean bean) {
        showDialog(beanList, currentIndex, false);
        this.completionTextView = completionTextView;
        this.viewBean = bean;
        this.completionListener = listener;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (messageCountDownTimer != null) {
            // The value is in milliseconds, as returned by getCurrentMillisUntilFinished.
            long currentSecond = messageCountDownTimer.getCurrentMillisUntilFinished();
            // When exactly 60000 ms remain, no timer is created here. A later download completion
            // can then create a 61-second one through startCountDown, because countDownTimer stays
            // null.
            if (currentSecond == 1 * 60 * 1000) {
                return;
            }
            // Ticks every 1000 ms and shows whole seconds; for example, 45300 ms remaining is
            // displayed as "45".
            countDownTimer = new MessageCountDownTimer(currentSecond, 1000) {
                @Override
                public void onTick(long l) {
                    super.onTick(l);
                    if (countDownView != null) {
                        countDownView.setVisibility(View.VISIBLE);
                        countDownView.setText((l / 1000) + "");
                        countDownView.bringToFront();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Message ID of the bean passed to showWithCountDown, or an empty string when none was set.
     */
    public String getCurrentMessageId(){
        if (viewBean!=null) {
            return viewBean.getMessageId();
        }
        return "";
    }


    /**
     * Starts a 61-second timer with one-second ticks, but only when none exists, so it never
     * restarts a timer created by showWithCountDown. The load callbacks call it only after a
     * download, with a completion listener set and the dialog showing.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new MessageCountDownTimer(61 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    super.onTick(l);
                    if (countDownView != null) {
                        countDownView.setVisibility(View.VISIBLE);
                        countDownView.setText((l / 1000) + "");
                        countDownView.bringToFront();
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            countDownTimer.start();
        }
    }


    /**
     * Shared by show, showWithCountDown and startCountDown; whichever assigned it last owns
     * countDownView's text.
     */
    MessageCountDownTimer countDownTimer;


    /**
     * Builds a fresh dialog, pager, indicator and bitmap cache on each call. The forShare flag is
     * not read in this method.
     */
    public void showDialog(List<ImageViewBean> beanList, int currentIndex, final boolean forShare) {
        if (isDialogShowing()) return;
        // The dialog is assigned before the adapter is created, because page load callbacks call
        // dialog.isShowing().
        dialog = new Dialog(context, R.style.ChatWatchImageStyle);

        View view = inflater.inflate(R.layout.item_chat_pics, null, false);
        countDownView = (TextView) view.findViewById(R.id.tv_count_down);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.my_pager);

        bitmapCache = new HashMap<>();
        // With a single image the indicator is made INVISIBLE, so it keeps its layout space but
        // shows no dots.
        if (beanList.size() == 1) {
            radioGroup.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }
        final PagerAdapter adapter = createPagerAdapter(beanList, dialog);
        viewPager.setAdapter(adapter);
        setupIndicator(viewPager, adapter, radioGroup);

        // An out-of-range index leaves the pager on page 0; for example, three beans with
        // currentIndex 3 open on the first image.
        if (beanList.size() > currentIndex) {
            viewPager.setCurrentItem(currentIndex);
        }
        dialog.setContentView(view);
        // Dismissal clears dialogShowing so the next showDialog can run, and cancels pending
        // calls.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
                for (WeakReference<Call> c : callList) {
                    if (c != null && c.get() != null) {
                        c.get().cancel();
                    }
                }
            }
        });
        Window window = dialog.getWindow();
        // Anchors the viewer to the bottom of the screen and applies the watch_image_style enter
        // and exit animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
        dialogShowing = true;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Pages are created lazily by ViewPager. Each page view is its own key object, so
     * isViewFromObject compares identity and destroyItem removes that same view.
     */
    private PagerAdapter createPagerAdapter(final List<ImageViewBean> beanList, final Dialog dialog) {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return beanList != null ? beanList.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent and added to the container only after all listeners
                // are set.
                final View view = inflater.inflate(R.layout.item_chat_watch_image, null);
                final IntensifyImageView image = (IntensifyImageView) view.findViewById(R.id.image);
                final SimpleDraweeView gifImage = (SimpleDraweeView) view.findViewById(R.id.iv_gif_picture);
                final ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.progress);
                final TextView lookOriginal = (TextView) view.findViewById(R.id.tv_look_original);
                final SimpleDraweeView backImage = (SimpleDraweeView) view.findViewById(R.id.back_image);

                // The spinner stays visible until a local file is shown or a download finishes; it
                // also stays on when a Fresco GIF load fails.
                loadingView.setVisibility(View.VISIBLE);
                final ImageViewBean bean = beanList.get(position);
                boolean hasOriginal = false;
                // The low-quality back image shows underneath until the final image arrives; the
                // load paths then hide it.
                backImage.setVisibility(View.VISIBLE);
                // Sender: their local URL, with no view-original button. Receiver with a saved
                // original record: the original URL. Receiver whose bean is not isOriginal: the
                // original URL, treated as full quality. Otherwise the thumbnail is shown and the
                // button is offered.
                if (bean.isSender()) {
                    loadedPositions.put(position, true);
                    currentUrl = bean.getLocalUrl();
                    com.cyroza.ecmall.frame.image.imageload.ImageLoader2.loadImage(context, backImage, currentUrl);
                    hasOriginal = true;
                } else {
                    hasOriginal = hasOriginalRecord(bean.getMessageId());
                    if (hasOriginal) {
                        currentUrl = bean.getOriginalUrl();
                    } else {
                        if (!bean.isOriginal()) {
                            loadedPositions.put(position, true);
                            currentUrl = bean.getOriginalUrl();
                            hasOriginal = true;
                        } else {
                            currentUrl = bean.getThumbnail();
                        }
                    }
                    // For received images the preview always comes from the remote URL, whichever
                    // URL was chosen above.
                    com.cyroza.ecmall.frame.image.imageload.ImageLoader2.loadImage(context, backImage, bean.getRemoteUrl());
                }
                // Captured per page because currentUrl is overwritten when other pages are
                // created; the long-press menus use this page's own URL.
                final String url = currentUrl;
                // GIF detection is a case-sensitive suffix test, so "a.GIF" goes through showImage
                // and only renders as a GIF if loadImage throws.
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.endsWith("gif")) {
                    showGifImage(currentUrl, image, gifImage, backImage, loadingView, lookOriginal);
                } else {
                    showImage(image, gifImage, backImage, loadingView, lookOriginal, hasOriginal);
                }
                // Runs after showGifImage, so the button's final visibility always follows
                // hasOriginal, even for GIF pages.
                if (hasOriginal) {
                    lookOriginal.setVisibility(View.GONE);
                } else {
                    lookOriginal.setVisibility(View.VISIBLE);
                    // getSize() is multiplied by 1024 before formatting; for example, a size of
                    // 2048 becomes 2097152 bytes and the label shows "2.00MB".
                    lookOriginal.setText("查看原图(" + formatSize(bean.getSize() * 1024) + ")");
                }
                // Loads the original with the bean attached, so loadOriginalImage saves the Realm
                // record. The button is hidden and the position is marked loaded immediately,
                // before the load finishes.
                lookOriginal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingView.setVisibility(View.VISIBLE);
                        String originalUrl = bean.getOriginalUrl();
                        try {
                            loadOriginalImage(originalUrl, image, backImage, loadingView, lookOriginal, true, bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        loadedPositions.put(position, true);
                        lookOriginal.setVisibility(View.GONE);
                    }
                });

                // A single tap on either view closes the whole viewer.
                image.setOnSingleTapListener(new IntensifyImage.OnSingleTapListener() {
                    @Override
                    public void onSingleTap(boolean b) {
                        dialog.dismiss();
                    }
                });
                gifImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                //长按事件
                image.setOnLongPressListener(new IntensifyImage.OnLongPressListener() {
                    @Override
                    public void onLongPress(boolean b) {
                        // A lone burn-after-read image ignores long presses, so it cannot be
                        // saved, forwarded or edited; the GIF view below applies the same rule.
                        if (beanList != null && beanList.size() == 1
                                && beanList.get(0).getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                            return;
                        }
                        try {
                            // Any exception from building the menu is swallowed for still images;
                            // the GIF handler below has no such guard.
                            showLongPressMenu(false, url, bean, dialog);
                        } catch (Exception e) {

                        }
                    }
                });
                gifImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (beanList != null && beanList.size() == 1
                                && beanList.get(0).getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                            return true;
                        }
                        showLongPressMenu(true, url, bean, dialog);
                        return true;
                    }
                });
                container.addView(view);
                return view;
            }

            // Reads the currentUrl field that instantiateItem has just set. Any exception from
            // loadImage falls back to rendering the same URL as a GIF.
            public void showImage(IntensifyImageView image,
                                  final SimpleDraweeView gifImage, SimpleDraweeView backImage, ProgressBar loadingView, TextView lookOriginal, boolean clickNeedLoadOriginal) {
                image.setVisibility(View.VISIBLE);
                gifImage.setVisibility(View.GONE);
                try {
                    loadImage(currentUrl, image, backImage, loadingView, lookOriginal, clickNeedLoadOriginal);
                } catch (Exception e) {
                    showGifImage(currentUrl, image, gifImage, backImage, loadingView, lookOriginal);
                }
            }

            // Hides the still view and the view-original button and shows the Fresco view in their
            // place.
            public void showGifImage(String url, IntensifyImageView image,
                                     final SimpleDraweeView gifImage, SimpleDraweeView backImage, ProgressBar loadingView, TextView lookOriginal) {
                image.setVisibility(View.GONE);
                lookOriginal.setVisibility(View.GONE);
                gifImage.setVisibility(View.VISIBLE);
                loadGifImage(url, gifImage, backImage, loadingView);
            }

        };
        return adapter;
    }

    /**
     * The controller always loads from url; the local file is only checked to decide whether to
     * show at once or to download first. After a download, the controller is set 500 ms later on
     * the main looper, and the fallback countdown may start.
     */
    public void loadGifImage(final String url, final SimpleDraweeView simpleDraweeView, final SimpleDraweeView backImage, final ProgressBar loadingView) {
        //设置监听器
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                loadingView.setVisibility(View.GONE);
                backImage.setVisibility(View.GONE);
                if (completionListener != null&&dialog.isShowing()) {//显示loading动画,判断dialog是否是show的状态，否则不显示loading,加载是在后台
                    completionListener.onCompletion(completionTextView, viewBean);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            // Failures are only printed; the spinner and the preview stay as they were.
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        //创建 DraweeController
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(url)//设置网络图片地址
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .build();
        //1.加载本地gif
        final String localGif = getLocalPath(url);
        File file = new File(localGif);
        // A zero-length file is treated as missing, so an empty file triggers a new download.
        if (file.exists() && file.isFile() && file.length() > 0) {
            loadingView.setVisibility(View.GONE);
            if (completionListener != null&&dialog.isShowing()) {//显示loading动画,判断dialog是否是show的状态，否则不显示loading,加载是在后台
                completionListener.onCompletion(completionTextView, viewBean);
            }
            simpleDraweeView.setController(controller);
        } else {
            //2.下载gif
            final String gifName = getFileName(url);
            if (TextUtils.isEmpty(gifName)) return;
            downloadImage(url, gifName, new SaveFileListener() {
                @Override
                public void onSaveSuccess(String path) {
                    // downloadImage starts the save from a background executor thread, so all view
                    // updates here are posted to the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            if (completionListener != null&&dialog.isShowing()) {//显示loading动画,判断dialog是否是show的状态，否则不显示loading,加载是在后台
                                completionListener.onCompletion(completionTextView, viewBean);
                                startCountDown();
                            }
                            simpleDraweeView.setController(controller);
                        }
                    },500);

                }

                @Override
                public void onSaveFailure(String path) {
                    loadingView.setVisibility(View.GONE);
                    ToastUtil2.showToast(context, "文件读写错误！");
                }
            });
        }
    }


    /**
     * Passes a null bean, so loads started when a page is created never save an original-image
     * record; only the view-original button does.
     */
    private void loadImage(final String url, final IntensifyImageView photoDraweeView, final SimpleDraweeView backImage, final ProgressBar loadingView,
                           final TextView lookOriginal, final boolean isOrigin) throws IOException {
        loadOriginalImage(url, photoDraweeView, backImage, loadingView, lookOriginal, isOrigin, null);
    }

    /**
     * Uses the cached file when it is non-empty and shows it right away. Otherwise it downloads
     * under the same file name and repeats the same steps on the main thread after 500 ms, and
     * only that download branch starts the fallback countdown. A non-null bean records that the
     * original has been viewed.
     */
    private void loadOriginalImage(final String url, final IntensifyImageView photoDraweeView, final SimpleDraweeView backImage, final ProgressBar loadingView,
                                   final TextView lookOriginal, final boolean isOrigin, final ImageViewBean bean) throws IOException {
        //1.本地有图，显示本地图
        final String localCache = getLocalPath(url);
        final File file = new File(localCache);
        if (file.exists() && file.isFile() && file.length() > 0) {
            loadingView.setVisibility(View.GONE);
            // Decodes directly from the file; an exception thrown here reaches showImage, which
            // falls back to GIF rendering.
            photoDraweeView.setImage(file);
            if (backImage.getVisibility() == View.VISIBLE) {
                backImage.setVisibility(View.GONE);
            }
            if (completionListener != null&&dialog.isShowing()) {//显示loading动画,判断dialog是否是show的状态，否则不显示loading,加载是在后台
                completionListener.onCompletion(completionTextView, viewBean);
            }
            if (isOrigin) {
                lookOriginal.setVisibility(View.GONE);
            }
            if (bean != null) {
                saveOriginalRecord(bean.getMessageId());
            }
        } else {//远程服务器
            final String fileName = getFileName(url);
            if (TextUtils.isEmpty(fileName)) return;
            downloadImage(url, fileName, new SaveFileListener() {
                @Override
                public void onSaveSuccess(String path) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            if (completionListener != null&&dialog.isShowing()) {//显示loading动画,判断dialog是否是show的状态，否则不显示loading,加载是在后台
                                completionListener.onCompletion(completionTextView, viewBean);
                                startCountDown();
                            }
                            // Shows the file at the path computed above, the same name that was
                            // passed to downloadImage.
                            showImageOnMainThread(photoDraweeView, file);
                            if (isOrigin) {
                                lookOriginal.setVisibility(View.GONE);
                            }
                            backImage.setVisibility(View.GONE);
                            if (bean != null) {
                                saveOriginalRecord(bean.getMessageId());
                            }
                        }
                    },500);
                }

                @Override
                public void onSaveFailure(String path) {
                    loadingView.setVisibility(View.GONE);
                    ToastUtil2.showToast(context, "文件读写错误！");
                }
            });
        }
    }

    public String getLocalPath(String url) {
        return FileUtils.SDPATH + getFileName(url);
    }


    //在主线程中显示
    public void showImageOnMainThread(final IntensifyImageView photoDraweeView, final File file) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    photoDraweeView.setImage(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载图片保存到本地
     */
    public void downloadImage(final String imgPath, final String saveName, final SaveFileListener listener) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgPath))
                .setProgressiveRenderingEnabled(true).build();
        DataSource<CloseableReference<PooledByteBuffer>>
                dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, context);
        BaseDataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber =
                new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> imageReference = null;
                try {
                    // Only the final result is written; intermediate progressive results are
                    // ignored.
                    if (dataSource.isFinished()) {
                        //获取结果
                        imageReference = dataSource.getResult();
                        PooledByteBuffer buffer = imageReference.get();
                        if (buffer != null) {
                            PooledByteBufferInputStream imageBuffer = new PooledByteBufferInputStream(buffer);
                            // An exception from saving is only printed, and the listener is not
                            // called from this method.
                            FileUtils.saveBitmap(imageBuffer, saveName, listener);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Releases the pooled buffer whether or not the save threw.
                    CloseableReference.closeSafely(imageReference);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil2.showToast(context, "图片加载失败~");
                    }
                });
            }
        };
        dataSource.subscribe(dataSubscriber, callerTreadExecutor.forBackgroundTasks());
    }

    /**
     * Realm instances are confined to a thread; every call shown here runs on the main thread,
     * including the posted runnables.
     */
    private boolean hasOriginalRecord(String messageId) {
        return IMDBHelper.getIMRealmInstance().where(OriginalImage.class).equalTo("messageId", messageId).findFirst() != null;
    }

    /**
     * copyToRealmOrUpdate needs a primary key on OriginalImage, and it updates an existing record
     * for the same key instead of adding a duplicate.
     */
    private void saveOriginalRecord(String messageId) {
        OriginalImage image = new OriginalImage(messageId);
        Realm IMRealm = IMDBHelper.getIMRealmInstance();
        IMRealm.beginTransaction();
        IMRealm.copyToRealmOrUpdate(image);
        IMRealm.commitTransaction();
    }

    /**
     * 根据带后缀的全路径得到图片名
     *
     * @param fileName 待截取的全路径名
     * @return fileName 文件名称
     */
    public String getFileName(String fileName) {
        return fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
    }

    /**
     * Adds one radio button per page with an id equal to its index, so onPageSelected can check
     * the button that matches the page. Button size and margins both use the image_corner_radius
     * dimension.
     */
    private void setupIndicator(final ViewPager viewPager, PagerAdapter adapter, final RadioGroup pRadioGroup) {
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_btn_indicator_watchimage, null);
            radioButton.setId(i);
            int height = (int) context.getResources().getDimension(R.dimen.image_corner_radius);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(height, height);
            layoutParams.setMargins(height, height, height, height);
            pRadioGroup.addView(radioButton, layoutParams);
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                /**
                 * 因为RaidoButton的id从0开始，这样就可以直接选中button
                 */
                pRadioGroup.check(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Steps through powers of 1024 with two decimals; for example, 0 gives "0B", 512 gives
     * "512.00B" and 1536 gives "1.50KB".
     */
    private static String formatSize(long b) {
        DecimalFormat df = new DecimalFormat("#.00");
        return b == 0 ? "0B"
                : b < 1024 ? df.format(b) + "B"
                : b < 1048576 ? df.format(b / 1024.0) + "KB"
                : b < 1073741824 ? df.format(b / 1048576.0) + "MB"
                : df.format(b / 1073741824.0) + "GB";
    }

    private void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * 文件内容拷贝 fromPath - toPath
     *
     * @param fromPath 需要拷贝的文件
     * @param toPath   目的文件
     */
    public void copyFile(String fromPath, final String toPath) {
        try {
            int byteRead = 0;
            File oldFile = new File(fromPath);
            if (oldFile.exists()) { //文件存在时
                try (FileInputStream inStream = new FileInputStream(fromPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(toPath)) {
                    byte[] buffer = new byte[1024];
                    while ((byteRead = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteRead);
                    }
                }
                ToastUtil2.showToast(context, "已保存在手机相册");
                MediaScannerConnection.scanFile(context, new String[]{toPath}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 长按之后弹出菜单，转发、保存；如果是图片，可以识别图片上二维码
     */
    private void showLongPressMenu(final boolean isGif, final String url, final ImageViewBean bean, final Dialog dialog) {
        boolean isLocalPathGif = com.cyroza.im.chat.chat.utils.ImageLoadHelper.isAnyGif(bean.getLocalUrl(),bean.getRemoteUrl());
        final Dialog dialogImageDialog = new Dialog(context, R.style.dialog_style);
        dialogImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImageDialog.setContentView(R.layout.dialog_watch_photo);
        TextView forwardText = (TextView) dialogImageDialog.findViewById(R.id.tv_forward);
        TextView save = (TextView) dialogImageDialog.findViewById(R.id.tv_save);
        // Kept in a field so the asynchronous QR callback can reveal it; opening another menu
        // replaces it.
        decodeView = (TextView) dialogImageDialog.findViewById(R.id.tv_decode);
        TextView editImage = (TextView) dialogImageDialog.findViewById(R.id.tv_editimage);
        TextView toLocation = (TextView) dialogImageDialog.findViewById(R.id.tv_to_location);
        TextView cancel = (TextView) dialogImageDialog.findViewById(R.id.tv_cancle);
        decodeView.setVisibility(View.GONE);
        toLocation.setVisibility(View.VISIBLE);
        if (isLocalPathGif) {//gif 图片没有编辑
            editImage.setVisibility(View.GONE);
        } else {
            editImage.setVisibility(View.VISIBLE);
        }
        forwardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Inside a chat, forwarding goes through the chat view model; from the media
               // gallery it opens the forward screen with the message and group IDs. In any other
               // context, the menu just closes.
               if (context instanceof ChatActivity) {
                    ((ChatActivity) context).getViewModelManager().getViewModel(ChatRecycleViewModel.class).forwardMessage(bean);
                } else if (context instanceof ImageAndVideoActivity) {
                    Intent intent = new Intent(context, ChatMsgForwardActivity.class);
                    intent.putExtra("is_forward", true);
                    intent.putExtra("listener_type", "listener_type_for_msg_forwrad");
                    intent.putExtra("forward_msg_id", bean.getMessageId());
                    intent.putExtra("forward_grroup_id", bean.getGroupId());
                    context.startActivity(intent);
                }

                dialogImageDialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage(url, bean);
                dialogImageDialog.dismiss();
            }
        });

        toLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat room at this message, posts both events, and then closes the menu
                // and the viewer.
                jumpToLocation(bean, view.getContext());

                LocationChatLocationEvent event = new LocationChatLocationEvent();
                EventProxy.getDefault().post(event);

                ChatToLocationEvent toLocationEvent = new ChatToLocationEvent(bean.getMessageId());
                EventProxy.getDefault().post(toLocationEvent);

                dialogImageDialog.dismiss();
                dialog.dismiss();
            }
        });

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageEditor editor = new ImageEditor(context);
                editor.editImage(bean);
                dialogImageDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogImageDialog.dismiss();
            }
        });

        Window window = dialogImageDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogImageDialog.show();
        //非gif图片识别二维码
        if (!isGif) {
            scanQrCode(getLocalPath(url), dialogImageDialog);
        }
    }

    /**
     * Does nothing without a bean or an XMessage; a group type of 1 passes 1 to openGroupChatRoom,
     * and every other type passes 2.
     */
    private void jumpToLocation(ImageViewBean bean, Context context) {
        if (null == bean || null == bean.getXMessage())
            return;

        XMessage xMessage = bean.getXMessage();
        String groupId = xMessage.getGroupId();
        String mid = xMessage.getMsgId();
        if (1 ==xMessage.getGroupType()){
            ChatRoomLauncher.openGroupChatRoom(context, 1, groupId , mid);
            return ;
        }

        ChatRoomLauncher.openGroupChatRoom(context, 2, groupId , mid);

    }


    private TextView decodeView;

    /**
     * Returns quietly when no QR plugin is registered. The context must be an Activity for the
     * casts. A null result keeps the entry hidden; otherwise the entry appears, and tapping it
     * hands the result to the plugin and closes both dialogs.
     */
    private void scanQrCode(String url, final Dialog dialogImageDialog) {
        IMPluginManager imPluginManager = IMPluginManager.getInstance();
        if (imPluginManager.getQrCodePlugin() == null) {
            return;
        }
        final Bitmap bitmap = imPluginManager.getQrCodePlugin().getDecodeAbleBitmap(getLocalPath(url));
        imPluginManager.getQrCodePlugin().scanImage((Activity) context, bitmap, new QrResultListener<Object>() {
            @Override
            public void onSuccess(final Object result) {
                if (result == null) {
                    decodeView.setVisibility(View.GONE);
                } else {
                    decodeView.setVisibility(View.VISIBLE);
                    decodeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IMPluginManager.getInstance().getQrCodePlugin().handleBarcodeResult((Activity) context, result, false, null);
                            dialogImageDialog.dismiss();
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存图片到相册
     */
    private void saveImage(String url, ImageViewBean bean) {
        String fileName = getFileName(url);
        if (hasOriginalRecord(bean.getMessageId())) {
            //有原图记录时保存原图
            copyFile(currentDir + fileName, sharedFileDir + fileName);
        } else if (url.startsWith("file")) {//本地地址，copy文件
            copyFile(url.replace("file://", ""), sharedFileDir + fileName);
        } else if (bitmapCache.containsKey(url)) {
            // If the soft reference has been cleared, saveBitmap receives null and returns without
            // a message.
            saveBitmap(bitmapCache.get(url).get(), fileName, context, true);
        } else {
            saveImageToAlbum(url);
        }
    }

    /**
     * Does not copy into sharedFileDir; it media-scans the cached file at its SDPATH location,
     * downloading it there first when it is missing or empty.
     */
    private void saveImageToAlbum(final String url) {
        String path = getLocalPath(url);
        final File file = new File(path);
        if (file.exists() && file.length() > 0) {
            ToastUtil2.showToast(context, "已保存在手机相册");
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            downloadImage(url, getFileName(url), new SaveFileListener() {
                @Override
                public void onSaveSuccess(String path) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showToast(context, "已保存在手机相册");
                            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                        }
                    }, 500);

                }

                @Override
                public void onSaveFailure(String path) {
                    ToastUtil2.showToast(context, "文件读写错误！");
                }
            });
        }

    }

    /**
     * 把图片保存到分享文件目录下
     */
    public void saveBitmap(Bitmap bm, String fileName, Context context, boolean isShow) {
        //如果位图对象为空直接返回不做任何操作
        if (null == bm) {
            return;
        }
        try {
            File f = new File(sharedFileDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            if (!(fileName.endsWith(".jpg") || fileName.endsWith(".png"))) {
                fileName = fileName + ".jpg";
            }

            File sharePath = new File(sharedFileDir, fileName);
            if (sharePath.exists()) {
                sharePath.delete();
            }


            try (FileOutputStream out = new FileOutputStream(sharePath)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            ToastUtil2.showToast(context, "已保存在手机相册");
            MediaScannerConnection.scanFile(context, new String[]{sharePath.getAbsolutePath()}, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before any dialog exists; dismissal runs the listener that clears dialogShowing
     * and cancels calls.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
