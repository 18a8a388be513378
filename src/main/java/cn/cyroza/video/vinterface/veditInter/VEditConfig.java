/*
 * Holds the video-editing settings in one static VEditConfig that the nested Builder creates and
 * fills. Creating a Builder at once replaces the static instance with a new, blank VEditConfig.
 * Each Builder setter writes straight into that shared object, and build() returns that same
 * object rather than a copy. So each value is in place as soon as its setter runs, and creating a
 * second Builder drops the object the first one filled. Outside code can reach only the public
 * interface fields and liveAccountId, because the private fields have no getters.
 */
package cn.cyroza.video.vinterface.veditInter;

import android.content.Context;

import cn.cyroza.video.vinterface.vgoodspool.IVideoPushGoodsPoolConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class VEditConfig {
    /**
     * Shared object assigned by both the private constructor and the Builder constructor. build()
     * is the only way it leaves this class.
     */
    private static VEditConfig instance;
    private Context applicationContext;
    public IVideoPushGoodsPoolConfig videoPushGoodsPoolConfig;
    public IBeautyGetResConfig beautyGetResConfig;
    public IVideoEditCallBack videoEditCallBack;

    public IVideoEditUserInfo videoEditUserInfo;

    /**
     * Public, so code holding the built config can read or overwrite it after build() without the
     * Builder.
     */
    public String liveAccountId;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private String userAgent;
    // 用户默认头像
    private int userDefaultImgRes;
    // 默认加载图
    private int defaultImgRes;
    // 是否商用地址
    private boolean isPrd;
    // 最大拍摄值
    private int maxDuration;

    private boolean isDebug;

    /**
     * Private, so only the nested Builder creates instances. It stores itself as the static
     * instance, and the Builder constructor then assigns that same object again.
     */
    private VEditConfig() {
        instance = this;
    }

    public static final class Builder {

        /**
         * Every new Builder resets the configuration. It swaps in a fresh instance, so values set
         * through an earlier Builder are no longer in the static object.
         */
        public Builder() {
            instance = new VEditConfig();
        }

        /**
         * Returns the shared object itself. Setters called on this Builder after build() still
         * change the object already returned.
         */
        public VEditConfig build() {
            return instance;
        }

        public Builder setApplication(Context app) {
            instance.applicationContext = app;
            return this;
        }

        public Builder setRetrofit(Retrofit retrofit) {
            instance.retrofit = retrofit;
            return this;
        }

        public Builder setVideoEditCallBack(IVideoEditCallBack videoEditCallBack) {
            // Goes through the public setVideoEditCallBack2, so builder calls and direct calls on
            // the config store the value the same way.
            instance.setVideoEditCallBack2(videoEditCallBack);
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            instance.userAgent = userAgent;
            return this;
        }

        public Builder setLiveAccountId(String liveAccountId) {
            instance.liveAccountId = liveAccountId;
            return this;
        }

        public Builder setIVideoEditUserInfo(IVideoEditUserInfo videoEditUserInfo) {
            instance.videoEditUserInfo = videoEditUserInfo;
            return this;
        }

        public Builder setIVideoPushGoodsPoolConfig(IVideoPushGoodsPoolConfig videoPushGoodsPoolConfig) {
            instance.videoPushGoodsPoolConfig = videoPushGoodsPoolConfig;
            return this;
        }

        public Builder setIBeautyGetResConfig(IBeautyGetResConfig beautyGetResConfig) {
            instance.beautyGetResConfig = beautyGetResConfig;
            return this;
        }

        public Builder setUserDefaultImgRes(int userDefaultImgRes) {
            instance.userDefaultImgRes = userDefaultImgRes;
            return this;
        }

        public Builder setDefaultImgRes(int defaultImgRes) {
            instance.defaultImgRes = defaultImgRes;
            return this;
        }

        public Builder setIsPrd(boolean isPrd) {
            instance.isPrd = isPrd;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            // Delegates to setMaxDuration2, which stores the value unchecked, so zero or negative
            // values pass through.
            instance.setMaxDuration2(maxDuration);
            return this;
        }


        /**
         * Has no set prefix but works like the other setters and returns this for chaining.
         */
        public Builder isDebug(boolean isDebug) {
            instance.isDebug = isDebug;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            instance.okHttpClient = okHttpClient;
            return this;
        }
    }

    /**
     * 拍摄的时候最大的拍摄时间
     *
     * @param maxDuration
     */
    public void setMaxDuration2(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * 设置视频编辑回调
     *
     * @param iVideoEditCallBack
     */
    public void setVideoEditCallBack2(IVideoEditCallBack iVideoEditCallBack) {
        this.videoEditCallBack = iVideoEditCallBack;
    }
}
