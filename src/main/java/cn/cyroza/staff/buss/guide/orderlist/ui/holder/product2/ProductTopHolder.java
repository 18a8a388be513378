/*
 * Binds one option of the product sort bar: its label, a text colour for the highlighted state and
 * an arrow showing the sort direction. setData normalises the bean's type, shows the text and then
 * draws the arrow, and updateArrow writes the type it shows back into the bean so the holder and
 * the data agree.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.product2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.holder.base.ImageTextHolder;

public class ProductTopHolder extends ImageTextHolder<GuideProductItemTopBean> {

    private ImageView arrowView;
    private TextView titleView;

    /**
     * 高亮字体颜色
     */
    private int selectedColor = 0;
    private int normalColor = 0;
    /**
     * 0，NONE 无
     * 1，ASC 首先选中时
     * 2，DESC 再次点击时
     */
    private int type;
    private int position;

    public ProductTopHolder(Context context, View itemView) {
        super(context, itemView);
        selectedColor = ContextCompat.getColor(getContext(), R.color.gu_orderlist_color_0A9C70);
        normalColor = ContextCompat.getColor(getContext(), R.color.gu_orderlist_color_262C32);

        titleView = itemView.findViewById(R.id.product_search_result_top_text);
        arrowView = itemView.findViewById(R.id.product_search_result_top_imageview);
    }

    @Override
    public void setData(GuideProductItemTopBean data) {
        super.setData(data);
        // Must run before type is read from data, because it may first rewrite data.type to 0.
        resetTypeIfMismatch();
        titleView.setText(data.text);
        // type is set before updateArrow runs, because its negative check reads this field rather
        // than its argument; a negative data.type hides the arrow and leaves the bean unchanged.
        type = data.type;
        updateArrow(data.type);
    }

    /**
     * 设置position
     */
    public void setPosition(int pos){
        position = pos;
    }

    /**
     * 设置文字是否高亮
     * @param isSelected 是否选中
     */
    public void setTextHighlighted(boolean isSelected) {
        if (!isSelected) {
            titleView.setTextColor(normalColor);
        } else {
            titleView.setTextColor(selectedColor);
        }

    }


    private void resetTypeIfMismatch() {
        if (getData() == null) {
            return;
        }
        String descKey = getData().keyDesc;
        String ascKey = getData().keyAsc;
        // keyAsc must not be null. When the ascending and descending keys differ, the type is
        // forced to 0, and when they match it is kept; for example, keyAsc "a" and keyDesc "b"
        // give type 0.
        if (!ascKey.equals(descKey)) {
            getData().type = 0;
        }

    }

    /**
     * @param sortType 0，NONE 无 1，ASC 首先选中时 2，DESC 再次点击时
     */
    public void updateArrow(int sortType) {
        // Checks the stored type, not sortType, so a call with a valid sortType still hides the
        // arrow while the field is negative.
        if(type <= -1){
            arrowView.setVisibility(View.GONE);
            return;
        }
        // 1 shows the down drawable and 2 the up drawable; any other value, such as 3, hides the
        // arrow but is still stored below.
        switch (sortType) {
            case 0:
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.gu_orderlist_product_item_top_default);
                break;
            case 1:
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.gu_orderlist_product_item_top_down);
                break;
            case 2:
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.gu_orderlist_product_item_top_up);
                break;
            default:
                arrowView.setVisibility(View.GONE);
                break;
        }
        // getData must not be null here, since the type shown is written back into the bean.
        this.type = sortType;
        getData().type = this.type;
    }

    public int getType() {
        return type;
    }
}
