/*
 * RecyclerView adapter for mixed search results, where each bean's view type picks its row. Type 1
 * is a header and type 2 is a "find more" footer that reports its bean type. Any other type gets a
 * member result view whose clicks pass the bound bean to the listener. A set of selected ids
 * drives the selected state of member rows during binding; the add methods and addSelectedGroupIds
 * fill that set.
 */
package com.cyroza.im.business.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.business.search.bean.DelegateSearchBean;
import com.cyroza.im.business.search.itemview.SearchFindMoreView;
import com.cyroza.im.business.search.itemview.SearchHeaderTextView;
import com.cyroza.im.business.search.itemview.SearchMemberResultView;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.obdelin.imlibrary.IMSDKManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 各数据类型查询列表适配器
 *
 */
public class MemberSearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned copy; setItems replaces its contents instead of keeping the caller's list.
     */
    List<DelegateSearchBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    /**
     * Read only when a member view is created, so changing it later affects newly created views
     * only.
     */
    private boolean isMultiple = false; //是否进入多选模式
    /**
     * A set, so adding an id twice has no effect; friends are stored under their single chat's id.
     */
    private Set<String> selectedIds = new HashSet<>();


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case 1: {
                SearchHeaderTextView header = new SearchHeaderTextView(parent.getContext());
                return new RecyclerView.ViewHolder(header) {
                };
            }
            case 2: {
                SearchFindMoreView footview = new SearchFindMoreView(parent.getContext());
                footview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The footer passes the type it was bound with, so the listener knows
                            // which result category to expand.
                            itemClickListener.onFindMore(((SearchFindMoreView) v).getBeanType());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return new RecyclerView.ViewHolder(footview) {
                };
            }

            default: {
                SearchMemberResultView memberView = new SearchMemberResultView(parent.getContext());
                // Clicks are ignored while no listener is set, but the analytics tracking call
                // still runs.
                memberView.setIsmult(isMultiple);
                memberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(((SearchMemberResultView) v).getBean());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return new RecyclerView.ViewHolder(memberView) {
                };
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DelegateSearchBean item = items.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ((SearchHeaderTextView) holder.itemView).fillData(item.getTypeName());
                break;
            case 2:
                ((SearchFindMoreView) holder.itemView).fillData(item.getType(), item.getTypeName());
                break;
            // Only types 3 to 7 get a member view filled. Other types that also got a member view
            // in onCreateViewHolder are left unfilled.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                SearchMemberResultView memberResultView = (SearchMemberResultView) holder.itemView;
                memberResultView.setIsSelect(isSelected(item));
                memberResultView.fillData(item);
                break;
            default:
                break;
        }
    }

    public boolean isSelected(DelegateSearchBean bean) {
        // A friend (type 5) is selected under its single chat's id, as the click adds it.
        if (bean.getType() == 5) {
            // The bean ID must parse as a long here; it is mapped to its single chat id before the
            // lookup.
            return selectedIds.contains(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(bean.getID())));
        }
        return selectedIds.contains(bean.getID());
    }

    public void addSelectedId(String id) {
        // Both adders put the id into the same set that isSelected checks; neither refreshes rows
        // that are already bound.
        selectedIds.add(id);
    }

    public void markSelected(String groupId) {
        selectedIds.add(groupId);
    }

    @Override
    public int getItemViewType(int position) {
        DelegateSearchBean item = items.get(position);
        // The bean's view type drives both onCreateViewHolder and the switch in onBindViewHolder.
        return item.getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onFindMore(int type);

        void onItemClick(DelegateSearchBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<DelegateSearchBean> items) {
        // The rows are copied, so later changes to the caller's list stay unseen until the next
        // call, which redraws every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setMultiple(boolean ismult) {
        this.isMultiple = ismult;
    }

    public void addSelectedGroupIds(ArrayList<MultiFwdBean> selected) {
        // A null or empty list adds nothing. Ids already in the set are kept, and each forward
        // bean adds its group id.
        if (selected != null && !selected.isEmpty()) {
            for (MultiFwdBean selectedId : selected) {
                String id = selectedId.getGroupId();
                this.selectedIds.add(id);
            }
        }
    }
}
