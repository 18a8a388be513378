package cn.cyroza.staff.buss.wap.bussiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data toolkit that a web page asks for: a list of tool pages, kept as the JSON array
 * [{"title": .., "url": ..}] under "dataToolKit"; picking one opens its url.
 */
public class ToolPopupManager {

    public void loadTools(final Activity activity) throws JSONException {
        String json = SbussCache.getInstance().getString("dataToolKit");
        JSONArray tools = new JSONArray(json == null || json.isEmpty() ? "[]" : json);
        if (tools.length() == 0) {
            return;
        }
        String[] titles = new String[tools.length()];
        final String[] urls = new String[tools.length()];
        for (int i = 0; i < tools.length(); i++) {
            JSONObject tool = tools.getJSONObject(i);
            titles[i] = tool.optString("title");
            urls[i] = tool.optString("url");
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SchemeJumper.jumpToUrl(activity, urls[which]);
                    }
                })
                .show();
    }
}
