/*
 * Shows at most one of two price tags: a group-buy tag held in a child ProductUniteTagView, or a
 * member price row. Every setTagData variant applies the same rule. The group tag wins when both
 * of its strings are present; otherwise the member row shows if its two strings are present. The
 * whole view is hidden only when neither tag has data. The variants differ in their input (a
 * RecItemResponse or raw strings) and in whether they resize the text.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.recommend.bean.RecItemResponse;
import com.cyroza.ecmall.business.recommend.utils.RecPriceSetUtils;
import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.util.DensityUtils2;

public class ProductPriceTagView extends LinearLayout {
    private Context mContext;
    private LinearLayout ll99Memberprice;
    private TextView tv99MemberpriceDes;
    private TextView tv99Memberprice;
    /**
     * This field is public so callers can reach the group tag directly. It is looked up from the
     * inflated layout in initView.
     */
    public ProductUniteTagView uniteTagView;

    public ProductPriceTagView(Context context) {
        this(context, null);
    }

    public ProductPriceTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.product_price_tag_layout, this, true);
        ll99Memberprice = (LinearLayout) mView.findViewById(R.id.ll_99memberprice);
        tv99Memberprice = (TextView) mView.findViewById(R.id.tv_99memberprice);
        tv99MemberpriceDes = (TextView) mView.findViewById(R.id.tv_99memberpricedes);
        uniteTagView = (ProductUniteTagView) mView.findViewById(R.id.item_morem_patch_group_tag_view);
    }

    /**
     * A null item counts as no data for both tags. Because of that, item is dereferenced below
     * only inside branches where it is known to be non-null.
     */
    public void setTagData(RecItemResponse item, int noDateVisibility) {
        boolean isUniteTagNoDate = item == null ||(TextUtils.isEmpty(item.groupPriceDesc) || TextUtils.isEmpty(item.patchGroupDesc));
        boolean isMember99TagNoDate = item == null ||(TextUtils.isEmpty(item.member99PriceDesc) || TextUtils.isEmpty(item.getMember99TagName()));
        boolean isNoDate = isUniteTagNoDate && isMember99TagNoDate;
        if(isNoDate){
            // Only INVISIBLE or GONE are honored for the empty case; any other value, VISIBLE
            // included, becomes INVISIBLE.
            if(noDateVisibility == View.INVISIBLE ||
               noDateVisibility == View.GONE){
                setVisibility(noDateVisibility);
            }else{
                setVisibility(View.INVISIBLE);
            }
        }else{
            setVisibility(VISIBLE);
        }
        // Example: if group price and group description are both set, only the group tag shows,
        // even when member data is also present. If the group description is empty but the member
        // price and tag name are set, only the member row shows.
        if (!isUniteTagNoDate) {
            // Both strings are non-empty here, so the two-argument call on the child makes it
            // visible.
            uniteTagView.setTagData(item.groupPriceDesc, item.patchGroupDesc);
            ll99Memberprice.setVisibility(GONE);
        } else {
            uniteTagView.setVisibility(GONE);

            if (isMember99TagNoDate) {
                ll99Memberprice.setVisibility(GONE);
            } else {
                ll99Memberprice.setVisibility(VISIBLE);
                RecPriceSetUtils.priceSetFontSize(tv99Memberprice, item.member99PriceDesc, 10);
                tv99MemberpriceDes.setText(item.getMember99TagName());

            }
        }
    }
    /**
     * Makes the same decision as the item variant, but from raw strings, so there is no null item
     * to guard against.
     */
    public void setTagData(String patchGroupPrice, String patchGroupDesc,String memberPrice99,String vipDesc, int noDateVisibility) {
        boolean isUniteTagNoDate = TextUtils.isEmpty(patchGroupPrice) || TextUtils.isEmpty(patchGroupDesc);
        boolean isMember99TagNoDate = TextUtils.isEmpty(memberPrice99) || TextUtils.isEmpty(vipDesc);
        boolean isNoDate = isUniteTagNoDate && isMember99TagNoDate;
        if(isNoDate){
            if(noDateVisibility == View.INVISIBLE ||
               noDateVisibility == View.GONE){
                setVisibility(noDateVisibility);
            }else{
                setVisibility(View.INVISIBLE);
            }
        }else{
            setVisibility(VISIBLE);
        }

        if (!isUniteTagNoDate) {
            uniteTagView.setTagData(patchGroupPrice, patchGroupDesc);
            ll99Memberprice.setVisibility(GONE);
        } else {
            uniteTagView.setVisibility(GONE);

            if (isMember99TagNoDate) {
                ll99Memberprice.setVisibility(GONE);
            } else {
                ll99Memberprice.setVisibility(VISIBLE);
                RecPriceSetUtils.priceSetFontSize(tv99Memberprice, memberPrice99, 10);
                tv99MemberpriceDes.setText(vipDesc);

            }
        }
    }
    /**
     * This variant also sets text sizes. The group tag is forced to 12 for both of its texts, and
     * the member price and description both use fontSize.
     */
    public void setTagData(String patchGroupPrice, String patchGroupDesc, String memberPrice99,String vipDesc, int noDateVisibility,
                           int fontSize) {
        boolean isUniteTagNoDate = TextUtils.isEmpty(patchGroupPrice) || TextUtils.isEmpty(patchGroupDesc);
        boolean isMember99TagNoDate = TextUtils.isEmpty(memberPrice99) || TextUtils.isEmpty(vipDesc);
        boolean isNoDate = isUniteTagNoDate && isMember99TagNoDate;
        if(isNoDate){
            if(noDateVisibility == View.INVISIBLE ||
                    noDateVisibility == View.GONE){
                setVisibility(noDateVisibility);
            }else{
                setVisibility(View.INVISIBLE);
            }
        }else{
            setVisibility(VISIBLE);
        }

        if (!isUniteTagNoDate) {
            uniteTagView.setTagData(patchGroupPrice, patchGroupDesc);
            uniteTagView.setTagTextSize(12, 12);
            ll99Memberprice.setVisibility(GONE);
        } else {
            uniteTagView.setVisibility(GONE);

            if (isMember99TagNoDate) {
                ll99Memberprice.setVisibility(GONE);
            } else {
                ll99Memberprice.setVisibility(VISIBLE);
                RecPriceSetUtils.priceSetFontSize(tv99Memberprice, memberPrice99, fontSize);
                // The cast requires tv99MemberpriceDes to sit inside a LinearLayout. setMargins
                // puts 4dp on the left and zeroes the other three margins, replacing any margins
                // set in the layout.
                LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) tv99MemberpriceDes.getLayoutParams();
                mParam.setMargins(DensityUtils2.dipToPixels(mContext, 4), 0, 0, 0);
                tv99MemberpriceDes.setLayoutParams(mParam);
                tv99MemberpriceDes.setText(vipDesc);
                // The unit is dip, so the description ignores the user's font scale setting.
                tv99MemberpriceDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

            }
        }
    }
    /**
     * Defaults the empty case to INVISIBLE, which keeps the view's space in the layout.
     */
    public void setTagData(RecItemResponse item) {
        setTagData(item, INVISIBLE);
    }
}
