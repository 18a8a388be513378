/*
 * Shows a sticker set passed in the intent as the parcelable "face", and on request downloads,
 * unpacks and registers it. A click starts a chain that runs in order: downloadFacePackage buffers
 * the zip on a worker thread while moving the progress bar, unZipFile extracts it and orders the
 * image paths, downloadEmotionNames attaches display names, downloadFaceIcon stores the set logo,
 * and saveFaceInfoToDB writes Realm records on the main thread. The click handlers, the worker
 * threads and updateProgressBar share the fields isCancel and isFinishDownload, and
 * updateProgressBar turns them into messages for the handler at the end of the class. The button's
 * label doubles as state: once the set is stored it shows the send-to-friend label, and a click
 * then opens the forward screen.
 */
package com.cyroza.im.chat.face.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.dalmevan.api.Callback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.upload.UploadApi;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.face.bean.EmotionsNameBean;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.chat.face.utils.ZipUtils;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.service.EmoticonApi;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.ixtero.MApi;

import io.realm.RealmModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FaceDetailActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener {

    private GCommonTitleBar title_bar;
    private TextView tv_title;
    private Button bt_download;
    private TextView tv_content;
    private SimpleDraweeView iv_banner;
    private SimpleDraweeView iv_detail_image;
    private ProgressBar pb_progress;
    private ImageButton ib_cancel;
    private LinearLayout ll_progress_container;
    /**
     * Set by the cancel dialog and read by the download loop before each read; cleared again when
     * a new download starts.
     */
    private boolean isCancel = false;
    private int progress = 0;
    /**
     * updateProgressBar posts FINISH_DOWNLOAD only while this is true; saveFaceInfoToDB and the
     * FINISH_DOWNLOAD_INSERT_TO_DATABASE message set it.
     */
    private boolean isFinishDownload = false;
    private EntityMsgFace face;
    /**
     * Temporary archive written by the download thread and deleted after extraction.
     */
    private File zip;
    private File faceDir;
    private WindowManager wm;
    private int screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_detail);
        // When the intent lacks this extra, initView skips all set-specific setup.
        face = getIntent().getParcelableExtra("face");
        initView();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display width minus a 20dp margin; the detail image is sized to this width once it
        // loads.
        screenWidth = wm.getDefaultDisplay().getWidth()-DensityUtils2.dp2px(this,20.0f);
        }


    /**
     * Binds the views and, when a set was passed, fills its text and images and chooses the
     * initial button mode.
     */
    public void initView() {
        title_bar = (GCommonTitleBar) findViewById(R.id.title_bar);
        title_bar.setListener(this);
        tv_title = (TextView) findViewById(R.id.tv_face_detail_title);
        bt_download = (Button) findViewById(R.id.bt_face_detail_download);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress_progressbar);
        ib_cancel = (ImageButton) findViewById(R.id.ib_progress_cancel);
        ll_progress_container = (LinearLayout) findViewById(R.id.ll_progressbar_container);
        iv_banner = (SimpleDraweeView) findViewById(R.id.iv_face_detail_banner);
        tv_content = (TextView) findViewById(R.id.tv_face_detail_detail);
        iv_detail_image = (SimpleDraweeView) findViewById(R.id.iv_faceset_show);
        if (face != null) {
            iv_banner.setTag(face.getId());
            tv_title.setText(face.getName());
            ImageLoader2.loadImage(this, iv_banner, face.getBannerUrl());
            title_bar.getCenterTextView().setText(face.getName());
            tv_content.setText(face.getDescription());
            ImageLoader2.loadImage(this,iv_detail_image,face.getDetailUrl());
            //设置控制器
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(face.getDetailUrl())).build();
            AbstractDraweeController controller=Fresco.newDraweeControllerBuilder()
                        .setOldController(iv_detail_image.getController())
                        .setImageRequest(imageRequest)
            .setControllerListener(new BaseControllerListener<ImageInfo>(){
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // Width is forced to screenWidth and height becomes screenWidth*width/height
                    // of the decoded image in float arithmetic, e.g. screenWidth 1000 with a
                    // 400×800 image gives 1000*400/800 = 500.
                    ViewGroup.LayoutParams params=iv_detail_image.getLayoutParams();
                    int with=imageInfo.getWidth();
                    int height=imageInfo.getHeight();
                    params.width=screenWidth;
                    params.height=(int)((float) (screenWidth*with)/height);
                    iv_detail_image.setLayoutParams(params);
                }
                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                }
            })
            .build();
            iv_detail_image.setController(controller);
            // The set counts as installed only if its files exist on disk and a FaceGroup row with
            // its id exists in Realm; only then is a message with obj true sent to put the button
            // into send mode.
            boolean isSubscribe = FaceStorage.getInstance().isFaceDownloaded(face.getId());
            boolean isContains = IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id",face.getId()).findFirst()!=null?true:false;
            if(isSubscribe&&isContains){
                Message msg=handler.obtainMessage();
                msg.obj=true;
                msg.what=SEARCH_FACESET_FROM_NETINTERFACE;
                handler.sendMessage(msg);
            }
        }
        bt_download.setOnClickListener(this);
        ib_cancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_face_detail_download) {
            // The label text is the mode switch: it matches the send label only after the handler
            // has set it for a stored set, so this string and the ones in the handler must stay
            // identical.
            if ("给朋友发送表情".equals(bt_download.getText().toString())) {
                Intent intent = new Intent(this, ChatMsgForwardActivity.class);
                intent.putExtra("im_face_group_id", face.getId());
                startActivity(intent);
                return;
            }
            // The button hides and the progress row shows on both the local path and the download
            // path.
            v.setVisibility(View.INVISIBLE);
            ll_progress_container.setVisibility(View.VISIBLE);
            // Files already on disk are registered directly from the stored icon path and file
            // list, with no network use; the load_face broadcast here is sent whether or not the
            // save succeeds.
            if (FaceStorage.getInstance().isFaceDownloaded(face.getId())) {
                File f = new File(FaceStorage.getInstance().getIconPath(face.getId()));
                List<String> faces = FaceStorage.getInstance().listPackageFiles(face.getId());
                saveFaceInfoToDB(faces, f.getAbsolutePath(), face);
                sendBroadcast(new Intent("load_face"));
            } else {
                // Cleared first so that an earlier cancel does not stop the new download loop at
                // once.
                isCancel = false;
                downloadFacePackage(face.getPackageUrl());
            }
        } else if (v.getId() == R.id.ib_progress_cancel) {
            // Asks for confirmation; the listener sets isCancel, which the download thread sees at
            // its next loop check, and restores the download label so that a later click starts
            // over.
            DialogUtils.showDialog(this, "取消下载", "将取消该套表情的下载，是否取消当前“"+face.getName()+"”表情包的下载流程？", "取消", null, "确定",
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isCancel = true;
                    dialog.cancel();
                    ll_progress_container.setVisibility(View.INVISIBLE);
                    bt_download.setVisibility(View.VISIBLE);
                    bt_download.setBackgroundColor(Color.parseColor("#ee2f2f"));
                    bt_download.setText("下载");
                    bt_download.setClickable(true);
                }
            });
        }
    }

    /**
     * Clamps the value for the bar: above 100 shows 100, negative shows 0 and 1-99 show as given,
     * while exactly 0 matches no branch and the bar keeps its value. Worker threads and the main
     * thread both call it, and it signals the UI only through handler messages.
     */
    public void updateProgressBar(int currProgress) {
        if (currProgress >= 100) {
            pb_progress.setProgress(100);
        } else if (currProgress < 0) {
            pb_progress.setProgress(0);
        } else if (currProgress > 0 && currProgress < 100) {
            pb_progress.setProgress(currProgress);
        }
        // FINISH_DOWNLOAD needs both an exact 100 and isFinishDownload, which saveFaceInfoToDB
        // sets before its final call; otherwise a pending cancel posts CANCEL_DOWNLOAD.
        if(currProgress==100&&isFinishDownload){
             handler.sendEmptyMessage(FINISH_DOWNLOAD);
        }
        else if (isCancel) {
            handler.sendEmptyMessage(CANCEL_DOWNLOAD);
        }
    }
    /**
     * First step of the install chain: it fetches the package URL and, on a response, reads the
     * body on a new thread.
     */
    public void downloadFacePackage(String url) {
        MApi.instance()
                .getDownLoadService(UploadApi.class, url)
                .fetchUrl(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // A null response ends the chain here without touching the UI.
                        if (response == null) {
                            return;
                        }
                        // The body is read and written on this new thread, and unZipFile then runs
                        // on the same thread.
                        new Thread() {
                            public void run() {
                                InputStream is = null;
                                FileOutputStream fos = null;
                                ByteArrayOutputStream bos = null;
                                try {
                                    if (response.body() == null) {
                                        return;
                                    }
                                    is = response.body().byteStream();
                                    bos = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    int sum = 0;
                                    // isCancel is checked before each 1024-byte read, so a cancel
                                    // stops the transfer after at most one more chunk; the whole
                                    // archive is held in memory before it is written.
                                    while (!isCancel && (len = is.read(buffer)) != -1) {
                                        sum += len;
                                        // Percent of bytes received over the declared content
                                        // length, e.g. 512 of 2048 bytes gives 25.
                                        int progress = (int) (sum / ((float) response.body().contentLength()) * 100);
                                        updateProgressBar(progress);
                                        bos.write(buffer, 0, len);
                                        bos.flush();
                                    }
                                    
                                    // A cancelled download returns without writing the zip; the
                                    // dialog has already reset the button.
                                    if (isCancel) {
                                        return;
                                    }
                                    byte[] bytes = bos.toByteArray();
                                    // FaceStorage supplies the archive path, keyed by the set id;
                                    // the stream below overwrites any existing file there.
                                    zip = new File(FaceStorage.getInstance().getZipPath(face.getId()));
                                    if (!zip.exists()) {
                                        zip.createNewFile();
                                    }
                                    fos = new FileOutputStream(zip);
                                    fos.write(bytes);
                                    // Extraction runs on this worker thread and carries the chain
                                    // forward.
                                    unZipFile(zip);
                                } catch (IOException e) {
                                    // a toast needs a looper, so show it on the main thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(FaceDetailActivity.this, "下载失败,请稍后再试"
                                                    , Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } finally {
                                    try {
                                        if (fos != null)
                                            fos.close();
                                        if (bos != null) {
                                            bos.close();
                                        }
                                        if (is != null) {
                                            is.close();
                                        }
                                    } catch (IOException e) {

                                    }
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure restores the button and shows a toast.
                        showDownloadFailed();
                    }
                });
    }


    /**
     * Unpacks the archive into the set's directory, collects the image paths in numeric order,
     * deletes the archive and passes the list to downloadEmotionNames; any exception here ends the
     * chain in showDownloadFailed.
     */
    private void unZipFile(File zip) {
        //解压zip文件
        faceDir = new File(FaceStorage.getInstance().getFaceSetRoot());
        final File faceDir = new File(FaceStorage.getInstance().getFaceSetDir(face.getId()));
        try {
            ZipUtils.unzip(zip.getAbsolutePath(), faceDir.getAbsolutePath());
            // The first entry in the directory is taken as the folder holding the images; an empty
            // directory or an entry that is not a folder throws and lands in the catch.
            final File faceSet = faceDir.listFiles()[0];
            File[] files = faceSet.listFiles();
            // Sorts by the integer before the first dot, so 2.png comes before 10.png; a name with
            // no dot or a non-numeric prefix throws and fails the install. This order fixes each
            // face's id suffix and its name in saveFaceInfoToDB.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    int left = Integer.parseInt(lhs.getName().substring(0, lhs.getName().indexOf(".")));
                    int right = Integer.parseInt(rhs.getName().substring(0, rhs.getName().indexOf(".")));
                    return left - right;
                }
            });
            final List<String> faces = new ArrayList<>();
            for (File singleFace : files) {
                faces.add(singleFace.getAbsolutePath());
            }
             // Cleared before updateProgressBar(100) so that the call does not post FINISH_DOWNLOAD.
             isFinishDownload=false;
            updateProgressBar(100);
            if(zip.exists()){
                // The archive is no longer needed once its images are extracted.
                zip.delete();
            }
            downloadEmotionNames(faces,face);
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadFailed();
        }
    }

    /**
     * Posts to the UI thread so that worker threads can call it; it puts the button back in place
     * of the progress row and shows a toast.
     */
    private void showDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                Toast.makeText(FaceDetailActivity.this, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches the display names for the set from its config URL and stores them on the face; on
     * success or failure it then calls downloadFaceIcon, so the names are optional.
     */
    private void downloadEmotionNames(final List<String> faces, final EntityMsgFace face) {
        MApi.instance()
                .getService(EmoticonApi.class,face.getConfigUrl()+"/")
                .getEmoticonsByUrl(face.getConfigUrl())
                .enqueue(new Callback<EmotionsNameBean>() {
                    @Override
                    public void onResponse(Response<EmotionsNameBean> response, Retrofit retrofit) {
                        if (response.isSuccessful()) {
                            List<String> names = response.body().names;
                            face.setNames(names);
                        }
                        downloadFaceIcon(faces, face.getLogoUrl(), face.getId());
                    }
                    @Override
                    public void onFailure(Throwable t) {
                                downloadFaceIcon(faces, face.getLogoUrl(), face.getId());
                    }
                });
    }
    /**
     * Downloads the set logo, saves it at FaceStorage's icon path for the id, then posts
     * saveFaceInfoToDB to the main looper so that the Realm write and the later button changes run
     * on the main thread.
     */
    private void downloadFaceIcon(final List<String> faces, String url, final String faceid) {
        MApi.instance().getDownLoadService(UploadApi.class, url)
                .fetchUrl(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        new Thread() {
                            public void run() {
                                FileOutputStream fos = null;
                                ByteArrayOutputStream bos = null;
                                InputStream is = null;
                                try {
                                    if (response.body() == null) {
                                        return;
                                    }
                                    is = response.body().byteStream();
                                    bos = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    // Unlike the package download, this loop ignores isCancel and
                                    // reports no progress.
                                    while ((len = is.read(buffer)) != -1) {
                                        bos.write(buffer, 0, len);
                                        bos.flush();
                                    }
                                    byte[] bytes = bos.toByteArray();
                                    final File file = new File(FaceStorage.getInstance().getIconPath(faceid));
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    fos = new FileOutputStream(file);
                                    fos.write(bytes);

                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The save runs only if the icon exists as a regular
                                            // file.
                                            if (file != null && file.exists()
                                                    && file.isFile()) {
                                                saveFaceInfoToDB(faces,
                                                        file.getAbsolutePath(), face);
                                            }
                                        }
                                    };
                                    handler.post(runnable);
                                } catch (IOException e) {
                                    // A read or write error restores the button, and nothing is
                                    // saved.
                                    showDownloadFailed();
                                } finally {
                                    try {
                                        if (fos != null)
                                            fos.close();
                                        if (bos != null) {
                                            bos.close();
                                        }
                                        if (is != null) {
                                            is.close();
                                        }
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showDownloadFailed();
                    }
                });
    }

    /**
     * Builds one FaceGroup and one Face per image path, saves them together through IMDBHelper,
     * then marks the download finished. A list that ListUtils reports as empty returns first,
     * which leaves isFinishDownload unchanged and the progress row visible.
     */
    private void saveFaceInfoToDB(List<String> faces, String iconPath, EntityMsgFace face) {
        if (ListUtils.isEmpty(faces)) {
            return;
        }
        FaceGroup faceGroup = new FaceGroup();
        faceGroup.setId(face.getId());
        faceGroup.setName(face.getName());
        faceGroup.setDescription(face.getDescription());
        // The group keeps the remote logo URL, while each Face stores the local icon path as its
        // package logo.
        faceGroup.setIcon(face.getLogoUrl());
        List<String> names = face.getNames();
        List<RealmModel> privateFaces = new ArrayList<>();
        for (int i = 0; i < faces.size(); i++) {
            String facePath = faces.get(i);
            Face singleFace = new Face();
            // Face ids are the set id with the index appended as text, e.g. set id "g7" and index
            // 2 give "g72".
            singleFace.setId(face.getId() + i);
            singleFace.setPackageId(face.getId());
            singleFace.setIcon(facePath);
            singleFace.setPackageLogo(iconPath);
            // Names are matched by position; a missing list, a list too short or a null entry
            // gives an empty name.
            singleFace.setName((names == null || i >= names.size() || names.get(i) == null) ? "" : names.get(i));
            privateFaces.add(singleFace);
        }

        // load_face is broadcast only when the save reports success.
        if (IMDBHelper.save(faceGroup, privateFaces)) {
            sendBroadcast(new Intent("load_face"));
        }
        // Setting the flag before updateProgressBar(100) makes that call post FINISH_DOWNLOAD,
        // which switches the button to send mode.
        isFinishDownload=true;
        updateProgressBar(100);
    }
    /**
     * Only the left title button is handled, and it closes the screen.
     */
    @Override
    public void onClicked(View v, int which, String desc) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                {
            this.finish();
                }
                break;
        }
    }
    /**
     * Message codes for the handler below; updateProgressBar posts the first two, and initView
     * posts the last.
     */
    public static final int FINISH_DOWNLOAD = 11;
    public static final int CANCEL_DOWNLOAD = 12;
    public static final int FINISH_DOWNLOAD_INSERT_TO_DATABASE=13;
    public static final int SEARCH_FACESET_FROM_NETINTERFACE=31;
    /**
     * Created with no looper argument, the handler binds to the looper of the thread that builds
     * the activity, so every button change below runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stored set: the button returns with the send label, which onClick checks before
            // opening the forward screen.
            if (msg.what == FINISH_DOWNLOAD) {
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
                bt_download.setText("给朋友发送表情");
                bt_download.setClickable(true);
            } else if (msg.what == CANCEL_DOWNLOAD) {
                // Replaces the download label that the cancel dialog set and disables clicks on
                // the button.
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setText("已取消下载");
                bt_download.setBackgroundColor(Color.parseColor("#CDCDCD"));
                bt_download.setClickable(false);
            }
            else if(msg.what==FINISH_DOWNLOAD_INSERT_TO_DATABASE){
                   // Only marks the set as stored; no view changes.
                   isFinishDownload = true;
            }
             else if(msg.what==SEARCH_FACESET_FROM_NETINTERFACE){

                // obj must hold a Boolean: initView sends true, and false resets the button to the
                // download label.
                boolean isSub=(boolean)msg.obj;
                if(isSub){
                    bt_download.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
                    bt_download.setText("给朋友发送表情");
                    bt_download.setClickable(true);
                }
                else if(!isSub){
                    bt_download.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
                    bt_download.setText("下载");
                    bt_download.setClickable(true);
                }
            }
        }
    };
}
