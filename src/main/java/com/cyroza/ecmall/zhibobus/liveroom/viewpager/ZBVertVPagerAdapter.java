/*
 * Backs a vertical live-room pager in which each list item becomes a LiveRoomFullFragment, or an
 * EmptyViewFragment when the item is flagged emptyView. loadRooms clears the list, saves the
 * request's filters and fetches the first page through LiveRoomApi. loadMore and
 * loadMoreWithRefresh then fetch the rooms after the last item using those saved filters, so
 * loadRooms must run first. Every request sends liveRoomIds, a bounded list of rooms recorded as
 * viewed. Live fragments are tracked by position so that padding, new intents and release calls
 * reach the current page.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout;
import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBLiveRoomListReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomBeanItem;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBLiveRoomListRes;
import com.cyroza.ecmall.zhibobus.liveroom.viewpager.api.ListCallback;
import com.cyroza.ecmall.zhibobus.liveroom.viewpager.api.LiveRoomApi;
import com.cyroza.ecmall.zhibobus.liveroom.viewpager.api.RetrofitLiveRoomApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 *  上下滑动页面适配器
 */
public class ZBVertVPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Pages in pager order. Server results are appended here, and entries flagged emptyView render
     * as a placeholder page.
     */
    private List<LiveRoomBeanItem> items = new ArrayList<>();
    /**
     * Live fragments keyed by pager position, filled in getItem and pruned in destroyItem.
     * Empty-view pages are never stored, so every value is a LiveRoomFullFragment.
     */
    private Map<Integer, LiveRoomFullFragment> fragments = new HashMap<>();
    /**
     * Passed to each LiveRoomFullFragment built after setIntent. Fragments built earlier keep the
     * intent they were given.
     */
    private Intent intent;
    // 本地直播间id列表
    private List<String> liveRoomIds = new ArrayList<>();
    /**
     * Built in the constructor on the shared Retrofit instance from GZhiboBusConfig.
     */
    private LiveRoomApi liveRoomApi;
    private ZBVerticalViewPager viewPager;
    private SmartRefreshLayout refreshLayout;
    // 入口类型
    private String entranceType;

    /**
     * Set by loadRooms so that getItemPosition reports live fragments as gone and the pager
     * rebuilds them. Every outcome of that load resets it to false.
     */
    private boolean needsReload;
    /**
     * This field and the next four are filters saved from the last loadRooms request and reused by
     * each follow-up page request. liveRoomId may later be filled in from the first room returned.
     */
    private String liveRoomId;
    private String stid;
    private String labelId;
    private String loadType;
    private String userId;
    /**
     * When this is 1 and a liveRoomId is present, loadRooms shows that room before the list
     * arrives.
     */
    private int requestType;

    /**
     * The pager supplies the current position and the scroll lock, and the refresh layout holds
     * the load-more switch that getItem turns off.
     */
    public ZBVertVPagerAdapter(FragmentManager fragmentManager, ZBVerticalViewPager viewPager, SmartRefreshLayout refreshLayout) {
        super(fragmentManager);
        liveRoomApi = new RetrofitLiveRoomApi();
        liveRoomApi.setRetrofit(GZhiboBusConfig.getInstance().getRetrofit());
        this.viewPager = viewPager;
        this.refreshLayout = refreshLayout;

    }

    /**
     * Only the values "1" and "2" change requests: with either, loadRoomsAfter also sends
     * entranceType and userId.
     */
    public void setEntranceType(String value) {
        this.entranceType = value;
    }


    /**
     * Builds a new fragment for the item at position. The live-room callback keeps a reference to
     * the item, so a reported background URL is written back to it and is passed to any fragment
     * later rebuilt for that slot. Only position 0 does more: the pager's scroll lock is set to
     * the opposite of the flag, and load-more is switched off.
     */
    @Override
    public Fragment getItem(int position) {
        final LiveRoomBeanItem liveRoomBeanItem = items.get(position);
        if (liveRoomBeanItem.emptyView) {
            EmptyViewFragment emptyViewFragment = new EmptyViewFragment();
            emptyViewFragment.setCurrentIndex(position);
            return emptyViewFragment;
        } else {
            LiveRoomFullFragment fragment = new LiveRoomFullFragment();
            fragment.setCurrentIndex(position);
            fragment.setParams(liveRoomBeanItem.getId(), liveRoomBeanItem.getBackgroundPicUrl(), intent);
            fragment.setLiveRoomCallBack(new LiveRoomCallBack() {
                @Override
                public void callImgUrl(String backgroundPicUrl, boolean setEnableLoadMore) {
                    liveRoomBeanItem.setBackgroundPicUrl(backgroundPicUrl);
                    if(position == 0){
                        viewPager.setCloseScroll(!setEnableLoadMore);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                public void startPlay() {
                    recordViewedRoom(position);
                }
            });
            // Replaces any fragment recorded earlier for this position.
            fragments.put(position, fragment);
            return fragment;
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Removes the map entry only when it still holds this exact instance, so a newer fragment
     * already created for the same position is kept.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object item) {
        super.destroyItem(container, position, item);
        if (item instanceof LiveRoomFullFragment) {
            if (fragments.get(position) == item) {
                fragments.remove(position);
            }
        }
    }

    /**
     * While needsReload is true, live-room fragments return POSITION_NONE so notifyDataSetChanged
     * rebuilds them for the new list. Empty-view fragments, and all fragments at other times, keep
     * their pages.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof LiveRoomFullFragment) {
            if (needsReload) {
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Passes no refresh layout, so the load-more state is never updated and the pager never
     * auto-advances.
     */
    public void loadMore() {
        loadMoreWithRefresh(null);
    }


    /**
     * Does nothing without an api or a request. Otherwise it saves the filters, empties the pager
     * and sends the request. The caller's dataCall hears each outcome before the adapter adds the
     * rooms.
     */
    public void loadRooms(ZBLiveRoomListReq req, boolean needsReload, final ListCallback dataCall, int requestType) {
        if (liveRoomApi != null && req != null) {
            this.needsReload = needsReload;
            //将已看过的直播间id传给服务器
            req.setLiveRoomIds(liveRoomIds);
            //保存请求参数
            this.liveRoomId = req.getLiveRoomId();
            this.stid = req.getStid();
            this.labelId = req.getLabelId();
            this.loadType = req.getLoadType();
            this.userId =  req.getUserId();
            this.requestType = requestType;

            // Emptying the list after needsReload is set makes the pager drop the old live
            // fragments before new data arrives.
            items.clear();
            notifyDataSetChanged();
            // With requestType 1, the requested room appears at once as a one-item list and is
            // counted as viewed while the full list loads.
            if (requestType == 1 && !TextUtils.isEmpty(liveRoomId)) {
                LiveRoomBeanItem item = new LiveRoomBeanItem();
                item.setId(liveRoomId);
                item.setGroupId(liveRoomId);
                items.add(item);
                notifyDataSetChanged();
                recordViewedRoomId(liveRoomId);
            }
            liveRoomApi.loadRoomList(req, new ListCallback() {
                @Override
                public void onSuccess(int index, List<LiveRoomBeanItem> data) {
                    if (dataCall != null) {
                        dataCall.onSuccess(index, data);
                    }
                    if (data != null && data.size() > 0) {
                        LiveRoomBeanItem roomBeanItem = data.get(0);
                        // If no room was requested, the first returned room becomes the liveRoomId
                        // sent with later page requests.
                        if (TextUtils.isEmpty(liveRoomId) && roomBeanItem != null) {
                            liveRoomId = roomBeanItem.getId();
                        }
                    }
                    addItems(data);
                    // With loadType "1", a reply holding exactly one room gets an empty-view page
                    // appended after it.
                    if (data != null && data.size() == 1 && "1".equals(loadType)) {
                        List<LiveRoomBeanItem> addItems = new ArrayList<>();
                        LiveRoomBeanItem emptyItem = new LiveRoomBeanItem();
                        emptyItem.emptyView = true;
                        addItems.add(emptyItem);
                        addItems(addItems);
                    }
                    // Cleared in every outcome so that later notifyDataSetChanged calls keep the
                    // existing fragments.
                    ZBVertVPagerAdapter.this.needsReload = false;
                }

                @Override
                public void onFail(Call<ZBLiveRoomListRes> call, String msg) {
                    ZBVertVPagerAdapter.this.needsReload = false;
                    if (dataCall != null) {
                        dataCall.onFail(call, msg);
                    }
                }

                @Override
                public void emptyData(Call<ZBLiveRoomListRes> call, String msg) {
                    ZBVertVPagerAdapter.this.needsReload = false;
                    if (dataCall != null) {
                        dataCall.emptyData(call, msg);
                    }
                }
            });
        }
    }

    /**
     * Needs at least one item: with an empty list, getCount() - 1 is -1 and items.get throws.
     * Marks the last page as viewed, then requests the rooms after it.
     */
    public void loadMoreWithRefresh(final RefreshLayout refreshLayout) {
        LiveRoomBeanItem liveRoomBeanItem = items.get(getCount() - 1);
        recordViewedRoom(getCount() - 1);
        loadRoomsAfter(liveRoomBeanItem, refreshLayout);
    }

    private void loadRoomsAfter(LiveRoomBeanItem liveRoomBeanItem, final RefreshLayout refreshLayout) {
        if (liveRoomBeanItem == null) return;
        // The lock covers only building and sending the request. The callbacks run later, outside
        // it.
        synchronized (ZBVertVPagerAdapter.class) {
            ZBLiveRoomListReq req = new ZBLiveRoomListReq();
            // The last item's id and score act as the cursor for the next page.
            req.setLastLiveRoomId(liveRoomBeanItem.getId());
            req.setLastLiveRoomScore(liveRoomBeanItem.getScore());
            req.setLiveRoomId(liveRoomId);
            req.setStid(stid);
            req.setLabelId(labelId);
            if ("1".equals(loadType)) {
                req.setLoadType(loadType);
            }
            req.setLiveRoomIds(liveRoomIds);
            //入口类型为1或2时要传入这两个参数
            if("1".equals(entranceType) || "2".equals(entranceType)){
                req.setEntranceType(entranceType);
                req.setUserId(userId);
            }

            if (liveRoomApi != null) {
                // Position when the request is sent. It is compared with the position when the
                // response arrives to tell whether the user scrolled while waiting.
                final int mCurrentPlayerPosition = viewPager.getCurrentItem();
                liveRoomApi.loadRoomList(req, new ListCallback() {
                    @Override
                    public void onSuccess(int index, List<LiveRoomBeanItem> data) {
                        int lastCurrentPosition = viewPager.getCurrentItem();
                        addItems(data);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            // After the delay, load-more stays enabled only if the request-time
                            // position is now the last page. Example: the user is at position 4 of
                            // 5 items and three rooms arrive, so the count becomes 8; since 4 !=
                            // 7, load-more is disabled. Because the user stayed on 4, the pager
                            // then scrolls to 5 over 800 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 判断是否禁止加载更多
                                    if (mCurrentPlayerPosition != getCount() - 1) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    // Auto-advance happens only if the page did not change between
                                    // sending the request and receiving the response.
                                    if (mCurrentPlayerPosition != lastCurrentPosition) {
                                        return;
                                    }
                                    // 自动跳到下一条
                                    int position = mCurrentPlayerPosition + 1;
                                    if (position < getCount()) {
                                        viewPager.setCurrentItem(position, true, 800);
                                    }
                                }
                            }, 280);
                        }
                    }

                    @Override
                    public void onFail(Call<ZBLiveRoomListRes> call, String msg) {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            // No rooms were added, so load-more stays on only if the request-time
                            // position is still the last page.
                            if (mCurrentPlayerPosition != getCount() - 1) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void emptyData(Call<ZBLiveRoomListRes> call, String msg) {
                        // Only with loadType "1" does an empty reply add a trailing empty-view
                        // page. Otherwise the list is left unchanged.
                        if ("1".equals(loadType)) {
                            List<LiveRoomBeanItem> emptyData = new ArrayList<LiveRoomBeanItem>();
                            LiveRoomBeanItem emptyItem = new LiveRoomBeanItem();
                            emptyItem.emptyView = true;
                            emptyData.add(emptyItem);
                            addItems(emptyData);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null list is ignored. Otherwise the rooms are appended without removing duplicates, and
     * the pager is told to refresh.
     */
    public void addItems(List<LiveRoomBeanItem> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * Applies padding to the live fragment at the pager's current position. Empty-view pages are
     * never in the map, so they are skipped.
     */
    public void setCurrentPadding(int left, int top, int right, int bottom) {
        int position = viewPager.getCurrentItem();
        // Skips the call when no fragment is stored for the current position.
        if (fragments.get(position) != null) {
            Fragment fragment = fragments.get(position);
            ((LiveRoomFullFragment) fragment).setPadding(left, top, right, bottom);
        }
    }

    // 消息转发给正在播放的Fragment onNewIntent
    public void forwardNewIntent(Intent intent) {
        int position = viewPager.getCurrentItem();
        // Nothing is delivered when the current page is an empty view or its fragment has been
        // destroyed.
        if (fragments.get(position) != null) {
            Fragment fragment = fragments.get(position);
            ((LiveRoomFullFragment) fragment).onNewIntent(intent);
        }
    }

    /**
     * Stops playback and calls onDestroy directly on every tracked fragment, then empties the map.
     * Until getItem runs again, padding and intent forwarding reach nothing.
     */
    public void releaseFragments() {
        // 释放fragments;
        for (Map.Entry<Integer, LiveRoomFullFragment> entry : fragments.entrySet()) {
            LiveRoomFullFragment fragment = entry.getValue();
            fragment.stopPlay();
            fragment.onDestroy();
        }
        fragments.clear();
    }

    // 保存直播间id
    public void recordViewedRoom(int position) {
        // Out-of-range positions are ignored. Ids are kept in first-seen order with no duplicates.
        if (position < items.size()) {
            LiveRoomBeanItem liveRoomBeanItem = items.get(position);
            // 直播间id已存在则不走下面代码
            if (liveRoomIds.contains(liveRoomBeanItem.getId())) return;
            // 直播间id超过100条时移除最早的一条
            if (liveRoomIds.size() > 100) {
                // Trimming starts only once the size is over 100, so the list settles at 101 ids:
                // at 101 the oldest id is removed before the new one is added, keeping 101.
                liveRoomIds.remove(0);
            }
            liveRoomIds.add(liveRoomBeanItem.getId());
        }
    }

    /**
     * Does the same bookkeeping as recordViewedRoom, but for an id that may not be in items yet.
     * Null or empty ids are skipped.
     */
    public void recordViewedRoomId(String id) {
        if (id == null || id.length() == 0) return;
        // 直播间id已存在则不走下面代码
        if (liveRoomIds.contains(id)) return;
        // 直播间id超过100条时移除最早的一条
        if (liveRoomIds.size() > 100) {
            liveRoomIds.remove(0);
        }
        liveRoomIds.add(id);
    }
}
