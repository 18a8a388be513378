/*
 * Base floor holder that looks up the floor's main layout, view layout, background color view and
 * background image in the item view, once, at construction. It also keeps the item view, the
 * context, the screen width and a ShelvesUtils instance. The two layouts are public and rootView
 * is protected.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.shelveswidget.utils.ShelvesUtils;
import com.cyroza.mobile.frame.gutils.ScreenUtils;

public class HMallBaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ShelvesUtils shelveUtils;

    protected View rootView;

    public LinearLayout floorMainLayout;

    public RelativeLayout floorViewLayout;

    private View bgColorView;
    private FrescoDraweeView bgImage;

    private int screenWidth;

    public HMallBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;

        shelveUtils = ShelvesUtils.getInstance();

        screenWidth = ScreenUtils.getScreenWidth(context);

        // findViewById returns null for ids missing from the inflated layout, so subclass layouts
        // without these views leave these fields null.
        floorMainLayout = itemView.findViewById(R.id.hmp_view_holder_floor_main);
        floorViewLayout = itemView.findViewById(R.id.hmp_view_holder_floor_view);

        bgColorView = itemView.findViewById(R.id.hmp_view_holder_common_bg_color);
        bgImage = itemView.findViewById(R.id.hmp_view_holder_common_bg_img);
    }

}
