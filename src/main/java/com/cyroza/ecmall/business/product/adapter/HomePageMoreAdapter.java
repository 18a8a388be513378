/*
 * Shows recommended products two per row in a list: each row of the adapter is one inflated layout
 * with a left and a right cell, filled from consecutive entries of recItems. getView maps a row to
 * items 2n and 2n+1, works out flags that must agree across both cells, then calls bindItem once
 * per side and hides the shop strip when neither side has shop data. bindItem fills image, title,
 * price, tags, promotion labels and shop info, and wires taps to product detail and to the
 * find-similar page. Cart icon taps go to shopCartListener when one is set.
 */
package com.cyroza.ecmall.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.mygome.jump.FindSimNavigator;
import com.cyroza.ecmall.business.bridge.mygome.param.FindSimParams;
import com.cyroza.ecmall.business.bridge.product.ProductDetailJump;
import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.bean.HomeRecomBean;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.ecmall.business.recommend.BigDataMinaUtil;
import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.business.recommend.utils.RecLableSetUtils;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.commonwidget.widget.GomeVipTagView;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.textview.LabelTextView;
import com.cyroza.mobile.widget.textview.TextLabelBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 双列 推荐商品
 * 
 */
public class HomePageMoreAdapter extends BaseAdapter {

	/**
	 * 列表项
	 */
	private List<RecItemResponse> recItems;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * When pageTag equals this value, bindItem hides the find-similar text instead of showing it.
	 */
	public  String myCollectionTag = "my_collection";
	private int itemWidth = 0;
	/**
	 * Compared with myCollectionTag in bindItem; starts empty.
	 */
	private String pageTag = "";
	/**
	 * Overwritten by each getView call, so click listeners must not read these fields later;
	 * getView copies them into final locals first.
	 */
	private RecItemResponse leftItem;
	private RecItemResponse rightItem;

	/**
	 * Both cart icons call this when it is set; while it is null a cart icon tap adds nothing.
	 */
	private SimilarOnAddToShopCartListener shopCartListener;

	/**
	 * Receives the tapped cart icon together with the product of that cell.
	 */
	public interface SimilarOnAddToShopCartListener {
		void addToShopCart(ImageView shopCar, RecItemResponse item);
	}

	public List<HomeRecomBean> getRecomList(int index) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Object getItem(int position) {
		return getRecomList(position);
	}

	/**
	 * The list starts empty and the inflater is made from this context, so construction needs a
	 * valid context.
	 */
	public HomePageMoreAdapter(Context context) {
		this.context = context;
		initData();
	}

	private void initData() {
		recItems = new ArrayList<>();
		inflater = LayoutInflater.from(context);
		// Half the screen width minus 10, e.g. a 1080 px wide screen gives 530.
		itemWidth = DeviceInfo.getInstance(context).getScreenWidth() / 2 - 10;
	}

	/**
	 * Rows hold two items, so an odd count is rounded up: 5 items give 5/2 + 1 = 3 rows, and 4
	 * items give 2.
	 */
	public int getCount() {
		if (recItems == null) {
			return 0;
		}
		int listCount = recItems.size();
		if (listCount % 2 == 0) {
			return listCount / 2;
		} else {
			return listCount / 2 + 1;
		}
	}

