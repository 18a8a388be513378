/*
 * Fresco drawee view that can force its height from its width through a ratio. It crops images to
 * the center and uses one solid-color drawable as its placeholder, failure and retry image. While
 * it is pressed, it multiplies its drawable with gray.
 */
package com.cyroza.social;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/** 
 * 自定义可以传扩展比例image （比普通的多一个ratio参数）
 *  
 **/ 
public class RatioImageView extends SimpleDraweeView { 
   /**
    * Width divided by height, and 0 turns the forcing off. For example, ratio 2 with width 300
    * gives an exact height of 150.
    */
   private float mRatio = 0;  
  public RatioImageView(Context context, AttributeSet attrs) {  
     super(context, attrs);  
     TypedArray typedArray = context.obtainStyledAttributes(attrs, org.cyroza.common.R.styleable.RatioImageView);  
     // Only this constructor reads the ratio from XML; the three-argument constructor leaves it at
     // 0.
     mRatio = typedArray.getFloat(org.cyroza.common.R.styleable.RatioImageView_ratio, 0);  
     typedArray.recycle();
     setDefaultHierarchy();
    }
  public RatioImageView(Context context) {
    super(context);
    setDefaultHierarchy();
  }

  public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setDefaultHierarchy();
  }
  public void setRatio(float ratio) {
     mRatio = ratio;  
  }
  private void setDefaultHierarchy() {
	ColorDrawable cd = new ColorDrawable(0xfff0f0f0);

    getHierarchy().setPlaceholderImage(cd);
    getHierarchy().setFailureImage(cd);
    getHierarchy().setRetryImage(cd);
    setScaleType(ScaleType.CENTER_CROP);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    if (mRatio != 0) {
        // Only the height spec is replaced. The width spec passes through unchanged.
        int height = (int) (width / mRatio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);  
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        Drawable drawable = getDrawable();
        if (drawable != null) {
          // mutate() keeps the gray filter from reaching other views that share the same drawable
          // state.
          drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        Drawable drawable = getDrawable();
        if (drawable != null) {
          // Clearing on both UP and CANCEL keeps the pressed tint from lingering after an
          // interrupted gesture.
          drawable.mutate().clearColorFilter();
        }
        break;
      }
      default:
        break;
    }
    // Calling super afterwards keeps normal click and long-click handling.
    return super.onTouchEvent(event);
  }
}
