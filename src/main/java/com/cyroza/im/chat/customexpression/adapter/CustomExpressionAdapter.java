/*
 * Binds custom expression items into a single-layout RecyclerView grid. Each cell is either an
 * "add" plus tile or an expression image, and in manage state the image shows a checkbox and a
 * cover that follow the entity's checked flag. Image URLs starting with "//" get an "http:" scheme
 * before loading through ImageLoadHelper together with the md5 and local path.
 */
package com.cyroza.im.chat.customexpression.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.mim.R;

public class CustomExpressionAdapter extends SingleTypeRvBaseAdapter<CustomExpressionEntity> {

    public CustomExpressionAdapter(Context context) {
        super(context, null);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.im_custom_expression_collection_item;
    }

    @Override
    public void convert(ViewHolder holder, CustomExpressionEntity t, int position) {
        bindEntity(holder, t, position);
    }

    public void bindEntity(ViewHolder holder, CustomExpressionEntity entity, int position) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        ImageView ivAddImage = holder.getView(R.id.iv_add_image);
        View vCover = holder.getView(R.id.v_cover);
        CheckBox checkBox = holder.getView(R.id.checkbox);

        // The plus entry shows only the add image, with no checkbox, cover or expression image.
        if (entity.isPlus()) {
            vCover.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
            ivAddImage.setVisibility(View.VISIBLE);
        } else {
            ivAddImage.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);

            // Every view's visibility is set on both branches, so a recycled holder never keeps
            // the previous item's state.
            if (entity.isManageState()) {
                checkBox.setVisibility(View.VISIBLE);
                // The cover overlay appears only on checked items, matching the checkbox, e.g.
                // checked true gives a visible cover and a ticked box.
                vCover.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);
                checkBox.setChecked(entity.isChecked());
            } else {
                vCover.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            }
            // image
            String url = entity.getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
                url = "http:" + url;
            }

            // The md5 and local path are passed alongside the URL.
            ImageLoadHelper.displayImageAndCache(ivImage, entity.getMd5(), entity.getLocalPath(), url,
                    true);

        }

    }

}