	/**
	 * Fills one row; views are recycled, so every widget state and listener is reset on each call
	 * rather than only at inflation.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		// Only a new view is inflated and has its children looked up; the holder stored as its tag
		// lets recycled views skip the findViewById calls.
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(
					R.layout.bprd_more_item_view, null);
			holder.shopCarLeft = (ImageView) convertView.findViewById(R.id.product_shop_car_iv_left);
			holder.lineLeft = convertView.findViewById(R.id.product_item_line_left);
			holder.shopLogoLeft = (FrescoDraweeView) convertView.findViewById(R.id.product_shop_logo_fd_left);
			holder.shopNameLeft = (TextView) convertView.findViewById(R.id.ms_shop_name_tv_left);
			holder.frameLeft = (LinearLayout) convertView
					.findViewById(R.id.home_item_more_ly_left);
			holder.iconLeft = (FrescoDraweeView) convertView
					.findViewById(R.id.home_item_morem_img_left);
			holder.titleLeft = (LabelTextView) convertView
					.findViewById(R.id.home_item_morem_info_left);
			//商品价格
			holder.priceLeft = (TextView) convertView
					.findViewById(R.id.home_item_morem_pric_left);
			holder.tvLeftYanXuanTag = (TextView) convertView.findViewById(R.id.tv_left_yanxuantag);
			//会员价
			holder.vipTagViewLeft = (GomeVipTagView) convertView.findViewById(R.id.home_item_more_vip_tag_view_left);
			//组合购 拼团
			holder.patchGroupPriceTagViewLeft = (ProductPriceTagView) convertView.findViewById(R.id.home_item_morem_patch_group_tag_view_left);
			holder.checkSimilarityTvLeft = (TextView) convertView.findViewById(R.id.home_item_morem_check_similarity_left);
			//显示商品推荐大标签
			holder.labelParentLlLeft = (LinearLayout) convertView.findViewById(R.id.collection_rec_product_label_parent_left);

			holder.shopInfoParentLeft = (RelativeLayout) convertView.findViewById(R.id.product_label_parent_rl_left); //左边商品所在店铺根容器
			holder.shopCarRight = (ImageView) convertView.findViewById(R.id.product_shop_car_iv_right);
			holder.lineRight = convertView.findViewById(R.id.product_item_line_right);
			holder.shopLogoRight = (FrescoDraweeView) convertView.findViewById(R.id.product_shop_logo_fd_right);
			holder.shopNameRight = (TextView) convertView.findViewById(R.id.product_shop_name_tv_right);
			holder.frameRight = (LinearLayout) convertView
					.findViewById(R.id.home_item_more_ly_right);
			holder.iconRight = (FrescoDraweeView) convertView
					.findViewById(R.id.home_item_morem_img_right);
			holder.titleRight = (LabelTextView) convertView
					.findViewById(R.id.home_item_morem_info_right);
			holder.priceRight = (TextView) convertView
					.findViewById(R.id.home_item_morem_price_right);
			holder.tvRightYanXuanTag = (TextView) convertView.findViewById(R.id.tv_right_yanxuantag);
			holder.vipTagViewRight = (GomeVipTagView) convertView.findViewById(R.id.home_item_more_vip_tag_view_right);
			holder.patchGroupPriceTagViewRight = (ProductPriceTagView) convertView.findViewById(R.id.home_item_morem_patch_group_tag_view_right);
			holder.checkSimilarityTvRight = (TextView) convertView.findViewById(R.id.home_item_morem_check_similarity_right);
			holder.shopInfoParentRight = (RelativeLayout) convertView.findViewById(R.id.product_label_parent_rl_right); //右边商品店铺信息根容器
			holder.labelParentLlRight = (LinearLayout) convertView.findViewById(R.id.collection_rec_product_label_parent_right);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// Row n uses items 2n and 2n+1. With 5 items, row 2 gives indices 4 and 5; 5 equals the
		// size, so the right item is set to null and that cell is later made invisible.
		int currentIndex = 2 * position;
		int rightViewIndex = 2 * position + 1;
		//列表项个数为单数的最后一个
		if (rightViewIndex < recItems.size()) {
			leftItem = recItems.get(currentIndex);
			rightItem = recItems.get(rightViewIndex);
		} else if (rightViewIndex == recItems.size()) {
			leftItem = recItems.get(currentIndex);
			rightItem = null;
		}

		// Final copies are captured by the listeners so a tap uses this row's items even after
		// later getView calls overwrite leftItem and rightItem; on the last row of an odd list the
		// right cart callback gets a null item.
		final GridViewHolder finalHolder = holder;
		final RecItemResponse boundLeftItem = leftItem;
		final RecItemResponse boundRightItem = rightItem;
		holder.shopCarLeft.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				if (shopCartListener != null) {
					shopCartListener.addToShopCart(finalHolder.shopCarLeft, boundLeftItem);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.shopCarRight.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				if (shopCartListener != null) {
					shopCartListener.addToShopCart(finalHolder.shopCarRight, boundRightItem);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//是否组合购数据都为null
		boolean isPatchGroupTagNull = !((leftItem != null && !TextUtils.isEmpty(leftItem.groupPriceDesc) && !TextUtils.isEmpty(leftItem.patchGroupDesc)) ||
				(rightItem != null && !TextUtils.isEmpty(rightItem.groupPriceDesc) && !TextUtils.isEmpty(rightItem.patchGroupDesc)));
		//是否会员价都为null
		boolean isMember99PriceNull = !((leftItem != null && !TextUtils.isEmpty(leftItem.member99PriceDesc) && !TextUtils.isEmpty(leftItem.getMember99TagName())) ||
				(rightItem != null && !TextUtils.isEmpty(rightItem.member99PriceDesc) && !TextUtils.isEmpty(rightItem.getMember99TagName())));
		//是否会员标签数据为null
		boolean isMember99TagNull = (leftItem != null && leftItem.member99Tag != null
				&& !TextUtils.isEmpty(leftItem.member99Tag.name) &&
				!TextUtils.isEmpty(leftItem.member99Tag.desc)) ||
				(rightItem != null && rightItem.member99Tag != null
				&& !TextUtils.isEmpty(rightItem.member99Tag.name) &&
				!TextUtils.isEmpty(rightItem.member99Tag.desc));
		// Each flag is true only when neither item of the row has the data: a group-buy pair
		// (groupPriceDesc and patchGroupDesc), a member price pair, or a member tag with both name
		// and desc. Both cells receive the same flags, so if either side has the data both sides
		// take the same branch in bindItem.
		isMember99TagNull = !isMember99TagNull;
		// Positions passed on are 1-based: row 0 gives 1 for the left cell and 2 for the right.
		bindItem(holder.frameLeft, leftItem != null ? leftItem : null,isMember99TagNull,isPatchGroupTagNull,isMember99PriceNull,
				holder.iconLeft, holder.titleLeft, holder.priceLeft, holder.tvLeftYanXuanTag,
				holder.vipTagViewLeft, holder.patchGroupPriceTagViewLeft,  holder.checkSimilarityTvLeft, currentIndex + 1, holder.shopLogoLeft,holder.shopNameLeft,holder.lineLeft,holder.labelParentLlLeft);
		bindItem(holder.frameRight, rightItem != null ? rightItem : null,isMember99TagNull,isPatchGroupTagNull,isMember99PriceNull,
				holder.iconRight, holder.titleRight, holder.priceRight, holder.tvRightYanXuanTag,
				holder.vipTagViewRight, holder.patchGroupPriceTagViewRight,  holder.checkSimilarityTvRight, currentIndex + 2, holder.shopLogoRight,holder.shopNameRight,holder.lineRight,holder.labelParentLlRight);
		//左右店铺信息都没有（店铺名称和店铺logo），则隐藏
		if (! hasShopInfo(leftItem, rightItem)) {
			// The shop strips and divider lines on both sides are hidden together so the two cells
			// stay aligned.
			holder.shopInfoParentLeft.setVisibility(View.GONE);
			holder.lineLeft.setVisibility(View.GONE);
			holder.shopInfoParentRight.setVisibility(View.GONE);
			holder.lineRight.setVisibility(View.GONE);
		} else {
			// Only the containers are shown here; the divider lines keep whatever visibility
			// bindItem gave them.
			holder.shopInfoParentLeft.setVisibility(View.VISIBLE);
			holder.shopInfoParentRight.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**绑定商品*/
	private void bindItem(LinearLayout frameLy, final RecItemResponse product,boolean isMember99TagNull,boolean
			isPatchGroupTagNull, boolean isMember99PriceNull, FrescoDraweeView img,
						  LabelTextView info, TextView pric, TextView yanxuantag ,GomeVipTagView vipView, ProductPriceTagView patchPriceView, TextView simitextView,
						  int rloserviceViewIndex, FrescoDraweeView shopLogoIv, TextView shopNameTv, View lineInfo,LinearLayout labelParentLl) {
		// A null product blanks the cell. Otherwise every view is set in both branches of each
		// check, since the view may hold a previous product's state from recycling.
		if (product != null) {

			// INVISIBLE rather than GONE keeps the label area's space when there are no promotion
			// labels.
			if(!ListUtils.isEmpty(product.promotionLabels)&& product.promotionLabels.size() > 0) {
				labelParentLl.setVisibility(View.VISIBLE);
				RecLableSetUtils.promlableAdd(context, labelParentLl, product.promotionLabels);
			} else {
				labelParentLl.setVisibility(View.INVISIBLE);
			}

			frameLy.setVisibility(View.VISIBLE);
			// Makes the image square once it has a measured width: the height is set to the width,
			// the listener removes itself so it runs once, and returning false cancels that draw
			// pass so the next one uses the new height.
			img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
					layoutParams.height = img.getWidth();
					img.setLayoutParams(layoutParams);
					img.getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
			ImageUtils.getInstance(context).loadImage(product.productImgURL, img,
					R.drawable.gt_default_grey_little);
			bindTitle(info, product);
            // An empty price description shows the fixed "no price" text; otherwise the helper
            // formats priceDesc with the size argument 12.
            if (TextUtils.isEmpty(product.priceDesc)) {
                pric.setText("暂无价格");
            } else {
                RecPriceSetUtils.priceSetFontSize(pric, product.priceDesc, 12);
            }
			/*如果严选标签有数据则展示*/
			if (product.yanxuanTag != null && ! TextUtils.isEmpty(product.yanxuanTag.desc)) {
				yanxuantag.setVisibility(View.VISIBLE);
				yanxuantag.setText(product.yanxuanTag.desc);
			} else {
				yanxuantag.setVisibility(View.GONE);
			}
			//显示会员价（包括会员标签）
			if (isMember99TagNull) {
				// No item in the row has a complete member tag, so this cell's tag view is
				// cleared.
				vipView.setGomeVipTag(null, null);
			} else {
				// At least one item in the row has a tag, so this cell passes its own name and
				// desc, which may be null when only the other side has one.
				vipView.setGomeVipTag(product.member99Tag == null? null : product.member99Tag.name, product.member99Tag == null ? null :
						product.member99Tag.desc, 4);
			}
			// The variant with the extra argument 8 is used only when neither item in the row has
			// group-buy data or member price data.
			if(isPatchGroupTagNull && isMember99PriceNull) {
				patchPriceView.setTagData(product, 8);
			} else {
				patchPriceView.setTagData(product);
			}
			// Replaced on every bind so a recycled cell opens the product it shows now.
			frameLy.setOnClickListener(createItemClickListener(product,
					rloserviceViewIndex));

			// 我的收藏
			if (pageTag.equals(myCollectionTag)){
				// INVISIBLE keeps the space of the find-similar text on the collection page.
				simitextView.setVisibility(View.INVISIBLE);
			}else{
				simitextView.setVisibility(View.VISIBLE);
				// 查找相似点击事件
				simitextView.setOnClickListener(new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View v) {
						// Copies the shown product's image, shop, names, prices, tags and ids into
						// the parameters for the find-similar page; member tag and yanxuan fields
						// are only set when those objects are non-null.
						FindSimParams findSimParams = new FindSimParams();
						findSimParams.productImgURL = product.productImgURL;
						findSimParams.shopLogoUrl = product.shopLogoUrl;
						findSimParams.shopName = product.shopName;
						findSimParams.tagName = product.tagName;
						findSimParams.skuName = product.goodsName;
						findSimParams.salePrice = product.priceDesc;

						//参数补充
						findSimParams.groupPriceDesc = product.groupPriceDesc;
						findSimParams.patchGroupDesc = product.patchGroupDesc;
						if (product.member99Tag != null) {
							findSimParams.vipTagName = product.member99Tag.name;
							findSimParams.vipTagDiscount = product.member99Tag.desc;
						}
						findSimParams.skuId = product.skuId;
						findSimParams.goodsNo = product.productId;
						//相似商品推荐的子box埋点
						findSimParams.boxId = "grec2003100";
						if (product.yanxuanTag != null) {
							findSimParams.yanXuanTag = product.yanxuanTag.name;
						}
						findSimParams.vipPrice = product.member99PriceDesc;
						// The literal page name passed along with the parameters is the same for
						// every tap.
						FindSimNavigator.openFindSimilar(context, "主页",findSimParams);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
			// INVISIBLE rather than GONE keeps the shop name and logo positions fixed when one of
			// them is missing.
			if (TextUtils.isEmpty(product.shopName)) {
				shopNameTv.setVisibility(View.INVISIBLE);
			} else {
				shopNameTv.setVisibility(View.VISIBLE);
				shopNameTv.setText(product.shopName);
			}
			if (TextUtils.isEmpty(product.shopLogoUrl)) {
				shopLogoIv.setVisibility(View.INVISIBLE);
			} else {
				shopLogoIv.setVisibility(View.VISIBLE);
				ImageUtils.getInstance(context).loadImage(product.shopLogoUrl, shopLogoIv,  R.drawable.gt_default_grey_little);
			}
			// The divider is hidden only when both shop name and logo are empty.
			if (TextUtils.isEmpty(product.shopName) && TextUtils.isEmpty(product.shopLogoUrl)) {
				lineInfo.setVisibility(View.INVISIBLE);
			} else {
				lineInfo.setVisibility(View.VISIBLE);
			}
		} else {
			// The click listener is removed so a tap on the invisible cell does not open the
			// product bound there before.
			frameLy.setOnClickListener(null);
			frameLy.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Adds a title label only when goodsTag has a non-empty name; otherwise labelBean stays null
	 * and only goodsName is passed.
	 */
	private void bindTitle(LabelTextView titleTv, RecItemResponse product) {
		if(product == null) {
			return;
		}
		TextLabelBean labelBean = null;
		// The label takes a fixed background drawable and white text, and its gradient colors come
		// from the tag.
		if( product.goodsTag != null && !TextUtils.isEmpty( product.goodsTag.name)) {
			labelBean = new TextLabelBean();
			labelBean.labelBackgroudResource = R.drawable.bprd_tag_goods_shape;
			labelBean.txColor = "#ffffff";
			labelBean.labelTitle = product.goodsTag.name;
			labelBean.labelStartColor = product.goodsTag.startColor;
			labelBean.labelEndColor = product.goodsTag.endColor;
		}

		titleTv.setLabelContentText(labelBean, product.goodsName);
	}

	//左右店铺信息都没有（店铺名称和店铺logo），则隐藏
	private boolean hasShopInfo(RecItemResponse leftItem, RecItemResponse rightItem) {
		// False only when the left item has neither shop name nor logo and the right item is null
		// or also has neither. The left item is dereferenced without a check, so it must be
		// non-null.
		return ! (TextUtils.isEmpty(leftItem.shopName) && TextUtils.isEmpty(leftItem.shopLogoUrl)
				&& (rightItem == null || TextUtils.isEmpty(rightItem.shopName) && TextUtils.isEmpty(rightItem.shopLogoUrl)));
	}

	/**
	 * Builds the detail-page request from the item's product id, sku id and shop id, with request
	 * code 0 and a previous-page name from resources.
	 */
	private View.OnClickListener createItemClickListener(final RecItemResponse products, final int index) {
		return new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// The intcmp value is computed from the item at tap time, not at bind time.
				final String intcmp = BigDataMinaUtil.getIntcmp(products);

				ProductDetailParam dataParam = new ProductDetailParam();
				dataParam.goodsNo = products.productId;
				dataParam.skuId = products.skuId;
				dataParam.prePageName = context
						.getString(R.string.bprd_product_count_tx);
				dataParam.intcmp = intcmp;
				dataParam.requestCode = 0;
				dataParam.shopId = products.shopId;
				ProductDetailJump.openProductDetail(context, dataParam);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
	}
	/**
	 * Holds the views of both cells of one row, stored as the row view's tag.
	 */
	private static class GridViewHolder {
		public ImageView shopCarLeft;
		public View lineLeft;
		public FrescoDraweeView shopLogoLeft;
		public TextView shopNameLeft;
		public LinearLayout frameLeft;
		public FrescoDraweeView iconLeft;
		public LabelTextView titleLeft;
		public TextView priceLeft;
		public GomeVipTagView vipTagViewLeft;
		public ProductPriceTagView patchGroupPriceTagViewLeft;
		public TextView checkSimilarityTvLeft;
		public LinearLayout layoutLeft;
		public TextView tvLeftYanXuanTag;
		public LinearLayout labelParentLlLeft;
		public RelativeLayout shopInfoParentLeft;
		public ImageView shopCarRight;
		public View lineRight;
		public FrescoDraweeView shopLogoRight;
		public TextView shopNameRight;
		public LinearLayout frameRight;
		public FrescoDraweeView iconRight;
		public LabelTextView titleRight;
		public TextView priceRight;
		public TextView tvRightYanXuanTag;
		public GomeVipTagView vipTagViewRight;
		public ProductPriceTagView patchGroupPriceTagViewRight;
		public TextView checkSimilarityTvRight;
		public LinearLayout layoutRight;
		public RelativeLayout shopInfoParentRight;
		public LinearLayout labelParentLlRight;
	}
}
