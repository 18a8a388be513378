/*
 * Binds one customer cart row in a staff search list. Each bind wires a click that opens the shop
 * list for that customer, shows a pre-sale tag, and writes the member text and creation time. It
 * then lays out goods thumbnails or a no-goods panel. Thumbnails are added in a posted runnable,
 * because the container's width is only known after layout, and that width decides how many fit.
 * The goods count is written as a styled "共N件" string. All image loading and sizing use the
 * hosting activity held by the adapter.
 */
package cn.cyroza.staff.buss.staffsearch.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.creord.widget.SpanTextBuilder;
import cn.cyroza.staff.buss.guidelist.adapter.ItemViewHolder;
import cn.cyroza.staff.buss.guidelist.adapter.LayoutAdapter;
import cn.cyroza.staff.buss.guidelist.ui.activity.ShopListActivity;
import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CustomerCartAdapter extends LayoutAdapter<CustomerCartBean.CustomerCartListEntity> {
    private final int imageColumns = 4;
    private BaseMvpActivity activity;

    /**
     * The context must be a BaseMvpActivity, because the cast below throws ClassCastException for
     * any other Activity.
     */
    public CustomerCartAdapter(Activity context, List<CustomerCartBean.CustomerCartListEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        activity = (BaseMvpActivity) context;
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, CustomerCartBean.CustomerCartListEntity item, int position) {

        // A null item returns before any view is touched.
        if (item == null) {
            return;
        }
        (holder.findView(R.id.rl_staffsearch_list_item_container))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Passes "2" for PRESELL carts and "1" for every other type, together with
                        // the customer id and type.
                        ShopListActivity.jumpToShopList(activity,
                                item.customerId,
                                "PRESELL".equals(item.type)?"2":"1",
                                item.customerType,
                                "1");
                        // Reports the click to the Sensors analytics SDK after the navigation
                        // call.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        TextView goodsTypeView = (TextView) holder.findView(R.id.tv_staffsearch_goodsType);
        // The tag is hidden for non-presell rows, because recycled rows may still show it from an
        // earlier bind.
        if ("PRESELL".equals(item.type)) {
            goodsTypeView.setVisibility(View.VISIBLE);
            goodsTypeView.setText("预售");
        } else {
            goodsTypeView.setVisibility(View.GONE);
        }

        //会员号：姓名 手机
        TextView memberNoView = (TextView) holder.findView(R.id.tv_staffsearch_memberNo);
        // Builds "name：mobile". If the name is empty, only the mobile is shown; if the mobile is
        // empty, the name keeps its trailing colon.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.name)) {
            stringBuilder.append(item.name);
            stringBuilder.append("：");
        }
        if (!TextUtils.isEmpty(item.mobile)) {
            stringBuilder.append(item.mobile);
        }
        memberNoView.setText(stringBuilder);
        //创建订单时间
        TextView orderTimeView = (TextView) holder.findView(R.id.tv_staffsearch_orderTime);
        orderTimeView.setText(item.createTime);

        // An image list that is null or empty counts as no goods.
        final boolean isHasGoods = !ListUtils.isEmpty(item.getImages());
        final LinearLayout layout = (LinearLayout) holder.findView(R.id.ly_staffsearch_image_container);
        // Clears thumbnails from a previous bind of this recycled row, so images do not pile up.
        layout.removeAllViews();
        if (isHasGoods) {
            holder.findView(R.id.rl_staffsearch_noGoodsView).setVisibility(View.GONE);
            holder.findView(R.id.rl_staffsearch_HaveGoodsView).setVisibility(View.VISIBLE);


            // 按容器宽度计算能放下的图片数，最多显示全部图片
            layout.post(new Runnable() {
                @Override
                public void run() {
                    // Each thumbnail takes 60dp plus a 5dp right margin, 65dp in all, so integer
                    // division gives how many fit. For example, a 300px container at density 1
                    // gives 300/65 = 4 slots.
                    int colums = layout.getWidth() / DensityUtils2.dipToPx(activity, 65.0F);
                    // The count is capped by the image count, so with 4 slots and 2 images only 2
                    // are added. With 6 images, 4 are shown.
                    if (item.getImages().size() <= colums) {
                        colums = item.getImages().size();
                    }
                    for (int i = 0; i < colums; i++) {
                        final ImageView imageView = new ImageView(activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils2.dipToPx(activity, 60.0F), DensityUtils2.dipToPx(activity, 60.0F));
                        layoutParams.rightMargin = DensityUtils2.dipToPx(activity, 5.0F);
                        imageView.setLayoutParams(layoutParams);
                        // The grey default shows until the loader delivers the remote image, and
                        // it is also set as the loader's placeholder.
                        imageView.setImageResource(R.drawable.the_default_grey_middle);

                        ImageLoader.getInstance().with(activity)
                                .load(item.getImages().get(i))
                                .placeholder(R.drawable.the_default_grey_middle)
                                .into(imageView);
                        layout.addView(imageView);
                    }
                }
            });
            // A null or empty count becomes "", so the text reads "共件". A count of "3" reads
            // "共3件", with 3 bold and colored.
            final String goodsCount = !TextUtils.isEmpty(item.getCount()) ? item.getCount() : "";
            SpanTextBuilder builder = new SpanTextBuilder("共")
                    .appendSpan("" + goodsCount, new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.sh_262C32)), new StyleSpan(Typeface.BOLD))
                    .append("件");

            TextView goodsCountView = (TextView) holder.findView(R.id.tv_staffsearch_goodsCount);
            goodsCountView.setText(builder);

        } else {
            // Swaps the panels, since a recycled row may still show the goods panel.
            holder.findView(R.id.rl_staffsearch_noGoodsView).setVisibility(View.VISIBLE);
            holder.findView(R.id.rl_staffsearch_HaveGoodsView).setVisibility(View.GONE);
        }


    }
}
