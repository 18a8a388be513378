/*
 * Web page fragment whose title bar drops its left area and shows a close button first among the
 * page's right menus. The close message is read from the arguments when the title controller is
 * built, and the anonymous controller reads that field on each click. Tapping close then posts the
 * message on the default EventBus instead of leaving the page, while other menu items and icons
 * fall through to the inherited controller.
 */
package cn.cyroza.staff.zhibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.wap.ui.fragment.BaseStaffWapFragment;
import cn.cyroza.staff.buss.wap.view.WapTitleController;

import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.plugin.bean.title.RightMenu;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomBackWapFragment extends BaseStaffWapFragment {
    private static String EVENCLOSETMSGKEY = "evenClosetMsg";
    private String CLOSE = "close";
    private String evenClosetMsg = "";

    /**
     * Arguments are kept in a Bundle so Android can hand them back when it recreates the fragment;
     * the close message may be null or empty, and then a close tap posts nothing.
     */
    public static CustomBackWapFragment newInstance(String url, boolean isShowTitlebar, String evenClosetMsg) {
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        args.putBoolean("wap_show_title", isShowTitlebar);
        args.putString(EVENCLOSETMSGKEY, evenClosetMsg);
        CustomBackWapFragment fragment = new CustomBackWapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public GWapTitleController createTitleModifyController() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key makes getString return null here, which the isEmpty check at click
            // time treats the same as no message.
            evenClosetMsg = arguments.getString(EVENCLOSETMSGKEY);
        }
        return new WapTitleController(this) {
            @Override
            protected void setRightMenu(List<RightMenu> rightMenuList, TitleBar.Builder builder) {
                if (rightMenuList == null) {
                    rightMenuList = new ArrayList<>();
                }
                // Inserting at index 0 makes close the first right menu; a null list from the page
                // becomes a list holding close alone.
                rightMenuList.add(0, new RightMenu(CLOSE, "file://close"));
                super.setRightMenu(rightMenuList, builder);
            }

            @Override
            protected void handleRightMenuOnClick(RightMenu rightMenu, View view) {
                if (CLOSE.equals(rightMenu.type)) {
                    ToastUtils.showText("handleRightMenuOnClick");
                    if (!TextUtils.isEmpty(evenClosetMsg)) {
                        EventBus.getDefault().post(evenClosetMsg);
                    }
                } else {
                    super.handleRightMenuOnClick(rightMenu, view);
                }
            }

            @Override
            protected int getIconResByMode(String mode) {
                if (CLOSE.equals(mode)) {
                    return R.drawable.wap_title_bar_icon_close_dark;
                } else
                    return super.getIconResByMode(mode);
            }

            @Override
            public boolean isShowTitleBarLeftLayout() {
                return false;
            }
        };
    }

}
