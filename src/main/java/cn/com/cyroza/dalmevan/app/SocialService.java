/*
 * Registered as the route service social/init; when the app initializer hook is called with the
 * Application, it runs the module's AppEntry startup.
 */
package cn.com.cyroza.dalmevan.app;

import android.app.Application;

import com.cyroza.ecmall.router.business.AppInitializer;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("social/init")
public class SocialService extends BaseRouteService implements AppInitializer {
    private static final String TAG = "SocialService";

    @Override
    public void init(Application app) {
        AppEntry.init(app);
    }

}
