/*
 * Shows a full-height empty-list row in the guide list, backed by the helper's activity and
 * presenter. Binding the row turns pull-to-refresh off, and tapping its back button turns it back
 * on through the presenter's view.
 */
package cn.cyroza.staff.buss.guidelist.helper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.cyroza.staff.buss.guidelist.bean.GuideListBean;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2;
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShopListEmptyHelper {

    private Activity activity;
    /**
     * The inner holder reads this through getView() on every bind and click, so the presenter's
     * view may be null and is checked each time.
     */
    public GuideListPresenter2 listView;

    public ShopListEmptyHelper(Activity activity,GuideListPresenter2 listView){
        this.activity = activity;
        this.listView = listView;
    }
    /**
     * A non-static inner class, so it can only be built from a ShopListEmptyHelper instance, and
     * it uses that instance's activity and listView.
     */
    public class ShopListEmptyHolder extends AbstractViewHolder<GuideListBean> {
        Button mBtnBack;
        View itemView;
        public ShopListEmptyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // btn_go_back must exist in the row layout, or the listener call on the next line
            // throws a NullPointerException.
            mBtnBack = (Button) findViewByIdHelper(R.id.btn_go_back);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Pull-to-refresh was turned off when the row was bound, so the back button
                    // turns it back on.
                    if (listView.getView() != null){
                        listView.getView().pullToDownEnable(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void bindView(GuideListBean data) {
            // While the empty row is shown, pull-to-refresh stays off until the back button is
            // tapped.
            if (listView.getView() != null){
                listView.getView().pullToDownEnable(false);
            }
            // The row height is the screen height minus 50dp in pixels. For example, a 1920px
            // screen at density 3 gives 1920 - 150 = 1770. The cast requires the row's parent to
            // have given it FrameLayout.LayoutParams, or it throws ClassCastException.
            int screenHeight = DensityUtils2.getScreenHeight(activity);
            ((FrameLayout.LayoutParams)itemView.getLayoutParams()).height = screenHeight-DensityUtils2.dip2px(activity,50.0f);

        }

        @Override
        public View getView() {
            return itemView;
        }
    }
}
