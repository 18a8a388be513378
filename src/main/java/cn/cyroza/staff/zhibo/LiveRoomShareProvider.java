/*
 * Adapts the live-room share contract to the app's own share flow. share copies the template and
 * universal parameters from the incoming request into a new GShareRequest and hands it, with the
 * activity, to ShareLauncher. createWapFragment turns an optional argument Bundle into a
 * ZhuBoTCustomTitleWapFragment.
 */
package cn.cyroza.staff.zhibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.sharebus.ShareLauncher;
import cn.cyroza.staff.buss.sharebus.bean.GShareRequest;

import com.cyroza.bus.share.activity.ShareCallback;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.ecmall.zhibobus.liveroom.provider.ShareProvider;

public class LiveRoomShareProvider implements ShareProvider {

    @Override
    public void share(Activity act, ShareRequest shareRequest, ShareCallback callBack) {

        // callBack is not passed on, so only these two copied parameters reach ShareLauncher.
        GShareRequest request = new GShareRequest();
        request.setTemplateParam(shareRequest.getTemplateParam());
        request.setUniversalParam(shareRequest.getUniversalParam());

        ShareLauncher.launch(act, request);
    }

    @Override
    public void shareWithTemplateCode(Context context, String shareTempletId) {

    }

    @Override
    public void shareWithTemplateId(Context context, int shareTempletId) {

    }

    @Override
    public Fragment createWapFragment(Bundle args) {
        // These defaults apply only when args is null; when args is present, a missing string key
        // yields null and a missing flag yields false.
        String url = "";
        boolean isShowTitlebar = false;
        String evenClosetMsg = "";
        if (args != null) {
            url = args.getString("url");
            isShowTitlebar = args.getBoolean("isShowTitlebar", false);
            evenClosetMsg = args.getString("evenClosetMsg");
        }
        return ZhuBoTCustomTitleWapFragment.newInstance(url, isShowTitlebar, evenClosetMsg);
    }

}
