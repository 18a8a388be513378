/*
 * Draws each GroupCategoryNode row of a tree list used to change a group's category. Building and
 * expanding the tree is left to TreeListViewAdapter. Each row shows the node's icon, its name, a
 * tick when the node matches the idField name and pidField category id, and one of two bottom
 * dividers picked by tree level.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupCategoryNode;

import java.util.List;

/**
 * 修改群分类的组件
 * 
 * @param <T> 
 * 泛型，可以为自己的类型
 */
public class ModifyGroupCategoryAdapter<T> extends TreeListViewAdapter<T> {

	public ModifyGroupCategoryAdapter(ListView mTree, Context context,
			List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	/**
	 * idField and pidField go to the superclass. getNodeView later reads fields of the same names
	 * to decide which node gets the tick.
	 */
	public ModifyGroupCategoryAdapter(ListView mTree, String idField, int pidField, Context context,
			List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, idField, pidField, context, datas, defaultExpandLevel);
	}

	@Override
	public View getNodeView(GroupCategoryNode node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates against the parent without attaching, so the layout parameters of the row
		// layout apply.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.listitem_group_category_modify, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			viewHolder.iv_selected = (ImageView) convertView
					.findViewById(R.id.iv_group_category_selected);
			viewHolder.bottomLineOne = convertView.findViewById(R.id.view_item__bottom_one);
			viewHolder.bottomLineTwo = convertView.findViewById(R.id.view_item_category_bottom_two);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 是否添加icon
		if (node.getIcon() == -1)
		{
			// An icon of -1 means none. INVISIBLE keeps the icon's space, so labels without icons
			// stay aligned with the others.
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else
		{
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.getIcon());
		}
		
		// 是否显示选中状态
		viewHolder.iv_selected.setVisibility(View.GONE);
		// The tick is hidden first because rows are recycled. A node is ticked only when its name
		// equals idField and its category id equals pidField; an empty idField ticks nothing.
		if(!TextUtils.isEmpty(idField)){
			if(node.getName().equals(idField) && node.getCategoryId() == pidField){
				viewHolder.iv_selected.setVisibility(View.VISIBLE);
			}
		}
		
		// 设置显示内容
		viewHolder.label.setText(node.getName());
		int level = node.getLevel();
		// Only levels 0 and 1 set the dividers. A deeper node keeps whatever divider state its
		// recycled view had.
		if(level == 0){
			viewHolder.bottomLineOne.setVisibility(View.VISIBLE);
			viewHolder.bottomLineTwo.setVisibility(View.GONE);
		}else if(level == 1){
			viewHolder.bottomLineOne.setVisibility(View.GONE);
			viewHolder.bottomLineTwo.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	private final class ViewHolder {
		ImageView icon;
		TextView label;
		ImageView iv_selected;
		View bottomLineOne;
		View bottomLineTwo;
	}

}
