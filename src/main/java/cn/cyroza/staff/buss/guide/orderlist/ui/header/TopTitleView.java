/*
 * Runs the title header: a search box that opens GuideSearchActivity, plus a search icon and a
 * classify icon whose look and action depend on the filter id. setFilterId sets their visibility
 * and image. onClick reads the same filterId: for "1" and "3" the search icon finishes the
 * Activity, and for other ids it starts the scan flow. The classify icon opens the category list
 * route with the filter id. The context is cast to Activity, so an Activity context is required.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.header;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.state.DensityUtils;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideSearchActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.base.AbstractOrderListHolder;
import cn.cyroza.staff.buss.guide.ui.callback.SubscriberHolder;
import cn.cyroza.staff.buss.scan.util.CameraChecker;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopTitleView extends AbstractOrderListHolder<GuideTopTitleBean> implements View.OnClickListener {

    private TitleBar titleBar;
    private TitleBar.TitleBuilder titleBarBuilder;
    private TitleBarTemplateSearch searchTemplate;
    private ImageView searchIcon;
    private ImageView classifyIcon;

    public TopTitleView(View view, SubscriberHolder subscriberHolder) {
        super(view, subscriberHolder);

        titleBar = view.findViewById(R.id.home_top_searchbox);
        titleBarBuilder = new TitleBar.TitleBuilder();
        searchTemplate = new TitleBarTemplateSearch(getContext());
        // initTitleBar uses titleBar and searchTemplate, so it must come after both are assigned.
        initTitleBar();
        searchIcon = view.findViewById(R.id.iv_home_top_bar_search);
        classifyIcon = view.findViewById(R.id.tv_home_top_classify);
        searchIcon.setOnClickListener(this);
        classifyIcon.setOnClickListener(this);
        // A tap sends only the filter id to GuideSearchActivity, with no keyword extra, and starts
        // it for result with request code 200.
        searchTemplate.setClickableMode(false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GuideSearchActivity.class);
                intent.putExtra("type_jmp_guide", filterId);
                ((Activity) getContext()).startActivityForResult(intent, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        searchTemplate.getEditText().setHintTextColor(Color.parseColor("#919599"));
        searchTemplate.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.gu_orderlist_margin_27dp));
        searchTemplate.getEditText().setHint(getContext().getResources().getString(R.string.gu_orderlist_search_product_text));
        // Sets the hosting Activity's status bar to black.
        StatusBarUtils.setStatusBarColor((Activity) getContext(), ContextCompat.getColor(getContext(), android.R.color.black), 0, false);
    }

    @Override
    public Class<GuideTopTitleBean> getBeanClass() {
        return GuideTopTitleBean.class;
    }

    /**
     * Uses GONE, so the hidden icons give up their space; setFilterId calls this for id "2".
     */
    public void hideSearchIcons() {
        searchIcon.setVisibility(View.GONE);
        classifyIcon.setVisibility(View.GONE);
    }

    @Override
    public void setFilterId(String mFilterId) {
        super.setFilterId(mFilterId);
        // For "1" and "3" the search icon becomes a back arrow. The classify icon is GONE for "3"
        // but only INVISIBLE for "1", where it keeps its space. mFilterId must not be null.
        if (mFilterId.equals("1") || mFilterId.equals("3")) {
            searchIcon.setVisibility(View.VISIBLE);
            classifyIcon.setVisibility(mFilterId.equals("3") ? View.GONE : View.INVISIBLE);
            // Adds 4dp of right padding, converted to pixels for the screen density.
            searchIcon.setPadding(0, 0, DensityUtils.dp2px(getContext(), 4f), 0);
            searchIcon.setImageResource(R.drawable.title_bar_left_back);
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            classifyIcon.setVisibility(View.VISIBLE);
        }
        // For "2" the else branch first shows both icons, and then this call hides them.
        if (mFilterId.equals("2")) {
            hideSearchIcons();
        }
    }

    @Override
    public void bindData(GuideTopTitleBean guideTopTitleBean) {
    }

    @Override
    public void onMessageEvent(Object data) {
        super.onMessageEvent(data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.iv_home_top_bar_search == view.getId()) {
            // For "1" and "3" the icon finishes the Activity. It tracks the click and returns
            // early, so the scan flow is skipped and the click is not tracked twice.
            if (filterId.equals("1")||filterId.equals("3")) {
                ((Activity) (getContext())).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Scanning needs the camera check to pass. During an active video or voice call a
            // toast is shown instead.
            if (CameraChecker.isCameraAvailable(getContext())) {//摄像头权限判断
                //扫码
                if (VideoMeetingHelper.getInstance().isInCall()) {
                    ToastUtils.show("视频语音通话中，暂不支持使用此功能");
                } else {
                    Router.getInstance().open((Activity) getContext(), "/SScan/CaptureActivity");
                }


            }
        } else if (R.id.tv_home_top_classify == view.getId()) {
            //分类
            Router.getInstance().build("/category/CategoryListActivity").withString("type_jmp_guide", filterId).navigate((Activity) getContext());

        }
        // Tracks every click that did not return early above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initTitleBar() {
        titleBarBuilder.middleView(searchTemplate);
        titleBarBuilder.alignType(TitleBar.ALIGN_CENTER);
        titleBarBuilder.leftVisibility(View.GONE);
        titleBarBuilder.rightVisibility(View.GONE);
        titleBarBuilder.showLine(false);
        titleBar.setTitleBarBuilder(titleBarBuilder);
    }
}
