/*
 * Shows the search page's category tabs and keyword history, and reports the user's choices as
 * events. Binding a GuideTabBean rebuilds the tabs, selects the bean's position and reports that
 * position at once. selected turns the tab index into a string reqType and sends it in a
 * SearchHolderEvent addressed to GuideSearchHolder, which keeps the value for its own searches.
 * showSearchHistory builds one clickable chip per keyword. A chip tap sends an ActivitySearchEvent
 * of type 3 with that keyword, and the clear-all button empties the chips and sends type 2. This
 * holder keeps its own GuideSearchRequest, separate from the one in the search holder.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.tab.GuideTabItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.activity.ActivitySearchEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.holder.SearchHolderEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import cn.cyroza.staff.buss.guide.orderlist.widget.tablayout.TabLayout;
import cn.cyroza.staff.buss.guide.orderlist.widget.wrapcontentlayout.WrapContentLayout;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GuideSearchTabLayoutHolder extends BaseHolder2 implements View.OnClickListener, TabLayout.OnSelectedCallBack {
    private TabLayout tabLayout;
    private View historyLayout;
    private WrapContentLayout historyList;
    private View clearAllButton;
    private GuideSearchRequest request;

    public GuideSearchTabLayoutHolder(View view, SubscriberManager subscribeManager) {
        super(view, subscribeManager);
        tabLayout = (TabLayout) view.findViewById(R.id.guide_orderlist_tablayout);
        historyLayout = view.findViewById(R.id.guide_orderlist_search_history_layout);
        historyList = (WrapContentLayout) view.findViewById(R.id.guide_orderlist_search_history);
        clearAllButton = view.findViewById(R.id.home_search_clear_all);
        clearAllButton.setOnClickListener(this);
        request = new GuideSearchRequest();
        // The layout animation is set once here, so chips added later by showSearchHistory use it
        // whenever the container runs its layout animation.
        playHistoryAnimation(getContext(), historyList);
    }

    @Override
    public Class<GuideTabBean> getDataClass() {
        return GuideTabBean.class;
    }

    @Override
    public void onData(Object object) {
        bindTabs((GuideTabBean) object);
    }

    public void bindTabs(GuideTabBean entity) {
        // Old tabs are removed first so that rebinding does not stack them. Each category gets its
        // index in list order, so the first category is tab 0.
        tabLayout.clearChildView();
        int k = 0;
        for (GuideTabItemBean bean : entity.categoryList) {
            tabLayout.addTab(k, bean.cateName);
            k++;
        }
        tabLayout.initStrip(entity.selectPosition);

        // The screen width becomes the tab layout's minimum size.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        tabLayout.setMinSize(displayMetrics.widthPixels);
        tabLayout.setOnSelectedCallBack(this);
        // Calling selected here sends the initial tab to the search holder on every bind, without
        // waiting for a user tap.
        selected(entity.selectPosition);
    }

    @Override
    public void selected(int position) {
        tabLayout.selectTab(position, 0);
        // The index becomes a plain string; for example, position 2 gives reqType "2".
        request.reqType = "" + position;
        GuideBaseEvent.builder(SearchHolderEvent.class).setReqType(request.reqType).sendEvent(getContext(), GuideSearchHolder.class);
    }


    /**
     * 展示搜索历史记录
     */
    public void showSearchHistory(List<String> keyWordList) {
        // Existing chips are removed first, so calling again with the same list does not duplicate
        // them. A null or empty list hides the whole history section.
        historyList.removeAllViews();
        if (keyWordList != null && keyWordList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < keyWordList.size(); i++) {
                final int position = i;
                // The item is inflated without a parent, so layout_ attributes on its root are not
                // applied.
                LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.gu_orderlist_history_item, null);
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                // Each chip's text is capped at 120dp and cut with an ellipsis at the end.
                textView.setMaxWidth(DensityUtils2.dip2px(getContext(), 120));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                final String keyword = keyWordList.get(i);
                // An empty keyword is shown as "暂无", but a click still sends the empty string, not
                // the placeholder.
                textView.setText(!TextUtils.isEmpty(keyword) ? keyword : "暂无");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onHistoryClick(v, position, keyword);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                historyList.addView(view);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

    }

    public void playHistoryAnimation(Context context, WrapContentLayout mLlButterCookie) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.gu_orderlist_history_enter_anim);
        LayoutAnimationController controller = new LayoutAnimationController(anim);
        // The delay is a fraction of the animation duration per child. With 1.0, each child starts
        // one full duration after the previous one, and ORDER_NORMAL staggers them in the order
        // they were added.
        controller.setDelay(1.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mLlButterCookie.setLayoutAnimation(controller);
    }


    private void onHistoryClick(View v, int position, String keyWord) {
        // Only the keyword changes here. reqType stays whatever the last selected tab set, and the
        // chip position is not used.
        request.keyWord = keyWord;
        GuideBaseEvent.builder(ActivitySearchEvent.class).setEventType(3).setSearchRequest(request).sendEvent(getContext(), getEventTarget());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.home_search_clear_all) {
            // The chips are cleared locally before the type 2 event goes out, and that event
            // carries no search request.
            historyList.removeAllViews();
            historyLayout.setVisibility(View.GONE);
            GuideBaseEvent.builder(ActivitySearchEvent.class).setEventType(2).sendEvent(getContext(), getEventTarget());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
