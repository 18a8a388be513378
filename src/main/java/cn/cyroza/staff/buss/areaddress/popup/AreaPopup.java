/*
 * Shows a dialog for choosing an administrative area, either as a right-hand side panel or as a
 * bottom sheet. Inside it, each region level has one DivisionTabView page in a
 * ForbidScrollViewPager that is linked to a TabLayout. Callers build the popup, chain setters,
 * then call show(). Unless tabs are locked, show() either displays the default tabs at once or,
 * when custom tabs were set, first fetches the area cascade through AreaService and hands each
 * level's list to its page. The tab list, pages and dialog are created once in the constructor and
 * reused, while a second panel lists recent addresses; picking one saves the whole division chain
 * through AddressManager and notifies the DivisionsChangeListener.
 */
package cn.cyroza.staff.buss.areaddress.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.areaddress.api.AreaService;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.listener.DivisionSelectListener;
import cn.cyroza.staff.buss.areaddress.listener.DivisionsChangeListener;
import cn.cyroza.staff.buss.areaddress.listener.TabSelectListener;
import cn.cyroza.staff.buss.areaddress.manager.AddressManager;
import cn.cyroza.staff.buss.areaddress.ui.adapter.AddressListAdapter;
import cn.cyroza.staff.buss.areaddress.ui.adapter.PageListAdapter;
import cn.cyroza.staff.buss.areaddress.ui.widget.DivisionTabView;
import cn.cyroza.staff.buss.areaddress.ui.widget.ForbidScrollViewPager;
import cn.cyroza.staff.buss.areaddress.ui.widget.TabLayout;
import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.StringConvertor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler, as the recent-address list's selection handler and as the pages'
 * dismiss handler, and every one of these routes ends in handleBack or dialog.cancel.
 */
public class AreaPopup implements View.OnClickListener, AddressListAdapter.OnAddressSelectedListener, DivisionTabView.DismissListener {
    private Context context;
    private Dialog dialog;
    private View titleBar;
    private TextView titleView, titleLeftView;
    private View contentView;
    private TabLayout tabLayout;
    private ForbidScrollViewPager viewPager;
    private DivisionSelectListener divisionListener;
    private AreaService areaService;
    private LinearLayout userAddressMain;
    private View cancelView;
    private AddressListAdapter adapter;
    private AddressManager addressStore;
    /**
     * Holds the tab-and-pager picker; this container and userAddressMain are toggled so that
     * normally only one of them is visible.
     */
    private LinearLayout fourLocationMain;

    /**
     * 是否启用第一部地址
     */
    private boolean firstLevelSelectable = true;

    /**
     * Defaults to 0 and reaches the TabLayout only when show() runs.
     */
    private int forbidRightScrollPosition;// 设置禁止向右滑动的位置
    /**
     * Set by setTabs when at least one item is given; it makes setMainMode fetch areas from the
     * server instead of showing the default tabs directly.
     */
    private boolean hasCustomTabs = false;
    /**
     * When true, setTabs ignores its input and show() does not enter setMainMode.
     */
    private boolean lockedTabs = false;
    private DivisionsChangeListener addressListener;
    /**
     * A value of 2 lays the panel out on the right at five sixths of the screen width; any other
     * value gives a bottom sheet three fifths of the screen height.
     */
    private int layoutMode = 1;
    /**
     * Read by initViewPager during construction, before any setter can run, so the TabLayout only
     * receives a changed value when show() re-applies it.
     */
    private boolean dismissOnLastRegion = true;
    /**
     * True while the recent-address panel is the main view; handleBack uses it to decide between
     * returning to that panel and closing the dialog.
     */
    private boolean mainShown;

    /**
     * Uses the short constructor, which gives layout mode 1, unlocked tabs, a fresh AddressManager
     * and no DivisionsChangeListener.
     */
    public static AreaPopup newInstance(Activity context, int regionCount, DivisionSelectListener listener) {
        AreaPopup newInstance = new AreaPopup(context, regionCount, listener);
        return newInstance;
    }

    public AreaPopup setFirstLevelSelectable(boolean enable) {
        this.firstLevelSelectable = enable;
        return this;
    }

    /**
     * 设置禁止向右滑动的位置
     */
    public AreaPopup setRightScrollPosition(int currentItem0) {
        this.forbidRightScrollPosition = currentItem0;
        return this;
    }

    public AreaPopup setDismissOnLastRegion(boolean clickLastRegion) {
        this.dismissOnLastRegion = clickLastRegion;
        return this;
    }

