/*
 * Gives code kept from shrinking a static way to reach the application Context held by the
 * IMConfigManager singleton.
 */
package im.com.gome.plus.setting;

import android.content.Context;

import androidx.annotation.Keep;

import com.cyroza.im.config.config.IMConfigManager;

@Keep
public class IMConfiguration {

    @Keep
    public static Context getContext(){
        return IMConfigManager.getInstance().getApplication().getApplicationContext();
    }

}
