/*
 * One page of a cascading region picker: each instance lists the divisions for its own level
 * (tabIndex) and fetches them from AreaApi using the division picked on the previous page. Picks
 * are recorded in checkedDivisions, the list returned by the static TabLayout.getTabList(),
 * indexed by level. A click trims picks beyond this level, clears the next sibling page's data,
 * resets later tabs and moves the strip on; on the last tab it reports completion instead.
 * onPageSelected either redraws data set earlier through setDivisions or fetches it over the
 * network; a failed fetch steps back one tab.
 */
package cn.cyroza.staff.buss.areaddress.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.areaddress.api.AreaApi;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.StoreDivision;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckedListener;
import cn.cyroza.staff.buss.areaddress.listener.OnPageSelectedListener;
import cn.cyroza.staff.buss.areaddress.listener.OnViewClickListener;
import cn.cyroza.staff.buss.areaddress.ui.adapter.BaseListAdapter;
import cn.cyroza.staff.buss.areaddress.util.AddressCache;
import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.callback.ApiCallback;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ViewPager attach
 */
public class ItemView implements OnPageSelectedListener {


    /**
     * Backs listView; the selected row is stored in each Division's isSelected flag.
     */
    private DataAdapter dataAdapter;
    /**
     * 上次已经选中过的省市县数据，用于暂存
     */
    private List<Division> checkedDivisions;
    /**
     * 当前分支（地址or配送网点）已选中的省市区的数据
     */
    private Division selectedDivision;

    /**
     * Called when the region choice is finished on the last tab, or when the switch button is
     * pressed.
     */
    public interface MyDivisionCheckOnclickListener {
        void onDivisionCheck();
    }

    /**
     * 当前标签所在的ViewPager页面
     */
    private int tabIndex;
    /**
     * Receives a finished flag, the number of levels chosen so far and the division involved;
     * onItemCheckedError receives this level's previous pick after a failed fetch.
     */
    private OnItemCheckedListener checkListener;

    /**
     * This page's own copy; setDivisions and a successful fetch replace its contents instead of
     * keeping the caller's list.
     */
    private List<Division> divisions = new ArrayList<>();


    /**
     * 页面是否允许在选中时加载数据和刷新列表
     */
    private boolean pageActive;
    /**
     * 页面切换控制  在数据改变后,需要刷新到页面
     */
    private boolean pendingRefresh;
    private AddressCache addressHelper;

    private Context context;

    private TabLayout tabLayout;

    private int requestType;
    /**
     * Division whose children were last requested; null until a non-root fetch and reset to null
     * when a fetch fails, so the next selection fetches again.
     */
    private Division parentDivision = null;
    /**
     * Shown while a request is running and hidden on success or failure.
     */
    private View emptyView;

    /**
     * 切换到物流网店配送的监听,使得区域选择隐藏起来
     */
    private OnViewClickListener switchListener;
    private ListView listView;
    private LinearLayout noStoreContainer;

    /**
     * 是否为list模式, true门店, false 地址
     */
    private boolean storeMode;
    /**
     * 内容容器
     */
    private View contentView;

    /**
     * 用于监听区域选择完成的回调
     */

    private MyDivisionCheckOnclickListener divisionCheckListener;
    /**
     * 为false时只允许重新选择首个已选中的区域
     */
    private boolean strictSelection = true;
    private AreaApi addressApi;
    private List<ItemView> siblingViews;


    public ItemView(int index, Context context, TabLayout tabLayout, AddressCache addressHelper,
                    OnItemCheckedListener checkListener, List<ItemView> siblingViews) {
        tabIndex = index;
        this.context = context;
        this.tabLayout = tabLayout;
        this.checkListener = checkListener;
        checkedDivisions = TabLayout.getTabList();
        // initView runs before siblingViews, addressHelper and addressApi are assigned; this works
        // because the listeners it installs read those fields only when clicked.
        initView();
        this.siblingViews = siblingViews;
        // A new AddressCache is made when the caller passes null.
        this.addressHelper = addressHelper == null ? new AddressCache(this.context) : addressHelper;
        addressApi = HttpApi.getInstance().create(AreaApi.class);
    }


    /**
     * 设置页面显示状态
     *
     * @param active
     */
    public void setPageActive(boolean active) {
        pageActive = active;
    }