    private int regionCount;
    /**
     * 区域维度
     */
    private int areaType;
    private List<DivisionTabView> regionViews;

    /**
     * 展示门店
     */
    private boolean showStoreTab;

    AreaPopup(Activity ctx, int regionCount, DivisionSelectListener listener) {
        this(ctx, regionCount, null, listener, 1, false, null);
    }

    /**
     * The field initializers for tabList and tabSelectListener run before this body even though
     * they are declared further down, so tabList is already bound here and initView can register
     * tabSelectListener.
     */
    AreaPopup(Activity ctx, int regionCount, AddressManager addressStore,
              DivisionSelectListener listener, int layoutMode, boolean lockedTabs, DivisionsChangeListener listener2) {
        // Clearing first drops any entries the list from TabLayout.getTabList() already holds
        // before the default tabs for regionCount are added.
        tabList.clear();
        this.regionCount = regionCount;
        this.context = ctx;
        this.layoutMode = layoutMode;
        this.lockedTabs = lockedTabs;
        this.addressListener = listener2;
        this.divisionListener = listener;
        tabList.addAll(Division.getDefaultTabList(this.regionCount));
        areaService = HttpApi.getInstance().createService(AreaService.class);
        // A null store is replaced, so initView and every page always have a store to read from.
        this.addressStore = addressStore == null ? new AddressManager(ctx) : addressStore;
        // Runs last because it needs the context, layoutMode, regionCount, listeners and store set
        // above.
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.bu_address_tab_select_pop, null);
        contentView.setOnClickListener(this);
        View mainView = contentView.findViewById(R.id.r_root);
        ListView listView = (ListView) contentView.findViewById(R.id.address_user_address_list);
        String addressId = addressStore.getAddressId();
        adapter = new AddressListAdapter(context, addressId);
        adapter.setOnAddressSelectedListener(this);
        listView.setAdapter(adapter);
        userAddressMain = (LinearLayout) mainView.findViewById(R.id.address_user_address_main);

