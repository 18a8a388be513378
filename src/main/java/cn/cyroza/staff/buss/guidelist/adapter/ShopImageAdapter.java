/*
 * Loads each shop entity's main item image into an ImageView with rounded corners of 5dp and a
 * rounded-square placeholder. The density conversion runs on every bind, so the corner radius in
 * pixels follows the device's screen density.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.cyroza.staff.buss.guidelist.bean.response.MainShopInfosEntity;
import cn.cyroza.staff.buss.shoplist.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopImageAdapter extends LayoutAdapter<MainShopInfosEntity> {
    List<MainShopInfosEntity> shopInfos=new ArrayList<>();
    private Context context;
    public ShopImageAdapter(Context context, List<MainShopInfosEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.shopInfos=items;
        this.context=context;
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, MainShopInfosEntity item, int position) {
        ImageView shop = holder.findView(R.id.iv_mainshop);
        RoundedCorners transformation = new RoundedCorners(DensityUtils2.dpToPx(context,5.0F));
        com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation).override(70,70);
        // Each bind starts a new load of mainItemImageUrl through the app-wide ImageLoader
        // instance, using the adapter's context and the corner transformation built above.
        ImageLoader.getInstance().with(context).load(item.mainItemImageUrl).placeholder(R.drawable.the_default_rounded_square).transform(transformation).into(shop);
    }




}
