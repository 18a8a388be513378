/*
 * Keeps a page counter such as 2/5 in step with a ViewPager over image URLs and detects a drag
 * past the last image. onPageScrolled arms a pending flag once the last image is pulled more than
 * 30% onward; the next SETTLING state in onPageScrollStateChanged clears it and fires the
 * MoreJumpCallback once. The total shown is fixed from the list size at construction.
 */
package com.cyroza.ecmall.business.bigphoto.listener;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.bigphoto.adapter.ProductBigPhotoViewAdapter;

import java.util.List;

public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener{
    private List<String> imageUrls;
    private TextView pageNumView;
    private int totalCount = 0;
    private boolean isScrolling = false;
    private ViewPager viewPager;
    private MoreJumpCallback moreJumpCallback;
    ProductBigPhotoViewAdapter pagerAdapter;

    public ViewPagerChangeListener(ViewPager viewPager, TextView pageNumView, List<String> imageUrls, ProductBigPhotoViewAdapter pagerAdapter) {
        this.pageNumView = pageNumView;
        this.viewPager = viewPager;
        this.imageUrls = imageUrls;
        this.pagerAdapter = pagerAdapter;
        // A null or empty list shows 0/0; otherwise the counter starts at 1.
        if (imageUrls == null || imageUrls.size() == 0) {
            totalCount = 0;
            pageNumView.setText("0/" + totalCount);
        } else {
            totalCount = imageUrls.size();
            pageNumView.setText("1/" + totalCount);
        }

    }

    @Override public void onPageScrollStateChanged(int state) {

        // Handled before the state bookkeeping so one armed drag fires the callback once; with no
        // callback set the flag is still cleared.
        if (state == ViewPager.SCROLL_STATE_SETTLING && pendingMoreJump) {
            pendingMoreJump = false;
            if (this.moreJumpCallback != null) {
                this.moreJumpCallback.callback();
            }
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            isScrolling = false;
        } else {
            isScrolling = false;
        }
    }

    public void setMoreJumpCallback(MoreJumpCallback moreJumpCallback) {
        this.moreJumpCallback = moreJumpCallback;
    }

    public interface MoreJumpCallback {
        void callback();
    }


    private boolean pendingMoreJump;

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!pendingMoreJump
                && this.imageUrls != null) {
            // position is the page at the left edge, so on the last image an offset above 0.3
            // means it is being pulled toward a page beyond it.
            if (position == this.imageUrls.size() - 1) {
                if (positionOffset > 0.3) {
                    pendingMoreJump = true;
                }
            }
        }
        isScrolling = true;
    }

    @Override public void onPageSelected(int position) {
        if (imageUrls != null && position >= imageUrls.size()) {
            // 超出图片页时退回到最后一张图片
            viewPager.setCurrentItem(Math.max(0, imageUrls.size() - 1));
            return;
        }
        // Positions are zero-based, so page 0 reads 1/N.
        if (pageNumView != null) {
            pageNumView.setText((position + 1) + "/" + totalCount);
        }
    }
}
