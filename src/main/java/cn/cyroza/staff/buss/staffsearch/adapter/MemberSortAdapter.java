/*
 * Binds customer cart search results to rows that show a presell tag, the name and mobile number,
 * the order time, a strip of product thumbnails and a styled goods count, and opens the customer's
 * shop list on tap. Rows without images switch to the no-goods view instead. The thumbnail strip
 * is filled after layout, because how many 60dp images fit depends on the container's measured
 * width.
 */
package cn.cyroza.staff.buss.staffsearch.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.creord.widget.Spanny;
import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.RecycleBaseAdapter;
import cn.cyroza.staff.buss.guidelist.ui.activity.ShopListActivity;
import cn.cyroza.staff.buss.shoplist.R;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description: 顾客购物车搜索 adapter
 */

public class MemberSortAdapter extends RecycleBaseAdapter<CustomerCartBean.CustomerCartListEntity> {

	private BaseMvpActivity activity;
	private final int columnCount = 4;

	public MemberSortAdapter(Activity context, List<CustomerCartBean.CustomerCartListEntity> list,
			int itemLayoutId) {
		super(context, list, itemLayoutId);
		// Casts the context, so the hosting activity must be a BaseMvpActivity; it also supplies
		// the context for density conversion, image loading and colors.
		this.activity = (BaseMvpActivity) context;
	}

	@Override
	public void bindItem(BaseHolder holder, final CustomerCartBean.CustomerCartListEntity t, int position) {
		if (t == null) {
			return;
		}

		holder.findView(R.id.rl_staffsearch_list_item_container)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// The entry type picks the second argument: 2 for PRESELL, 1 for any other
						// type.
						ShopListActivity.jumpToShopList(activity, t.customerId,
								"PRESELL".equals(t.type) ? "2" : "1", t.customerType, "1");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		TextView tvGoodsType = (TextView) holder.findView(R.id.tv_staffsearch_goodsType);
		// The goods-type tag must be hidden explicitly for non-presell rows, since a recycled row
		// may still show it.
		if ("PRESELL".equals(t.type)) {
			tvGoodsType.setVisibility(View.VISIBLE);
			tvGoodsType.setText("");
		} else {
			tvGoodsType.setVisibility(View.GONE);
		}
		TextView tvMemberNo = (TextView) holder.findView(R.id.tv_staffsearch_memberNo);
		// Name and mobile are each appended only when non-empty, so a missing name yields just the
		// mobile number.
		StringBuilder memberNo = new StringBuilder();
		if (!TextUtils.isEmpty(t.name)) {
			memberNo.append(t.name);
			memberNo.append("");
		}
		if (!TextUtils.isEmpty(t.mobile)) {
			memberNo.append(t.mobile);
		}
		tvMemberNo.setText(memberNo);

		TextView tvOrderTime = (TextView) holder.findView(R.id.tv_staffsearch_orderTime);
		tvOrderTime.setText(t.createTime);

		boolean isHaveGoods = !ListUtils.isEmpty(t.getImages()) ? true : false;

		LinearLayout lyImageContainer = (LinearLayout) holder.findView(R.id.ly_staffsearch_image_container);
		// Clearing first stops a recycled row from keeping the previous customer's thumbnails.
		lyImageContainer.removeAllViews();
		if (isHaveGoods) {
			holder.findView(R.id.rl_staffsearch_noGoodsView).setVisibility(View.GONE);
			holder.findView(R.id.rl_staffsearch_HaveGoodsView).setVisibility(View.VISIBLE);
			// Posting defers the work until the container has been laid out, when getWidth returns
			// its real size.
			lyImageContainer.post(new Runnable() {
				@Override
				public void run() {
					// Each slot takes 65dp: a 60dp image plus a 5dp right margin. Example: a 300px
					// width at one pixel per dp gives 300 / 65 = 4 slots, and an entry with 2
					// images then shows 2.
					int columnCountTemp = lyImageContainer.getWidth()
							/ DensityUtils2.dip2px(activity, 65.0F);
					columnCountTemp = t.getImages().size() <= columnCountTemp ? t.getImages()
							.size() : columnCountTemp;
					for (int i = 0; i < columnCountTemp; i++) {
						ImageView mImageView = new ImageView(activity);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								DensityUtils2.dip2px(activity, 60.0F), DensityUtils2.dip2px(activity, 60.0F));
						layoutParams.rightMargin = DensityUtils2.dip2px(activity, 5.0F);
						mImageView.setLayoutParams(layoutParams);
						mImageView.setImageResource(R.drawable.the_default_grey_middle);
						ImageManager
								.getInstance()
								.with(activity)
								.load(t.getImages().get(i))
								.error(R.drawable.the_default_grey_middle)
								.into(mImageView);
						lyImageContainer.addView(mImageView);
					}
				}
			});
			String count = "";
			if (!TextUtils.isEmpty(t.getCount())) {
				count = t.getCount();
			}

			Spanny goodsCountStr = new Spanny("")
					.appendWithSpans("" + count,
							new ForegroundColorSpan(ContextCompat
									.getColor(activity, R.color.sh_262C32)),
							new StyleSpan(Typeface.BOLD)).append("");

			TextView tvGoodsCount = (TextView) holder.findView(R.id.tv_staffsearch_goodsCount);
			tvGoodsCount.setText(goodsCountStr);
		} else {
			// Both containers are set on each bind, since recycled rows keep the visibility from
			// their last binding.
			holder.findView(R.id.rl_staffsearch_noGoodsView).setVisibility(View.VISIBLE);
			holder.findView(R.id.rl_staffsearch_HaveGoodsView).setVisibility(View.GONE);
		}

	}
}
