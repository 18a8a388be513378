/*
 * Shows one image per MainShopInfosEntity by loading its mainItemImageUrl into the row's ImageView
 * through ImageManager. A default drawable is shown if loading fails. The base class provides the
 * single layout and the item count from the same shared list.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.cyroza.staff.buss.guidelist.bean.response.MainShopInfosEntity;
import cn.cyroza.staff.buss.shoplist.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class BuyShopAdapter extends RecycleBaseAdapter<MainShopInfosEntity> {
    private Context context;
    /**
     * Reassigned in the constructor to the same list the base class holds.
     */
    List<MainShopInfosEntity> items = new ArrayList<>();

    public BuyShopAdapter(Context context, List<MainShopInfosEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void bindItem(BaseHolder holder, MainShopInfosEntity entity, int position) {
        ImageView iv = holder.findView(R.id.iv_mainshop);
        // The corner radius is 5 dp converted to pixels for the current display, and the
        // RoundedCorners object is passed to the loader as its tag.
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtils2.dpToPx(context, 5.0F));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(70, 70);
        ImageManager.getInstance().with(context).load(entity.mainItemImageUrl).error(R.drawable.the_default_rounded_square).tag(roundedCorners).into(iv);
    }

}
