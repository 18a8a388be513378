/*
 * A wap tab fragment that styles the status bar area once its view exists and it is visible to the
 * user. Both onViewCreated and setUserVisibleHint call setStatusBar, and either may come first, so
 * each sets its own flag and only the call where both flags are true does any styling.
 */
package cn.cyroza.staff.home.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.wap.ui.fragment.BaseStaffWapFragment;

import com.cyroza.mobile.frame.router.annotation.IFragment;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper;

@IFragment("/home/wapFragment")
public class HomeWapFragment extends BaseStaffWapFragment{

    public static final String HOMEWAP_FRAGMENT = "/home/wapFragment";
    private View statusView;
    /**
     * Set from setUserVisibleHint. Together with mInit, it gates setStatusBar.
     */
    private boolean mVisible;
    /**
     * Becomes true in onViewCreated, so styling never runs before the layout view exists.
     */
    private boolean mInit;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInit = true;
        setStatusBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mVisible = isVisibleToUser;
        setStatusBar();
    }

    private void setStatusBarHeight(View statusBarView) {
        if (StatusBarHelper.isSupported()) {
            StatusBarHelper.applyStatusBarHeight(getContext(), statusBarView);
        } else {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            // Where the helper is unsupported, the status bar spacer gets a height of 0.
            layoutParams.height = 0;
        }
    }

    /**设置状态栏*/
    private void setStatusBar(){
        statusView = getStatusAndTitleBarLayoutView();

        // With a custom title bar, the spacer gets the wap background and the status bar height.
        // With the default title bar, it is painted white instead.
        if(mInit && mVisible && statusView != null && !isShowDefaultTitleBar()){//透明状态栏

            statusView.setBackgroundResource(R.drawable.app_hometab_wap_statusbarbg);
            setStatusBarHeight(statusView);
            StatusBarHelper.setTranslucentForImageView(getActivity(), 0, null);
            StatusBarHelper.setStatusBarTranslucent(getActivity(), true);
        }else if(mInit && mVisible && isShowDefaultTitleBar()){
            getStatusAndTitleBarLayoutView().setBackgroundColor(getResources().getColor(android.R.color.white));//白色状态栏
            StatusBarHelper.setTitleBar(getActivity(), getDefaultTitleBar());
            StatusBarHelper.setStatusBarTranslucent(getActivity(), true);
        }
    }
}
