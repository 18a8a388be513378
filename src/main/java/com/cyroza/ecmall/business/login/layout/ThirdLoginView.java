package com.cyroza.ecmall.business.login.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

/**
 * Tile for a third-party login option. It inflates an icon frame, a name label and an overlay
 * view, all exposed as public fields for the caller to fill, and setIconParams resizes the icon
 * and overlay together.
 */
public class ThirdLoginView extends RelativeLayout {
    private Context context;
    public FrameLayout iconViewLayout;
    public TextView nameView;
    public View zhezhao;

    public ThirdLoginView(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    private void init() {
        LayoutInflater.from(this.context).inflate(R.layout.third_login_item_view_layout, this);
        this.iconViewLayout = (FrameLayout) this.findViewById(R.id.third_login_image_layout);
        this.nameView = (TextView) this.findViewById(R.id.third_login_name_view);
        this.zhezhao = this.findViewById(R.id.v_zhezhao);
    }

    public void setIconParams(int w, int h) {
        if (this.iconViewLayout == null) {
            return;
        }

        // The same LayoutParams object, converted from dp to pixels, is given to both views so the
        // overlay takes the icon's size. The cast requires the icon frame's parent to be a
        // RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) this.iconViewLayout.getLayoutParams();
        layoutParams.width = DensityUtils2.dpToPx(this.context, w);
        layoutParams.height = DensityUtils2.dpToPx(this.context, h);
        this.iconViewLayout.setLayoutParams(layoutParams);
        this.zhezhao.setLayoutParams(layoutParams);
    }
}
