/*
 * Shows either a group-product tag or a 99-member price tag for a RecommendData item, never both.
 * The group tag wins whenever both its descriptions are present. The member price shows only when
 * there is no group tag. When neither has data, the container takes the caller's fallback
 * visibility, except that VISIBLE is turned into INVISIBLE.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.widget.ProductUniteTagView;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.data.bean.RecommendData;

public class PhotoBuyProductPriceTagView extends LinearLayout {

    private LinearLayout ll99Memberprice;
    private TextView tv99Memberprice;
    private TextView tv99MemberpriceDes;
    public ProductUniteTagView uniteTagView;

    public PhotoBuyProductPriceTagView(Context context) {
        this(context, null);
    }

    public PhotoBuyProductPriceTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.product_price_tag_layout, this, true);
        ll99Memberprice = (LinearLayout) view.findViewById(R.id.ll_99memberprice);
        tv99Memberprice = (TextView) view.findViewById(R.id.tv_99memberprice);
        tv99MemberpriceDes = (TextView) view.findViewById(R.id.tv_99memberpricedes);
        uniteTagView = (ProductUniteTagView) view.findViewById(R.id.item_morem_patch_group_tag_view);
    }

    /**
     * 根据数据展示组合商品或99会员标签
     *
     * @param visble 默认为空置时代替的ui 显示形式
     */
    public void setTagData(RecommendData data, int visble) {
        //有组合商品
        boolean isUniteTagIsEmpty = (data == null
                || TextUtils.isEmpty(data.groupPriceDesc) || TextUtils.isEmpty(data.patchGroupDesc));
        //有99会员
        boolean isMember99PointIsEmpty = (data == null
                || TextUtils.isEmpty(data.member99PriceDesc) || TextUtils.isEmpty(data.getMember99TagName()));
        //组合商品和99会员都为空则隐藏整个的容器；有一个不为空则，这显容器
        if (isUniteTagIsEmpty && isMember99PointIsEmpty) {
            // An empty result never leaves the container VISIBLE: e.g. visble VISIBLE becomes
            // INVISIBLE, while GONE stays GONE.
            if (visble == VISIBLE) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(visble);
            }
        } else {
            setVisibility(VISIBLE);
        }
        // data is non-null in this branch because isUniteTagIsEmpty is false; the member block is
        // hidden with INVISIBLE so its space is kept.
        if (!isUniteTagIsEmpty) {//有组合商品: 存在组合商品且商品有99会员则显示组合商品
            uniteTagView.setTagData(data.groupPriceDesc, data.patchGroupDesc);
            ll99Memberprice.setVisibility(INVISIBLE);
        } else {//只显示99会员
            // The group tag is hidden but keeps its space, whichever branch follows.
            uniteTagView.setVisibility(INVISIBLE);
            if (isMember99PointIsEmpty) {
                ll99Memberprice.setVisibility(INVISIBLE);
            } else {
                ll99Memberprice.setVisibility(VISIBLE);
                // The price goes through RecPriceSetUtils with 10 as the size argument, while the
                // tag name is set as plain text.
                RecPriceSetUtils.priceSetFontSize(tv99Memberprice, data.member99PriceDesc, 10);
                tv99MemberpriceDes.setText(data.getMember99TagName());
            }
        }
    }

    /**
     * INVISIBLE as the default fallback keeps the row's height when no tag applies.
     */
    public void setTagData(RecommendData data) {
        setTagData(data, INVISIBLE);
    }
}
