/*
 * ViewPager adapter that shows one zoomable photo per URL in a list copied at construction. For
 * each page it inflates a PhotoDraweeView and has Fresco load the URL into it. When the final
 * image arrives, its pixel size is passed to the view so zooming fits the picture. Tapping a photo
 * closes the host when it is a BigPhotoShowActivity. The page object ViewPager tracks is the view
 * itself, added in instantiateItem and removed in destroyItem.
 */
package com.cyroza.ecmall.business.bigphoto.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.business.bigphoto.R;
import com.cyroza.ecmall.business.bigphoto.ui.BigPhotoShowActivity;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Description :商品查看大图界面
 */
public class ProductBigPhotoViewAdapter extends PagerAdapter {
	private List<String> photoUrls = new ArrayList<String>();
	private Context context;

	public ProductBigPhotoViewAdapter(Context context, List<String> obj) {
		// With a null or empty list the adapter stays empty and shows no pages.
		if (!ListUtils.isEmpty(obj)) {
			photoUrls.clear();
			photoUrls.addAll(obj);
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(photoUrls) ? photoUrls.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int pos) {

		// The item_photo_view layout root must be a PhotoDraweeView or this cast fails; inflating
		// with a null parent leaves attaching to addView below.
		final PhotoDraweeView photoDraweeView = (PhotoDraweeView) View.inflate(context, R.layout.item_photo_view, null);
		String url = photoUrls.get(pos);

		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
		controller.setUri(Uri.parse(url));
		// Passing the view's previous controller lets Fresco reuse it and avoid building a new
		// one.
		controller.setOldController(photoDraweeView.getController());
		controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
			@Override public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				// Without image info there is no size to pass on, so the view keeps its current
				// size.
				if (imageInfo == null) {
					return;
				}
				photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
			}
		});
		photoDraweeView.setController(controller.build());
		photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
			@Override public void onViewTap(View view, float x, float y) {
				// The tap closes the host only when it is a BigPhotoShowActivity; in any other
				// host it does nothing.
				if (context instanceof BigPhotoShowActivity) {
					((BigPhotoShowActivity) context).finish();
				}

			}
		});
		// Each page fills the pager in both directions.
		container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoDraweeView;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override public boolean isViewFromObject(View view, Object object) {
		// Compared by identity, since instantiateItem returns the page view itself as its key.
		return view == (PhotoDraweeView) object;
	}

	public static class DraweeViewHolder {
		private PhotoDraweeView mPhotoDraweeView;

	}

}
