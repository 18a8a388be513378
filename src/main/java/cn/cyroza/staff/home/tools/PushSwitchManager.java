/*
 * Keeps a per-user, per-day flag of push-switch reports and sends those reports to the server.
 * getTodayCount and sendPushSwitch share one cache key: the user id, an underscore, then today's
 * local date in yyyy-MM-dd form. The cache is backed by preferences, so a read after a send on the
 * same day returns 1, and a new day starts back at 0. The report's base URL comes from getBaseUrl.
 */
package cn.cyroza.staff.home.tools;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.home.api.PushSwitchApi;
import cn.cyroza.staff.home.bean.request.PushSwitchRequest;
import cn.cyroza.staff.home.bean.response.PushSwitchResponse;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;
import com.cyroza.mobile.frame.ghttp.HttpApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushSwitchManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PushSwitchManager instance;
    private final SpTextCache cache;
    private SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");

    public static PushSwitchManager getInstance() {
        if (instance == null) {
            synchronized (PushSwitchManager.class) {
                if (instance == null) {
                    instance = new PushSwitchManager();
                }
            }
        }
        return instance;
    }

    private PushSwitchManager() {
        // Preferences file "notification" at version 1; every read and write in this class goes
        // through it.
        this.cache = new TextCacheBuilder(AppBuss.mApplication).fileName("notification").version(1).buildSp();
    }


    public int getTodayCount() {
        Date date=new Date(System.currentTimeMillis());
        String time=dateFormat.format(date);
       // The default of 0 covers a user who has sent no report today.
       return cache.getInt(CommonConfig.getUserId()+"_"+time,0);
    }

    public void sendPushSwitch(int code,String reason){
        try {
            // The request runs on an io thread and its result is delivered on the main thread;
            // errors are only printed.
            HttpApi
                    .getInstance()
                    .create(PushSwitchApi.class,getBaseUrl())
                    .reportPushSwitch(new PushSwitchRequest(code,reason, CommonConfig.getUserId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            if (o!=null){
                                if (o instanceof PushSwitchResponse){

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            Date date=new Date(System.currentTimeMillis());
            String time=dateFormat.format(date);
            // Runs as soon as the request is subscribed, not after the reply, and stores 1 rather
            // than adding to the old value.
            cache.putIntAndCommit(CommonConfig.getUserId() + "_" + time, 1);
        } catch (Exception e) {

        }

    }



    public String getBaseUrl(){
        // A non-empty localBaseUrl overrides the environment; otherwise environment 0 picks the
        // UAT host and any other value picks the production host.
        if (EnvironmentConfig.localBaseUrl != null && !EnvironmentConfig.localBaseUrl.isEmpty()) {
            return EnvironmentConfig.localBaseUrl;
        }
        return EnvironmentConfig.getEnvironment() == 0 ? "http://api-uat.example" : "http://api.example";
    }

}
