/*
 * Drives a dialog in which the user picks an address level by level, either from a list of saved
 * addresses or manually through tabs and a pager that holds one ItemView page per level. show()
 * picks the starting view: when needAddressList is set and AppState.isUpdating is true, it fetches
 * the user's addresses and shows that list if any return; otherwise it goes straight to manual
 * selection. Manual selection either has the first ItemView load the top level, or, once custom
 * divisions are set, requests area data whose per-level lists fill the ItemViews before showDialog
 * rebuilds the tabs and jumps to the placeholder tab. The tab list comes from
 * TabLayout.getTabList(), and ItemViews and TabLayout receive page selections through
 * pageChangedListeners. Picking a saved address stores it through LocationHelper and reports its
 * four divisions once the cookie update arrives.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.constant.AddressConstants;
import com.cyroza.ecmall.business.addressManage.bean.AddressListResponse;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_ConsInfo_address;
import com.cyroza.ecmall.business.addressManage.bean.ShoppingCart_Recently_address;
import com.cyroza.ecmall.business.addressManage.task.MyAddressListTask;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter.AddressAdapter;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter.VPagerAddressAdapter;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.util.AreaUrlBuilder;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.AddressCheckListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.DivisionListListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.IndexChangeListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.ItemCheckListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.LoadingStateListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.PageSelectListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.RequestListener2;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.manager.DivisionCacheManager;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.location.util.CookieUpdateListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.mobile.frame.util.CheckFastClick;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click, item, loading and division-list listener for its own views, so every callback
 * from the ItemViews and the address list ends up in this one instance.
 */
public class AddressSelector implements View.OnClickListener,ItemView.OnDivisionItemListener,LoadingStateListener,DivisionListListener,AddressAdapter.MyAddressOnclickListener {
    private Dialog dialog;
    private View rootView;
    private LinearLayout addressMainLayout;
    private LinearLayout fourLocationLayout;
    private AddressAdapter addressAdapter;
    /**
     * Passed as the editable flag for level 0 only when area data arrives; the other levels always
     * get true.
     */
    private boolean firstLevelSelectable = true;
    private TextView titleView;
    private TextView leftTitleView;
    private View titleBar;
    private View cancelView;
    private TabLayout tabLayout;
    private LimitScrollViewPager viewPager;
    private List<ItemView> itemViews;
    private VPagerAddressAdapter pagerAdapter;
    private Context context;
    /**
     * Set by setDivisions; it decides whether showAddressList fetches area data for the whole tab
     * list or only asks the first page to load its top level.
     */
    private boolean hasCustomDivisions = false;
    private boolean needAddressList = false;
    private boolean selectable = true;
    private boolean addDefaultItems = true;
    private static String defaultTag = AddressConstants.REQUEST_TAG; //默认Request tag
    private String requestTag;
    /**
     * Request type copied into every ItemView and into the area request built by loadAreaData.
     */
    private int selectedIndex;
    private String baseUrl;
    private int displayStyle = DISPLAY_STYLE_BOTTOM;
    public static final int DISPLAY_STYLE_BOTTOM = 1;
    public static final int DISPLAY_STYLE_RIGHT = 2;
    /**
     * Pushed to TabLayout on every show, setRecentAddresses and onDivisionsUpdated, so a later
     * change only takes effect at the next of those calls.
     */
    private boolean disDialogForLastRegion = true;
    private boolean editable;
    private boolean specificDefaultTab;
    private DivisionCacheManager divisionManager;
    /**
     * Holds the ItemViews first and TabLayout last, so on each page selection the pages are told
     * before the tabs.
     */
    private List<PageSelectListener> pageChangedListeners = new ArrayList<>(3);
    private AddressCheckListener addressCheckListener;
    /**
     * Records whether the saved-address list was offered, so dismissOrBack knows whether cancel
     * should step back to that list instead of closing.
     */
    private boolean showingAddressMain;
    private ItemCheckListener dataSource;
    private int tabCount;
    /**
     * Written by showDialog and read later by the delayed runnable, which uses whatever value the
     * field has when the runnable runs.
     */
    private int currentIndex = -1;
    /**
     * Set only while divisions pushed by the first ItemView are being reloaded, and cleared after
     * the next area response has been applied.
     */
    private boolean fromDivisionCallback = false;
    private int needEditAreaLevel = -1;
    /**
     * Single-level mode builds one page and one tab, and stops reading the area response after the
     * first numeric level.
     */
    private boolean singleLevelMode = false;
    private int rightScrollPosition;


