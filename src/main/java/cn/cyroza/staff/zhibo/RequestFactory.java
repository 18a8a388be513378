/*
 * Assembles an n for HTTP requests. build takes the builder from createBuilder, sets the base URL
 * for the current environment, picks the plain client for test builds or the SSL client otherwise,
 * and finishes with a(). createBuilder adds the shared listener from HttpClientFactory only when
 * one exists, and always adds a Gson converter.
 */
package cn.cyroza.staff.zhibo;

import a.d;
import a.n;

import cn.cyroza.staff.buss.base.config.EnvConfig;

import com.cyroza.mobile.frame.ghttp.HttpClientFactory;
import com.cyroza.mobile.frame.ghttp.converter.GsonConverterFactory;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;

public class RequestFactory {


    public n build() {
        return createBuilder()
                .a(getBaseUrl())
                .a(EnvConfig.isTestBuild() ? HttpClientFactory.getInstance().getPlainClient() : HttpClientFactory.getInstance().getSslClient())
                .a();
    }

    private n.a_2 createBuilder() {

        d.a_2 clientCallback = HttpClientFactory.getInstance().getListener();

        // A null listener is left out rather than handed to the builder.
        if (clientCallback == null) {
            return new n.a_2()
                    .a(GsonConverterFactory.create(GsonFactory.createGson()));
        } else {
            return new n.a_2()
                    .a(clientCallback)
                    .a(GsonConverterFactory.create(GsonFactory.createGson()));
        }
    }

    /**
     * Release builds and test type 2 share one URL, type 1 gives the preview URL, and type 0 uses
     * plain HTTP; any other test type returns the empty string.
     */
    private String getBaseUrl() {
        String url = "";
        if (EnvConfig.isTestBuild()) {// 非正式版本
            int type = EnvConfig.getEnvironmentType();
            if (type == 2) {
                url = "https://mobile.staff.example/staffmobile/";
            } else if (type == 1) {
                url = "https://mobile.preview.example/staffmobile/";
            } else if (type == 0) {
                url = "http://mobile.test.example/staffmobile/";
            }
        } else {// 正式版本
            url = "https://mobile.staff.example/staffmobile/";
        }

        return url;
    }

}
