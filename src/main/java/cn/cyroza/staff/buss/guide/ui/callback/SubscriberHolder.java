package cn.cyroza.staff.buss.guide.ui.callback;

import cn.cyroza.staff.buss.guide.ui.subscription.holder.contract.ContextHolder;

/**
 * 订阅者Holder
 */
public interface SubscriberHolder {
    /**
     * 添加holder到集合中
     *
     * @param viewHolder
     */
    void addSubscriberHolder(GuideBaseViewHolder<?> viewHolder);

    /**
     * 获取订阅holder
     *
     * @return
     */
    ContextHolder getContextHolder();
}
