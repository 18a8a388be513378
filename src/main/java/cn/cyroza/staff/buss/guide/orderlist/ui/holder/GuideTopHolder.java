/*
 * Drives the top bar of the order list: a read-only search bar, a search or back icon, a classify
 * icon and a cart entry with a count badge. The constructor finds the views, builds the search bar
 * and adds it to its container, and wires clicks; a tap on the bar opens GuideSearchActivity for
 * result with the current sortType and sortValue. setSortInfo decides per type which icons show
 * and whether the search icon becomes a back arrow, and onClick reads the same sortType so that,
 * for those types, the icon closes the activity. AddRecomCartEvent messages update the cart badge.
 * The hosting context is cast to Activity throughout.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideSearchActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.cart.AddRecomCartEvent;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.BaseHolder2;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import cn.cyroza.staff.buss.guide.ui.subscribe.holder.SubscriberManager;
import cn.cyroza.staff.buss.scan.handler.CameraChecker;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideTopHolder extends BaseHolder2 implements View.OnClickListener {
    private LinearLayout searchBoxLayout;
    private TitleBarTemplateSearch searchBar;
    private ImageView searchIcon;
    private ImageView classifyIcon;
    private RelativeLayout cartLayout;
    private TextView cartCountView;

    public GuideTopHolder(View item, SubscriberManager subscriberManager) {
        super(item, subscriberManager);
        searchBoxLayout = item.findViewById(R.id.home_top_searchbox);
        searchBar = new TitleBarTemplateSearch(getContext());
        // Must run after searchBoxLayout is found and searchBar is created, because it adds the
        // bar into that layout.
        initSearchBar();
        searchIcon = item.findViewById(R.id.iv_home_top_bar_search);
        classifyIcon = item.findViewById(R.id.tv_home_top_classify);
        cartLayout = item.findViewById(R.id.rl_home_top_right_cart);
        cartCountView = item.findViewById(R.id.gu_cart_count_tv);

        searchIcon.setOnClickListener(this);
        classifyIcon.setOnClickListener(this);
        cartLayout.setOnClickListener(this);

        // The bar takes no typing; a tap opens the search screen instead, and sortType and
        // sortValue are read at tap time, so the latest setSortInfo values are sent.
        searchBar.setCanInput(false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent mStartIntent = new Intent(getContext(), GuideSearchActivity.class);
                mStartIntent.putExtra("enumFrom", sortType);
                mStartIntent.putExtra("groupId", sortValue);
                ((Activity)getContext()).startActivityForResult(mStartIntent, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        searchBar.getEditText().setHintTextColor(Color.parseColor("#919599"));
        searchBar.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.gu_orderlist_margin_27dp));
        searchBar.getEditText().setHint(getContext().getResources().getString(R.string.gu_orderlist_search_product_text));
        // Sets the status bar to black via the Activity cast, so this holder needs an Activity
        // context.
        StatusBarHelper.setStatusBarColor((Activity) getContext(), ContextCompat.getColor(getContext(), android.R.color.black), 0, false);
    }

    @Override
    public void onData(Object object) {
        GuideTopTitleBean bean = (GuideTopTitleBean)object;
        showTitle(bean);
    }

    public void showTitle(GuideTopTitleBean bean){

    }

    @Override
    public Class<GuideTopTitleBean> getDataClass() {
        return GuideTopTitleBean.class;
    }

    public void hideIcons() {
        searchIcon.setVisibility(View.GONE);
        classifyIcon.setVisibility(View.GONE);
    }

    @Override
    public void setSortInfo(String type, String value){
        super.setSortInfo(type, value);
        boolean isSpecial = false;
        // type must be non-null, because equals is called on it.
        if(type.equals("2") || type.equals("5") || type.equals("3") || type.equals("4")){
            isSpecial = true;
        }

        // Traces: "3" shows search as a back arrow, classify visible, cart gone; "4" hides
        // classify and cart; "2" or "5" keep classify INVISIBLE, holding its space, and show the
        // cart.
        if(isSpecial){
            searchIcon.setVisibility(View.VISIBLE);
            int classifyIconVisibility = View.INVISIBLE;
            if (type.equals("4")) {
                classifyIconVisibility = View.GONE;
            } else  if (type.equals("3")) {
                classifyIconVisibility = View.VISIBLE;
            } 
            classifyIcon.setVisibility(classifyIconVisibility);
            // 4dp right padding, turned into pixels for this screen's density.
            searchIcon.setPadding(0,0, DensityUtils2.dip2px(getContext(),4f),0);
            searchIcon.setImageResource(R.drawable.title_bar_left_back);
            cartLayout.setVisibility(type.equals("4") || type.equals("3") ? View.GONE : View.VISIBLE );
        } else {
            // Other types show search and classify without the cart; the check below then hides
            // both icons for "1".
            searchIcon.setVisibility(View.VISIBLE);
            classifyIcon.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
        }
        if("1".equals(type)){
            hideIcons();
        }
    }


    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if(object instanceof AddRecomCartEvent) {
            int totalCount = ((AddRecomCartEvent)object).totalCount;
            // Badge cap: 150 shows "99+", 5 shows "5", and 0 or a negative count hides the badge.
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
        if (R.id.iv_home_top_bar_search == v.getId()) {
            // These are the types whose search icon setSortInfo turns into a back arrow, so a tap
            // here closes the screen; the click is tracked before the early return because the
            // tracking call at the end is skipped.
            if(sortType.equals("2") || sortType.equals("5") || sortType.equals("3") || sortType.equals("4")){
                ((Activity)getContext()).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            }
            // Any other type treats the icon as a scan button, and the scanner opens only when the
            // camera check passes.
            if (CameraChecker.checkCameraAvailable(getContext())) {
                GRouter.getInstance().navigation((Activity) getContext(), "/SScan/CaptureActivity");
            }
        } else if (R.id.tv_home_top_classify == v.getId()) {
            // Passes the current sort pair on to the category list.
            GRouter.getInstance()
                    .build("/category/CategoryListActivity")
                    .withString("enumFrom", sortType)
                    .withString("groupId", sortValue)
                    .navigation((Activity) getContext());
        } else if (R.id.rl_home_top_right_cart == v.getId()) {
            // The cart screen gets only sortValue, as its group id.
            GRouter.getInstance()
                    .build("/openNewShopCartActivity")
                    .withString("ShoppingCartBag_groupId", sortValue)
                    .navigation((Activity) getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initSearchBar() {

        // Width fills the search box, and gravity centres the bar vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The next line replaces the MATCH_PARENT height with a fixed 50dp.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = DensityUtils2.dip2px(getContext(), 50);
        searchBar.setLayoutParams(layoutParams);
        searchBoxLayout.addView(searchBar);
    }
}