    /**
     * 设置数据源
     *
     * @param divisions
     * @param selectedEnabled
     */
    public void setDivisions(List<? extends Division> divisions, boolean selectedEnabled) {
        // A null list keeps the current data and pending state, while selectedEnabled is applied
        // either way.
        if (divisions != null) {
            this.divisions.clear();
            this.divisions.addAll(divisions);
            // The list is only redrawn when this page is next selected while active.
            pendingRefresh = true;
        }
        this.strictSelection = selectedEnabled;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 清除源数据
     */
    public void clearDivisions() {
        // Does not set pendingRefresh; the empty list makes the next onPageSelected go down the
        // fetch path instead.
        divisions.clear();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.bu_vp_tab_select_item, null);
        listView = (ListView) contentView.findViewById(R.id.lv_tab);
        noStoreContainer = (LinearLayout) contentView.findViewById(R.id.no_store_container);
        // The button clears the choice through divisionCheckListener and then notifies
        // switchListener, each only if set.
        Button switchBtn = (Button) noStoreContainer.findViewById(R.id.switch_to_logistics);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (divisionCheckListener != null) {
                    divisionCheckListener.onDivisionCheck();
                }
                if (switchListener != null) {
                    switchListener.onViewClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //设置listview和空页面
        emptyView = contentView.findViewById(R.id.empty);
        dataAdapter = new DataAdapter(context);
        listView.setAdapter(dataAdapter);
        if (!divisions.isEmpty()) {
            dataAdapter.refresh(divisions);
        }
        //设置数据
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no network the click is ignored and nothing is recorded, only tracked.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showText("数据链接失败");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                //获取选中的区域数据
                selectedDivision = (Division) parent.getItemAtPosition(position);
                //如果添加过任意一个之后，在不开启严格顺序选择时，只允许修改首个已添加的数据
                if (!strictSelection && !checkedDivisions.isEmpty()
                        && !selectedDivision.equals(checkedDivisions.get(0))) {
                    // With strictSelection false and at least one pick made, a click on anything
                    // other than checkedDivisions.get(0) is ignored.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                //如果是最后一个tab，则直接回调完成最终选定
                if (tabLayout.isLastTab()) {
                    tabLayout.refreshOneTabText(tabIndex, selectedDivision.divisionName);
                    // Trims the recorded picks to exactly tabIndex entries before appending, so
                    // the new pick sits at index tabIndex; for example tabIndex 2 with 3 picks
                    // drops one and adds this one, leaving 3.
                    while (checkedDivisions.size() > tabIndex) {
                        checkedDivisions.remove(checkedDivisions.size() - 1);
                    }
                    checkedDivisions.add(selectedDivision);
                    // level is the zero-based page of the pick, while the count passed to
                    // onItemChecked below is tabIndex + 1.
                    selectedDivision.level = tabIndex;
                    // 区域选择已完成，dialog消失
                    if (tabLayout.getDisDialogForLastRegio() && divisionCheckListener != null) {
                        divisionCheckListener.onDivisionCheck();
                    }
                    addressHelper.onSelectComplete();
                    checkListener.onItemChecked(true, tabIndex + 1, selectedDivision);
                } else {
                    //一旦触发了重新的地址选择，那么，pager中，需要把当前点击位置所在的所有后面页面的数据全部清空的同时，也需要刷新tab选中数据
                    if (tabIndex < checkedDivisions.size()) {
                        // Same trim as on the last tab: picks made on later pages are dropped
                        // because they depended on the old choice here.
                        while (tabIndex != checkedDivisions.size()) {
                            checkedDivisions.remove(checkedDivisions.size() - 1);
                        }
                    }

                    //如果是第1级数据，且是配送网点筛选，则不应该清空掉所有兄弟节点数据（包含自己）
                    if (siblingViews.size() > tabIndex + 1 && (requestType != 2 || tabIndex != 0)) {
                        // The next page's data is cleared so it fetches again for the new parent,
                        // except on page 0 when requestType is 2. For example, with 4 pages and
                        // tabIndex 1, page 2 is cleared and tabs 2 and 3 are reset below.
                        siblingViews.get(tabIndex + 1).clearDivisions();
                    }
                    for (int i = tabIndex + 1; i < siblingViews.size(); i++) {
                        tabLayout.setDefault(i);
                    }
                    // Appended after the trim above, so it lands at index tabIndex.
                    checkedDivisions.add(selectedDivision);
                    //把当前选择的位置，转移到下一个tab
                    tabLayout.refreshOneTabText(tabIndex, selectedDivision.divisionName);
                    // Moving to the next tab leads to that page's onPageSelected, which fetches
                    // its children for this pick.
                    tabLayout.setTab(tabIndex + 1);
                    selectedDivision.level = tabIndex;
                    checkListener.onItemChecked(false, tabIndex + 1, selectedDivision);
                }
                // Marks the clicked row as the single selected row and redraws.
                dataAdapter.updateList(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * true shows the no-store panel with its switch button in place of the list.
     */
    private void setStoreVisible(boolean isStore) {
        listView.setVisibility(isStore ? View.GONE : View.VISIBLE);
        noStoreContainer.setVisibility(isStore ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载第一个tab的数据
     */
    public void loadFirstLevel() {
        // Only the root page loads without a parent, and only when it has no data yet.
        if (tabIndex == 0 && divisions.isEmpty()) {
            loadDivisions(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        //防止跳页时候的多次回调，只有当前页面显示时候，才需要加载数据和刷新界面
        if (position != tabIndex || !pageActive) {
            // Ignores selections of other pages and this page while it is inactive.
            return;
        }
        //如果数据已经有了，那么这里应该是切换pager直接attach到界面等场景，列表数据清空后再加载也需要在这进行刷新
        if (divisions != null && !divisions.isEmpty()) {
            //能够进来，说明肯定之前是有存在过数据的，没必要整个再加载一次，只要刷新了一下UI就行了
            if (pendingRefresh) {
                // Data placed by setDivisions is drawn here, once; pendingRefresh is then cleared
                // so later selections skip the redraw.
                dataAdapter.refresh(divisions);
                emptyView.setVisibility(View.GONE);
                pendingRefresh = false;
                // Scrolls so the selected row has two rows above it: selected index 5 gives
                // setSelection(3), while index 0 or 1, or no selection (which reads as 0), leaves
                // the scroll as it is.
                int firstIndex = dataAdapter.getSelectIndex() - 2;
                if (firstIndex >= 0) {
                    listView.setSelection(firstIndex);
                }
            }
        } else {
            //没有数据则需要从网络拉取
            boolean loadData;
            // A null parentDivision means this page has not fetched yet, or its last fetch failed.
            if (parentDivision == null) {
                // 如果第一次构造, 一定需要获取数据
                loadData = true;
            } else {
                // 需要判断上一个页面选中的节点, 如果与上一次选中的是同一个,
                // 则不需要请求数据, 如果不同则需要加载
                loadData = !ListUtils.isEmpty(checkedDivisions) &&
                        checkedDivisions.size() > position - 1 &&
                        position - 1 >= 0 &&
                        !parentDivision.equals(checkedDivisions.get(position - 1));
            }
            //已经选择过才需要加载数据
            if (checkedDivisions.size() >= position && loadData) {
                // The size check requires the pick at index position - 1 to exist before it is
                // read as the parent.
                loadDivisions(position);
            }
        }
    }


    /**
     * 根据上一级Division拉取数据
     */
    private void loadDivisions(int currentLevel) {
        // Level 0 sends a request with no parent division; other levels send the pick from the
        // page before.
        if (currentLevel != 0) {
            parentDivision = checkedDivisions.get(currentLevel - 1);
        }

        AreaRequest request = new AreaRequest();
        if (currentLevel != 0) {
            List<Division> list = new ArrayList<>();
            // The parent is sent tagged with this page's level.
            parentDivision.level = tabIndex;
            list.add(parentDivision);
            request.setRequestParam(list, 0);
        }
        request.type = requestType;
        emptyView.setVisibility(View.VISIBLE);
        addressApi.getCascadeArea(request).enqueue(new ApiCallback<AreaResponse>() {
            @Override
            protected void onSuccess(AreaResponse result) {
                emptyView.setVisibility(View.GONE);
                HashMap<String, List<? extends Division>> areasMap = result != null ? result.getAreasMap() : null;
                // A null or empty map is treated as the end of the hierarchy and reports
                // completion with the parent that was chosen, at that parent's level.
                if (areasMap == null || areasMap.isEmpty()) {
                    checkListener.onItemChecked(true, tabIndex, parentDivision);
                } else {
                    // Children are keyed by the next level number as text: tabIndex 1 reads key
                    // "2".
                    List<? extends Division> divisions = areasMap.get(String.valueOf(tabIndex + 1));
                    // A null list for that key leaves the current rows in place, with the loading
                    // view already hidden.
                    if (divisions != null) {
                        ItemView.this.divisions.clear();
                        ItemView.this.divisions.addAll(divisions);
                        // Drawn directly since the response may arrive while this page is showing;
                        // pendingRefresh is not involved.
                        dataAdapter.refresh(ItemView.this.divisions);
                        int firstIndex = dataAdapter.getSelectIndex() - 2;
                        if (firstIndex >= 0) {
                            listView.setSelection(firstIndex);
                        }
                        // 如果返回了没有任何门店的数据, 说明当前门店配送不可达, 需要做相应处理
                        setStoreVisible(divisions.isEmpty() && storeMode);
                    }

                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                // Reports this level's earlier pick, if one exists, as the one that failed.
                if (checkedDivisions.size() > tabIndex) {
                    checkListener.onItemCheckedError(checkedDivisions.get(tabIndex));
                }
                parentDivision = null;
                emptyView.setVisibility(View.GONE);
                //在失败以后，回退到上一级tab并重置当前tab
                if (tabIndex != 0) {
                    // Non-root pages step back one tab, drop their rows and reset their tab label;
                    // the root page stays where it is.
                    tabLayout.setTab(tabIndex - 1);
                    divisions.clear();
                    tabLayout.setDefault(tabIndex);
                }
            }
        });
    }

    /**
     * 用于门店所在adapter的适配, 显示门店详细信息
     */
    private class DataAdapter extends BaseListAdapter<Division> {

        /**
         * Context used to inflate rows and resolve colour resources.
         */
        public Context mContext;

        public DataAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * 更新列表
         *
         * @param currentIndex
         */
        public void updateList(int currentIndex) {
            // Single selection: updateList(2) on four rows leaves only row 2 with isSelected true.
            List<Division> list = getList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelected = (i == currentIndex);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Returns the index of the first selected row, or 0 when none is selected.
         */
        public int getSelectIndex() {
            List<Division> list = getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (null == convertView) {
                convertView = View.inflate(mContext, R.layout.bu_address_select_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Division division = (Division) getItem(position);
            // Phone and address are filled and shown only for store entries in store mode;
            // otherwise they keep the visibility they already have.
            if (storeMode && division instanceof StoreDivision) {
                StoreDivision storeDivision = (StoreDivision) division;
                holder.phone.setText(storeDivision.phone);
                holder.phone.setVisibility(View.VISIBLE);
                holder.address.setText(storeDivision.address);
                holder.address.setVisibility(View.VISIBLE);
            }
            holder.tv.setText(division.divisionName);
            if (division.isSelected) {
                // Selected rows colour all three texts with the highlight colour and show the
                // check icon.
                holder.tv.setTextColor(Color.parseColor("#0A9C70"));
                holder.phone.setTextColor(Color.parseColor("#0A9C70"));
                holder.address.setTextColor(Color.parseColor("#0A9C70"));
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                // Unselected rows use the standard title colour for the name and gray for phone
                // and address, with the icon kept invisible so the row width does not change.
                int grayColor = ContextCompat.getColor(mContext, R.color.bu_gray_title_color);
                holder.tv.setTextColor(ContextCompat.getColor(mContext, R.color.bu_color_333333));
                holder.phone.setTextColor(grayColor);
                holder.address.setTextColor(grayColor);
                holder.iv.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Looks up the row's four child views once per inflated row.
         */
        class ViewHolder {
            public ViewHolder(View convertView) {
                iv = (ImageView) convertView.findViewById(R.id.iv_select);
                tv = (TextView) convertView.findViewById(R.id.tv_item);
                phone = (TextView) convertView.findViewById(R.id.phone);
                address = (TextView) convertView.findViewById(R.id.address);
            }

            ImageView iv;
            TextView tv;
            TextView phone;
            TextView address;
        }
    }

    public void setDivisionCheckListener(MyDivisionCheckOnclickListener divisionCheckListener) {
        this.divisionCheckListener = divisionCheckListener;
    }
}
