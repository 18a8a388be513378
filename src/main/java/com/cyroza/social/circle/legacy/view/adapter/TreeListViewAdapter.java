/*
 * Base adapter that shows a category tree as a flat list of its visible nodes and leaves each
 * row's view to a subclass. On construction the helper turns the data into sorted nodes and
 * filters out the visible ones. The ListView's item clicks go to an optional listener. toggleNode
 * and expandSingleNode change expand flags and rebuild visibleNodes from allNodes. Every position
 * used by getView, getItem and the click handler indexes only the visible list.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyroza.social.circle.legacy.model.bean.GroupCategoryNode;
import com.cyroza.social.circle.legacy.model.bean.GroupCategoryTreeHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract  class TreeListViewAdapter<T>  extends BaseAdapter {
    protected Context context;
    protected List<GroupCategoryNode> allNodes;
    protected List<GroupCategoryNode> visibleNodes;
    protected LayoutInflater inflater;
    /**
     * Set only by the four-argument constructor; the other constructor leaves idField null and
     * pidField 0.
     */
    public String idField;
    public int pidField;





    public interface OnTreeNodeClickListener{
        void onClick(GroupCategoryNode node,int position);
    }

    private OnTreeNodeClickListener clickListener;
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener){
        this.clickListener = listener;
    }


    public TreeListViewAdapter(ListView lv, String idField, int pidField, Context context, List<T> data, int defautExpandLevel)
            throws IllegalArgumentException, IllegalAccessException { this.idField = idField;
        this.pidField = pidField;
        this.init(lv, context, data, defautExpandLevel);
    }

    public TreeListViewAdapter(ListView lv, Context context, List<T> data, int defautExpandLevel)
            throws IllegalAccessException {

        this.init(lv, context, data, defautExpandLevel);
    }

    private void init(ListView lv, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.context = context;
        this.allNodes = GroupCategoryTreeHelper.getSortedNodes(datas, defaultExpandLevel);
        this.visibleNodes = GroupCategoryTreeHelper.filterVisibleNode(allNodes);
        this.inflater = LayoutInflater.from(context);
        // Replaces any item click listener already set on lv. Positions index visibleNodes at
        // click time, so they follow the current expand state.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener!=null){
                    clickListener.onClick( visibleNodes.get(position), position);
                }
                // Tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Flips one non-leaf node and rebuilds the visible list. Other nodes keep their state, so
     * several branches can be open at once. A leaf changes nothing.
     */
    public void toggleNode(int position) {
        GroupCategoryNode node = visibleNodes.get(position);
        if (node == null) return;

        if (node.isLeaf()) {
            return;
        }
        node.setExpand(!node.isExpand());
        // Rebuilding from allNodes, rather than editing visibleNodes, lets the helper's filter
        // decide again which nodes show.
        visibleNodes = GroupCategoryTreeHelper.filterVisibleNode(allNodes);
        this.notifyDataSetChanged();// 刷新视图
    }

    /**
     * Accordion behaviour: the node at the position toggles and every other visible non-leaf node
     * collapses. Nodes not in visibleNodes keep their flags. A leaf position changes nothing.
     */
    public void expandSingleNode(int position){
        if (visibleNodes.get(position).isLeaf()) {
            return;
        }
        for (int i = 0; i < visibleNodes.size(); i++){
            GroupCategoryNode node = visibleNodes.get(i);
            if (node == null){
                continue;
            }
            if (node.isLeaf()){
                continue;
            }
            if (i == position){
                node.setExpand(!node.isExpand());
            } else {
                node.setExpand(false);
            }
        }
        visibleNodes = GroupCategoryTreeHelper.filterVisibleNode(allNodes);
        this.notifyDataSetChanged();// 刷新视图
    }

    /**
     * Returns the index of the first visible node with exactly that name. An empty name or no
     * match also gives 0, the same as a match at the top.
     */
    public int getPositionByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for(int i = 0; i < visibleNodes.size(); i++) {
                if (name.equals(visibleNodes.get(i).getName())){
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Marks visible nodes with that name as selected and clears the flag on every other visible
     * node. Hidden nodes keep theirs, and an empty name changes nothing.
     */
    public void selectByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for(int i = 0; i < visibleNodes.size(); i++) {
                GroupCategoryNode node = visibleNodes.get(i);
                node.setIsSelected(name.equals(node.getName()));
            }
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupCategoryNode node = visibleNodes.get(position);
        convertView = getNodeView(node, position, convertView, parent);
        // Indents by 110 pixels per level; for example a level-2 node gets 220 left padding. This
        // overwrites any padding that getNodeView set.
        convertView.setPadding(node.getLevel() * 110, 3, 3, 3);
        return convertView;
    }

    /**
     * Subclasses build or reuse the row for the node, and the result must be non-null because
     * getView sets its padding.
     */
    public abstract View getNodeView(GroupCategoryNode node, int position, View convertView, ViewGroup parent) ;

}
