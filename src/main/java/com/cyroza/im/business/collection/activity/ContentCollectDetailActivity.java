/*
 * Shows the detail screen for one collected item, which arrives in the intent as a serializable
 * bean. onCreate reads that bean before anything else and builds the layout only if it is present.
 * initData then fills the header (avatar, name, collect date) and inflates one of four view stubs
 * chosen by the item type: 1 text, 2 image, 3 voice, 4 video, with any other value showing an
 * unsupported-type notice in the text stub. A tap on the container plays a voice item, from a
 * cached file or after downloading it, or passes a video item to the friend-circle video player.
 * The VoicePlayer is created on first use and reports play and stop back through the callback
 * methods, which switch the voice icon between an animation and a static image; onStop stops the
 * player and drops it.
 */
package com.cyroza.im.business.collection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.cyroza.dalmevan.utils.DateUtil;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendVideoPlayParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.callback.VoicePlayCallback;
import com.cyroza.im.business.collection.util.ContentCollectDownLoadUtils;
import com.cyroza.im.business.collection.util.LinkStringUtils;
import com.cyroza.im.business.collection.util.TimeFormatUtils;
import com.cyroza.im.business.collection.util.voiceplay.VoicePlayer;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 内容收藏详情
 */
public class ContentCollectDetailActivity extends AbsSubActivity implements View.OnClickListener,VoicePlayCallback<ContentCollectionBean>{
    /**
     * Intent extra key under which start stores the bean and beforeViewBind reads it back.
     */
    public static final String FLAG_DETAIL_BEAN = "flag_detail_bean";
    private GCommonTitleBar titleBar;
    private RelativeLayout rlContainer;
    private ViewStub vsText;
    private ViewStub vsImage;
    private ViewStub vsVoice;
    private ViewStub vsVideo;
    private SimpleDraweeView sdvIconImage;
    private SimpleDraweeView sdvContentImage;
    private ImageView ivVoiceIcon;
    private ImageView ivVideoHint;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvPlayTime;

    /**
     * Screen width in pixels, filled once by getImageWidth; media previews are laid out at this
     * width.
     */
    private int mImageWidth;
    /**
     * Bean for the item on screen; when it is null, onCreate returns before setting the content
     * view.
     */
    private ContentCollectionBean mDetailBean;
    /**
     * Created on the first voice tap and set back to null in onStop, so a later tap builds a new
     * player.
     */
    private VoicePlayer<ContentCollectionBean> voicePlayer;

