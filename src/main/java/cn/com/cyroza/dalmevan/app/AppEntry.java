/*
 * Runs the module's startup steps in a fixed order: text conversion, the Retrofit base URL for the
 * social API, the router, the friend-circle module and the social module.
 */
package cn.com.cyroza.dalmevan.app;

import android.app.Application;
import android.content.Context;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.common.urls.AppUrls;
import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.social.SocialInstance;
import com.mx.ixtero.MApi;
import com.mx.fendarel.Router;
import com.mx.fendarel.converter.BundleConverter;
import com.mx.fendarel.converter.FragmentConverter;
import com.mx.fendarel.converter.ViewConverter;

public class AppEntry {

    public static void init(Application app) {
        try {
            TextConverter.getInstance().init(app);
            MApi.instance().initBaseUrl(AppUrls.socialApiUrl); // init retrofit base url
            initRouter(app);
            FriendCircleModule.getInstance().moduleOnStart(FriendCircleModule.getInstance().getUserCaseManager());
            SocialInstance.initSocialModule();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    private static void initRouter(Context context) {
        Router.getDefault().init("prirora://" + context.getPackageName());
        Router.getDefault().addDataConverter(new FragmentConverter());
        Router.getDefault().addDataConverter(new ViewConverter());
        Router.getDefault().addDataConverter(new BundleConverter());
    }

}
