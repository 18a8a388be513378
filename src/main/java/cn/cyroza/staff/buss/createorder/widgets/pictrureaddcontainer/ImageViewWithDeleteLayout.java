/*
 * A RelativeLayout slot that carries one flag saying whether it is a placeholder waiting for a
 * photo. PictureAddLayout sets this flag on each slot it inflates and reads it when deciding
 * whether to add a new placeholder.
 */
package cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImageViewWithDeleteLayout extends RelativeLayout {

	/**
	 * Boxed Boolean that stays null until setHolderplaceContainer is called.
	 */
	private Boolean isHolderplaceContainer;

	public ImageViewWithDeleteLayout(Context context, AttributeSet attrs,
									 int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewWithDeleteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewWithDeleteLayout(Context context) {
		super(context);
	}

    /**
     *
     * @return 是否有占位符图片
     */
	public Boolean getHolderplaceContainer() {
		return isHolderplaceContainer;
	}
	public void setHolderplaceContainer(Boolean holderplaceContainer) {
		isHolderplaceContainer = holderplaceContainer;
	}


}
