/*
 * Binds a list of AddBuyBaseBean rows in four layouts, chosen by each bean's getDataType value.
 * Type 0 is a plain header and type 1 is a title row with coloured descriptions. Types 2 and 3 are
 * handed to BuyShopHelper and AddShopInfoHelper, and any other type binds nothing. Type 1 rows are
 * also reported as sticky headers through StickyHeaderProvider. The helpers are only created in
 * setPresenter, so it must run before any type 2 or 3 row is bound.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.adapter.holder.AddShopInfoHelper;
import cn.cyroza.staff.buss.guidelist.adapter.holder.BuyShopHelper;
import cn.cyroza.staff.buss.guidelist.bean.AddBuyBaseBean;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter;
import cn.cyroza.staff.buss.guidelist.sticky.StickyHeaderProvider;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AddBuyAdapter extends MultiLayoutsRecycleBaseAdapter<AddBuyBaseBean> implements StickyHeaderProvider {
    private Context context;
    /**
     * Replaced in the constructor by the caller's list, which is the same list the base class
     * holds, so position lookups here and in the base class agree.
     */
    private ArrayList<AddBuyBaseBean> beans = new ArrayList<>();
    private GuideListPresenter presenter;
    private BuyShopHelper itemHelper;
    private AddShopInfoHelper shopInfoHelper;

    public AddBuyAdapter(Context context, List<AddBuyBaseBean> items, int[] layoutIds) {
        super(context, items, layoutIds);
        // Throws ClassCastException if the caller passes a List that is not an ArrayList.
        this.beans = (ArrayList<AddBuyBaseBean>) items;
        this.context = context;
    }

    @Override
    public int getItemType(int position) {
        // The base class uses this value as an index into layoutIds when it creates holders, so
        // every data type needs a layout id at that index.
        return beans.get(position).getDataType();
    }

    @Override
    public void bindItemOfType(BaseHolder holder, AddBuyBaseBean entity, int position, int type) {
        switch (type) {
            case 0:
                TextView tvHeader = holder.findView(R.id.tv_addbuy_header);
                tvHeader.setText(entity.getTitle());
                break;
            case 1:
                TextView tv1 = holder.findView(R.id.tv_buy_title);

                // A grayed row shows both descriptions joined in a single colour, with no spans.
                if(StringUtils.isTrue(entity.grayed)) {
                    tv1.setTextColor(context.getResources().getColor(R.color.sh_262C32));
                    tv1.setText(entity.availableDesc + entity.usedDesc);
                } else {
                    SpannableString spanText = null;
                    // Spans are built only when both parts are non-empty; otherwise spanText stays
                    // null and the title shows nothing.
                    if (!StringUtils.isEmpty((CharSequence) entity.availableDesc)&&!StringUtils.isEmpty((CharSequence) entity.usedDesc)) {
                        spanText = new SpannableString(entity.availableDesc + entity.usedDesc);

                        // Example: availableDesc "abc" and usedDesc "12" give the first colour on
                        // characters 0 to 3, and the second colour plus bold on 3 to 5; the split
                        // point is the length of availableDesc.
                        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sh_262C32)), 0, entity.availableDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sh_FF4800)), entity.availableDesc.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), entity.availableDesc.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv1.setText(spanText);
                }

                TextView tv2 = holder.findView(R.id.tv_mutex_title);
                // Hiding an empty tip keeps a recycled holder from showing the tip of a row bound
                // earlier.
                if(!TextUtils.isEmpty(entity.mutexTips)) {
                    tv2.setText(entity.mutexTips);
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    tv2.setVisibility(View.GONE);
                }
                break;
            case 2:
                // itemHelper is null until setPresenter has been called.
                itemHelper.bindView(entity, holder);
                break;
            case 3:
                shopInfoHelper.bindView(entity, holder);
                break;
        }
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only type 1 title rows count as sticky headers; type 0 header rows do not.
        return beans.get(position).getDataType() == 1;
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        // Holders made here skip RecyclerView's own creation path, which is where mItemViewType is
        // normally set, so the type is written in by reflection below.
        int dataType = getItemViewType(viewType);
        BaseHolder holder = createHolder(parent, getItemViewType(viewType));
        // 通过反射写入 ViewHolder 的私有字段 mItemViewType
        setPrivateField(RecyclerView.ViewHolder.class, holder, "mItemViewType", dataType);
        return holder;
    }

    @Override
    public void bindHolder2(BaseHolder holder, int position) {
        // Sticky header binding goes through the normal bindHolder path, so a header is drawn by
        // the same code as its row.
        bindHolder(holder, position);
    }

    @Override
    public void bindItem(BaseHolder holder, AddBuyBaseBean entity, int position) {
        super.bindItem(holder, entity, position);
    }

    /**
     * Looks only at fields declared directly on c, not inherited ones, and stops at the first name
     * match; any reflection failure is printed and the field is left as it was.
     */
    private void setPrivateField(Class<?> c, Object o, String fieldName, Object value) {
        Object specials = new Object();

        try {
            Field[] e = c.getDeclaredFields();

            for (int i = 0; i < e.length; ++i) {
                Field field = e[i];
                if (field.getName().equals(fieldName)) {
                    field.setAccessible(true);
                    field.set(o, value);
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Each helper is created once. A later call with another presenter updates this field, but the
     * existing AddShopInfoHelper keeps the presenter it was built with.
     */
    public void setPresenter(GuideListPresenter presenter) {
        this.presenter = presenter;
        if (itemHelper == null)
            itemHelper = new BuyShopHelper(context);
        if (shopInfoHelper == null)
            shopInfoHelper = new AddShopInfoHelper(context, presenter);
    }
}
