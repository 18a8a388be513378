/*
 * Previews a local video chosen elsewhere, driven by a DynamicVideoPreviewViewModel that gets
 * control of the player through DynamicVideoPreviewPlayerProxy. onCreate binds the layout and view
 * model, then initViewData prepares the player and title bar, initIntentData reads the path, and
 * play() starts it. play() must run after both of the others, because it needs mMainPlayer and
 * mVideoPath. The title bar's right button shows a delete icon, and its clicks go to the view
 * model.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleVideoPreviewBinding;
import com.cyroza.ecmall.friendcircle.viewmodel.DynamicVideoPreviewViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.DynamicVideoPreviewPlayerProxy;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.liteav.play.SuperPlayerGlobalConfig;
import com.cyroza.liteav.play.SuperPlayerModel;
import com.cyroza.liteav.play.SuperPlayerView;
import com.mx.obverel.net.converter.GsonConverterFactory;
import com.cyroza.mobile.frame.ghttp.util.GsonProvider;
import com.mx.ixtero.OkHttpClientFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class FriendCircleVideoPreviewActivity extends GBaseActivity {
    
    private static final String KEY_VIDEO_PATH = "key_video_path";

    private ActivityFriendCircleVideoPreviewBinding mBinding;

    private DynamicVideoPreviewViewModel mViewModel;

    private SuperPlayerView mMainPlayer;

    private DynamicVideoPreviewPlayerProxy mProxy;

    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_friend_circle_video_preview);
        // The view model is created by the module's factory under the "dynamic_video_preview" key
        // and registered with the activity's view-model manager.
        mViewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("dynamic_video_preview", DynamicVideoPreviewViewModel.class, this);
        mBinding.setViewModel(mViewModel);
        getViewModelManager().addViewModel(mViewModel);

        initViewData();

        initIntentData();

        play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMainPlayer != null) {
            mMainPlayer.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mMainPlayer != null) {
            mMainPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player built in initViewData; the null check covers a destroy before it was
        // assigned.
        if (mMainPlayer != null) {
            mMainPlayer.release();
        }
    }

    private void initViewData() {
        // 为视频播放器设置 Retrofit
        SuperPlayerGlobalConfig.getInstance().setRetrofit(getVideoPlayerRetrofit());
        mMainPlayer = mBinding.previewPlayer;
        mMainPlayer.hideLayoutBottom();
        mMainPlayer.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onBtnPlayPause() {

            }

            @Override
            public void onBtnPlayResume() {

            }

            @Override
            public void onRequestError(String msg) {

            }

            @Override
            public void onFloatWindowClick() {

            }
        });
        // The proxy wraps the player so the view model can act on playback without holding the
        // view.
        mProxy = new DynamicVideoPreviewPlayerProxy(mMainPlayer);
        mViewModel.setPlayerProxy(mProxy);

        // Sizes the delete button as a 44dp square, converted to pixels for the current density.
        int size = DensityUtils2.dpToPx(FriendCircleVideoPreviewActivity.this, 44.0F);
        mBinding.titleBar.getRightImageButton().setImageResource(R.drawable.icon_delete);
        mBinding.titleBar.getRightImageButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBinding.titleBar.getRightImageButton().getLayoutParams().width = size;
        mBinding.titleBar.getRightImageButton().getLayoutParams().height = size;
        // The view model receives the title-bar events, including the delete button.
        mBinding.titleBar.setListener(mViewModel);

    }

    /**
     * 构建视频播放器使用的 Retrofit
     */
    private Retrofit getVideoPlayerRetrofit() {
        return new Retrofit
                .Builder()
                .client(OkHttpClientFactory.getInstance().newHttpsV2())
                .baseUrl(SuperPlayerGlobalConfig.getInstance().getBaseUrl(IMConfigManager.getInstance().isDebug(), GlobalApplication.currentIp))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra(KEY_VIDEO_PATH);
    }

    private void play() {
        // Without a path the player is left idle and the page stays open.
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoPath = mVideoPath;
        mMainPlayer.playWithModel(model);
    }

    /**
     * Launches through the view model for a result, so the caller receives the outcome under
     * requestCode. path is passed unchanged as the extra read by initIntentData.
     */
    public static void startVideoPreviewActivity(GBaseLifecycleViewModel baseLifecycleViewModel, String path, int requestCode) {
        Intent intent = new Intent(baseLifecycleViewModel.getContext(), FriendCircleVideoPreviewActivity.class);
        intent.putExtra(KEY_VIDEO_PATH, path);
        baseLifecycleViewModel.startActivityForResult(intent, requestCode);
    }
}
