/*
 * Runs the order list's search header: a title bar whose middle is a search box that opens
 * GuideSearchActivity when tapped, plus search, scan and classify icons. The keyword field is set
 * by setSearchRequest or setKeywordWithColor and is passed to the search activity, which is
 * started for result on the hosting Activity with request code 200. TextValueEvent messages update
 * the text shown in the box. The holder's context is cast to Activity throughout, so it must be
 * created with an Activity context.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.header;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.search.GuideTopSearchBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideSearchActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.search2.TextValueEvent;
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

public class TopSearchView extends AbstractOrderListHolder<GuideTopSearchBean> implements View.OnClickListener {
    private TitleBar titleBar;
    private TitleBar.TitleBuilder titleBarBuilder;
    private TitleBarTemplateSearch searchTemplate;
    private ImageView searchIcon;
    /**
     * Starts as an empty string and is sent as the SEARCH_KEY_WORD extra. Only setSearchRequest
     * and setKeywordWithColor replace it; TextValueEvent does not.
     */
    private String keyword = "";
    private ImageView classifyIcon;
    private LinearLayout iconLayout;
    private ImageView scanIcon;


    public TopSearchView(View convertview, SubscriberHolder subscriberHolder) {
        super(convertview, subscriberHolder);
        titleBar = convertview.findViewById(R.id.home_top_searchbox);
        searchIcon = convertview.findViewById(R.id.iv_home_top_bar_search);
        searchIcon.setOnClickListener(this);
        titleBarBuilder = new TitleBar.TitleBuilder();
        searchTemplate = new TitleBarTemplateSearch(getContext());
        // initTitleBar uses titleBar and searchTemplate, so this call must stay after both are
        // assigned.
        initTitleBar();
        classifyIcon = convertview.findViewById(R.id.iv_home_top_classify);
        classifyIcon.setOnClickListener(this);
        iconLayout = convertview.findViewById(R.id.iv_layout);
        scanIcon = convertview.findViewById(R.id.iv_home_top_scane);
        // The template is given clickable mode false and a listener. A tap opens
        // GuideSearchActivity with the current keyword and the filter id.
        searchTemplate.setClickableMode(false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GuideSearchActivity.class);
                intent.putExtra("SEARCH_KEY_WORD", keyword);
                intent.putExtra("type_jmp_guide", filterId);
                ((Activity) getContext()).startActivityForResult(intent, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        searchTemplate.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.gu_orderlist_margin_27dp));
        searchTemplate.getEditText().setHint(getContext().getResources().getString(R.string.gu_orderlist_search_product_text));
        scanIcon.setOnClickListener(this);

        // Sets the hosting Activity's status bar to black.
        StatusBarUtils.setStatusBarColor((Activity) getContext(), ContextCompat.getColor(getContext(), android.R.color.black), 0, false);
    }

    /**
     * Puts the search template in the centre with no left view, right view or line, then hands the
     * finished builder to the bar.
     */
    private void initTitleBar() {
        titleBarBuilder.middleView(searchTemplate);
        titleBarBuilder.alignType(TitleBar.ALIGN_CENTER);
        titleBarBuilder.leftVisibility(View.GONE);
        titleBarBuilder.rightVisibility(View.GONE);
        titleBarBuilder.showLine(false);
        titleBar.setTitleBarBuilder(titleBarBuilder);
    }

    @Override
    public void setFilterId(String mFilterId) {
        super.setFilterId(mFilterId);
        // Filter id "3" hides the whole icon row and any other id shows it. filterId must not be
        // null, since equals is called on it.
        iconLayout.setVisibility(filterId.equals("3") ? View.GONE : View.VISIBLE);
    }

    @Override
    public Class<GuideTopSearchBean> getBeanClass() {
        return GuideTopSearchBean.class;
    }

    @Override
    public void bindData(GuideTopSearchBean guideTopSearchBean) {
    }

    public void setSearchRequest(GuideSearchRequest searchRequest) {
        // The keyword is replaced even when it is empty. The box text and its dark colour change
        // only for a non-empty keyword, so an empty request leaves the earlier text on screen.
        keyword = searchRequest.keyWord;
        if (!TextUtils.isEmpty(searchRequest.keyWord)) {
            searchTemplate.getEditText().setText(searchRequest.keyWord);
            searchTemplate.getEditText().setTextColor(Color.parseColor("#262C32"));
        }
    }

    /**
     * Changes only the stored keyword and the text colour; the text in the box stays the same.
     */
    public void setKeywordWithColor(String keyword, int color) {
        this.keyword = keyword;
        searchTemplate.getEditText().setTextColor(color);
    }

    @Override
    public void onMessageEvent(Object data) {
        super.onMessageEvent(data);
        if (data instanceof TextValueEvent) {
            TextValueEvent event = (TextValueEvent) data;
            // Only non-empty text is put in the box, and the stored keyword is not changed.
            if (event != null && !TextUtils.isEmpty(event.getText())) {
                searchTemplate.getEditText().setText(event.getText());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The search icon finishes the hosting Activity and so works as a back button.
        if (v.getId() == R.id.iv_home_top_bar_search) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.iv_home_top_scacle) {
            ((Activity) getContext()).finish();
        } else if (R.id.iv_home_top_scane == v.getId()) {
            // Scanning starts only when the camera check passes. During an active video or voice
            // call a toast is shown instead of opening the scan page.
            if (CameraChecker.isCameraAvailable(getContext())) {//摄像头权限判断
                //扫码
                if (VideoMeetingHelper.getInstance().isInCall()) {
                    ToastUtils.show("视频语音通话中，暂不支持使用此功能");
                } else {
                    Router.getInstance().open((Activity) getContext(), "/SScan/CaptureActivity");
                }

            }

        } else if (R.id.iv_home_top_classify == v.getId()) {
            // The classify icon opens the staff search route.
            Router.getInstance().open((Activity) getContext(), "/sshopList/StaffSearchActivity");
        }
        // Click tracking runs after every branch, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
