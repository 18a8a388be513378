/*
 * Shows the remote method forms a plugin can take. Three calls answer at once with a string, an
 * int array or a list. getPicture opens the system gallery picker and answers later from
 * onActivityResult, once the pick returns.
 */
package cn.cyroza.staff.flutter.plugin;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.cyroza.mcp.flutter.plugin.BasePlugin;
import com.cyroza.mcp.flutter.plugin.PluginResult;
import com.cyroza.mcp.flutter.plugin.RemoteMethod;

import java.util.Arrays;
import java.util.Map;

/**
 * Sample plugin for your reference.
 */
@Deprecated
public class SamplePlugin extends BasePlugin {
    private static final String TAG = "SamplePlugin";

    /**
     * Matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int REQUEST_CODE_GALLERY = 100;

    @RemoteMethod
    public void getString(PluginResult result, Map<String, Object> params) {
        result.success("success");
    }

    @RemoteMethod
    public void getArray(PluginResult result, Map<String, Object> params) {
        result.success(new int[]{1, 2, 3});
    }

    @RemoteMethod
    public void getList(PluginResult result, String params) {
        result.success(Arrays.asList("a", "b", "c"));
    }

    /**
     * Answers later: the result object goes along with the gallery intent, and onActivityResult
     * answers it with the picked image's content URI string.
     */
    @RemoteMethod
    public void getPicture(PluginResult result) {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_CODE_GALLERY,
                result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, PluginResult result) {
        if (requestCode == REQUEST_CODE_GALLERY) {
            // A cancelled pick or a reply without a URI answers with an error.
            if (resultCode != Activity.RESULT_OK || data.getData() == null) {
                result.error("Error in fetching pictures", null);
            } else {
                Log.d(TAG, "gallery result : " + data.getData().toString());

                result.success(data.getData().toString());
            }
        }
    }
}
