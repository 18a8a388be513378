/*
 * Embeds a single shared video player in a topic detail row. initView sizes the player from the
 * screen width, inflates a detached container holding a SuperPlayerView, and registers that view
 * with the TopicVideoPlayerManager singleton. bindData configures and starts the player only while
 * the manager's enabled flag is set, then clears the flag. Rebinding therefore leaves the player
 * alone until the flag is set again. Because every new holder replaces the manager's player, the
 * manager holds the player of the most recently created holder.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.liteav.play.SuperPlayerGlobalConfig;
import com.cyroza.liteav.play.SuperPlayerView;
import com.mx.obverel.net.converter.GsonConverterFactory;
import com.cyroza.social.R;
import com.cyroza.social.topic.utils.TopicVideoPlayerManager;
import com.cyroza.social.topic.view.GomeVideoPlayer;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicVideoViewBean;
import com.google.gson.Gson;
import com.mx.ixtero.OkHttpClientFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class TopicVideoViewHolder extends TopicBaseViewHolder<TopicVideoViewBean> {

    private GomeVideoPlayer videoPlayer;
    private View rootView;
    private int windowWidth;
    private int playerWidth;
    private int playerHeight;
    private SuperPlayerView superPlayerView;
    private View playerContainer;

    public TopicVideoViewHolder(Context context, View rootView) {
        super(context, rootView);

    }

    @Override
    public void initView(View rootView) {
        this.rootView = rootView;
        windowWidth = DensityUtils2.getScreenWidth(context);
        // The player is 1dp narrower than the screen. For example, a 1080px screen at density 3
        // gives 1080 - 3 = 1077px.
        playerWidth = windowWidth - DensityUtils2.dpToPx(context, 1.0f);
        LogUtils.logDebug("MyImgTexView", "screenWidth:" + playerWidth);
        // This gives a 4:3 frame. Continuing the example, 1077 * 0.75 = 807.75, which is truncated
        // to 807px.
        playerHeight = (int) (playerWidth * 0.75f);
        LogUtils.logDebug("MyImgTexView", "i:" + playerHeight);
        // The container is inflated without a parent. It is only attached later, through
        // setGomePlayContainer in bindData.
        playerContainer = LayoutInflater.from(context).inflate(R.layout.layout_player_container, null, false);
        superPlayerView = playerContainer.findViewById(R.id.videoplayer_videoview);
        LinearLayout loadLayout = playerContainer.findViewById(R.id.superplayer_pb_live);
        superPlayerView.setActivityFull(true, loadLayout);//加载框
        videoPlayer = rootView.findViewById(R.id.gome_video_play);
        // Registering here overwrites any player that an earlier holder registered.
        TopicVideoPlayerManager.getInstance().setPlayer(superPlayerView);

    }

    @Override
    public void bindData(TopicVideoViewBean data, int position) {
        if (TopicVideoPlayerManager.getInstance().isEnabled()) {
            if (superPlayerView != null) {
                // A fresh Retrofit instance is installed in the global player config on each
                // configuring bind, before the player is initialised.
                SuperPlayerGlobalConfig.getInstance().setRetrofit(createRetrofit());
                videoPlayer.setGomePlayContainer(playerContainer, superPlayerView);
                videoPlayer.initVideoPlay(data.getVideoId(), data.getUrl(), data.getCoverImage(),
                        Integer.parseInt(TextUtils.isEmpty(data.getLength()) ? "0" : data.getLength()));
                // This fixes the row to the player height at full width, replacing whatever params
                // the item layout supplied.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        playerHeight);
                rootView.setLayoutParams(layoutParams);
                // Clearing the flag is what stops later binds from initialising the video again.
                TopicVideoPlayerManager.getInstance().setEnabled(false);
            }
        }
    }

    /**
     * Builds the client used by the player config. It uses the factory's HTTPS client, and the
     * base URL is picked from debug mode and the current IP. Calls return RxJava types, and bodies
     * are parsed with Gson.
     */
    private Retrofit createRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkHttpClientFactory.getInstance().newHttpsV2())
                .baseUrl(SuperPlayerGlobalConfig.getInstance().getBaseUrl(AppConfig.debugMode, GlobalApplication.currentIp))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        return retrofit;
    }
}
