/*
 * Searches locally stored groups by keyword and opens the chosen group's chat. The search bar's
 * submit and text-change callbacks run searchGroupListByKeyWord, which queries the Realm opened in
 * initView for groups whose groupName or groupChatName contains the keyword. arrangeData wraps
 * those results into realmSreachGroupList, and the fragment then shows either the list or the
 * empty view. The same list backs the adapter and the item click handler, so click positions index
 * straight into it, and the Realm is closed in onDestroy.
 */
package com.cyroza.im.business.group.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.base.fragment.IMBaseFragment;
import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.utils.RecyclerViewNoBugLinearLayoutManager;
import com.cyroza.im.business.group.adapter.SearchGroupListAdapter;
import com.cyroza.im.business.group.bean.SearchGroupItemBean;
import com.cyroza.im.chat.searchconversation.view.IMSearchBar;
import com.cyroza.im.chat.searchconversation.view.SearchBarListener;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.mim.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 群搜索页面
 */
public class SearchGroupChatFragment extends IMBaseFragment {
    private IMSearchBar searchBar;
    private LinearLayout llSearchContentView;
    private RecyclerView rvSearchRecyclerView;
    private RelativeLayout rlSearchEmptyView;
    private SearchGroupListAdapter adapter;
    /**
     * One list instance, cleared and refilled by every search and handed to the adapter by
     * reference.
     */
    private List<SearchGroupItemBean> realmSreachGroupList = new ArrayList<>();
    private Realm groupChatListRealm;
    /**
     * Stored before each search because arrangeData copies it into every item it builds.
     */
    private String searchKeyWord;
    private SearchBarListener searchBarListener = new SearchBarListener() {
        @Override
        public boolean onSearch(String s) {
            // An empty submit hides both result views and prompts for input; the keyboard is
            // closed either way.
            if (TextUtils.isEmpty(s)) {
                llSearchContentView.setVisibility(View.GONE);
                rlSearchEmptyView.setVisibility(View.GONE);
                ToastUtil2.showToast(getActivity(), "请输入搜索内容");
            } else {
                searchKeyWord = s;
                searchGroupListByKeyWord(s);
            }
            searchBar.closeKeyboard();
            return false;
        }

        @Override
        public boolean onTextChange(String s) {
            // Clearing the text hides the results silently, without the prompt shown on submit.
            if (TextUtils.isEmpty(s)) {
                llSearchContentView.setVisibility(View.GONE);
                rlSearchEmptyView.setVisibility(View.GONE);
            } else {
                searchKeyWord = s;
                searchGroupListByKeyWord(s);
            }
            return false;
        }

        @Override
        public boolean onCancelClick() {
            // Cancel finishes the host activity rather than just clearing the search.
            getActivity().finish();
            return false;
        }
    };

    @Override
    protected void initView() {
        searchBar = (IMSearchBar) rootView.findViewById(R.id.im_search_bar);
        llSearchContentView = (LinearLayout) rootView.findViewById(R.id.ll_search_group_list);
        rvSearchRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search_group_chat);
        rlSearchEmptyView = (RelativeLayout) rootView.findViewById(R.id.rl_search_empty);
        searchBar.setSearchBarListener(searchBarListener);
        llSearchContentView.setVisibility(View.GONE);
        rlSearchEmptyView.setVisibility(View.GONE);

        //弹出软键盘
        searchBar.showKeyboard();
        searchBar.setHint("搜索");

        // Reuses an open Realm, and reopens one if the view is rebuilt after onDestroy closed it.
        if (groupChatListRealm == null || groupChatListRealm.isClosed()) {
            groupChatListRealm = IMDBHelper.getIMRealmInstance();
        }
        // The adapter survives view recreation, but the click listener is set again each time
        // initView runs.
        if (adapter == null) {
            adapter = new SearchGroupListAdapter(getActivity());
        }
        adapter.setOnItemClickListener(new MultiTypeRvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position maps into realmSreachGroupList, the same list given to the adapter.
                SearchGroupItemBean searchItemBean = realmSreachGroupList.get(position);
                //跳入聊天详情
                ChatRoomLauncher.openGroupChatRoom(getContext(), 2, searchItemBean.getGroupId());
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        rvSearchRecyclerView.setLayoutManager(manager);
        rvSearchRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_search_group_chat;
    }

    private void searchGroupListByKeyWord(String key) {
        // Realm's contains matches case-sensitively by default, and either field matching is
        // enough.
        RealmResults<GroupInfoRealm> data = groupChatListRealm.where(GroupInfoRealm.class)
                .contains("groupName", key).or()
                .contains("groupChatName", key).findAll();

        arrangeData(data);
        // No matches shows the empty view; otherwise the adapter is refreshed and the list shown
        // inside runOnUiThread.
        if (realmSreachGroupList.size() == 0) {
            llSearchContentView.setVisibility(View.GONE);
            rlSearchEmptyView.setVisibility(View.VISIBLE);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setItems(realmSreachGroupList);
                    adapter.notifyDataSetChanged();
                    llSearchContentView.setVisibility(View.VISIBLE);
                    rlSearchEmptyView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 查找到的群聊进行包装
     */
    private void arrangeData(RealmResults<GroupInfoRealm> data) {
        // Cleared first, so a null or empty result leaves the list empty and the caller shows the
        // empty view.
        realmSreachGroupList.clear();
        if (data == null || data.size() == 0) {
            return;
        }
        for (GroupInfoRealm realm : data) {
            String groupName = realm.getGroupName();
            // Falls back to groupChatName when a group has no groupName.
            if (TextUtils.isEmpty(groupName)) {
                groupName = realm.getGroupChatName();
            }
            SearchGroupItemBean item = new SearchGroupItemBean(
                    searchKeyWord,
                    groupName,
                    realm.getGroupIcon(),
                    realm.getGroupId(),
                    realm.getMemberNum());
            realmSreachGroupList.add(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groupChatListRealm != null) {
            groupChatListRealm.close();
        }
    }
}