        View showBtn = contentView.findViewById(R.id.address_show_four_location_btn);
        showBtn.setOnClickListener(this);
        fourLocationMain = (LinearLayout) mainView.findViewById(R.id.address_four_location_main);
        // The system display metrics give the full screen size in pixels, which sets the panel
        // dimensions below.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenHeigth = dm.heightPixels;
        int screehWidth = dm.widthPixels;
        // For example, on a 1080-pixel-wide screen the right panel is 1080 - 180 = 900 pixels
        // wide, and that reduced width is also passed to the TabLayout.
        if (this.layoutMode == 2) {
            screehWidth = screehWidth - screehWidth / 6;
            RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(screehWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            l1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainView.setLayoutParams(l1);
        } else {
            // In bottom-sheet mode the recent list starts hidden; on a 2400-pixel-tall screen the
            // sheet is 2400 * 3 / 5 = 1440 pixels high.
            userAddressMain.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    screenHeigth * 3 / 5);
            l2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainView.setLayoutParams(l2);
        }
        titleView = (TextView) mainView.findViewById(R.id.tv_title);
        titleLeftView = (TextView) mainView.findViewById(R.id.tv_title_left);
        titleBar = mainView.findViewById(R.id.rl_title);
        cancelView = mainView.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);
        tabLayout = (TabLayout) mainView.findViewById(R.id.tab_layout);
        tabLayout.setmRight(screehWidth);
        tabLayout.addTabSelectListener(tabSelectListener);
        // Runs after tabLayout is found because the pager and every page are wired to it.
        this.initViewPager(mainView);
        int popStyle = this.layoutMode == 2 ? R.style.BuTitleBarSelectRight : R.style.BuTitleBarSelect;
        dialog = new Dialog(context, popStyle);
        dialog.setContentView(contentView);
    }

    private void initViewPager(View mainView) {
        viewPager = (ForbidScrollViewPager) mainView.findViewById(R.id.vp_content);
        List<View> list = new ArrayList<View>(regionCount);
        regionViews = new ArrayList<>(regionCount);
        // Each page gets its level index and the shared regionViews list, which is still being
        // filled while pages are created and holds every page once the loop ends.
        for (int i = 0; i < regionCount; i++) {
            DivisionTabView divisionTabView = new DivisionTabView(i, context, tabLayout,
                    addressStore, divisionListener, regionViews);
            divisionTabView.setDismissListener(this);
            // Every page registers for page-selected events, so each page hears every page change.
            viewPager.addPageSelectedListener(divisionTabView);
            list.add(divisionTabView.getView());
            regionViews.add(divisionTabView);
        }
        viewPager.setAdapter(new PageListAdapter(list));
        // An offscreen limit equal to regionCount keeps every level's page alive, so it is not
        // destroyed when the user moves between pages.
        viewPager.setOffscreenPageLimit(regionCount);
        viewPager.setTabLayout(tabLayout);
        tabLayout.setForbidScrollViewPager(viewPager);
        tabLayout.setDisDialogForLastRegion(dismissOnLastRegion);
    }

    /**
     * Initialized before the constructor body runs; the constructor, setTabs and setMainMode
     * change this list in place rather than replacing it.
     */
    private List<Division> tabList = TabLayout.getTabList();

    /**
     * Switches pages without animation, so a tab tap jumps straight to that level.
     */
    private TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public void onTabPositionSelected(int i) {
            viewPager.setCurrentItem(i, false);
        }
    };

    /**
     * A null or empty title leaves the title bar as it was.
     */
    public AreaPopup setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.VISIBLE);
            titleLeftView.setText(title);
        }
        return this;
    }

    public AreaPopup setCloseVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Does nothing when tabs are locked or items is null or empty; otherwise the given items
     * replace the current tabs.
     */
    public AreaPopup setTabs(List<Division> items) {
        if (!this.lockedTabs && (null != items && !items.isEmpty())) {
            hasCustomTabs = true;
            tabList.clear();
            for (int i2 = 0; i2 < items.size(); i2++) {
                Division division = items.get(i2);
                // Null entries are skipped, so if every entry is null the list ends up empty while
                // hasCustomTabs is still true.
                if (division != null) {
                    division.isShow = true;
                    tabList.add(division);
                }
            }
            if (!tabList.isEmpty()) {
                // Marking the last tab as default makes showPopup jump to that page after the
                // dialog opens.
                tabList.get(tabList.size() - 1).isDefault = true;
            }
        }
        return this;
    }

    private void showPopup() {
        // Skips showing a dialog for an activity that is already finishing.
        if (context != null && (context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // Tabs are pushed just before showing, so the latest changes from setTabs, setMainMode or
        // loaded names are displayed.
        tabLayout.setTabItems(tabList);
        if (showStoreTab) {
            // When showStoreTab is true, the tab at index 4 gets the store label.
            tabLayout.setCustomTab(4, "门店");
        }
        dialog.show();

        if (tabList.size() > 0 && tabList.get(tabList.size() - 1).isDefault) {
            // The jump to the last tab waits 50 ms after show; the index is read when the runnable
            // runs, so it follows the list as it is at that moment.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
           viewPager.setCurrentItem(tabList.size() - 1, false);
                }
            }, 50);
        }
    }

    /**
     * The two tab settings are applied here rather than in their setters, which only store fields,
     * so the TabLayout gets the latest values on every show.
     */
    public void show() {
        if (tabLayout != null) {
            tabLayout.setForbidRightScrollPosition(this.forbidRightScrollPosition);
            tabLayout.setDisDialogForLastRegion(this.dismissOnLastRegion);
        }
        // With lockedTabs true, only the two settings above are applied.
        if (!this.lockedTabs) {
            setMainMode(false);
        }
    }

    /**
     * Passing true makes the recent-address panel the main view, and passing false shows the
     * picker directly; all pages are activated in both cases.
     */
    private void setMainMode(boolean enable) {
        this.mainShown = enable;
        userAddressMain.setVisibility(enable ? View.VISIBLE : View.GONE);
        fourLocationMain.setVisibility(enable ? View.GONE : View.VISIBLE);
        for (DivisionTabView divisionTabView : regionViews) {
            divisionTabView.setActive(true);
        }

        if (this.hasCustomTabs) {
            // Returning to the main view resets custom tabs to the defaults for regionCount before
            // the request is sent.
            if (enable) {
                tabList.clear();
                tabList.addAll(Division.getDefaultTabList(regionCount));
            }
            // The dialog opens only when the response arrives, through onAreasLoaded.
            requestAreas();
        } else {
            if (!regionViews.isEmpty()) {
                // Only the first page is checked here, since the default tabs are shown without
                // any request.
                regionViews.get(0).checkInitialEmpty();
            }
            this.showPopup();
        }
    }

    private void requestAreas() {
        AreaRequest request = new AreaRequest();
        // The current tabs and areaType are sent as the request parameters.
        request.setRequestParam(tabList, areaType);
        areaService.fetchCascadeArea(request).enqueue(new ApiCallback<AreaResponse>() {
            // Only success is handled here, so a null response or a null map leaves the dialog
            // unshown.
            @Override
            protected void onSuccess(AreaResponse response) {
                this.handleResponse(response);
            }

            protected void handleResponse(AreaResponse resp) {
                HashMap objectHashMap = null;
                if (resp != null) {
                    objectHashMap = resp.getAreasMap();
                }
                if (objectHashMap != null) {
                    onAreasLoaded(objectHashMap);
                }
            }
        });
    }

    /**
     * Keys are level numbers as digit strings, so "1" maps to page 0. Non-digit keys are ignored,
     * and levels above 4 or beyond the page count update no page.
     */
    public void onAreasLoaded(HashMap<String, List<? extends Division>> hashMap) {
        // For example, key "3" gives pos 2, the third page, while key "5" gives pos 4 and is
        // skipped.
        for (Map.Entry<String, List<? extends Division>> entry : hashMap.entrySet()) {
            String level = entry.getKey();
            if (!TextUtils.isEmpty(level) && TextUtils.isDigitsOnly(level)) {
                int pos = Integer.parseInt(level) - 1;
                // In store mode, the first selected division of this level renames the tab with
                // the same code; this happens before the range check, so it applies even to levels
                // without a page.
                if (showStoreTab) {
                    Division storeDivision = null;
                    for (Division division : entry.getValue()) {
                        if (division.isSelected) {
                            storeDivision = division;
                            break;
                        }
                    }
                    for (int j = 0, size = tabList.size(); j < size; j++) {
                        Division tabDivision = tabList.get(j);
                        if (storeDivision != null && storeDivision.divisionCode.equals(tabDivision.divisionCode)) {
                            tabDivision.divisionName = storeDivision.divisionName;
                            break;
                        }
                    }
                }
                if (pos > 3 || pos >= regionViews.size()) {
                    continue;
                }
                DivisionTabView regionView = regionViews.get(pos);
                List divisions = entry.getValue();
                // Only the first level's selectability can be configured; every deeper level is
                // always selectable.
                boolean selectable = pos == 0 ? firstLevelSelectable : true;
                regionView.setDivisions(divisions, selectable);

            }
        }
        // Called once after all entries, so the dialog opens even if no key matched a page.
        this.showPopup();
    }

    @Override
    public void onAddressSelected(RecentlyAddress po) {
        // The record's four levels become divisions numbered 1 to 4, in province, city, district,
        // town order.
        Division pr = createDivision(1, po.provinceId, po.provinceName);
        Division ci = createDivision(2, po.cityId, po.cityName);
        Division di = createDivision(3, po.districtId, po.districtName);
        Division to = createDivision(4, po.townId, po.townName);
        this.addressStore.saveDivisionChain(pr.divisionCode, pr.divisionName, ci.divisionCode, ci.divisionName,
                di.divisionCode, di.divisionName, to.divisionCode, to.divisionName);
        // The display name joins the four area names and the street address, is passed through
        // StringConvertor.convert, and is saved together with the address id.
        String shortName = StringConvertor.convert(po.provinceName + po.cityName + po.districtName + po.townName
                + po.address);
        this.addressStore.saveAddress(po.id, shortName);
        // The popup is closed or stepped back through handleBack before the listener hears of the
        // new divisions.
        this.handleBack();
        if (addressListener != null) {
            this.addressListener.onDivisionsChanged(pr, ci, di, to);
        }
    }

    private Division createDivision(int level, String code, String name) {
        Division division = new Division();
        division.divisionName = name;
        division.divisionCode = code;
        division.level = level;
        return division;
    }

    @Override
    public void onDismiss() {
        // Uses cancel, as handleBack does, and ignores a null dialog.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // A tap that reaches the root content view itself, not one of its children, counts as
        // back.
        if (v == contentView) {
            this.handleBack();
        }
        // Reveals the picker over the recent list without changing mainShown, so when main mode is
        // on, back later returns to the list.
        if (id == R.id.address_show_four_location_btn) {
            userAddressMain.setVisibility(View.INVISIBLE);
            fourLocationMain.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_cancel) {
            handleBack();
        }
        // The click is reported to Sensors Data analytics after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void handleBack() {
        // In main mode, back closes the dialog only from the recent list; from the picker it
        // switches back to the list.
        if (this.mainShown) {
            if (userAddressMain.getVisibility() == View.VISIBLE) {
                this.dialog.cancel();
            } else {
                userAddressMain.setVisibility(View.VISIBLE);
                fourLocationMain.setVisibility(View.INVISIBLE);
            }
        } else {
            // Outside main mode the picker is the only view, so back closes the dialog.
            this.dialog.cancel();
        }
    }
}
