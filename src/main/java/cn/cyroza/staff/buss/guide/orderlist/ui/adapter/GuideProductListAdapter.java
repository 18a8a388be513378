package cn.cyroza.staff.buss.guide.orderlist.ui.adapter;

import cn.cyroza.staff.buss.guide.orderlist.ui.holder.product.GuideProductHolder;

/**
 * The product list of the hot and order-adjustment pages: GuideProductAdapter's rows, told the
 * page's source (from type and group) and closing the row whose menu is open.
 */
public class GuideProductListAdapter extends GuideProductAdapter {
    private String groupId = "";

    public GuideProductListAdapter(Class<?> clazz) {
        super(clazz);
    }

    public void setFromAndGroupId(String from, String groupId) {
        setType(from);
        this.groupId = groupId;
    }

    @Override
    public void bindItem(GuideProductHolder holder, int position) {
        super.bindItem(holder, position);
        holder.setSortInfo(type, groupId);
    }

    public void closeOpenedMenu() {
        closeSlideLayout();
    }
}
