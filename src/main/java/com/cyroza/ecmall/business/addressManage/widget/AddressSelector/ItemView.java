/*
 * Shows one level of a multi-level division picker: the page whose index is position lists the
 * divisions of level position + 1. It fetches them through an AreaTask and shows them in a
 * RecyclerView with a pinyin letter side bar, plus a hot-city header on the first page when
 * enabled. tabList holds one chosen division per earlier level, and each page after the first
 * requests the children of tabList entry position - 1. Picking a row trims tabList to this level,
 * appends the choice, clears the next page's rows and moves the tab layout on. The next page
 * fetches its rows in onPageSelected once it is the active selected page. Call setBaseUrl and
 * setRequestType before the first load, since loadDivisions reads both.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.business.addressManage.adapter.AddressDivisionListAdapter;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.AreaClickListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.ItemCheckListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.ViewClickListener2;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.PageSelectListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.RequestListener2;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.LoadingStateListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.DivisionListListener;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.util.AreaUrlBuilder;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.manager.DivisionCacheManager;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.view.DivisionAreaHotView;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.view.PinyinPellSlideViewEx;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.wavesidebar.PinYinWaveSideBar;
import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.wrapadapter.SmartRecyclerAdapter;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemView implements AreaClickListener, PageSelectListener {
    /**
     * onDivisionCheck is called when the no-store panel's switch button is clicked, and when a
     * last-level choice is made while the tab layout reports isDismissDialog.
     */
    public interface OnDivisionItemListener {
        void onDivisionCheck();

        int getNeedEditAreaLv();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * page must be built on a thread that has one.
     */
    private Handler handler = new Handler();//延迟隐藏首字母浮窗
    /**
     * Zero-based index of this page; its rows are read from the response map under the key
     * position + 1, and listeners receive position + 1 as the level.
     */
    private int position;

    private Context context;
    private TabLayout tabLayout;
    private ItemCheckListener itemCheckListener;
    private OnDivisionItemListener divisionItemListener;
    /**
     * Entry i is the division chosen on page i; this page requests the children of entry position
     * - 1.
     */
    private List<Division> tabList;
    private DivisionCacheManager divisionCacheManager;
    /**
     * onPageSelected loads or refreshes rows only while this is true.
     */
    private boolean pageActive;
    private List<ItemView> itemViews;

    private View rootView;
    private RecyclerView recyclerView;
    private PinYinWaveSideBar pinyinBar;
    private PinyinPellSlideViewEx pinyinTouchView;
    private AddressDivisionListAdapter adapter;
    private View emptyView;
    /**
     * Gap between the side bar's top and the top of its letters; it is added to the touch y to
     * place the floating letter.
     */
    private int pinyinOffset = 0;
    private TextView pinyinIcon;
    private DivisionAreaHotView hotView;
    private boolean hotViewEnabled;
    private LinearLayout noStoreContainer;

    /**
     * An empty list tells onPageSelected to request data; clearDivisions and a failed request
     * empty it.
     */
    private List<Division> divisions = new ArrayList<>();
    //是否允许选中自己
    private boolean selectable = true;
    //选中末级后是否清除定位信息
    private boolean updateLocation = true;

    /**
     * Any previous task is cancelled before a new one starts.
     */
    private AreaTask areaTask;
    /**
     * The parent whose children were last requested; onPageSelected skips a reload when the same
     * parent is still in tabList, and it is reset to null on error so the next visit retries.
     */
    private Division currentDivision = null;
    //数据加载后是否回调已选中的区域
    private boolean pendingSelection = false;
    //是否有数据
    private boolean dataLoaded;
    /**
     * The row last chosen by the user, or the preselected row captured during fillDivisions while
     * pendingSelection is set.
     */
    private Division selectedDivision;
    //列表为空时是否显示无门店页面
    private boolean allowEmpty;

    private String baseUrl;
    public String serverUrl;
    private int requestType;
    private DivisionListListener divisionListListener;
    private ViewClickListener2 viewClickListener;
    private LoadingStateListener loadingStateListener;

    /**
     * Receives the callbacks of the AreaTask started in loadDivisions.
     */
    private RequestListener2 requestListener = new RequestListener2() {
        @Override
        public void onStartRequest() {
            // The overlay stays up while the request runs; both the finish and the error path hide
            // it.
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinishRequest(HashMap<String, List<? extends Division>> mapData, List<AreaResponse.Area> hot_list) {
            // A null or empty map means the chosen parent has no children, so the previous choice
            // is reported as final (true) for level position + 1.
            if (itemCheckListener != null && (mapData == null || mapData.isEmpty())) {
                itemCheckListener.onItemChecked(true, position + 1, selectedDivision);
                emptyView.setVisibility(View.GONE);
            } else {
                // Keys are level numbers as strings: the page at position 1 reads key "2".
                List<? extends Division> divisionList = mapData.get(String.valueOf(position + 1));
                if (!ListUtils.isEmpty(divisionList)) {
                    List<String> pinyinList = null;
                    if (divisionCacheManager != null) {
                        divisionCacheManager.cacheDivisions(divisionList);
                        pinyinList = divisionCacheManager.getPinyinLetters(divisionList);
                    }
                    setDivisions(divisionList, true, pinyinList);
                    adapter.setData(divisions);
                    // Puts the selected row two rows below the top: a selected index of 5 scrolls
                    // to 3, and an index of 1 clamps to 0. It is posted so it runs after setData.
                    final int index = adapter.getSelectedPosition();
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.getLayoutManager().scrollToPosition(index - 2 >= 0 ? index - 2 : 0);
                        }
                    });
                    showEmptyState(divisionList.isEmpty() && allowEmpty);
                }
                // Hot cities are refreshed even when this level's key is missing from the map.
                updateHotView(hot_list);
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onErrorRequest() {
            // The guard keeps tabList.get in range when fewer divisions have been chosen than this
            // page's index.
            if (itemCheckListener != null && tabList.size() > position) {
                itemCheckListener.onItemCheckedError(tabList.get(position));
            }
            currentDivision = null;
            emptyView.setVisibility(View.GONE);
            // On later pages a failure sends the user back one tab and resets this tab, so the
            // parent can be picked again.
            if (position != 0) {
                tabLayout.setTab(position - 1);
                divisions.clear();
                tabLayout.setDefault(position);
            }
        }
    };

    /**
     * A pending preselection is reported first. Then, only if this is the selected and active
     * page, it either pushes rows already fetched (once, guarded by dataLoaded) or requests rows
     * when the list is empty.
     */
    @Override
    public void onPageSelected(int position) {
        // The preselected division is reported once, as not final, because the flag is cleared
        // before the call.
        if (pendingSelection && itemCheckListener != null && selectedDivision != null) {
            pendingSelection = false;
            itemCheckListener.onItemChecked(false, this.position + 1, selectedDivision);
        }
        if (position == this.position && pageActive) {
            if (null != divisions && !divisions.isEmpty()) {
                if (dataLoaded) {
                    adapter.setData(divisions);
                    emptyView.setVisibility(View.GONE);
                    dataLoaded = false;
                    final int index = adapter.getSelectedPosition();
                    // Unlike the request path, this only scrolls when the selected index is at
                    // least 2, and it scrolls to the index itself.
                    if (index - 2 >= 0) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition(index);
                            }
                        });
                    }
                }
            } else {
                // Loads the children of tabList entry position - 1 unless that same parent was the
                // last one requested.
                if (tabList.size() >= position && (currentDivision == null || !currentDivision.equals(tabList.get(position - 1)))) {
                    loadDivisions(position);
                }
            }
        }
    }

    /**
     * Keeps the side bar's highlighted letter in step with the first visible row while the list
     * scrolls.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Calls with no vertical movement, including those made after a layout, leave the
            // highlight unchanged.
            if (ListUtils.isEmpty(divisions) || dy == 0) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // On the first page with hot cities enabled, adapter row 0 is the hot-city header, so
            // one is subtracted to get an index into divisions. The result is clamped to 0 while
            // the header is visible.
            int pos = manager.findFirstVisibleItemPosition() - (ItemView.this.position == 0 && hotViewEnabled ? 1 : 0);
            // Clamping covers the header row, which gives -1: if the first visible row is 0, the
            // result is 0 - 1, then 0.
            pos = pos < 0 ? 0 : pos;
            String letter = divisions.get(pos).firstPinyinCode;
            pinyinBar.setCurIndex(letter);
        }
    };
    /**
     * Dragging on the side bar jumps the list to the touched letter and shows a floating copy of
     * that letter.
     */
    private PinYinWaveSideBar.OnTouchingLetterChangedListener sideBarListener = new PinYinWaveSideBar.OnTouchingLetterChangedListener() {
        private Runnable mShowOverlayRunnable;

        @Override
        public void onTouchingLetterChanged(String letter, float y) {
            // With a single row there is nothing to jump to.
            if (divisions != null && divisions.size() == 1) {
                return;
            }
            // Removed while dragging so the jumps below do not rewrite the highlighted letter;
            // onUp adds it back 200 ms after the finger lifts.
            recyclerView.removeOnScrollListener(scrollListener);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pinyinIcon.getLayoutParams();
            // Centers the floating letter on the finger: y 100, offset 20 and a height of 40 give
            // a top margin of 100.
            layoutParams.topMargin = (int) y + pinyinOffset - pinyinIcon.getHeight() / 2;
            pinyinIcon.setVisibility(View.VISIBLE);
            pinyinIcon.setText(letter);
            pinyinBar.setCurIndex(letter);
            // scrollToPosition ignores -1, so a letter with no row leaves the list where it is.
            int pos = adapter.getLetterPosition(letter);
            scrollToPosition(pos);
        }

        @Override
        public void onUp() {
            // The runnable is created once and reused; each later lift cancels the pending one, so
            // the letter hides 200 ms after the last lift.
            if (mShowOverlayRunnable == null) {
                mShowOverlayRunnable = new Runnable() {
                    public void run() {
                        recyclerView.addOnScrollListener(scrollListener);
                        pinyinIcon.setVisibility(View.GONE);
                    }
                };
            } else {
                handler.removeCallbacks(mShowOverlayRunnable);
            }
            handler.postDelayed(mShowOverlayRunnable, 200);
        }
    };

    /**
     * Views are built at once; the tab list is fetched from TabLayout here, and each division and
     * hot city is reported to itemCheckListener.
     */
    public ItemView(int position, Context context, TabLayout tabLayout, ItemCheckListener itemCheckListener, List<ItemView> itemViews, String url, OnDivisionItemListener divisionItemListener, boolean hotViewEnabled) {
        this.serverUrl = url;
        this.position = position;
        this.context = context;
        this.tabLayout = tabLayout;
        this.itemCheckListener = itemCheckListener;
        this.divisionItemListener = divisionItemListener;
        this.tabList = TabLayout.getTabList();
        this.divisionCacheManager = new DivisionCacheManager();
        this.itemViews = itemViews;
        this.hotViewEnabled = hotViewEnabled;
        initView();
    }

    public void setPageActive(boolean pageActive) {
        this.pageActive = pageActive;
    }

    /**
     * Inflates the page and wires the no-store button, row clicks and the scroll listener.
     */
    private void initView() {
        rootView = View.inflate(context, R.layout.baddress_vp_tab_select_item, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ba_address_division_recyclerview);
        pinyinTouchView = (PinyinPellSlideViewEx) rootView.findViewById(R.id.ba_address_division_pinyin_touch_view);
        pinyinBar = (PinYinWaveSideBar) rootView.findViewById(R.id.ba_address_division_pinyin_bar);
        pinyinIcon = (TextView) rootView.findViewById(R.id.baddress_icon_pinyin_tx);
        noStoreContainer = (LinearLayout) rootView.findViewById(R.id.no_store_container);
        noStoreContainer.findViewById(R.id.switch_to_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (divisionItemListener != null) {
                    divisionItemListener.onDivisionCheck();
                }
                if (null != viewClickListener) {
                    viewClickListener.onViewClick(v);
                }
            }
        });
        emptyView = rootView.findViewById(R.id.ba_address_empty);
        adapter = new AddressDivisionListAdapter(context);
        adapter.setOnItemClickListener(new AddressDivisionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Division division, int position) {
                onDivisionSelected(division, position);
            }
        });
        if (!divisions.isEmpty()) {
            adapter.setData(divisions);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Only the first page with hot cities enabled wraps the adapter with a header. That makes
        // adapter row 0 the header, which is why the scroll helpers shift indexes by one.
        if (position == 0 && hotViewEnabled) {
            SmartRecyclerAdapter mAdapter = new SmartRecyclerAdapter(this.adapter);
            mAdapter.setHeaderView(getHotView());
            recyclerView.setAdapter(mAdapter);
        } else {
            recyclerView.setAdapter(this.adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Created once; hot-city taps come back through onAreaClick.
     */
    private DivisionAreaHotView getHotView() {
        if (hotView == null) {
            hotView = new DivisionAreaHotView(context);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            hotView.setLayoutParams(lp);
            hotView.setOnDivisionHotCityClickListener(this);
        }
        return hotView;
    }

    /**
     * Only the first page loads without a parent. The tab bar stays hidden until the first choice,
     * which shows it again in onDivisionSelected.
     */
    public void loadFirstLevel() {
        if (position == 0 && divisions.isEmpty()) {
            if (null != tabLayout) {
                tabLayout.setVisibility(View.GONE);
            }
            loadDivisions(0);
        }
    }

    /**
     * The parameter shadows the field. Page 0 builds its URL with a null request, while other
     * pages encode a request for their parent division and requestType.
     */
    private void loadDivisions(int position) {
        if (null != adapter) {
            adapter.clearData();
        }
        if (position != 0) {
            currentDivision = tabList.get(position - 1);
        }

        String areaRequest = null;
        if (position != 0) {
            List<Division> divisionList = new ArrayList<>();
            // This writes this page's index into the division object held by tabList.
            currentDivision.level = this.position;
            divisionList.add(currentDivision);
            areaRequest = AreaUrlBuilder.encodeRequest(AreaRequest.getAreaRequest(divisionList, requestType));
        }
        String url = AreaUrlBuilder.buildUrl(baseUrl, areaRequest);
        if (areaTask != null) {
            areaTask.cancel(true);
            areaTask = null;
        }
        areaTask = new AreaTask(context, url);
        areaTask.listener = requestListener;
        areaTask.serverUrl = serverUrl;
        areaTask.exec();
    }

    /**
     * Passing true swaps the list for the no-store panel; passing false does the reverse.
     */
    private void showEmptyState(boolean loadData) {
        recyclerView.setVisibility(loadData ? View.GONE : View.VISIBLE);
        noStoreContainer.setVisibility(loadData ? View.VISIBLE : View.GONE);
    }

    /**
     * When results is null the old rows are kept, but the side bar, selectable and the loading
     * callback are still updated; the callback receives true only for page index 3.
     */
    public void setDivisions(List<? extends Division> results, boolean selectable, List<String> pinyinList) {
        if (results != null) {
            divisions.clear();
            fillDivisions(results);
            dataLoaded = true;
        }
        if (pinyinBar != null && !ListUtils.isEmpty(pinyinList)) {
            setupPinyinBar(pinyinList);
        }
        this.selectable = selectable;
        if (loadingStateListener != null) {
            loadingStateListener.onLoadingChanged(position == 3);
        }
    }

    /**
     * Copies rows into divisions and sets pinyinName only on the first row of each run of letters,
     * compared without case: for the letters A, a, B, rows 0 and 2 get it. When several rows are
     * selected, the last one wins.
     */
    private void fillDivisions(List<? extends Division> results) {
        String current = "";
        Division curDivision = null;
        for (Division division : results) {
            String letter = division.firstPinyinCode;
            // only the first item of each letter group carries the letter header
            if (!TextUtils.isEmpty(letter) && !current.equalsIgnoreCase(letter)) {
                current = letter;
                letter = division.firstPinyinCode;
                division.pinyinName = letter;
            }

            boolean checked = division.isSelected;
            if (checked) {
                curDivision = division;
            }
            if (pendingSelection && checked) {
                selectedDivision = division;
            }
            divisions.add(division);
        }
        // With no selected row, the first row's letter is highlighted.
        if (null == curDivision) {
            curDivision = results.get(0);
        }
        if (pinyinBar != null && null != curDivision) {
            pinyinBar.setCurIndex(curDivision.firstPinyinCode);
        }
    }

    /**
     * Sizes the touch view to the letters' height and centers the letters in the bar: a bar 600
     * high with 400 of letters gives an offset of 100.
     */
    private void setupPinyinBar(List<String> pinyinList) {
        pinyinBar.setLetters(pinyinList);
        pinyinBar.setVisibility(View.VISIBLE);
        int pinyinHeight = pinyinBar.getViewHeight();
        pinyinOffset = (pinyinBar.getHeight() - pinyinHeight) / 2;
        pinyinTouchView.getLayoutParams().height = pinyinHeight;
        pinyinBar.setOnTouchingLetterChangedListener(sideBarListener);
    }

    /**
     * Scrolls the given division index to the top; -1 is ignored.
     */
    private void scrollToPosition(int position) {
        if (position != -1) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Adds one on the first page with hot cities enabled to skip the header row.
            manager.scrollToPositionWithOffset(this.position == 0 && hotViewEnabled ? position + 1 : position, 0);
            manager.setStackFromEnd(true);
        }
    }

    /**
     * Without a network nothing changes. Otherwise the tap is either a final choice (last tab and
     * page index 3 or more) or a step that opens the next page; in both cases the row is then
     * highlighted.
     */
    private void onDivisionSelected(Division division, int position) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showText("数据链接失败");
            return;
        }
        selectedDivision = division;
        // When selectable is false, only a row equal to tabList's first entry is accepted.
        if (!selectable && !tabList.isEmpty()) {
            if (!selectedDivision.equals(tabList.get(0))) {
                return;
            }
        }
        // Final choice: tabList is trimmed to exactly this page's index and the choice is
        // appended, so on page 3 a list of 4 entries drops to 3 and then grows back to 4. The
        // choice is reported as final (true).
        if (tabLayout.isLastTab() && this.position >= 3) {
            tabLayout.refreshOneTabText(this.position, selectedDivision.divisionName);
            while (tabList.size() > this.position) {
                tabList.remove(tabList.size() - 1);
            }
            tabList.add(selectedDivision);
            selectedDivision.level = this.position;
            if (tabLayout.isDismissDialog() && divisionItemListener != null) {
                divisionItemListener.onDivisionCheck();
            }
            if (updateLocation) {
                // The stored location address is cleared unless setUpdateLocation(false) was
                // called.
                LocationHelper.getInstance(context).clearAddress();
            }
            if (null != itemCheckListener) {
                itemCheckListener.onItemChecked(true, this.position + 1, selectedDivision);
            }
        } else {
            // Undoes the hiding done by loadFirstLevel.
            if (tabLayout.getVisibility() == View.GONE) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            // Drops the choices of this and later levels before appending the new one.
            if (this.position < tabList.size()) {
                while (this.position != tabList.size()) {
                    tabList.remove(tabList.size() - 1);
                }
            }
            // The next page's rows are cleared so it reloads for the new parent; this is skipped
            // on page 0 when requestType is 2.
            if (this.itemViews.size() > this.position + 1 && (requestType != 2 || this.position != 0)) {
                this.itemViews.get(this.position + 1).clearDivisions();
            }
            // Every tab after this one is reset to its default state.
            for (int i = this.position + 1; i < this.itemViews.size(); i++) {
                tabLayout.setDefault(i);
            }
            tabList.add(selectedDivision);
            tabLayout.refreshOneTabText(this.position, selectedDivision.divisionName);
            tabLayout.setTab(this.position + 1);
            selectedDivision.level = this.position;
            if (null != itemCheckListener) {
                itemCheckListener.onItemChecked(false, this.position + 1, selectedDivision);
            }
            //通知下一级是否为第三级
            if (loadingStateListener != null) {
                // The listener learns whether the page now opened is page index 3.
                loadingStateListener.onLoadingChanged(this.position + 1 == 3);
            }
        }
        // Also reached after a final choice, but not after the two early returns.
        adapter.setSelectedPosition(position);
    }

    @Override
    public void onAreaClick(AreaResponse.Area area, int position) {
        if (area == null || this.position != 0) {
            return;
        }
        List<Division> divisionList = new ArrayList<>();
        Division province = new Division();
        province.level = 1;
        province.divisionCode = area.parentCode;
        province.divisionName = area.parentName;

        Division city = new Division();
        city.level = 2;
        city.divisionCode = area.code;
        city.divisionName = area.name;

        if (currentDivision == null) {
            if (itemCheckListener != null) {
                itemCheckListener.onItemChecked(false, 1, province);
            }
            if (itemCheckListener != null) {
                itemCheckListener.onItemChecked(false, 2, city);
            }
        }
        divisionList.add(province);
        divisionList.add(city);
        if (null != divisionListListener) {
            divisionListListener.onDivisionsUpdated(divisionList);
        }
    }

    public void setDivisionListListener(DivisionListListener divisionListListener) {
        this.divisionListListener = divisionListListener;
    }

    /**
     * Read when building the request and in the page-0 check in onDivisionSelected.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * When true, fillDivisions captures the preselected row and onPageSelected reports it once.
     */
    public void setPendingSelection(boolean pendingSelection) {
        this.pendingSelection = pendingSelection;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setUpdateLocation(boolean updateLocation) {
        this.updateLocation = updateLocation;
    }

    public void setLoadingStateListener(LoadingStateListener loadingStateListener) {
        this.loadingStateListener = loadingStateListener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * An empty list makes the next onPageSelected for this page request data again.
     */
    public void clearDivisions() {
        divisions.clear();
    }

    /**
     * hotView exists only when the header was built. Data is shown only on page 0 with a non-empty
     * list; otherwise null is passed to updateView.
     */
    public void updateHotView(List<AreaResponse.Area> area) {
        if (null != hotView && hotViewEnabled) {
            boolean showData = (position == 0 && !ListUtils.isEmpty(area));
            hotView.updateView(showData ? area : null);
        }
    }

    public void hideHotView() {
        if (null != hotView && hotViewEnabled) {
            hotView.goneView();
        }
    }
}
