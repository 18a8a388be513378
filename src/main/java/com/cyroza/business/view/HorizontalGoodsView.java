/*
 * A horizontal strip of product cards: a FrameLayout that inflates a layout holding a RecyclerView
 * and drives it with a BVProductAdapter. XML attributes are read first. Then the adapter is built
 * and given the item background and price colour, and an optional header is added. Callers supply
 * data with initData and clicks with setOnItemClickListener, and both pass straight to the
 * adapter.
 */
package com.cyroza.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.adapter.BVItemDecoration;
import com.cyroza.business.view.adapter.BVProductAdapter;
import com.cyroza.rtmp.api.bean.ProductInfo;

import java.util.List;

public class HorizontalGoodsView extends FrameLayout {


    private Context mContext;
    private RecyclerView mGoodsRv;
    private BVProductAdapter mGoodsAdapter;
    private List<ProductInfo> mProductList;
    private boolean mIshowHeader;
    private boolean mIshowDelBut;
    private int mItemBackground = R.drawable.bv_goods_bg;
    private int mItemPriceBackground = Color.BLACK;

    public HorizontalGoodsView(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    /**
     * Order matters: handleTypedArray must run before the adapter is configured and before the
     * header check, since both read the fields it fills.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;

        handleTypedArray(context, attrs);

        // Inflated with no root, so the XML root's layout params are dropped and addView gives it
        // FrameLayout's default match_parent size.
        View view = LayoutInflater.from(context).inflate(R.layout.bv_horizontal_goods, null);
        addView(view);

        mGoodsRv = view.findViewById(R.id.sv_item_goods_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mGoodsRv.setLayoutManager(layoutManager);
        mGoodsRv.addItemDecoration(new BVItemDecoration(0,0,24,0));
        mGoodsAdapter = new BVProductAdapter(context);
        // Built without attrs, these fields keep their declared defaults, the same fallback
        // drawable and black colour read from XML.
        mGoodsAdapter.setItemBackground(mItemBackground);
        mGoodsAdapter.setPriceColor(mItemPriceBackground);
        mGoodsRv.setAdapter(mGoodsAdapter);

        // Only XML can turn the header on at construction; callers may still call setHeader later.
        if (mIshowHeader){
            setHeader();
        }
    }



    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null){return;}
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalGoodsView);
        mIshowHeader = typedArray.getBoolean(R.styleable.HorizontalGoodsView_is_show_header,false);
        mIshowDelBut = typedArray.getBoolean(R.styleable.HorizontalGoodsView_is_del_item,false);
        mItemBackground = typedArray.getResourceId(R.styleable.HorizontalGoodsView_item_background, R.drawable.bv_goods_bg);
        mItemPriceBackground = typedArray.getColor(R.styleable.HorizontalGoodsView_item_price_textColor, Color.BLACK);
        // The TypedArray must be recycled after reading; its values are already copied into fields
        // by this point.
        typedArray.recycle();
    }

    public void setHeader(){
        // Inflated against mGoodsRv for layout params but not attached; the adapter returns this
        // one view as the holder for position 0.
        View header = LayoutInflater.from(mContext).inflate(R.layout.bv_goods_header, mGoodsRv, false);
        mGoodsAdapter.setHeaderView(header);
    }

    /**
     * The adapter keeps this list reference and redraws all items; null shows no products.
     */
    public void initData( List<ProductInfo> productList){
        mGoodsAdapter.setProducts(productList);
    }

    public void setOnItemClickListener(BVProductAdapter.OnItemClickListener listener){
        mGoodsAdapter.setOnItemClickListener(listener);
    }

}
