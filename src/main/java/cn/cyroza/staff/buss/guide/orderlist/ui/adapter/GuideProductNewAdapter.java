/*
 * Adapter for the guide's product rows. It inflates one GuideProductHolderNew per row and passes
 * the page's from and groupId to each holder before binding data. It also listens to the rows'
 * SlideLayouts and keeps the one whose menu is open. Touching another row, or calling
 * closeOpenedMenu, closes that menu.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.product.GuideProductHolderNew;
import cn.cyroza.staff.buss.guide.ui.holder.adapter.BaseListViewAdapter;

import com.cyroza.mobile.widget.view.slidelayout.SlideLayout;

/**
 * The product list of the guide's tab pages: one GuideProductHolderNew row a product, told the
 * page's source (from type and group); at most one row's slide menu is open at a time.
 */
public class GuideProductNewAdapter extends BaseListViewAdapter<GuideProductItemBean, GuideProductHolderNew>
        implements SlideLayout.OnStateChangeListener {
    private final Class<?> targetClass;
    /**
     * Defaults until setFromAndGroupId; rows bound earlier keep the old values until they are
     * bound again.
     */
    private String from = "0";
    private String groupId = "";
    /**
     * The row whose slide menu is open, or null; kept up to date by the listener callbacks below.
     */
    private SlideLayout openedSlide;

    public GuideProductNewAdapter(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setFromAndGroupId(String from, String groupId) {
        this.from = from;
        this.groupId = groupId;
    }

    @Override
    public GuideProductHolderNew createViewHolder(ViewGroup root) {
        // Inflated with root as parent for its layout params but not attached, since the list adds
        // the view itself.
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.gu_orderlist_product_item_layout_new, root, false);
        GuideProductHolderNew holder = new GuideProductHolderNew(view, this, targetClass);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void bindViewHolder(GuideProductHolderNew holder, int position) {
        // Sort info is set before bindData, so binding sees the current from and groupId.
        holder.setSortInfo(from, groupId);
        holder.bindData((GuideProductItemBean) getItem(position));
    }

    public void closeOpenedMenu() {
        if (openedSlide != null) {
            // Only asks the layout to close; openedSlide itself is cleared only in onSlideClosed.
            openedSlide.closeSlide();
        }
    }

    @Override
    public void onSlideOpened(SlideLayout slideLayout) {
        openedSlide = slideLayout;
    }

    @Override
    public void onSlideClosed(SlideLayout slideLayout) {
        // Only the tracked layout clears the field, so a close from some other row doesn't drop
        // the open one.
        if (openedSlide == slideLayout) {
            openedSlide = null;
        }
    }

    @Override
    public void onSlideTouched(SlideLayout slideLayout) {
        // Touching a different row closes the open one, keeping at most one menu open.
        if (openedSlide != null && openedSlide != slideLayout) {
            openedSlide.closeSlide();
        }
    }
}
