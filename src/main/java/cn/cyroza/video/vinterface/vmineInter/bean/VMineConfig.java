/*
 * Public-field settings holding a channel name, a debug flag, two separate Retrofit instances and
 * callbacks for login state and page jumps.
 */
package cn.cyroza.video.vinterface.vmineInter.bean;

import android.app.Activity;

import retrofit2.Retrofit;

public class VMineConfig {
    public String channelName;
    public boolean isDebug;
    public VMJumpCallback jumpCallback;
    public VMUserCallback userCallback;
    public Retrofit retrofit;
    public Retrofit cmsRetrofit;

    public interface VMUserCallback {
        boolean isLogin();
    }

    /**
     * 页面跳转函数
     */
    public interface VMJumpCallback {
        /**
         * Gets a VMLoginExitCallback whose onLoginOut the implementation can call.
         */
        void exit(VMLoginExitCallback callback);

        void login(Activity activity);
    }

    public interface VMLoginExitCallback {
        void onLoginOut();
    }


}
