/*
 * Fills one order goods row. It loads the goods image with a placeholder, shows the name with at
 * most one coloured label, shows the quantity, and shows the remark line only when a remark
 * exists. The view fields are looked up again on each bind, so they always hold the views of the
 * row bound last.
 */
package cn.cyroza.staff.buss.cashier.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.cashier.R;
import cn.cyroza.staff.buss.cashier.bean.response.OrderInfoResponse;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.view.textview.LabelItem;
import com.cyroza.mobile.widget.view.textview.LabelTextView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseListAdapter<OrderInfoResponse.GoodsListEntity> {


    private Context context2; // 注意父类已经有一份 context
    private ImageView shopImage;
    private LabelTextView nameLabel;
    private TextView priceView;
    private TextView numView;
    private TextView noteView;
    public GoodsListAdapter(Context context, List items, int layoutRes) {
        super(context, items, layoutRes);
        context2 = context;
    }

    @Override
    public void bindItem(ViewHolder holder, OrderInfoResponse.GoodsListEntity item) {
        // A null entry returns at once, so the row keeps whatever it showed before.
        if(item == null){
            return;
        }
        shopImage  = holder.findView(R.id.iv_shop_img);
        nameLabel = holder.findView(R.id.tv_shop_name);
        priceView = holder.findView(R.id.tv_shop_price);
        numView = holder.findView(R.id.tv_shop_num);
        noteView = holder.findView(R.id.tv_shop_note);
        ImageLoader.getInstance().with(context2)
                .load(item.goodsImgUrl)
                .placeholder(R.drawable.the_default_rounded_square)
                .into(shopImage);
        // A non-empty label becomes a single LabelItem drawn in #FF4800 on the tag background,
        // shown before the goods name. Otherwise no labels are passed, so only the name is shown.
        if (!StringUtils.isEmpty((CharSequence) item.laebl)) {
            ArrayList<LabelItem> goodLabels = new ArrayList<>();
            LabelItem labelItem = new LabelItem();
            labelItem.text = item.laebl;
            labelItem.textColor = "#FF4800";
            labelItem.backgroundRes = R.drawable.ca_comon_tag_bg;
            goodLabels.add(labelItem);
            nameLabel.setLabels(goodLabels, item.goodsName);
        } else {
            nameLabel.setLabels((List) null, item.goodsName);
        }

        // The count gets an "x" prefix, so a goodsNum of 3 displays as "x3".
        numView.setText("x"+item.goodsNum);
        // The note is hidden with GONE rather than left blank, so rows without a remark take up no
        // space for it.
        if (!StringUtils.isEmpty((CharSequence) item.remark)) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText("备注:" + item.remark);
        } else {
            noteView.setVisibility(View.GONE);
        }
    }
}
