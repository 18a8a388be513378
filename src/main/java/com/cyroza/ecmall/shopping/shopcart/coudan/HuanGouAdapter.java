/*
 * Lists the huaGouModels of a CoudanSelection as checkable rows and keeps at most model.count of
 * them checked. The checked flags live in checkedStates by row index; the constructor seeds them
 * from each model's isSelected, and afterwards only IItemCheck changes them. Rows whose canSelect
 * is N are dimmed and forced back to unchecked, while for the other rows each change is checked
 * against the limit. After an accepted change, itemCheckChangeListener receives the checked
 * models.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shoppingcart.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HuanGouAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row index to checked flag; the constructor fills every index from 0 to getCount()-1, which
     * lets the loops below walk keys 0..size-1 with get(i).
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    private CoudanSelection model;

    public HuanGouAdapter(Context context, CoudanSelection model) {
        this.model = model;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Seeds one entry per row: isSelected "Y" means checked and any other value, null
        // included, means unchecked.
        for (int i = 0; i < getCount(); i++) {
            final ShopCartModel.PromotionModel.HuaGouModel m = this.model.huaGouModels.get(i);
            boolean checked = "Y".equals(m.isSelected);
            checkedStates.put(i, checked);
        }
    }

    @Override
    public int getCount() {
        if (model == null) {
            return 0;
        }

        // Rows come straight from model.huaGouModels, so that list must not be null when the model
        // is set.
        return model.huaGouModels.size();
    }

    @Override
    public Object getItem(int i) {
        return getHuanGouModel(i);
    }

    public ShopCartModel.PromotionModel.HuaGouModel getHuanGouModel(int position) {
        return model.huaGouModels.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.sc_shop_cart_huangou_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ShopCartModel.PromotionModel.HuaGouModel m = getHuanGouModel(i);
        ImageUtils.getInstance(context).loadImage(m.imgUrl, holder.iv_goods_image);
        holder.tv_goods_price.setText("\u00a5" + m.price);
        holder.tv_goods_name_txt.setText(m.skuName);
        // The old listener is cleared before setChecked, so restoring the stored state of a
        // recycled row does not fire a change for the wrong row.
        holder.ch_goods_select.setOnCheckedChangeListener(null);
        holder.ch_goods_select.setChecked(checkedStates.get(i));
        IItemCheck check = new IItemCheck(i);

        // Unselectable rows get only the click listener, which forces the box back to unchecked;
        // selectable rows get only the change listener, so the limit check runs on them alone.
        if ("N".equals(m.canSelect)) {
            view.setAlpha(0.5f);
            holder.ch_goods_select.setOnClickListener(check);
        } else {
            view.setAlpha(1f);
            holder.ch_goods_select.setOnClickListener(null);
            holder.ch_goods_select.setOnCheckedChangeListener(check);
        }
        // A down event inside a rectangle from half the view's width to its right edge, and from
        // its top to half its height, is sent to the checkbox and consumed. For a 600x200 view at
        // top 0, that is (300,0)-(600,100), so a touch at (450,50) hits it. Unselectable rows use
        // performClick so the click listener unchecks them; others use toggle so onCheckedChanged
        // runs.
        holder.layout_goods_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect rect = new Rect(v.getWidth() / 2, v.getTop(), v.getRight(), v.getHeight() / 2);
                    if (rect.contains(x, y)) {
                        if ("N".equals(m.canSelect)) {
                            holder.ch_goods_select.performClick();
                        } else {
                            holder.ch_goods_select.toggle();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        return view;
    }

    static class ViewHolder {
        View layout_goods_top;
        FrescoDraweeView iv_goods_image;
        TextView tv_goods_name_txt;
        TextView tv_goods_price;
        CheckBox ch_goods_select;

        ViewHolder(View view) {
            layout_goods_top = view.findViewById(R.id.layout_goods_top);
            iv_goods_image = (FrescoDraweeView) view.findViewById(R.id.iv_goods_image);
            tv_goods_name_txt = (TextView) view.findViewById(R.id.tv_goods_name_txt);
            tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            ch_goods_select = (CheckBox) view.findViewById(R.id.ch_goods_select);
        }
    }

    /**
     * One instance per bound row; it keeps that row's index and serves as either the click
     * listener or the change listener, depending on canSelect.
     */
    class IItemCheck implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private int position = -1;

        public IItemCheck(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            // Puts the box straight back to unchecked; no change listener is attached on such
            // rows, so checkedStates stays false.
            if (view.getId() == R.id.ch_goods_select && "N".equals(getHuanGouModel(position).canSelect)) {
                ((CompoundButton) view).setChecked(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // With no rows there is nothing to update, and only the tracking call runs.
            if (checkedStates.size() > 0) {
                // Single-pick mode: checking one row unchecks every other row, and
                // notifyDataSetChanged redraws them from checkedStates.
                if (1 == model.count) {
                    checkedStates.put(position, checked);
                    if (checked) {
                        boolean needCheck = true;
                        for (int i = 0; i < checkedStates.size(); i++) {
                            if (i != position) {
                                if (checkedStates.get(i) && needCheck) {
                                    needCheck = false;
                                }
                                checkedStates.put(i, false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    // Counts checked rows other than this one. With a limit of 2 and two others
                    // checked, checking a third gives 2 + 1 > 2: the toast shows and
                    // setChecked(false) runs. That call re-enters this method with checked false,
                    // where 2 > 2 fails, so false is stored and the listener is told before the
                    // outer call returns.
                    int count = 0;
                    for (int i = 0; i < checkedStates.size(); i++) {
                        if (i != position && checkedStates.get(i)) {
                            count++;
                        }
                    }
                    if (checked ? count + 1 > model.count : count > model.count) {
                        ToastUtils.showText(String.format("最多可换购%s件", model.count));
                        button.setChecked(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(button);
                        return;
                    }
                    checkedStates.put(position, checked);
                }
                // Sent after every accepted change, in both modes; the list holds the checked
                // models in row order.
                if (itemCheckChangeListener != null) {
                    itemCheckChangeListener.onItemCheckChange(getCheckedModels());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        }
    }

    /**
     * Builds a new list on each call by walking indices 0..size-1 and keeping the models whose
     * flag is set.
     */
    private List<ShopCartModel.PromotionModel.HuaGouModel> getCheckedModels() {
        List<ShopCartModel.PromotionModel.HuaGouModel> list = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                list.add(model.huaGouModels.get(i));
            }
        }
        return list;
    }

    /**
     * Has no setter in this class; while it is null, check changes are stored but reported to no
     * one.
     */
    IItemCheckChange itemCheckChangeListener;

    public interface IItemCheckChange {
        void onItemCheckChange(List<ShopCartModel.PromotionModel.HuaGouModel> list);
    }

}
