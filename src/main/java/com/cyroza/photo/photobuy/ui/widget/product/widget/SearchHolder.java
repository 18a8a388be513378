/*
 * Wraps a RecyclerView.ViewHolder for one search result product row. It declares only public view
 * and holder fields, and its constructor assigns none of them. Whoever creates it must look up and
 * set each field before binding. The fields cover the activity block, live badge, image, prices,
 * title, label rows, rebate, comment count, promotion icons, shop info, hot and feature rows,
 * price tag and member tag.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.product.widget.ProductPriceTagView;
import com.cyroza.mobile.widget.textview.LabelTextView;

public class SearchHolder {

    public static class SearchMainListHolder extends RecyclerView.ViewHolder {

        public FrameLayout productactLayout;

        //ad
        public LinearLayout frameLayout;

        public SimpleDraweeView productActImg;
        public TextView productActTitle;
        public TextView productActInfo;
        public TextView productActBtn;
        public View mProductActImageBelow;

        //直播
        public SimpleDraweeView broadcastLive;

        //preview
        public SimpleDraweeView productImg;
        public TextView productImgTag;
        //price
        public TextView productPrice;
        public TextView productHuaPrice;
        //title
        public LabelTextView productTitle;
        //label
        public PromLabelHolder productPromLabel;
        //rebate 返利
        public LinearLayout productsRebateLayout;
        public TextView productsRebateTx;
        public TextView sourceMaterialTx;

        //discuss
        public TextView productsDiscussCount;
        public ImageView productTag;
        public ImageView promotionType1;
        public ImageView promotionType2;
        public ImageView promotionType3;
        //shop_info/
        public TextView mSearchProductAddress;
        public TextView mSearchProductShopName;
        public View mSearchProductAddressJump;
        public TextView mYanXuanTag;
        //热销和热销行为入口视图

        public HotLayoutHolder mHotHolder;
        public PromLabelHolder mSearchListLayout;
        public FeatureHolder mSpecialHolder;
        public View mProductShopTag;
        public ProductPriceTagView mPriceTagView;
        public LinearLayout itemLayout;
        public TextView productNoPrice;

        /**
         * Shows only when both a tag name and a discount text are set.
         */
        public GomeVipTagView mGomeVipTagView;

        /**
         * Every field stays null until assigned from outside.
         */
        public SearchMainListHolder(View itemView) {
            super(itemView);
        }
    }
}
