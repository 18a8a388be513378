/*
 * View holder for one sort/filter heading: a label plus an arrow image driven by the sort type.
 * Type 0 shows the default arrow, 1 shows down, 2 shows up, and -1 or below hides the arrow.
 * Selection only switches the label between two colors. Every accepted sort type is written back
 * into the bound bean's type, so the bean carries the state into later bindings.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.product.top.holder;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.base.AbstractOrderItemHolder;

public class ProductTopHolder extends AbstractOrderItemHolder {
    /**
     * 正常状态下 文字颜色
     */
    private int normalColor = 0;
    private TextView textView;
    private ImageView imageView;
    private int position;
    private int sortType;
    private int selectedColor = 0;

    @Override
    public void setData(Object data) {
        // The data must be a GuideProductItemTopBean; anything else fails the cast.
        bindItem((GuideProductItemTopBean) data);
    }

    public ProductTopHolder(Context context, View root) {
        super(context, root);
        selectedColor = ContextCompat.getColor(getContext(),R.color.gu_orderlist_color_0A9C70);
        normalColor = ContextCompat.getColor(getContext(),R.color.gu_orderlist_color_262C32);
        textView = (TextView) root.findViewById(R.id.product_search_result_top_text);
        imageView = (ImageView) root.findViewById(R.id.product_search_result_top_imageview);
    }

    public void bindItem(GuideProductItemTopBean item) {
        // super.setData runs first, so the reset below acts on the new item before its type is
        // read.
        super.setData(item);
        resetSortIfChanged();
        textView.setText(item.text);
        // The field is assigned before setSortType because that method checks the field, not the
        // argument, for the hidden case.
        sortType = item.type;
        setSortType(item.type);
    }



    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Changes only the text color; the arrow is left alone.
     */
    public void setSelected(boolean flag) {
        if (!flag) {
            textView.setTextColor(normalColor);
        }

        if (flag) {
            textView.setTextColor(selectedColor);
        }

    }
    private void resetSortIfChanged() {
        if (getData() != null) {
            // Items whose ascending and descending keys differ always start at type 0 (default
            // arrow) on bind. keyAsc must not be null.
            if (!((GuideProductItemTopBean) getData()).keyAsc.equals(((GuideProductItemTopBean) getData()).keyDesc)) {
                ((GuideProductItemTopBean) getData()).type = 0;
            }
        }
    }

    public void setSortType(int sortType) {
        // Once the current type is -1 or lower, later calls keep the arrow hidden and leave both
        // the field and the bean unchanged.
        if (this.sortType <= -1) {
            imageView.setVisibility(View.GONE);
            return;
        }

        switch (sortType) {
            case 0:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.gu_orderlist_product_item_top_default);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.gu_orderlist_product_item_top_down);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.gu_orderlist_product_item_top_up);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
        // Mirrored into the bean so that a later bind, or the adapter's FilterEvent data, sees the
        // same direction.
        this.sortType = sortType;
        ((GuideProductItemTopBean) getData()).type = this.sortType;
    }

    public int getSortType() {
        return sortType;
    }
}
