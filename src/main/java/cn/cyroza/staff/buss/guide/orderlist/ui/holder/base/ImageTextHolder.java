/*
 * Base for plain item holders that bind an image URL and text into views, hiding or keeping each
 * view depending on whether its value is empty; it also keeps the same sort type and value pair as
 * the subscriber-based holders.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;
import cn.cyroza.staff.buss.theme.R;

import com.cyroza.mobile.frame.image.ImageManager;

public abstract class ImageTextHolder<T> extends ItemHolder<T> {
    public String sortType = "0";
    public String sortValue = "";

    /**
     * Changing only the type clears the value, so a value from an earlier sort type never carries
     * over.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
        this.sortValue = "";
    }

    public void setSortInfo(String type, String value) {
        sortType = type;
        sortValue = value;
    }

    public ImageTextHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public ImageTextHolder(View itemView) {
        super(itemView);
    }

    /**
     * With this overload an empty URL leaves the view visible, showing the grey placeholder.
     */
    protected void loadImage(ImageView imageView, String url){
        loadImage(imageView, url, View.VISIBLE);
    }

    /**
     * invisibleStatus is the visibility used when url is null or empty; a non-empty url shows the
     * view and loads it, falling back to the grey placeholder if loading fails.
     */
    protected void loadImage(ImageView imageView, String url, int invisibleStatus) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            //加载图片
            ImageManager.getInstance()
                    .with(getContext())
                    .load(url)
                    .error(R.drawable.the_default_grey_large)
                    .into(imageView);
        } else {
            imageView.setVisibility(invisibleStatus);
            imageView.setImageResource(R.drawable.the_default_grey_large);
        }
    }

    /**
     * Defaults to INVISIBLE, so an empty text still keeps its layout space.
     */
    protected void bindText(TextView text, String content) {
        bindText(text, content, View.INVISIBLE);
    }

    protected void bindText(TextView text, String content, int invisibleStatus) {
        if (!TextUtils.isEmpty(content)) {
            text.setVisibility(View.VISIBLE);
            text.setText(content);
        } else {
            text.setVisibility(invisibleStatus);
        }
    }


}