    /**
     * Receives the area response as a map keyed by level number as a string, with "1" meaning the
     * first tab, plus an optional hot-area list used only for level 0.
     */
    private RequestListener2 requestCallback = new RequestListener2() {
        public void onStartRequest() {

        }

        // Fills each ItemView from its level's list and then always calls showDialog, even when no
        // key was usable.
        public void onFinishRequest(HashMap<String, List<? extends Division>> folders,List<AreaResponse.Area> areaList) {
            Iterator<Map.Entry<String, List<? extends Division>>> iter = folders.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<? extends Division>> folder = iter.next();
                String levelString = folder.getKey();
                // Non-numeric keys carry no level and are skipped; in single-level mode such a key
                // ends the loop instead.
                if (TextUtils.isEmpty(levelString) || !TextUtils.isDigitsOnly(levelString)) {
                    if (singleLevelMode) {
                        break;
                    }
                    continue;
                }

                // Keys start at 1 while ItemView indexes start at 0, so key "2" fills
                // itemViews.get(1).
                int level = Integer.valueOf(levelString);
                level--;

                // Copies the name of the entry marked isSelected onto the tab with the same
                // divisionCode, so the tab shows the server's name for it; this runs before the
                // level bound below and so also covers keys above 4.
                if(specificDefaultTab) {
                    Division selectedDivision = null;
                    for(Division division : folder.getValue()) {
                        if(division.isSelected) {
                            selectedDivision = division;
                            break;
                        }
                    }

                    int size =  tabList.size();
                    for(int i = 0; i < size; i++) {
                        Division divisionTmp = tabList.get(i);
                        if(selectedDivision != null && selectedDivision.divisionCode.equals(divisionTmp.divisionCode)) {
                            divisionTmp.divisionName = selectedDivision.divisionName;
                            break;
                        }
                    }
                }

                // Only levels 0 to 3 have pages, so keys "5" and up are ignored after their tab
                // names are synced.
                if (level > 3) {
                    continue;
                }

                List<? extends Division> divisions = folder.getValue();
                boolean canBeEditable = true;
                List<String> selectedLevels = null;
                // Caches the divisions and asks the manager for the pinyin letter list that
                // ItemView receives along with them.
                if (divisionManager != null) {
                    divisionManager.cacheDivisions(divisions);
                    selectedLevels = divisionManager.getPinyinLetters(divisions);
                }
                // After a division callback, the first two pages are told that a selection is
                // pending before their data is replaced.
                if (fromDivisionCallback && level <= 1) {
                    itemViews.get(level).setPendingSelection(fromDivisionCallback);
                }
                try {
                    // A level with no page in this instance is skipped, and any exception while
                    // filling a page is printed so the other levels still load.
                    if (level < tabCount) {
                        itemViews.get(level).setDivisions(divisions, level == 0 ? firstLevelSelectable : canBeEditable, selectedLevels);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Editable selectors show the hot-area strip on the first page only when the
                // response has hot areas, and hide it otherwise.
                if(level == 0 && !ListUtils.isEmpty(areaList) && editable){
                    itemViews.get(level).updateHotView(areaList);
                }else if(level == 0 && ListUtils.isEmpty(areaList) && editable){
                    itemViews.get(level).hideHotView();
                }

                // Single-level mode uses at most one numeric entry of the map.
                if (singleLevelMode) {
                    break;
                }
            }

            // Resetting here limits the pending-selection marking to the single response that
            // follows onDivisionsUpdated.
            if (fromDivisionCallback) {
                fromDivisionCallback = false;
            }

            showDialog();
        }

        public void onErrorRequest() {
        }
    };
    /**
     * Assigned before the constructor body runs, so the constructor can clear it and refill it
     * with the default tabs.
     */
    private List<Division> tabList = TabLayout.getTabList();

    /**
     * Private; instances come from the two factories, which both pass four tabs, the default
     * request tag, the bottom style and editable set to true.
     */
    private AddressSelector(Context context, int showTabCount, String requestTag, int displayStyle, boolean needAddressList, boolean editable, boolean singleMode, ItemCheckListener dataSource, AddressCheckListener callback) {
        // The list is obtained from TabLayout, so earlier contents are dropped before this
        // selector's default tabs are added.
        tabList.clear();
        this.tabCount = showTabCount;
        this.context = context;
        this.requestTag = requestTag;
        this.displayStyle = displayStyle;
        this.needAddressList = needAddressList;
        this.addressCheckListener = callback;
        this.dataSource = dataSource;
        this.editable = editable;
        this.singleLevelMode = singleMode;

        divisionManager = new DivisionCacheManager();

        // Seeds one default tab per shown level; setDivisions later replaces these.
        tabList.addAll(Division.getDefaultTabList(this.tabCount));

        initView();
    }

    /**
     * Bottom-style selector with no saved-address list and no completion callback.
     */
    public static AddressSelector newInstance(Activity context, ItemCheckListener dataSource) {
        return new AddressSelector(context, 4, defaultTag, DISPLAY_STYLE_BOTTOM, false, true, false, dataSource, null);
    }

    /**
     * Same as newInstance, but can offer saved addresses and reports a picked one to callback.
     */
    public static AddressSelector newInstanceWithCallback(Activity context, boolean needAddress, ItemCheckListener depository, AddressCheckListener callback) {
        return new AddressSelector(context, 4, defaultTag, DISPLAY_STYLE_BOTTOM, needAddress, true, false, depository, callback);
    }

    /**
     * Builds the whole view tree once, sizes the content panel for the display style, and wires
     * the tabs to the pager.
     */
    private void initView() {
        rootView = View.inflate(context, R.layout.baddress_tab_select_pop, null);
        // Tapping the dimmed area outside the content panel goes through onClick to dismissOrBack.
        rootView.setOnClickListener(this);
        final View contentView = rootView.findViewById(R.id.r_root);
        //地址列表
        ListView listView = (ListView) rootView.findViewById(R.id.address_user_address_list);
        String addressId = "";
        // Only while AppState.isUpdating is the stored address id handed to the adapter; otherwise
        // it receives an empty string.
        if(AppState.isUpdating){
            addressId = LocationHelper.getInstance(context).getAddressId();
        }
        addressAdapter = new AddressAdapter(context,addressId);
        addressAdapter.setOnAddressClickListener(this);//地址列表点击回调
        listView.setAdapter(addressAdapter);

        //手动选择按钮
        addressMainLayout = (LinearLayout) contentView.findViewById(R.id.address_user_address_main);
        Button showFourLocationBtn = (Button) rootView.findViewById(R.id.address_show_four_location_btn);
        if(AccountManager.getInstance().useNewButtonStyle){
            showFourLocationBtn.setBackgroundResource(R.drawable.baddress_9_37_bg_selector);
        }else {
            showFourLocationBtn.setBackgroundResource(R.drawable.baddress_btn_select_bg_selector);
        }
        showFourLocationBtn.setOnClickListener(this);

        //手动选择地址布局
        fourLocationLayout = (LinearLayout) contentView.findViewById(R.id.address_four_location_main);

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // The right-hand panel is five sixths of the screen width, e.g. 1080 px minus 180 px gives
        // 900 px, at full height.
        if (displayStyle == DISPLAY_STYLE_RIGHT) {
            width -= width / 6;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentView.setLayoutParams(params);
        } else {
            // The bottom sheet is three quarters of the screen height, e.g. 1920 px gives 1440 px,
            // and starts with the saved-address list hidden.
            addressMainLayout.setVisibility(View.INVISIBLE);

            double h = height * 0.75;//底部弹出时占屏幕高度的四分之三
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) h);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.setLayoutParams(params);
        }
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        leftTitleView = (TextView) contentView.findViewById(R.id.tv_title_left);
        titleBar = contentView.findViewById(R.id.rl_title);
        cancelView = contentView.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);

        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        // TabLayout receives the panel width worked out above: the reduced width for the right
        // style, the full screen width for the bottom style.
        tabLayout.setmRight(width);
        tabLayout.setForbidRightScrollPosition(rightScrollPosition);
        tabLayout.addOnTabCheckedListener(tabCheckedListener);
        initViewPager(contentView);

    }

    /**
     * Creates one ItemView page per level and registers each as a page listener; this runs before
     * any setter that loops over itemViews.
     */
    private void initViewPager(View rootView) {
        viewPager = (LimitScrollViewPager) rootView.findViewById(R.id.ba_address_viewpager_content);
        List<View> views = new ArrayList<>(tabCount);
        itemViews = new ArrayList<>(tabCount);

        // Single-level mode builds just the first page even though tabCount stays at four.
        int showingPageCount = singleLevelMode ? 1 : tabCount;

        for (int i = 0; i < showingPageCount; i++) {
            // Every ItemView receives the same itemViews list, which grows while this loop runs,
            // so later pages are added to a list the earlier pages already hold.
            ItemView itemView = new ItemView(i, context, tabLayout, dataSource, itemViews, requestTag, this, editable);

            // Only the first page reports division updates back to onDivisionsUpdated.
            if (i == 0) {
                itemView.setDivisionListListener((DivisionListListener) this);
            }

            itemView.setLoadingStateListener((LoadingStateListener) this);
            pageChangedListeners.add(itemView);

            views.add(itemView.getRootView());
            itemViews.add(itemView);
        }
        pagerAdapter = new VPagerAddressAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page alive stops the pager from destroying pages that hold loaded division
        // lists.
        viewPager.setOffscreenPageLimit(showingPageCount);
        viewPager.setPageEnabled(false);
        //Tab 页滚动结束后的事件也要接收到
        pageChangedListeners.add(tabLayout);
        tabLayout.setForbidScrollViewPager(viewPager);
        tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
        addPageChangeListener();
    }

    /**
     * Fans out each page selection to all pageChangedListeners in list order; scrolling events are
     * ignored.
     */
    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangedListeners != null) {
                    for (PageSelectListener listener : pageChangedListeners) {
                        listener.onPageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    //显示地址列表还是手动选择地址
    private void showAddressList(boolean isShow) {
        // Called with false by every path that goes to manual selection, with true only when saved
        // addresses are available.
        showingAddressMain = isShow;
        addressMainLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        fourLocationLayout.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);

        // Reads the selectable field at this point, so setSelectable must be called before show to
        // reach the pages.
        for (ItemView itemView : itemViews) {
            itemView.setPageActive(true);
            itemView.setSelectable(selectable);
        }

        // With custom divisions the dialog appears when the area response arrives; otherwise it is
        // shown at once while the first page loads.
        if (hasCustomDivisions) {
            loadAreaData();
        } else {
            if (!itemViews.isEmpty()) {
                itemViews.get(0).loadFirstLevel();
            }

            showDialog();
        }
    }

    /**
     * Turns the current tab list and selectedIndex into an encoded request, appends it to baseUrl,
     * and runs AreaTask with requestCallback as listener.
     */
    private void loadAreaData() {
        AreaRequest request = AreaRequest.getAreaRequest(tabList, selectedIndex);
        String params = AreaUrlBuilder.encodeRequest(request);
        String url = AreaUrlBuilder.buildUrl(baseUrl, params);

        // Note that the request tag is stored in the task's serverUrl field.
        AreaTask task = new AreaTask(context, url, true);
        task.serverUrl = requestTag;
        task.listener = requestCallback;
        task.exec();
    }

    /**
     * Rebuilds the tabs from tabList, creates the full-screen dialog on first use, and then moves
     * the pager to the tab awaiting a choice.
     */
    private void showDialog() {
        // Returns early when there are no tabs or the activity is finishing.
        if(ListUtils.isEmpty(tabList) || (context != null && (context instanceof Activity) && ((Activity)context).isFinishing())){
            return;
        }
        // Tab views are rebuilt from scratch on every call, so repeated responses do not stack
        // duplicate tabs.
        tabLayout.removeAllViews();

        // Single-level mode shows only the first tab.
        tabLayout.setTabItems(singleLevelMode ? tabList.subList(0, 1) : tabList, getNeedEditAreaLv());
        if(specificDefaultTab) {
            tabLayout.setSpecificDefaultTab(4, "门店");
        }

        // The dialog is created once and reused; its style follows displayStyle and its window is
        // stretched to match the parent in both directions.
        if (dialog == null) {
            dialog = new Dialog(context, displayStyle == DISPLAY_STYLE_RIGHT ? R.style.baddress_TitleBarSelectRight : R.style.baddress_TitleBarSelect);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Jumps to the placeholder tab: the last tab if it is default, else the one before it. For
        // tabs province, city, "请选择"(default), "请选择" the index is 2.
        currentIndex = -1;
        if(tabList.get(tabList.size() - 1).isDefault) {
            currentIndex = tabList.size() - 1;
        } else if(tabList.get(tabList.size() - 2).isDefault) {
            currentIndex = tabList.size() - 2;
        }

        // Single-level mode always starts on page 0.
        currentIndex = singleLevelMode ? 0 : currentIndex;

        if (tabList.size() > 0 && currentIndex != -1) {
            // The page switch runs 50 ms later; in single-level mode the pager is normally already
            // on page 0, so listeners are told directly, since ViewPager reports no selection when
            // the current item does not change.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentIndex, false);
                    if (singleLevelMode && pageChangedListeners != null) {
                        for (PageSelectListener listener : pageChangedListeners) {
                            listener.onPageSelected(0);
                        }
                    }
                }
            }, 50);
        }
    }

    /**
     * Public entry point; a second call inside the fast-click window is ignored.
     */
    public void show() {
        if(CheckFastClick.isFastClick()){
            return;
        }
        if (tabLayout != null) {
            // Single-level mode passes 1 as the forbidden right-scroll position instead of the
            // configured one.
            tabLayout.setForbidRightScrollPosition(singleLevelMode ? 1 : rightScrollPosition);
            tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
        }
        selectBestAddress();
    }

    private void selectBestAddress() {
        // The saved-address list is fetched only when the selector was built to offer it and
        // AppState.isUpdating is true; otherwise manual selection starts.
        if (needAddressList && AppState.isUpdating) {
            MyAddressListTask task = new MyAddressListTask(context,true) {
                @Override
                public void updateUI(AddressListResponse result) {
                    super.updateUI(result);
                    // A null response, a missing or empty list, or an isSuccess other than "Y" all
                    // fall back to manual selection.
                    if (result == null || result.getAddressList() == null || result.getAddressList().isEmpty() || !"Y".equals(result.isSuccess)) {
                        showAddressList(false);
                    } else {
                        showConsInfoAddress(result.getAddress());
                    }
                }

            };
            task.exec();
        } else {
            showAddressList(false);
        }
    }

    /**
     * Offers the saved addresses only when consInfo has at least one; otherwise it goes to manual
     * selection.
     */
    private void showConsInfoAddress(ShoppingCart_ConsInfo_address consInfo) {
        if (consInfo.addressList == null || consInfo.addressList.size() <= 0) {
            showAddressList(false);
        } else {
            addressAdapter.refresh(consInfo.addressList);
            showAddressList(true);
        }
    }

    /**
     * Alternative to show() when the caller already has recent addresses: it skips the fetch and
     * the fast-click check.
     */
    public void setRecentAddresses(List<ShoppingCart_Recently_address> consInfo) {
        if (tabLayout != null) {
            tabLayout.setForbidRightScrollPosition(rightScrollPosition);
            tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
        }

        if (consInfo == null || consInfo.size() <= 0) {
            showAddressList(false);
        } else {
            addressAdapter.refresh(consInfo);
            showAddressList(true);
        }
    }

    /**
     * An empty title leaves the title bar as it is; a non-empty one makes it visible.
     */
    public AddressSelector setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    /**
     * INVISIBLE keeps the cancel button's space in the title bar.
     */
    public AddressSelector setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Applied only when area data is next delivered, and onDivisionsUpdated sets it back to true.
     */
    public AddressSelector setFirstLevelSelectable(boolean selectable) {
        this.firstLevelSelectable = selectable;
        return this;
    }

    /**
     * Applied to the pages at the next showAddressList call.
     */
    public AddressSelector setSelectable(boolean selectable) {
        this.selectable = selectable;

        return this;
    }

    /**
     * Applies at once to the pages already built in the constructor, and later to the area
     * request.
     */
    public AddressSelector setSelectedIndex(int selectedIndex_first) {
        this.selectedIndex = selectedIndex_first;

        for (ItemView view : itemViews) {
            view.setRequestType(selectedIndex);
        }

        return this;
    }

    /**
     * Also used by loadAreaData, so it must be set before custom divisions are loaded.
     */
    public AddressSelector setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        for (ItemView view : itemViews) {
            view.setBaseUrl(this.baseUrl);
        }
        return this;
    }

    /**
     * Replaces the tab list with the given non-null divisions and switches loading to area
     * requests; null or empty input changes nothing.
     */
    public AddressSelector setDivisions(List<Division> divisions) {

        if (divisions == null || divisions.isEmpty()) {
            return this;
        }

        // Set before filtering, so a list holding only nulls still enables area requests with an
        // empty tab list, and showDialog then returns early.
        hasCustomDivisions = true;

        tabList.clear();
        for (int i = 0; i < divisions.size(); i++) {
            Division division = divisions.get(i);
            if (division != null) {
                division.isShow = true;
                tabList.add(division);
            }
        }

        // Two given divisions get two "请选择" placeholders: a visible, default level 3 and a hidden
        // level 4. The size test counts null entries too.
        if (divisions.size() == 2 && addDefaultItems) {
            Division division = new Division();
            division.divisionName = "请选择";
            division.isShow = true;
            division.isDefault = true;
            division.level = 3;
            Division division4 = new Division();
            division4.divisionName = "请选择";
            division4.level = 4;

            tabList.add(division);
            tabList.add(division4);

        } else if (!tabList.isEmpty()) {
            // Otherwise the last given division becomes the tab that showDialog jumps to.
            tabList.get(tabList.size() - 1).isDefault = true;
        }
        return this;
    }

    //地址列表的点击回调
    @Override
    public void onAddressClick(ShoppingCart_Recently_address addressInfo) {
        // Rebuilds the four levels of the tapped saved address so they can be passed to the
        // AddressCheckListener.
        final Division one = createDivision(1, addressInfo.provinceId, addressInfo.provinceName);
        final Division two = createDivision(2, addressInfo.cityId, addressInfo.cityName);
        final Division three = createDivision(3, addressInfo.districtId, addressInfo.districtName);
        final Division four = createDivision(4, addressInfo.townId, addressInfo.townName);


        // Joins province, city, district, town and street text without separators and converts it
        // to half-width before it is saved.
        String fullAddressInfo = TextConverter.toHalfWidth(addressInfo.provinceName + addressInfo.cityName + addressInfo.districtName +
                addressInfo.townName + addressInfo.address);

        // The old stored address is cleared before the tapped one is saved.
        LocationHelper.getInstance(context).clearAddress();
        LocationHelper.getInstance(context).saveAddress(addressInfo.id, fullAddressInfo, addressInfo.address);
        LocationHelper helper = LocationHelper.getInstance(context);
        // The listener is set before setPreferenceDivisionByCodes, so a cookie update from that
        // call reaches it; it closes or steps back and then reports, whether or not the update
        // succeeded.
        helper.setCookieUpdateListener(new CookieUpdateListener() {
            @Override
            public void onCookieUpdate(boolean succeed) {
                dismissOrBack();
                if (addressCheckListener != null) {
                    addressCheckListener.onAddressCheck(one, two, three, four);
                }
            }
        });
        helper.setPreferenceDivisionByCodes(addressInfo.provinceId, addressInfo.provinceName, addressInfo.cityId, addressInfo.cityName,
                addressInfo.districtId, addressInfo.districtName, addressInfo.townId, addressInfo.townName);

    }

    /**
     * Plain holder for one level's code and name; the other Division fields stay at their
     * defaults.
     */
    private Division createDivision(int level,String code,String name){
        Division division = new Division();
        division.divisionName = name;
        division.divisionCode = code;
        division.level = level;
        return division;
    }

    /**
     * An ItemView finished the selection; the dialog closes, and before it exists nothing happens.
     */
    @Override
    public void onDivisionCheck() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Passed to TabLayout.setTabItems on every rebuild; it stays at -1 unless changed elsewhere.
     */
    @Override
    public int getNeedEditAreaLv() {
        return needEditAreaLevel;
    }


    /**
     * One handler serves the outside area, the manual-selection button and the cancel icon.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Compares the view itself because the outside area is the inflated root, not an id in the
        // layout.
        if(v == rootView){
            dismissOrBack();
        }

        // Switches from the saved-address list to the manual tabs without reloading any data.
        if (id == R.id.address_show_four_location_btn) {
            addressMainLayout.setVisibility(View.INVISIBLE);
            fourLocationLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_cancel) {
            dismissOrBack();
        }
    }

    //地址列表正在显示或未使用地址列表时关闭dialog，否则回到地址列表
    private void dismissOrBack(){
        // With saved addresses offered, a dismiss while manual selection is showing returns to the
        // list, and a second dismiss closes the dialog; without them it always closes.
        if (showingAddressMain) {
            if (addressMainLayout.getVisibility() == View.VISIBLE) {
                dialog.cancel();
            } else {
                addressMainLayout.setVisibility(View.VISIBLE);
                fourLocationLayout.setVisibility(View.INVISIBLE);
            }
        }else{
            dialog.cancel();
        }
    }

    /**
     * Called by the first ItemView with new top divisions; these become the tab list and are
     * reloaded through an area request as manual selection.
     */
    @Override
    public void onDivisionsUpdated(List<Division> divisions) {
        onLoadingChanged(false);
        // Set before setDivisions so the next area response marks the first two pages as pending
        // selection.
        fromDivisionCallback = true;
        setDivisions(divisions);
        setFirstLevelSelectable(true);

        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setForbidRightScrollPosition(rightScrollPosition);
            tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
        }

        showAddressList(false);
    }

    @Override
    public void onLoadingChanged(boolean hideLoading) {
        if(viewPager != null) {
        }
    }

    /**
     * Assigned before the constructor body runs, so initView can register it with the tabs;
     * tapping a tab jumps to its page without animation.
     */
    private IndexChangeListener tabCheckedListener = new IndexChangeListener() {
        @Override
        public void changed(int position) {
            viewPager.setCurrentItem(position, false);
        }
    };
}
