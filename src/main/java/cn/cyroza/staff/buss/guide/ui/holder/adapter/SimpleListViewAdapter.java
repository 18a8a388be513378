/*
 * Adds nothing to BaseListViewAdapter; subclasses still supply createViewHolder and
 * bindViewHolder.
 */
package cn.cyroza.staff.buss.guide.ui.holder.adapter;

import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;

public abstract class SimpleListViewAdapter<T, H extends ItemHolder<T>> extends BaseListViewAdapter<T, H> {

}
