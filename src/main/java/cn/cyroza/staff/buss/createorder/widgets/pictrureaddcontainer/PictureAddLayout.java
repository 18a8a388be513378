/*
 * A horizontal row of up to CHILDREN_MAX_SIZE photo slots, each inflated from one item layout
 * holding a CameraImageview and a delete icon. A placeholder slot hides its delete icon, and
 * tapping it asks the PictureAddCallback to take a picture. updateEmptyImageLayout then fills that
 * slot and appends a new placeholder if there is room. Filled slots confirm deletion in a dialog
 * and re-add a placeholder when none is left. Most changes fire the ActionCallback, so callbacks
 * should be set before setImageDataList. getPictureUploadPathList collects the stored upload paths
 * in child order.
 */
package cn.cyroza.staff.buss.createorder.widgets.pictrureaddcontainer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.createorder.R;
import cn.cyroza.staff.buss.createorder.suipingbao.callback.ActionCallback;
import cn.cyroza.staff.buss.createorder.suipingbao.callback.PictureAddCallback;

import com.cyroza.mediaPicker.utils.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PictureAddLayout extends LinearLayout {
	/**
	 * The limit counts every child, including the placeholder: 2 photos plus a placeholder already
	 * reach 3, so no further slot is added.
	 */
	private int  CHILDREN_MAX_SIZE = 3; // 最多上传数量
	private String TAG = "PictureAddLayout";
	private LayoutInflater            mLayoutInflater;
	private PictureAddCallback        mIOpenCamera;
	private ActionCallback            mIContenChange;
	private ImageViewWithDeleteLayout mEmptyImageViewWithDeleteLayout;

	public PictureAddLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PictureAddLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 图片为空,那么就添加占位符图片
	 */
	public void checkEmpty() {
		if (getChildCount() == 0) {
			addIndicateView();
		}
	}

	/**
	 * 删除item以后需要检查是否添加一个占位符的图片
	 */
	private void removeImgCheckAddIndicate() {
		if (getChildCount() < CHILDREN_MAX_SIZE) {// 检查下是否需要设置为占位符图片
			addIndicateView();
		}
	}

	/**
	 * 添加一个占位符图片拍照（前提条件是:child<CHILDREN_MAX_SIZE）
	 */
	private void addIndicateView() {
		// The slot is inflated with no parent, so its 50dp square layout params are set
		// explicitly. mEmptyImageViewWithDeleteLayout now points at the newest placeholder.
		if (getChildCount() < CHILDREN_MAX_SIZE) {
			mEmptyImageViewWithDeleteLayout = (ImageViewWithDeleteLayout) mLayoutInflater
					.inflate(R.layout.creord_item_iamgewithdelte, null);
			setIndicateImageView(mEmptyImageViewWithDeleteLayout);
			LayoutParams lp = new LayoutParams(dip2px(getContext(), 50), dip2px(getContext(), 50));
			addView(mEmptyImageViewWithDeleteLayout, lp);
		}
	}

	/**
	 * 占位符图片是不显示删除图标的
	 *
	 * @param mImageViewWithDeleteLayout
	 */
	private void setIndicateImageView(ImageViewWithDeleteLayout mImageViewWithDeleteLayout) {
		// 存在图片占位符
		mImageViewWithDeleteLayout.setHolderplaceContainer(true);
		final CameraImageview cameraImageview = (CameraImageview) mImageViewWithDeleteLayout
				.findViewById(R.id.iv_cameraImg);
		ImageView iv_delete = (ImageView) mImageViewWithDeleteLayout.findViewById(R.id.iv_deleteImg);
		iv_delete.setVisibility(View.GONE);
		cameraImageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener stays on after the slot is filled, but it opens the camera only
				// while the slot has no upload path.
				if (TextUtils.isEmpty(cameraImageview.getUploadPicURL())) { // 尚无上传路径时才打开相机
				    cameraPicture();
                }
			}
		});
	}

	/**
	 * 初始化设置图片数
	 *
	 */
	public void setImageDataList(List<String> imageUrlList) {
		// A null or empty list returns early: no placeholder is added and no change callback
		// fires.
		if (ListUtils.isEmpty(imageUrlList)) {
			return;
		}
		for (String imageUrl : imageUrlList) {
			this.addView(imageUrl, imageUrl);
		}
		// Decided by list size: 2 URLs give 2 filled slots plus a placeholder, while 3 give none.
		if (imageUrlList.size() < CHILDREN_MAX_SIZE) {// 这个地方需要添加默认的占位图片
			addIndicateView();
		}
		if (mIContenChange != null) {
			mIContenChange.onAction();
		}
	}

	/**
	 * Overloads ViewGroup.addView with two strings: it inflates a slot and fills it from the given
	 * URLs.
	 */
	private void addView(String sShowPicURL, String sUploadPicURL) {
		final ImageViewWithDeleteLayout ImageViewWithDeleteLayout = (ImageViewWithDeleteLayout) mLayoutInflater
				.inflate(R.layout.creord_item_iamgewithdelte, null);
		setImageViewAttra(ImageViewWithDeleteLayout, sShowPicURL, sUploadPicURL);
		LayoutParams lp = new LayoutParams(dip2px(getContext(), 50), dip2px(getContext(), 50));
		addView(ImageViewWithDeleteLayout, lp);
	}

	private void setImageViewAttra(final ImageViewWithDeleteLayout imageViewWithDeleteLayout, String sShowPicURL,
								   String sUploadPicURL) {
		// A slot stays a placeholder if either URL is empty, and it becomes a filled slot only
		// when both are given.
		imageViewWithDeleteLayout.setHolderplaceContainer(
				TextUtils.isEmpty(sShowPicURL) || TextUtils.isEmpty(sUploadPicURL) ? true : false);
		CameraImageview cameraImageview = (CameraImageview) imageViewWithDeleteLayout
				.findViewById(R.id.iv_cameraImg);
		ImageView iv_deleteImg = (ImageView) imageViewWithDeleteLayout.findViewById(R.id.iv_deleteImg);
		setCameraImageViewAttra(sShowPicURL, sUploadPicURL, cameraImageview);
		// The delete icon follows the display URL alone.
		iv_deleteImg.setVisibility(TextUtils.isEmpty(sShowPicURL) ? View.GONE : View.VISIBLE);
		iv_deleteImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showDeleteConfirm(imageViewWithDeleteLayout);
			}
		});
		// Fires on every slot set, so setImageDataList reports once per URL and once more at the
		// end.
		if (mIContenChange != null) {
			mIContenChange.onAction();
		}
	}

	private void showDeleteConfirm(final ImageViewWithDeleteLayout imageViewWithDeleteLayout) {
		new CommonDialogBuilder(getContext()).setTitle("").setCancelable(true)
		.setCanceledOnTouchOutside(true).setPositiveText("确定").setNegativeText("取消").setMessage("是否删除照片").setPositiveListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeView(imageViewWithDeleteLayout);
				// Scans after the removal. Example: 3 filled slots and one deleted leaves 2 with
				// no placeholder, so a new one is added. If a placeholder is already present,
				// nothing is added.
				boolean haveHolder = isHaveHolderplaceContainer();
				Logger2.logError(TAG, "imageViewDelete haveHolder = " + haveHolder);
				if (!haveHolder) {
					removeImgCheckAddIndicate();
				}
				if (mIContenChange != null) {
					mIContenChange.onAction();
				}
			}
		}).build().show();
	}

	private void setCameraImageViewAttra(String sShowPicURL, String sUploadPicURL, CameraImageview cameraImageview) {
		cameraImageview.setShowPicURL(sShowPicURL);
		cameraImageview.setmploadPicURL(sUploadPicURL);
	}

	/**
	 * 更新默认的图片
	 *
	 */
	public void updateEmptyImageLayout(String sShowPicURL, String sUploadPicURL) {
		// Fills the current placeholder in place instead of inflating a new slot. Both URLs must
		// be non-empty for the slot to stop counting as a placeholder. The placeholder check then
		// appends a new one only while fewer than 3 children exist.
		if (mEmptyImageViewWithDeleteLayout != null) {
			setImageViewAttra(mEmptyImageViewWithDeleteLayout, sShowPicURL, sUploadPicURL);
		}
		if (getChildCount() < CHILDREN_MAX_SIZE) {// 这个地方需要添加默认的占位图片
			addIndicateView();
		}
	}

	private void cameraPicture() {
		if (mIOpenCamera != null) {
			// Passes this layout so the receiver can call updateEmptyImageLayout on it once the
			// picture is ready.
			mIOpenCamera.onPictureAdded(this);
		}
	}

	public void setIOpenCamera(PictureAddCallback IOpenCamera) {
		mIOpenCamera = IOpenCamera;
	}

	public void setIContenChange(ActionCallback IContenChange) {
		this.mIContenChange = IContenChange;
	}

	/**
	 * @return  获取图片上传路径
	 */
	public List<String> getPictureUploadPathList() {
		List<String> imageUploadPathList = new ArrayList<String>();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof ImageViewWithDeleteLayout) {
				ImageViewWithDeleteLayout mImageViewWithDeleteLayout = (ImageViewWithDeleteLayout) view;
				CameraImageview cameraImageview = (CameraImageview) mImageViewWithDeleteLayout
						.findViewById(R.id.iv_cameraImg);
				String sPictureUploadPath = cameraImageview.getUploadPicURL();
				// Slots without an upload path, which includes the placeholder, are left out.
				if(!TextUtils.isEmpty(sPictureUploadPath)){
					imageUploadPathList.add(sPictureUploadPath);
				}
			}

		}
		return imageUploadPathList;
	}

	/**
	 * @return 是否存在占位符,如果存在则表示没有满数
	 */
	private boolean isHaveHolderplaceContainer() {
		boolean isHave = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof ImageViewWithDeleteLayout) {
				ImageViewWithDeleteLayout imageViewWithDeleteLayout = (ImageViewWithDeleteLayout) view;
				// Stops at the first placeholder found.
				if (imageViewWithDeleteLayout.getHolderplaceContainer()) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, like ClearEditText.dp2px; 50dp at density 2 gives 100px.
		return (int) (dpValue * scale + 0.5f);
	}
}
