/*
 * Shows one image per promotion item entry by loading its skuImgUrl into the row's ImageView
 * through ImageManager, with a default drawable if loading fails. It works like BuyShopAdapter
 * apart from the entity type and the URL field.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.shoplist.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoAdapter extends RecycleBaseAdapter<QueryDepositsResponse.ScanDepositEntity.PromsEntity.ItemInfosEntity> {
    private Context context;
    /**
     * Reassigned in the constructor to the same list the base class holds.
     */
    List<QueryDepositsResponse.ScanDepositEntity.PromsEntity.ItemInfosEntity> items = new ArrayList<>();

    public ShopInfoAdapter(Context context, List<QueryDepositsResponse.ScanDepositEntity.PromsEntity.ItemInfosEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void bindItem(BaseHolder holder, QueryDepositsResponse.ScanDepositEntity.PromsEntity.ItemInfosEntity entity, int position) {
        ImageView iv = holder.findView(R.id.iv_mainshop);

        // A 5 dp radius converted to pixels; the RoundedCorners object goes to the loader as its
        // tag.
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtils2.dpToPx(context, 5.0F));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(70, 70);

        ImageManager.getInstance().with(context).load(entity.skuImgUrl).error(R.drawable.the_default_rounded_square).tag(roundedCorners).into(iv);
    }
}
