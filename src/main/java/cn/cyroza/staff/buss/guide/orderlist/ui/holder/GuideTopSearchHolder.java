/*
 * Drives the search-result top bar: a read-only search bar, back icons, scan and classify icons,
 * and a cart with a count badge. It keeps the current keyWord and alameinFilter, set through
 * applyRequest, setKeyWordWithColor and setFilter, and a tap on the bar passes them with sortType
 * and sortValue to GuideSearchActivity for result. setSortInfo picks which icons show by type.
 * onMessageEvent puts temporary search text in the bar and updates the cart badge, and onClick
 * routes each icon to finishing the activity or to another screen.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.search.GuideTopSearchBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideSearchActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.cart.AddRecomCartEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.search.TempSearchEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.scan.handler.CameraChecker;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideTopSearchHolder extends BaseHolder2 implements View.OnClickListener {
    private LinearLayout searchBoxLayout;
    private ImageView searchIcon;
    private TitleBarTemplateSearch searchBar;
    private ImageView classifyIcon;
    private RelativeLayout cartLayout;
    private TextView cartCountView;
    /**
     * Both start empty, so a search launched before any request is applied sends empty strings,
     * not null.
     */
    private String keyWord = "";
    private String alameinFilter = "";
    private LinearLayout iconLayout;
    private ImageView scanIcon;

    public GuideTopSearchHolder(View item, SubscriberManager subscriberManager) {
        super(item, subscriberManager);
        searchBoxLayout = item.findViewById(R.id.home_top_searchbox);
        searchIcon = item.findViewById(R.id.iv_home_top_bar_search);
        searchIcon.setOnClickListener(this);
        searchBar = new TitleBarTemplateSearch(getContext());
        // Must follow the creation of searchBar and the lookup of searchBoxLayout, which it adds
        // the bar to.
        initSearchBar();
        classifyIcon = item.findViewById(R.id.iv_home_top_classify);
        classifyIcon.setOnClickListener(this);
        cartLayout = item.findViewById(R.id.rl_home_top_right_cart);
        cartCountView = item.findViewById(R.id.gu_cart_count_tv);
        cartLayout.setOnClickListener(this);
        iconLayout = item.findViewById(R.id.iv_layout);
        scanIcon = item.findViewById(R.id.iv_home_top_scane);
        // The bar is read-only; a tap opens the search screen with the stored keyword and filter
        // and the sort pair, all read at tap time, under request code 200.
        searchBar.setCanInput(false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent mintent = new Intent(getContext(), GuideSearchActivity.class);
                mintent.putExtra("SEARCH_KEY_WORD", keyWord);
                mintent.putExtra("alameinFilter", alameinFilter);
                mintent.putExtra("enumFrom", sortType);
                mintent.putExtra("groupId", sortValue);
                ((Activity)getContext()).startActivityForResult(mintent, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        searchBar.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.gu_orderlist_margin_27dp));
        searchBar.getEditText().setHint(getContext().getResources().getString(R.string.gu_orderlist_search_product_text));
        scanIcon.setOnClickListener(this);
        // Casts the context to Activity to set a black status bar, so the host must be an
        // Activity.
        StatusBarHelper.setStatusBarColor((Activity) getContext(), ContextCompat.getColor(getContext(), android.R.color.black), 0, false);
    }

    @Override
    public void onData(Object object) {
        GuideTopSearchBean bean = (GuideTopSearchBean)object;
        showTitle(bean);
    }

    public void showTitle(GuideTopSearchBean bean){

    }

    private void initSearchBar() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = DensityUtils2.dip2px(getContext(), 50);
        searchBar.setLayoutParams(layoutParams);
        searchBoxLayout.addView(searchBar);
    }

    @Override
    public void setSortInfo(String type, String value) {
        super.setSortInfo(type, value);
        // type must be non-null; "2" and "5" are the customized types that swap the scan icon for
        // the cart.
        boolean isCustomized = type.equals("2") || type.equals("5");
        // Type "4" hides the whole icon row whatever the scan and cart settings below.
        iconLayout.setVisibility(sortType.equals("4") ? View.GONE: View.VISIBLE);
        // Traces: "7" hides scan and cart; "2" hides scan and shows the cart; "1" shows scan and
        // hides the cart.
        if("7".equals(type)){
            scanIcon.setVisibility(View.GONE);
        }else {
            scanIcon.setVisibility(isCustomized ? View.GONE : View.VISIBLE);
        }
        cartLayout.setVisibility(isCustomized ? View.VISIBLE : View.GONE);
    }

    @Override
    public Class<GuideTopSearchBean> getDataClass() {
        return GuideTopSearchBean.class;
    }

    public void applyRequest(GuideSearchRequest request) {
        // Both stored values are replaced even when empty, so a later search launch sends the new,
        // possibly empty, values.
        this.keyWord = request.keyWord;
        this.alameinFilter = request.alameinFilter;
        // Only a non-empty keyword changes the bar, showing it in dark text; an empty one leaves
        // the bar's text and colour as they were.
        if (!TextUtils.isEmpty(request.keyWord)) {
            searchBar.getEditText().setText(request.keyWord);
            searchBar.getEditText().setTextColor(Color.parseColor("#262C32"));
        }
    }

    /**
     * Stores the keyword for the next search launch and recolours the text, but does not change
     * the text shown in the bar.
     */
    public void setKeyWordWithColor(String keyWord, @ColorInt int color) {
        this.keyWord = keyWord;
        searchBar.getEditText().setTextColor(color);
    }

    /**
     * Only affects the next search launch; nothing on screen changes.
     */
    public void setFilter(String filter){
        alameinFilter = filter;
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if(object instanceof TempSearchEvent) {
            TempSearchEvent event = (TempSearchEvent) object;
            // Shows the temporary text without touching keyWord, so the next search launch still
            // sends the stored keyword; empty text is ignored.
            if(event != null && !TextUtils.isEmpty(event.getTempSearchString())) {
                searchBar.getEditText().setText(event.getTempSearchString());
            }
        } else if(object instanceof AddRecomCartEvent) {
            int totalCount = ((AddRecomCartEvent)object).totalCount;
            // Badge cap: 120 shows "99+", 7 shows "7", and 0 or less hides it.
            if(totalCount > 99){
                cartCountView.setText("99+");
                cartCountView.setVisibility(View.VISIBLE);
            } else if(totalCount > 0){
                cartCountView.setText(totalCount + "");
                cartCountView.setVisibility(View.VISIBLE);
            } else {
                cartCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both back icon ids only close the current activity.
        if (v.getId() == R.id.iv_home_top_bar_search) {
            ((Activity)getContext()).finish();
        } else if (v.getId() == R.id.iv_home_top_scacle) {
            ((Activity)getContext()).finish();
        } else if (R.id.iv_home_top_scane == v.getId()) {
            // The scanner opens only when the camera check passes.
            if (CameraChecker.checkCameraAvailable(getContext())) {
                GRouter.getInstance().navigation((Activity)getContext(), "/SScan/CaptureActivity");
            }
        } else if (R.id.iv_home_top_classify == v.getId()) {
            GRouter.getInstance().navigation((Activity) getContext(), "/sshopList/StaffSearchActivity");
        } else if (R.id.rl_home_top_right_cart == v.getId()) {
            // The cart screen gets sortValue as its group id.
            GRouter.getInstance().build("/openNewShopCartActivity")
                    .withString("ShoppingCartBag_groupId", sortValue)
                    .navigation((Activity)getContext());

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
