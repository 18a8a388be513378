/*
 * Abstract ViewGroup that lays out pictures in square cells, three across at most, and leaves
 * image loading and click handling to subclasses. setUrlList copies the list and works out rows
 * and columns with generateChildrenLayout. notifyDataSetChanged then rebuilds the children from
 * that state, so setUrlList must come first. onAttachedToWindow calls notifyDataSetChanged again
 * when a list was set after the last detach. One picture is sized from its own width and height by
 * cmputerSize. Several pictures are placed cell by cell by layoutImageView, and this view's layout
 * params are then set to fit the rows. onLayout places nothing; children get their bounds from
 * layout() calls during the rebuild.
 */
package com.cyroza.social;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NineGridLayout extends ViewGroup {
	protected Context mContext;

	// 宫格间的默认间距
	private static final float DEFUALT_SPACING = 3f;
	// 默认的图片大小 px
	private int defaultSize;

	// 单图最小边长 px
	private int imageSize_78;

	// 实际的图片高度 px
	private int imageViewHeight;

	// 实际的图片宽度 px
	private int imageViewWidth;

	/**
	 * Caps the long side of a single picture. It is also the long side of extra-long or extra-wide
	 * pictures (244dp).
	 */
	private int bigImageheight;

	/**
	 * Short side used for extra-long or extra-wide single pictures (78dp).
	 */
	private int bigImageWidth;
	// 最大的图片数
	private static final int MAX_COUNT = 9;

	// 宫格的宽 高 px
	private int mTotalWidth, mSingleWidth;

	// 行数 列数
	private int mColumns, mRows;

	// 宫格间的实际间距 px
	private float mSpacing = DEFUALT_SPACING;
	/**
	 * When false, at most nine cells are used. generateChildrenLayout reads it, so it must be set
	 * before setUrlList.
	 */
	private boolean mIsShowAll = false;

	private boolean isAttachedToWindow;

	private boolean isDetachedFromWindow;

	/**
	 * Set by setUrlList and cleared on detach, so a reattach rebuilds only when a list arrived
	 * since the last detach.
	 */
	private boolean setUrlListed;
	// 是否第一次执行摆放操作
	private boolean mIsFirst = true;

	/**
	 * Falls back to the cell size whenever it is zero.
	 */
	public int imageWidth = 0;

	private ArrayList<PictureEntity> mUrlList = new ArrayList<>();

	private String userId;

	private boolean isHaveLongClick = false;

	private int currentCount;

	public NineGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getDimension returns pixels, so the 3f fallback is 3 px, not 3 dp.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, org.cyroza.common.R.styleable.NineGridLayout);
		mSpacing = typedArray.getDimension(org.cyroza.common.R.styleable.NineGridLayout_sapcing, DEFUALT_SPACING);
		isHaveLongClick = typedArray.getBoolean(org.cyroza.common.R.styleable.NineGridLayout_isLongClick, false);
		typedArray.recycle();
		init(context);
	}

	public NineGridLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// mUrlList is still empty here, so a new layout always starts hidden.
		if (getListSize(mUrlList) == 0) {
			setVisibility(View.GONE);
		}
		defaultSize = DensityUtils2.dip2px(getContext(), 230f);
		imageSize_78 = DensityUtils2.dip2px(getContext(), 78f);// 初始尺寸
		bigImageheight = DensityUtils2.dip2px(getContext(), 244f);// 超长、超宽大图尺寸
		bigImageWidth = DensityUtils2.dip2px(getContext(), 78f);
		// Grid width is the screen width minus 120dp. Each cell is (width - 2 * spacing) / 3. For
		// example, 960 px with 3 px spacing gives (960 - 6) / 3 = 318 px.
		mTotalWidth = DensityUtils2.getScreenWidth(getContext()) - DensityUtils2.dip2px(getContext(), 120f);// 总宽度
		mSingleWidth = (int) ((mTotalWidth - 2 * mSpacing) / 3);// 默认网格大小
		if (imageWidth == 0)
			imageWidth = mSingleWidth;// 设置图片宽度
		Log.d("NineGridLayout", "init");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("NineGridLayout", "onLayout");
		if (imageWidth == 0) {// 默认数据
			imageWidth = mSingleWidth;
		}
		if (mIsFirst) {
			mIsFirst = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.d("NineGridLayout", "onDetachedFromWindow");
		isDetachedFromWindow = true;
		setUrlListed = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.d("NineGridLayout", "onAttachedToWindow");
		isAttachedToWindow = true;
		if (setUrlListed)
			notifyDataSetChanged();
	}

	/** 宫格间距 **/
	public void setSpacing(float spacing) {
		this.mSpacing = spacing;
	}

	/** 设置是否显示所有 **/
	public void setIsShowAll(boolean showAll) {
		this.mIsShowAll = showAll;
	}

	// 设置额外数据的方法
	public void setParameterHasp(HashMap<String, String> parameterHasp) {
		if (parameterHasp != null) {
			userId = parameterHasp.get("userId");
		}
	}

	public void setUrlList(List<PictureEntity> urlList) {
		setUrlListed = true;
		Log.d("NineGridLayout", "setUrlList");
		// A null or empty list hides the view and returns before generateChildrenLayout, so mRows
		// and mColumns keep their earlier values.
		if (getListSize(urlList) == 0) {
			this.mUrlList.clear();
			setVisibility(View.GONE);
			return;
		}
		// Rows and columns come from the full list size, before the copy. The caller's list is
		// copied into mUrlList, so later changes to it are not seen.
		currentCount = urlList.size();
		generateChildrenLayout(urlList.size());
		setVisibility(View.VISIBLE);
		this.mUrlList.clear();
		this.mUrlList.addAll(urlList);
		Log.d("NineGridLayout", "mIsFirst:" + mIsFirst);
		if (mIsFirst) {
			mIsFirst = false;
		}
	}

	public void notifyDataSetChanged() {
		// Removing all children first keeps repeated calls from stacking duplicate image views.
		removeAllViews();
		int size = getListSize(mUrlList);
		Log.d("NineGridLayout", "size:" + size);
		if (size > 0) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
		boolean isLongImage = false;
		if (size == 1) {// 单张时候
			final PictureEntity entity = mUrlList.get(0);
			final String url = entity.getUrl();
			int height = entity.getHeight();
			int width = entity.getWidth();
			RatioImageView iv_ceil = createImageView(0, url);
			// Fills imageViewWidth and imageViewHeight from the picture's size. This view's layout
			// params are then replaced with that size, which needs getLayoutParams to be non-null
			// at this point.
			isLongImage = cmputerSize(isLongImage, height, width);
			imageWidth = mSingleWidth;
			iv_ceil.layout(0, 0, imageViewWidth, imageViewHeight);

			// 修改一张图的显示尺寸
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			layoutParams.height = imageViewHeight;
			layoutParams.width = imageViewWidth;
			setLayoutParams(layoutParams);
			// A true result sends the picture through layoutImageView, which places it in the
			// first grid cell and calls displayImage. Otherwise the view is added with the bounds
			// computed above.
			if (displayOneImage(iv_ceil, url, height, width, isLongImage)) {
				layoutImageView(iv_ceil, 0, entity, false);
			} else {
				this.addView(iv_ceil);
			}
		} else {
			for (int i = 0; i < size; i++) {
				PictureEntity entity = mUrlList.get(i);
				String url = entity.getUrl();
				if (!mIsShowAll) {
					// Indices 0 to 7 are always placed. At index 8 the ninth picture is placed
					// only when there are nine or fewer, and then the loop stops. For example, 12
					// pictures show only the first 8.
					if (i < MAX_COUNT - 1) {
						RatioImageView imageView = createImageView(i, url);// 前8张
						layoutImageView(imageView, i, entity, isLongImage);
					} else {
						if (size <= MAX_COUNT) {// 第9张
							RatioImageView imageView = createImageView(i, url);
							imageView.layout(0, 0, mSingleWidth, mSingleWidth);
							layoutImageView(imageView, i, entity, isLongImage);
						}
						break;// 第9张外的图片舍弃
					}
				} else {
					RatioImageView imageView = createImageView(i, url);// 直接展示所有
					layoutImageView(imageView, i, entity, isLongImage);
				}
			}
			setMeasuredDimension(mTotalWidth, mSingleWidth * mRows);// 设置新的大小
			// The final height includes spacing between rows, which the measured size set above
			// does not.
			layoutParams();// 二次修改实际显示的宫格高度
		}
	}

	/**
	 * Writes imageViewWidth and imageViewHeight. It returns true for extra-long or extra-wide
	 * pictures, and otherwise returns the flag it was given. With 1dp = 1px: 100x600 gives 78x244
	 * as extra-long; 50x200 scales to width 78 and height 312, capped to 244; 200x300 exceeds 244
	 * tall, so it becomes height 230 and width 153.
	 */
	public boolean cmputerSize(boolean isLongImage, int height, int width) {
		if (height >= width) {// 高图
			if (height > bigImageheight && height >= width * 5) {// 超长图的
				imageViewHeight = bigImageheight;// 设置默认的宽高
				imageViewWidth = bigImageWidth;
				isLongImage = true;
			} else {
				if (width < imageSize_78) {// 比最小的还小
					imageViewWidth = imageSize_78;// 最小尺寸
					imageViewHeight = (int) ((float) height * imageViewWidth / width);
					if (imageViewHeight > bigImageheight) {
						imageViewHeight = bigImageheight;// 最大放大到bigImageheight 就不再变了
					}
				} else {// 普通图片
					imageViewHeight = height > bigImageheight ? defaultSize : height;
					imageViewWidth = (int) ((float) width * imageViewHeight / height);
					if (imageViewWidth > bigImageheight) {
						imageViewWidth = bigImageheight;// 最大放大到bigImageheight 就不再变了
					}
				}
			}
		} else {// 宽图
			// The wide test uses a strict "more than five times", while the tall test above
			// accepts exactly five times.
			if (width > bigImageheight && width > height * 5) {// 超宽图
				imageViewHeight = bigImageWidth;// 上下缩小，左右放大
				imageViewWidth = bigImageheight;
				isLongImage = true;
			} else {
				if (height < imageSize_78) {// 比最小的还小
					imageViewHeight = imageSize_78;
					imageViewWidth = (int) ((float) width * imageViewHeight / height);
					if (imageViewWidth > bigImageheight) {
						imageViewWidth = bigImageheight;// 最大放大到bigImageheight 就不再变了
					}
				} else {// 普通图片
					imageViewWidth = width > bigImageheight ? defaultSize : width;
					imageViewHeight = (int) ((float) (imageViewWidth * height) / width);
					if (imageViewHeight > bigImageheight) {
						imageViewHeight = bigImageheight;// 最大放大到bigImageheight 就不再变了
					}
				}
			}
		}
		return isLongImage;
	}

	/**
	 * 修改实际的高度
	 */
	private void layoutParams() {
		int singleHeight = mSingleWidth;// 在多图情况下单图即是宫格尺寸
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = (int) (singleHeight * mRows + mSpacing * (mRows - 1));
		layoutParams.width = mTotalWidth;
		setLayoutParams(layoutParams);
	}

	/**
	 * Listeners capture the index and url, and they pass the live mUrlList rather than a copy. A
	 * long click is consumed by returning true, and it is only attached when the XML flag enabled
	 * it.
	 */
	private RatioImageView createImageView(int position, final String url) {
		final RatioImageView iv_ceil = new RatioImageView(mContext);
		iv_ceil.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onClickImage(position, url, mUrlList);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (isHaveLongClick) {
			iv_ceil.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					onLongClickImage(v, position, url, mUrlList);
					return true;
				}
			});
		}
		return iv_ceil;
	}

	/**
	 * 按位置摆放宫格图片并加载
	 */
	private void layoutImageView(RatioImageView imageView, final int i, PictureEntity picture, boolean isLongImage) {
		// The cell size is recomputed from the current mSpacing, so setSpacing after construction
		// moves cells here but does not change mSingleWidth.
		int singleWidth = (int) ((mTotalWidth - 2 * mSpacing) / 3);
		int[] position = findPosition(i);
		int left = (int) ((singleWidth + mSpacing) * position[1]);
		int top = (int) ((singleWidth + mSpacing) * position[0]);
		int right = left + singleWidth;
		int bottom = top + singleWidth;
		imageView.layout(left, top, right, bottom);
		this.addView(imageView);
		// 判断是否为长图
		final String url = picture.getUrl();
		int height = picture.getHeight();
		int width = picture.getWidth();
		// The incoming flag is overwritten: a picture counts as long when one side is at least
		// five times the other, for example 100x500.
		isLongImage = height >= width * 5 || width >= height * 5 ? true : false;
		displayImage(imageView, url, isLongImage);
	}

	/**
	 * Row-major search that gives the row and column of index childNum. With 2 columns, index 3 is
	 * row 1, column 1. An index outside rows * columns gives {0, 0}.
	 */
	private int[] findPosition(int childNum) {
		int[] position = new int[2];
		for (int i = 0; i < mRows; i++) {
			for (int j = 0; j < mColumns; j++) {
				if ((i * mColumns + j) == childNum) {
					position[0] = i;// 行
					position[1] = j;// 列
					break;
				}
			}
		}
		return position;
	}

	/**
	 * 1 to 3 pictures use one row of that many columns. 4 pictures use 2x2, and 5 or 6 use 2x3. 7
	 * or more use three columns and three rows, or ceil(n / 3) rows with show-all set; for
	 * example, 10 pictures give 4 rows.
	 */
	private void generateChildrenLayout(int length) {
		if (length <= 3) {
			this.mRows = 1;
			this.mColumns = length;
		} else if (length <= 6) {
			this.mRows = 2;
			this.mColumns = 3;
			if (length == 4) {
				this.mColumns = 2;
			}
		} else {
			this.mColumns = 3;
			if (mIsShowAll) {
				this.mRows = length / 3;
				if (length % 3 > 0) {
					this.mRows++;
				}
			} else {
				this.mRows = 3;
			}
		}
	}

	/**
	 * 设置单个图片ItemView样式
	 *
	 * @param width
	 * @param height
	 */
	protected void setOneImageLayoutParams(final RatioImageView imageView, int width, int height) {
		// Sets the child's params and bounds, but only the height of this view's params; the width
		// is left as it was.
		ViewGroup.LayoutParams layoutParams = new LayoutParams(width, height);
		imageView.setLayoutParams(layoutParams);
		imageView.layout(0, 0, width, height);
		// 修改一张图的显示尺寸
		ViewGroup.LayoutParams layoutParam = getLayoutParams();
		layoutParam.height = height;
		setLayoutParams(layoutParam);

	}

	private int getListSize(List<PictureEntity> list) {
		// A null list counts as empty.
		if (list == null || list.size() == 0) {
			return 0;
		}
		return list.size();
	}

	private int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Rounds the text height (descent minus ascent) up to a whole pixel.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Subclass hook for a tap. index is the picture's position in the full list.
	 */
	protected abstract void onClickImage(int index, String url, ArrayList<PictureEntity> list);

	/**
	 * Subclass hook for a long press. It only fires when long click was enabled through XML.
	 */
	protected abstract void onLongClickImage(View v, int index, String url, ArrayList<PictureEntity> list);

	// 加载单张图片时由子类为显示的view赋值
	protected abstract boolean displayOneImage(RatioImageView imageView, String url, int height, int width, boolean isLongImage);

	// 实现图片加载
	protected abstract void displayImage(RatioImageView imageView, String url, boolean isLongImage);
}
