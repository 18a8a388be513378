/*
 * Full-screen pager that previews a list of picked pictures and lets the user delete them one at a
 * time. The incoming list is copied into an ordered map keyed by each picture's original index,
 * and one ImageView is built per entry in the same order, so pager position n shows the nth
 * remaining key. Deleting looks up that key and removes the map entry, the page view and its
 * indicator dot, then records the original index. The accumulated indices go back both as the
 * activity result with code 5 and as an event on EventProxy. A tap without horizontal travel, the
 * back button, or deleting the last picture closes the screen.
 */
package com.cyroza.ecmall.business.album.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.album.R;
import com.cyroza.ecmall.business.album.bean.ImageItem;
import com.cyroza.ecmall.business.album.bean.ReturnEventDataBean;
import com.cyroza.ecmall.business.album.custom.CustomViewPager;
import com.cyroza.ecmall.business.album.help.BitmapCache;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Listens to its own pager, so page changes keep mCurrenPosition, the counter and the dots in
 * step.
 */
public class PreviewActivity extends AbsSubActivity implements ViewPager.OnPageChangeListener {

    private CustomViewPager mViewPager;
    /**
     * Page views in pager order; index i is the page for the ith key of mPreviewMaps, and the
     * adapter reads this list directly.
     */
    private ArrayList<ImageView> mImageViews;

    private PreviewAdapter mPreviewAdapter;

    private ViewGroup mGroup;
    private ImageView[] mTips;
    /**
     * Keys are the pictures' positions in the incoming list and do not change when other entries
     * are removed; LinkedHashMap keeps insertion order, so iteration matches pager order.
     */
    private LinkedHashMap<Integer, ImageItem> mPreviewMaps;
    /**
     * Original list positions of the pictures deleted so far, in deletion order; the whole list is
     * sent back each time.
     */
    private ArrayList<Integer> mDeletPositions = new ArrayList<Integer>();

    /**
     * Original-list key of the page being shown, derived from the pager position; -1 until a page
     * is selected or deleted.
     */
    public int mCurImagePosition = -1;

    /**
     * Pager position last reported by onPageSelected, used as the index to delete.
     */
    private int mCurrenPosition = 0;
    /**
     * Start page requested by the caller, read only when the pager is first set up.
     */
    private int mCurrentPosition = 0;
    private TextView mTvCount;

