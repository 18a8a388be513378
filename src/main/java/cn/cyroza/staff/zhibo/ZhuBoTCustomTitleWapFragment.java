/*
 * Web page fragment for the live module's pop-ups that looks like the inherited page but draws its
 * own background. newInstance packs the URL, the title bar flag and the close message into the
 * arguments Bundle, which Android restores when it recreates the fragment.
 */
package cn.cyroza.staff.zhibo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.wap.ui.fragment.BaseStaffWapFragment;

public class ZhuBoTCustomTitleWapFragment extends BaseStaffWapFragment {
    private static String EVENCLOSETMSGKEY = "evenClosetMsg";
    private String CLOSE = "close";
    private String evenClosetMsg = "";

    public static ZhuBoTCustomTitleWapFragment newInstance(String url, boolean isShowTitlebar, String evenClosetMsg) {
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        args.putBoolean("wap_show_title", isShowTitlebar);
        args.putString(EVENCLOSETMSGKEY, evenClosetMsg);
        ZhuBoTCustomTitleWapFragment fragment = new ZhuBoTCustomTitleWapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set after the inherited setup so this background is applied to the finished view.
        view.setBackgroundResource(R.drawable.app_zhub_wapfragment_bg);
    }
}