    /**
     * The bean travels as a serializable extra, so beforeViewBind can restore it with
     * getSerializableExtra.
     */
    public static void start(Activity activity,ContentCollectionBean bean){
        Intent intent = new Intent(activity,ContentCollectDetailActivity.class);
        intent.putExtra(FLAG_DETAIL_BEAN,bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first because initView and initData dereference mDetailBean; returning on
        // null skips setContentView and every view lookup.
        beforeViewBind();
        if (mDetailBean == null){
            return;
        }
        setContentView(getLayoutResId());
        initView();
        setTitle("详情");
        initData();
    }

    protected int getLayoutResId(){
        return R.layout.im_activity_content_collect_detail;
    }

    protected void initView(){
        // Caches the screen width before any image callback reads mImageWidth.
        getImageWidth(this);
        titleBar = (GCommonTitleBar) findViewById(R.id.ctb_content_detail_title);
        sdvIconImage = (SimpleDraweeView)findViewById(R.id.iv_icon);
        rlContainer = (RelativeLayout)findViewById(R.id.rl_container);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvTime = (TextView)findViewById(R.id.tv_time);
        vsText = (ViewStub)findViewById(R.id.vs_text);
        vsImage = (ViewStub)findViewById(R.id.vs_image);
        vsVoice = (ViewStub)findViewById(R.id.vs_voice);
        vsVideo = (ViewStub)findViewById(R.id.vs_video);

        // Only the container is registered, which is why onClick checks for this id alone.
        rlContainer.setOnClickListener(this);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    protected void initData(){
        initUserInfo();
        // The item type picks the stub to inflate; a stub's child views exist only after inflate,
        // so each lookup follows its inflate call.
        switch (mDetailBean.getItemType()){
            case 1:
                handlerTextContent();
                break;
            case 2:
                vsImage.inflate();
                sdvContentImage = (SimpleDraweeView)findViewById(R.id.sdv_content_image);
                ContentCollectionBean.ImageBean imageBean = mDetailBean.getImageBean();
                if (imageBean == null){
                    break;
                }
                // The view can only be sized once the decoded image reports its dimensions.
                ImageLoader2.loadImageWithListener(this, sdvContentImage, imageBean.getImageUrl(), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        final ViewGroup.LayoutParams layoutParams = sdvContentImage.getLayoutParams();

                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();
                        layoutParams.width = mImageWidth;
                        // Keeps the aspect ratio at full screen width, for example screen 1080
                        // with a 400x300 image gives 1080*300/400 = 810 pixels high.
                        layoutParams.height = (int) ((float) (mImageWidth * height) / width);
                        sdvContentImage.setLayoutParams(layoutParams);
                    }
                });
                break;
            case 3:
                vsVoice.inflate();
                tvPlayTime = (TextView)findViewById(R.id.tv_playTime);
                ivVoiceIcon = (ImageView)findViewById(R.id.iv_voice_icon);
                ContentCollectionBean.VoiceBean voiceBean = mDetailBean.getVoiceBean();
                if (voiceBean == null){
                    break;
                }
                // The stored duration is in seconds and is formatted by TimeFormatUtils.
                tvPlayTime.setText(TimeFormatUtils.formatDuration(voiceBean.getVoicePlayTime(),TimeUnit.SECONDS));
                break;
            case 4:
                vsVideo.inflate();
                // The video stub uses the same id as the image stub; only one stub is inflated per
                // screen, so this lookup finds the video cover.
                sdvContentImage = (SimpleDraweeView)findViewById(R.id.sdv_content_image);
                ivVideoHint = (ImageView)findViewById(R.id.iv_video_hint);
                ContentCollectionBean.VideoBean videoBean = mDetailBean.getVideoBean();
                if (videoBean == null){
                    break;
                }
                // Same aspect-ratio sizing as the image case, applied to the video cover url.
                ImageLoader2.loadImageWithListener(this, sdvContentImage, videoBean.getImageUrl(), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        final ViewGroup.LayoutParams layoutParams = sdvContentImage.getLayoutParams();

                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();
                        layoutParams.width = mImageWidth;
                        layoutParams.height = (int) ((float) (mImageWidth * height) / width);
                        sdvContentImage.setLayoutParams(layoutParams);
                    }
                });
                break;
            // Any other type reuses the text stub to show the notice instead of content.
            default:
                vsText.inflate();
                tvContent = (TextView)findViewById(R.id.tv_content);
                tvContent.setText("当前类型不支持，请确认后查看");
        }

    }

    /**
     * A null text bean or empty content becomes an empty string; setEmotionText fills tvContent
     * first, and linkify then works on that same view.
     */
    private void handlerTextContent(){
        vsText.inflate();
        tvContent = (TextView)findViewById(R.id.tv_content);
        ContentCollectionBean.TextBean textBean = mDetailBean.getTextBean();
        String text = "";
        if (textBean != null){
            text = TextUtils.isEmpty(textBean.getContent()) ? "" : textBean.getContent();
        }

        LinkStringUtils.setEmotionText(this,tvContent,text,20);
        LinkStringUtils.linkify(this,tvContent);
    }

    /**
     * Looks up the screen width only while the cached value is zero or negative; later calls
     * return the cached width.
     */
    private int getImageWidth(Context context) {
        if (mImageWidth <= 0) {
            mImageWidth = DensityUtils2.getScreenWidth(context);
        }
        return mImageWidth;

    }

    /**
     * Each field defaults to an empty string, so without user info the name is empty and no avatar
     * load is made; for chat type 2 the name reads as nickname, a dash, then the item's name.
     */
    private void initUserInfo(){
        String friendName = "";
        String userName = "";
        String imageUrl = "";

        if (mDetailBean.getChatType() == 2){
            friendName = mDetailBean.getName();
        }
        ContentCollectionBean.UserInfo userInfo = mDetailBean.getUserInfo();
        if (userInfo != null){
            imageUrl = userInfo.getFacePicUrl();
            ImageLoader2.loadImageForced(this, sdvIconImage, imageUrl);
            userName = userInfo.getNickname();
        }

        if (TextUtils.isEmpty(friendName)){
            tvName.setText(userName);
        }else {
            tvName.setText(userName + "－" + friendName);
        }
        // The collect time is shown as a year-month-day date by DateUtil.
        tvTime.setText(DateUtil.getDateYMD(mDetailBean.getCollectTime()));
    }

    /**
     * Runs before setContentView; a missing bean shows a toast and finishes the activity.
     */
    protected void beforeViewBind(){
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        mDetailBean = (ContentCollectionBean) intent.getSerializableExtra(FLAG_DETAIL_BEAN);
        if (mDetailBean == null){
            ToastUtils.showText("数据不能为空");
            finish();
        }
    }

    /**
     * A null bean shows a toast and a null video bean returns silently; otherwise url, cover and
     * user id are copied into the play parameters.
     */
    private void startMediaPlayer(ContentCollectionBean mDetailBean) {
        if (mDetailBean == null){
            showToast(this,"视频不存在");
            return;
        }
        ContentCollectionBean.VideoBean videoBean = mDetailBean.getVideoBean();
        if (videoBean == null){
            return;
        }
        FriendVideoPlayParam param = new FriendVideoPlayParam();
        param.url = videoBean.getVideoUrl();
        param.coverImage = videoBean.getImageUrl();
        param.userId = videoBean.getUserId();
        FriendCircleNavigator.playVideo(this,param);
    }



    @Override
    public void onClick(View v) {

        // Only voice (3) and video (4) items respond to taps; other types fall through the switch.
        if (v.getId() == R.id.rl_container){
            switch (mDetailBean.getItemType()){
                case 3:
                    ContentCollectionBean.VoiceBean voiceBean = mDetailBean.getVoiceBean();
                    if (voiceBean == null){
                        return;
                    }
                    // An empty url leaves nothing to check in the cache or to download, so the
                    // user is told and playback stops here.
                    if (TextUtils.isEmpty(voiceBean.getVoiceUrl())){
                        ToastUtils.showText("语音文件播放失败");
                        return;
                    }
                    // Play the cached file if present, otherwise download it first
                    boolean exists = ContentCollectDownLoadUtils.fileExists(voiceBean.getVoiceUrl());
                    if (exists){
                        // The local path is stored on the bean before voicePlay because the player
                        // is handed the whole bean.
                        mDetailBean.getVoiceBean().setVoiceLocalPathUrl(ContentCollectDownLoadUtils.getLocalVoicePath(voiceBean.getVoiceUrl()));
                        voicePlay();
                        return;
                    }
                    // On success the downloaded path is stored the same way as in the cached case
                    // and playback starts.
                    ContentCollectDownLoadUtils.download(mDetailBean, new ContentCollectDownLoadUtils.DownLoadCallBack() {
                        @Override
                        public void downLoadSuccess(String localPath) {
                            mDetailBean.getVoiceBean().setVoiceLocalPathUrl(localPath);
                            voicePlay();
                        }

                        @Override
                        public void downLoadFail() {

                        }
                    });
                    break;
                case 4:
                    startMediaPlayer(mDetailBean);
                    break;
            }
        }
    }

    /**
     * Acts as a toggle: a tap while playing stops playback, otherwise it plays mDetailBean; the
     * activity serves as both the context and the callback.
     */
    private void voicePlay(){
        if (voicePlayer == null){
            voicePlayer = new VoicePlayer<>(this,this);
        }
        if (voicePlayer.isPlaying()){
            voicePlayer.stop();
        }else {
            voicePlayer.play(mDetailBean);
        }
    }

    @Override
    public void onVoicePlay(ContentCollectionBean bean) {
        // The icon exists only after the voice stub is inflated, so other item types return here.
        if (ivVoiceIcon == null){
            return;
        }
        // The cast below requires this drawable to be an AnimationDrawable.
        ivVoiceIcon.setImageResource(R.drawable.im_collect_detail_voice_play);
        ((AnimationDrawable) ivVoiceIcon.getDrawable()).start();
    }

    @Override
    public void onVoiceStop(boolean isSuccess, ContentCollectionBean bean) {
        // Only a running animation is stopped and swapped back to the static icon, so repeated
        // stop reports leave the static icon alone.
        if (ivVoiceIcon.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable) ivVoiceIcon.getDrawable()).stop();
            ivVoiceIcon.setImageResource(R.drawable.im_collect_voice_icon);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen leaves the foreground and drops the player so the next
        // tap starts fresh.
        if (voicePlayer != null){
            if (voicePlayer.isPlaying()){
                voicePlayer.stop();
            }
            voicePlayer = null;
        }
    }
}
