/*
 * Wraps a title-bar search widget inside the page's search box and turns the user's input into
 * search requests sent as events. The constructor builds the widget, adds it to the box layout and
 * makes this holder its focus, editor-action and click listener. One GuideSearchRequest is kept
 * for the holder's life. onMessageEvent fills its reqType from SearchHolderEvent messages, and
 * setSearchText stores a filter. The keyboard search action and the search icon both fill in the
 * keyword and mode, then send an ActivitySearchEvent of type 0 to the event target. Several paths
 * cast the context to Activity, so the holder needs an Activity context.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.activity.ActivitySearchEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.holder.SearchHolderEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;

import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 搜索框的封装
 */
public class GuideSearchHolder extends BaseHolder2 implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private LinearLayout searchBoxLayout;
    private TextView searchIcon;
    private View cancelView;
    private TitleBarTemplateSearch searchBar;
    /*当前搜索的条件*/
    private GuideSearchRequest request;

    /**
     * initSearchBox must run after searchBoxLayout is found and searchBar is created, because it
     * adds the bar to that layout.
     */
    public GuideSearchHolder(View view, SubscriberManager subscribeManager) {
        super(view, subscribeManager);
        searchBoxLayout = (LinearLayout) view.findViewById(R.id.home_top_searchbox);
        searchIcon = (TextView) view.findViewById(R.id.iv_home_top_search);
        cancelView = view.findViewById(R.id.iv_home_top_cancle);
        cancelView.setOnClickListener(this);
        request = new GuideSearchRequest();
        searchIcon.setOnClickListener(this);

        searchBar = new TitleBarTemplateSearch(getContext());
        // This height comes from a dimension resource and is set on the inner edit text, separate
        // from the 50dp height given to the whole bar.
        searchBar.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.gu_orderlist_margin_27dp));
        initSearchBox();
        searchBar.setCanInput(true, null);
        searchBar.getEditText().setHint(getContext().getResources().getString(R.string.gu_orderlist_search_product_text));
        searchBar.getEditText().setTextColor(Color.parseColor("#262C32"));
        searchBar.getEditText().setHintTextColor(ContextCompat.getColor(getContext(),R.color.gu_orderlist_color_919599));
        searchBar.getEditText().setOnFocusChangeListener(this);
        searchBar.getEditText().setOnEditorActionListener(this);
    }

    @Override
    public Class<GuideTopTitleBean> getDataClass() {
        return GuideTopTitleBean.class;
    }

    @Override
    public void onData(Object object) {
        onBindTitle((GuideTopTitleBean) object);
    }

    public void onBindTitle(GuideTopTitleBean topTitleBean) {

    }

    public View getSearchView() {
        return searchBar.getEditText();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof SearchHolderEvent) {
            SearchHolderEvent searchHolderEvent = (SearchHolderEvent) event;
            // Only a non-empty reqType replaces the stored one, so an event with a null or empty
            // type keeps the value from the previous tab.
            if (!TextUtils.isEmpty(searchHolderEvent.getReqType())) {
                request.reqType = searchHolderEvent.getReqType();
            }
        }
    }

    private String filter;

    /*设置输入框的内容*/
    public void setSearchText(String text, String filter) {
        // Empty or null text leaves the current input unchanged. The filter is stored as given,
        // even when null, and is read only when the search icon is tapped.
        if (!TextUtils.isEmpty(text)) {
            searchBar.getEditText().setText(text);
        }
        this.filter = filter;
    }

    public void focusSearchInput(Activity activity) {
        searchBar.getEditText().setFocusable(true);
        searchBar.getEditText().setFocusableInTouchMode(true);
        searchBar.getEditText().requestFocus();
        // 显示出键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // 取消键盘焦点和输入
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive guards the call, and the edit text's window token tells the input method which
        // window's keyboard to hide.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchBar.getEditText().getWindowToken(),
                    0);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // This listener is registered on the edit text itself. Gaining focus makes it
        // touch-focusable and shows the cursor; losing focus clears focus and hides the cursor.
        if (hasFocus) {
            searchBar.getEditText().requestFocus();
            searchBar.getEditText().setFocusableInTouchMode(true); // 可触摸
            searchBar.getEditText().setFocusable(true);
            searchBar.getEditText().setCursorVisible(true);
        } else {
            searchBar.getEditText().clearFocus();
            searchBar.getEditText().setCursorVisible(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 处理搜索
            // The keyboard is hidden only when there is text, so a search with empty input still
            // sends the event but leaves the keyboard up. This path does not copy the stored
            // filter into alameinFilter; only the icon tap does.
            if (!TextUtils.isEmpty(searchBar.getEditText().getText().toString())) {
                hideKeyboard((Activity) getContext());
            }
            request.keyWord = searchBar.getEditText().getText().toString();
            request.search_mode = "normal";
            GuideBaseEvent.builder(ActivitySearchEvent.class).setEventType(0).setSearchRequest(request).sendEvent(getContext(), getEventTarget());
        }
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The cancel view and the iv_home_top_bar_search id both finish the hosting Activity.
        if (view.getId() == R.id.iv_home_top_bar_search) {
            ((Activity) getContext()).finish();
        } else if (view.getId() == R.id.iv_home_top_search) {
            // Tapping the icon sends the same type 0 event as the keyboard action, with the filter
            // added. For example, setSearchText("shoes", "f1") followed by a tap sends keyWord
            // "shoes" and alameinFilter "f1".
            request.keyWord = searchBar.getEditText().getText().toString();
            request.search_mode = "normal";
            request.alameinFilter=filter;
            GuideBaseEvent.builder(ActivitySearchEvent.class).setEventType(0).setSearchRequest(request).sendEvent(getContext(), getEventTarget());
        } else if (view.getId() == R.id.iv_home_top_cancle) {
            ((Activity) getContext()).finish();
        }
        // Tracking runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initSearchBox() {
        LinearLayout.LayoutParams lp = null;
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Width and height start as MATCH_PARENT, and then the height is replaced by 50dp
        // converted to pixels for the current density.
        lp.height = DensityUtils2.dp2px(getContext(), 50.0F);
        searchBar.setLayoutParams(lp);
        searchBoxLayout.addView(searchBar);
    }

}