    public static final String KEY_DELETE_POSITIONS = "key_delete_positions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity_preview);
        initParams();
        initView();
        loadView();

    }

    private void initParams() {
        Intent intent = getIntent();
        // A missing extra leaves the map empty, so the pager opens with no pages.
        ArrayList<ImageItem> imgItems = (ArrayList<ImageItem>) intent.getSerializableExtra("request_preview_big_pic_name");
        LinkedHashMap<Integer, ImageItem> maps = new LinkedHashMap();
        if (imgItems != null) {
            for (int i = 0; i < imgItems.size(); i++) {
                maps.put(i, imgItems.get(i));
            }
        }
        mPreviewMaps = maps;
        // Defaults to the first page when the caller gives no position.
        mCurrentPosition = intent.getIntExtra("request_preview_big_pic_position", 0);
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        ImageView selectBtn = (ImageView) findViewById(R.id.select_btn);
        mTvCount = (TextView) findViewById(R.id.preview_count_tv);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showDeleteDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void deleteSelectPic() {
        int temp = -1;
        // Walks the keys to turn the pager index into its original key; e.g. with keys 0, 2 and 3
        // left and the pager on position 1, mCurImagePosition becomes 2.
        Iterator<Integer> iterator = mPreviewMaps.keySet().iterator();
        while (iterator.hasNext()) {
            int key = (int) iterator.next();
            temp++;
            if (temp == mCurrenPosition) {
                mCurImagePosition = key;
            }
        }
        // The page view and dot are removed by pager index, while the map and the delete list use
        // the original key; all of them must shrink together so later positions keep lining up.
        if (mPreviewMaps.containsKey(mCurImagePosition)) {
            mPreviewMaps.remove(mCurImagePosition);
            mImageViews.remove(mCurrenPosition);
            // Runs after the map entry is gone because removeTip checks the remaining size to
            // decide whether to clear every dot.
            removeTip(mCurrenPosition);
            mDeletPositions.add(mCurImagePosition);
            Intent data = new Intent();
            data.putIntegerArrayListExtra(KEY_DELETE_POSITIONS, mDeletPositions);
            // The result is set before any finish, so the caller gets the list even if the screen
            // closes just below.
            setResult(5, data);
            postEvent(data);
            if (mPreviewMaps.size() == 0) {
                goBack();
            }
            // The counter shows the current page over the new total; e.g. deleting page 2 of 4
            // shows 2/3, since the next picture moves into that position.
            if (mPreviewMaps.size() == 0) {
                mTvCount.setText("0/" + mPreviewMaps.size());
            } else {
                mTvCount.setText((mCurrenPosition + 1) + "/" + mPreviewMaps.size());
            }
            if (mPreviewAdapter != null) {
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
                // shortened mImageViews.
                mPreviewAdapter.notifyDataSetChanged();
            }
        } else if (mPreviewMaps.size() == 1) {
            mDeletPositions.add(mPreviewMaps.keySet().iterator().next());
            Intent data = new Intent();
            data.putIntegerArrayListExtra(KEY_DELETE_POSITIONS, mDeletPositions);
            setResult(5, data);
            mTvCount.setText("0/" + 0);
            postEvent(data);
            goBack();
        }
    }

    /**
     * Sends the same delete list on the default EventProxy bus, wrapped in ReturnEventDataBean,
     * for listeners that do not read the activity result.
     */
    private void postEvent(Intent data) {
        ReturnEventDataBean bean = new ReturnEventDataBean();
        bean.setmData(data);
        EventProxy.getDefault().post(bean);
    }

    /**
     * Sets result code 5 with every index deleted so far, which is an empty list if nothing was
     * deleted, then finishes.
     */
    private void goBack() {
        Intent data = new Intent();
        data.putIntegerArrayListExtra(KEY_DELETE_POSITIONS, mDeletPositions);
        setResult(5, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadView() {
        mImageViews = new ArrayList<ImageView>();
        // page indicator dots only when there is more than one picture
        if (mPreviewMaps.size() > 1) {
            // One dot per picture, with the first one highlighted to match the initial page.
            mTips = new ImageView[mPreviewMaps.size()];
            for (int i = 0; i < mTips.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                mTips[i] = imageView;
                if (i == 0) {
                    mTips[i]
                            .setBackgroundResource(R.drawable.album_default_dot_down);
                } else {
                    mTips[i]
                            .setBackgroundResource(R.drawable.album_default_dot_up);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;

                mGroup.addView(imageView, layoutParams);
            }
        }
        // Builds pages in key order, so pager positions match map iteration.
        Iterator<Integer> iterator = mPreviewMaps.keySet().iterator();
        while (iterator.hasNext()) {
            final int key = iterator.next();
            ImageItem item = mPreviewMaps.get(key);
            final ImageView imageView = new ImageView(this);
            mImageViews.add(imageView);
            // A local path takes priority over a URL; an item with neither, or whose load fails or
            // returns null, keeps a blank page.
            if (!TextUtils.isEmpty(item.getImagePath())) {
                BitmapCache.getInstance().loadBitmap(item.getImagePath(), new BitmapCache.LoadCallback() {

                    @Override
                    public void onGetResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(item.getPicUrl())) {
                ImageUtils.getInstance(PreviewActivity.this).loadBitmap(item.getPicUrl(), new ImageUtils.OnBitmapLoadListener() {

                    @Override
                    public void onBitmapLoadSuccess(Bitmap bitmap) {
                        imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));

                    }

                    @Override
                    public void onBitmapLoadFailurel(Throwable exception) {

                    }
                });
            }
            // Each press records its x and each release compares against it; returning true keeps
            // the view receiving the gesture through ACTION_UP.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                float downX = 0.0f, upX = 0.0f;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = event.getX();
                            // A release within 10dp of the press, converted to pixels for the
                            // screen density, counts as a tap and closes the screen; longer
                            // horizontal moves do nothing here.
                            if (Math.abs(downX - upX) <= DensityUtils2.dip2px(PreviewActivity.this, 10.0f)) {
                                goBack();
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }

        mTvCount.setText("1/" + mPreviewMaps.size());
        mPreviewAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mPreviewAdapter);
        mViewPager.setOnPageChangeListener(this);
        if (mPreviewMaps.size() == 1) {
            mViewPager.setScanScroll(false);
        } else {
            mViewPager.setScanScroll(true);
        }
        // Jumps to the page the caller asked for once the adapter is attached.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.setScanScroll(true);
    }

    /**
     * Serves pages straight from mImageViews, and each page object is its own ImageView.
     */
    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Any exception from addView is ignored, and the view is returned regardless.
            try {
                ((ViewGroup) container).addView(mImageViews.get(position));
            } catch (Exception e) {
            }

            return mImageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and re-create all
            // pages, which is how a deletion shifts the later pictures left.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // page object.
            return view == object;
        }

    }

    /**
     * Highlights the dot at selectItems and resets the rest; it expects mTips to exist, and
     * loadView creates it only when there is more than one picture.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < mTips.length; i++) {
            if (i == selectItems) {
                mTips[i].setBackgroundResource(R.drawable.album_default_dot_down);
            } else {
                mTips[i].setBackgroundResource(R.drawable.album_default_dot_up);
            }
        }
    }

    /**
     * Drops the dot at the given pager position, or every dot once fewer than two pictures remain,
     * and highlights the page the pager will show.
     */
    private void removeTip(int index) {
        if (mTips == null) {
            return;
        }
        ArrayList<ImageView> tips = new ArrayList<ImageView>();
        for (int i = 0; i < mTips.length; i++) {
            if (i == index || mPreviewMaps.size() < 2) {
                mGroup.removeView(mTips[i]);
            } else {
                tips.add(mTips[i]);
            }
        }
        mTips = tips.toArray(new ImageView[0]);
        // Clamps to the new last dot; e.g. deleting index 3 of four dots leaves three and
        // highlights index 2, and with no dots left setImageBackground does nothing.
        setImageBackground(Math.min(index, mTips.length - 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same key lookup as deleteSelectPic, keeping mCurImagePosition in step with the
        // visible page.
        mCurrenPosition = position;
        int temp = -1;
        Iterator<Integer> iterator = mPreviewMaps.keySet().iterator();
        while (iterator.hasNext()) {
            int key = (int) iterator.next();
            temp++;
            if (temp == position) {
                mCurImagePosition = key;
            }
        }
        mTvCount.setText((position + 1) + "/" + mPreviewMaps.size());
        setImageBackground(position);
    }

    /**
     * Collapses each run of '/' into one file.separator character and drops a trailing slash; e.g.
     * "a//b/" becomes "a/b". Characters are compacted in place within a char array copy, and the
     * original string is returned when the length is unchanged.
     */
    private static String fixSlashes(String path) {
        char[] pathChars = path.toCharArray();
        int len = pathChars.length;

        int pos = 0;
        boolean lastWasSlash = false;
        for (int i = 0; i < len; i++) {
            char ch = pathChars[i];
            if (ch == '/') {
                // multiple slashes, skip
                if (lastWasSlash) {
                    continue;
                }
                pathChars[pos] = System.getProperty("file.separator", "/")
                        .charAt(0);
                pos++;
                lastWasSlash = true;
            } else {
                pathChars[pos] = ch;
                pos++;
                lastWasSlash = false;
            }
        }

        // pos > 1 keeps a lone leading separator, so "//" becomes "/" rather than an empty string.
        if (lastWasSlash && pos > 1) {
            pos--;
        }

        if (pos != len) {
            return new String(pathChars, 0, pos);
        } else {
            return path;
        }
    }

    /**
     * Cancel only dismisses; confirm dismisses and then deletes the picture on the current page.
     */
    private void showDeleteDialog() {
        DialogUtils.showDialog(this, getString(R.string.mygome_delete_pic_check), getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                deleteSelectPic();
                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
            }
        });
    }
}
