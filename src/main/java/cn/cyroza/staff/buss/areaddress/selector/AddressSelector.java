/*
 * Drives a dialog for picking administrative divisions over levelCount pages, with an optional
 * saved-address list beside them. The constructor sets up the tab list, API service and cache,
 * then builds the views; callers chain setters and then call show. show either loads the first
 * level through the first page or, when custom divisions were given, requests all their levels
 * from the server and fills each page from the reply before opening the dialog. Picking a saved
 * address caches its divisions and text, closes the dialog and reports four divisions to the
 * selection callback.
 */
package cn.cyroza.staff.buss.areaddress.selector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.areaddress.api.AreaApi;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.listener.OnChangedListener;
import cn.cyroza.staff.buss.areaddress.listener.OnDivisionsSelectedListener;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckedListener;
import cn.cyroza.staff.buss.areaddress.ui.adapter.AddressAdapter;
import cn.cyroza.staff.buss.areaddress.ui.adapter.AddressSelectorAdapter;
import cn.cyroza.staff.buss.areaddress.ui.widget.ForbidScrollViewPager;
import cn.cyroza.staff.buss.areaddress.ui.widget.ItemView;
import cn.cyroza.staff.buss.areaddress.ui.widget.TabLayout;
import cn.cyroza.staff.buss.areaddress.util.AddressCache;
import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddressSelector implements View.OnClickListener, AddressAdapter.MyAddressOnclickListener,
        ItemView.MyDivisionCheckOnclickListener {
    private Context context;
    private int levelCount;
    private Dialog dialog;
    private ForbidScrollViewPager contentPager;
    private LinearLayout userAddressMain;
    private LinearLayout fourLocationMain;
    private OnDivisionsSelectedListener selectedCallback;
    private AddressCache addressCache;
    private AreaApi apiService;
    private OnItemCheckedListener dataCallback;
    private View popupView;
    private TextView titleText;
    private TextView titleLeftText;
    private View titleLayout;
    private View cancelView;
    private TabLayout tabLayout;
    private AddressAdapter adapter;
    /**
     * Taken from the static TabLayout.getTabList and cleared and refilled here; the same list is
     * later handed to tabLayout.setTabItems, so edits made here change what the tabs show.
     */
    private List<Division> tabList;
    /**
     * When true, showDialog adds a fourth tab labelled 门店 and applyAreas renames the tab whose
     * code matches the selected entry.
     */
    private boolean showStore;
    /**
     * true表示地址列表页，false表示区域选择页
     */
    private boolean isAddressPage;
    private List<ItemView> itemViews;
    /**
     * When false, the first page still receives its divisions but with the enable flag off; every
     * other page is enabled.
     */
    private boolean firstLevelEnabled = true;
    /**
     * 是否有自定义区域
     */
    private boolean hasCustomDivisions = false;
    /**
     * 固定区域时不接受自定义区域，也不弹出选择框
     */
    private boolean fixedDivisions = false;

    /**
     * TYPE_SCORE shows the panel on the right at five sixths of the screen width; TYPE_NORMAL
     * shows it at the bottom at three fifths of the screen height.
     */
    static final int TYPE_NORMAL = 1;
    static final int TYPE_SCORE = 2;

    private int selectorType = TYPE_NORMAL;
    private boolean disDialogForLastRegion = true;
    private int forbidRightScrollPosition;
    /**
     * Sent as the type of each cascade area request.
     */
    private int requestType;

    /**
     * Only stored here; show pushes it to the tab layout.
     */
    public AddressSelector setForbidRightScrollPosition(int forbidRightScrollPosition) {
        this.forbidRightScrollPosition = forbidRightScrollPosition;
        return this;
    }
    /**
     * Right-side variant: uses TYPE_SCORE and a fresh AddressCache.
     */
    AddressSelector(Activity context, int levelCount, OnItemCheckedListener dataCallback, boolean fixedDivisions, OnDivisionsSelectedListener selectedCallback) {
        this(context, levelCount, null, dataCallback, TYPE_SCORE, fixedDivisions, selectedCallback);
    }

    /**
     * Bottom variant with a new cache, no fixed divisions and no selection callback, so
     * onAddressClick reports to nobody.
     */
    AddressSelector(Activity context, int levelCount, OnItemCheckedListener dataCallback) {
        this(context, levelCount, null, dataCallback, TYPE_NORMAL, false, null);
    }

    AddressSelector(Activity context, int levelCount, AddressCache addressCache, OnItemCheckedListener dataCallback) {
        this(context, levelCount, addressCache, dataCallback, TYPE_NORMAL, false, null);
    }

    AddressSelector(Activity context, int levelCount, AddressCache addressCache, OnItemCheckedListener dataCallback, int type, boolean fixedDivisions, OnDivisionsSelectedListener selectedCallback){
        tabList = TabLayout.getTabList();
        // Cleared before the defaults are added, so tabs left by an earlier selector are dropped.
        tabList.clear();
        this.levelCount = levelCount;
        this.context = context;
        this.selectorType = type;
        this.fixedDivisions = fixedDivisions;
        this.selectedCallback = selectedCallback;
        this.dataCallback = dataCallback;
        // Default tabs for levelCount levels; setDivisions may replace them later.
        tabList.addAll(Division.getDefaultTabList(levelCount));
        apiService = HttpApi.getInstance().create(AreaApi.class);
        // Falls back to a new cache built from the activity when none is passed.
        this.addressCache = addressCache != null ? addressCache : new AddressCache(context);
        // initView runs last because it reads addressCache, levelCount, selectorType and
        // dataCallback, all set above.
        initView();
    }

    public static AddressSelector create(Activity context, int levelCount, OnItemCheckedListener dataCallback) {
        return new AddressSelector(context, levelCount, dataCallback);
    }

    public AddressSelector setFirstLevelEnabled(boolean firstLevelEnabled) {
        this.firstLevelEnabled = firstLevelEnabled;
        return this;
    }

    /**
     * Also pushed again in show, because initContentPager passed the value held during
     * construction, before this setter could run.
     */
    public AddressSelector setDisDialogForLastRegion(boolean disDialogForLastRegion) {
        this.disDialogForLastRegion = disDialogForLastRegion;
        return this;
    }

    private void initView() {
        popupView = View.inflate(context, R.layout.bu_address_tab_select_pop, null);
        popupView.setOnClickListener(this);
        View rootView = popupView.findViewById(R.id.r_root);


        ListView listView = (ListView) popupView.findViewById(R.id.address_user_address_list);
        String addressId = addressCache.getAddressId();
        adapter = new AddressAdapter(context, addressId);
        adapter.setAddressClickListener(this);
        listView.setAdapter(adapter);
        userAddressMain = (LinearLayout) rootView.findViewById(R.id.address_user_address_main);
        popupView.findViewById(R.id.address_show_four_location_btn).setOnClickListener(this);
        fourLocationMain = (LinearLayout) rootView.findViewById(R.id.address_four_location_main);

        // Sizes come from the system display metrics, not from the activity window.
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        int height = display.heightPixels;
        int width = display.widthPixels;
        if (selectorType == TYPE_SCORE) {
            // Example: on a screen 1080 pixels wide the panel becomes 1080 - 180 = 900 pixels
            // wide, aligned to the right.
            width -= width / 6;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rootView.setLayoutParams(params);
        } else {
            // The bottom variant starts with the saved-address panel hidden and a panel height of
            // three fifths of the screen, e.g. 1200 of 2000 pixels.
            userAddressMain.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 3 / 5);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.setLayoutParams(params);
        }

        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleLeftText = (TextView) rootView.findViewById(R.id.tv_title_left);
        titleLayout = rootView.findViewById(R.id.rl_title);
        cancelView = rootView.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        // The tab layout gets the panel width, which is the reduced width in the right-side
        // variant.
        tabLayout.setmRight(width);
        tabLayout.addOnTabCheckedListener(pageChangeListener);

        // Runs after tabLayout is set up, since each ItemView and the pager are wired to it.
        initContentPager(rootView);

        // The dialog style follows the selector type, matching the right-side or bottom layout
        // chosen above.
        dialog = new Dialog(context, selectorType == TYPE_SCORE ? R.style.BuTitleBarSelectRight : R.style.BuTitleBarSelect);
        dialog.setContentView(popupView);
    }

    private void initContentPager(View rootView) {
        contentPager = (ForbidScrollViewPager) rootView.findViewById(R.id.vp_content);

        List<View> contentViews = new ArrayList<>(levelCount);
        itemViews = new ArrayList<>(levelCount);
        for (int i = 0; i < levelCount; i++) {
            // Every ItemView gets the same itemViews list, which is still being filled during this
            // loop and holds all pages only once the loop ends.
            ItemView itemView = new ItemView(i, context, tabLayout, addressCache, dataCallback, itemViews);
            itemView.setDivisionCheckListener(this);
            contentPager.addOnPageChangedListener(itemView);
            contentViews.add(itemView.getContentView());
            itemViews.add(itemView);
        }
        AddressSelectorAdapter adapter = new AddressSelectorAdapter(contentViews);
        contentPager.setAdapter(adapter);
        // Keeps all levelCount pages loaded, so applyAreas can fill any page whether or not it is
        // on screen.
        contentPager.setOffscreenPageLimit(levelCount);//设置预加载
        contentPager.addOnPageChangedListener(tabLayout);
        tabLayout.setForbidScrollViewPager(contentPager);
        tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
    }

    public AddressSelector setTitleLeft(String titleLeft) {
        // An empty text leaves the title bar as it is; only a non-empty text makes it visible.
        if (!TextUtils.isEmpty(titleLeft)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLeftText.setText(titleLeft);
        }
        return this;
    }

    public AddressSelector setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public AddressSelector setDivisions(List<Division> divisions) {
        // Ignored when divisions are fixed or the list is null or empty; otherwise the default
        // tabs are replaced by the non-null entries, each marked as shown.
        if (!fixedDivisions && divisions != null && !divisions.isEmpty()) {
            hasCustomDivisions = true;
            tabList.clear();
            for (int i = 0; i < divisions.size(); i++) {
                Division division = divisions.get(i);
                if (division != null) {
                    division.isShow = true;
                    tabList.add(division);
                }
            }
            if (!tabList.isEmpty()) {
                // Marking the last tab as default makes showDialog open that tab's page.
                tabList.get(tabList.size() - 1).isDefault = true;
            }
        }
        return this;
    }

    private void showDialog() {
        // Avoids showing a dialog over an activity that is finishing.
        if (context != null && context instanceof Activity && (((Activity) context).isFinishing())) {
            return;
        }
        tabLayout.setTabItems(tabList);
        if(showStore){
            tabLayout.setSpecificDefaultTab(4,"门店");
        }
        dialog.show();
        // The switch to the last tab's page is posted 50 ms after dialog.show rather than made at
        // once; e.g. with three tabs whose last is default it opens page index 2 without
        // animation.
        if (tabList.size() > 0 && tabList.get(tabList.size() - 1).isDefault) {
            contentPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentPager.setCurrentItem(tabList.size() - 1, false);
                }
            }, 50);
        }
    }

    /**
     * Pushes the latest scroll limit and last-region flag to the tab layout, then opens the
     * division page; with fixed divisions nothing is shown.
     */
    public void show() {
        if(tabLayout != null) {
            tabLayout.setForbidRightScrollPosition(forbidRightScrollPosition);
            tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
        }
        if (!fixedDivisions) {
            showPage(false);
        }
    }

    private void showPage(boolean showAddress) {
        isAddressPage = showAddress;

        userAddressMain.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        fourLocationMain.setVisibility(showAddress ? View.GONE : View.VISIBLE);

        // Every page is activated on each call, whichever page is shown.
        for (ItemView itemView : itemViews) {
            itemView.setPageActive(true);
        }

        // With custom divisions the dialog opens only when the server reply reaches applyAreas; a
        // null response skips applyAreas, so no dialog opens from it.
        if (hasCustomDivisions) {
            if (showAddress) {
                // Opening the address page resets the tabs to the defaults, so the request carries
                // default divisions instead of the custom ones.
                tabList.clear();
                tabList.addAll(Division.getDefaultTabList(levelCount));
            }
            requestAreas();
        } else {
            // Without custom divisions the first page loads its own level and the dialog opens at
            // once.
            if(!itemViews.isEmpty()){
                itemViews.get(0).loadFirstLevel();
            }
            showDialog();
        }
    }

    private void requestAreas() {
        AreaRequest areaRequest = new AreaRequest();
        // Each tab division becomes a code and level pair in the request.
        areaRequest.setRequestParam(tabList, requestType);
        apiService.getCascadeArea(areaRequest).enqueue(new ApiCallback<AreaResponse>() {

            @Override
            protected void onSuccess(AreaResponse response) {
                HashMap<String, List<? extends Division>> areasMap = null;
                if (response != null) {
                    areasMap = response.getAreasMap();
                }
                if (areasMap != null) {
                    applyAreas(areasMap);
                }
            }
        });
    }

    public void applyAreas(HashMap<String, List<? extends Division>> map) {
        Set<Map.Entry<String, List<? extends Division>>> entries = map.entrySet();
        for (Map.Entry<String, List<? extends Division>> entry : entries) {
            String key = entry.getKey();
            // Each key is a level string mapped to a zero-based page, e.g. "3" goes to page index
            // 2; empty or non-numeric keys are skipped.
            if (!TextUtils.isEmpty(key) && TextUtils.isDigitsOnly(key)) {
                int pageIndex = Integer.parseInt(key) - 1;
                // With stores shown, the first entry flagged as selected renames the tab with the
                // same division code, so that tab shows the name from the reply.
                if(showStore) {
                    Division position = null;

                    for (Division sDivision : entry.getValue()) {
                        if (sDivision.isSelected) {
                            position = sDivision;
                            break;
                        }
                    }
                    int count = tabList.size();
                    for (int i = 0; i < count; i++) {
                        Division division = tabList.get(i);
                        //修改显示名称
                        if (position != null && position.divisionCode.equals(division.divisionCode)) {
                            tabList.get(i).divisionName = position.divisionName;
                            break;
                        }
                    }
                }
                // Only the first four pages are filled; the renaming above still runs for any
                // higher level.
                if (pageIndex > 3)
                    continue;
                ItemView itemView = itemViews.get(pageIndex);
                // Every page is enabled except the first when firstLevelEnabled is false.
                itemView.setDivisions(entry.getValue(), pageIndex != 0 || firstLevelEnabled);
            }
        }
        // The dialog opens only after every level in the map has been applied.
        showDialog();
    }

    /**
     * Builds divisions for levels one to four from the chosen address, caches them and the joined
     * address text, closes the dialog, then reports the four divisions.
     */
    @Override
    public void onAddressClick(final RecentlyAddress recentlyAddress) {
        Division pDivision = createDivision(1, recentlyAddress.provinceId, recentlyAddress.provinceName);
        Division cDivision = createDivision(2, recentlyAddress.cityId, recentlyAddress.cityName);
        Division aDivision = createDivision(3, recentlyAddress.districtId, recentlyAddress.districtName);
        Division tDivision = createDivision(4, recentlyAddress.townId, recentlyAddress.townName);

        // 缓存区域数据
        addressCache.saveDivisions(recentlyAddress.provinceId, recentlyAddress.provinceName,
                recentlyAddress.cityId, recentlyAddress.cityName, recentlyAddress.districtId, recentlyAddress.districtName,
                recentlyAddress.townId, recentlyAddress.townName);

        // 缓存地址
        String sb = recentlyAddress.provinceName + recentlyAddress.cityName + recentlyAddress.districtName + recentlyAddress.townName + recentlyAddress.address;
        // The province, city, district, town and street parts are joined in that order with no
        // separator, then passed through StringUtils.normalize before caching under the address
        // id.
        String addressDetail = StringUtils.normalize(sb);
        addressCache.saveAddress(recentlyAddress.id, addressDetail);

        // On the address page with the division panel showing, dismiss only switches back to the
        // address list, yet the callback still fires.
        dismiss();
        if (selectedCallback != null) {
            selectedCallback.onDivisionsChanged(pDivision, cDivision, aDivision, tDivision);
        }
    }

    private Division createDivision(int level, String code, String name) {
        Division division = new Division();
        division.divisionName = name;
        division.divisionCode = code;
        division.level = level;
        return division;
    }

    /**
     * Cancels the dialog outright, without the panel switching that dismiss does.
     */
    @Override
    public void onDivisionCheck() {
        // 取消弹框
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * A tap on the popup root dismisses, the four-location button swaps the address list for the
     * division panel, and the cancel icon dismisses; every click is then handed to the Sensors
     * Data auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (v == popupView) {
            dismiss();
        }
        if (id == R.id.address_show_four_location_btn) {
            userAddressMain.setVisibility(View.INVISIBLE);
            fourLocationMain.setVisibility(View.VISIBLE);

        } else if (id == R.id.iv_cancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Gives a two-step back on the address page: first from the division panel back to the address
     * list, then closing the dialog. On the division page it always cancels.
     */
    public void dismiss() {
        if (isAddressPage) {
            if (userAddressMain.getVisibility() == View.VISIBLE) {
                dialog.cancel();
            } else {
                userAddressMain.setVisibility(View.VISIBLE);
                fourLocationMain.setVisibility(View.INVISIBLE);
            }
        } else {
            dialog.cancel();
        }
    }

    /**
     * Keeps the pager in step with the tabs: checking a tab moves the pager to the same index
     * without animation.
     */
    private OnChangedListener pageChangeListener = new OnChangedListener() {

        @Override
        public void changed(int position) {
            contentPager.setCurrentItem(position, false);
        }
    };
}
