/*
 * Shows a list of Integer values as images by passing each to ImageManager's load. Every ImageView
 * is sized to half the screen width, less a margin, at a fixed aspect ratio.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.image.ImageManager;

import java.util.List;

public class ShowImgAdapter extends RecycleBaseAdapter<Integer> {
    private Context context;

    public ShowImgAdapter(Context context, List<Integer> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void bindItem(BaseHolder holder, Integer integer, int position) {
        ImageView iv = holder.findView(R.id.iv_itemimg_content);

        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // Leaves 60 dp of the screen width outside two images placed side by side, with integer
        // division.
        lp.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dpToPx(context, 60.0F)) / 2;
        // Keeps a 640:396 width-to-height ratio; for example, a width of 480 px gives 480 * 396 /
        // 640 = 297 px, truncated by integer division.
        lp.height = lp.width * 396 / 640;
        iv.setLayoutParams(lp);

        ImageManager.getInstance().with(context)
                .load(integer)
                .into(iv);
    }

}
