/*
 * Shows a full-screen, zoomable pager of friend-circle images and lets the user delete the current
 * one. onCreate binds the views. initData then copies the incoming path list, opens the pager at
 * the requested index and keeps a 1-based counter in step through onPageSelected. Each page loads
 * either a remote URL or a local file, and falls back to a plain image view if the zoomable view
 * throws. A confirmed delete or the back key returns the trimmed list with
 * RESULT_CODE_DELETE_SUCCESS, while the back icon returns the list as first received with
 * RESULT_OK.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.utils.ImageLoader;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

import me.relex.photodraweeview.PhotoDraweeView;

public class FriendCirclePhotoAndDelActivity extends AbsSubActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Result code sent by setResultData, which runs both after a confirmed delete and on the back
     * key.
     */
    public static final int RESULT_CODE_DELETE_SUCCESS = 1001;
    public static final String KEY_IMAGE_LIST = "key_image_list";
    public static final String KEY_CURRENT_POSITION = "key_current_position";
    /**
     * Tags chosen for each page by instantiateItem from the path prefix; they only decide which
     * loading branch runs there.
     */
    public static final String URL_TYPE = "url_type";   // 网络类型
    public static final String PATH_TYPE = "path_type";
    /**
     * Index of the page on screen: set from the intent, updated in onPageSelected, and used by the
     * delete button as the index to remove.
     */
    private int imagePosition;
    private ViewPager mViewpager;
    private RelativeLayout rl_title;
    private TextView tv_count;
    private TextView tv_del;
    private ViewPagerAdapter adapter;
    private ImageView ivImageview;
    private Context mContext;
    /**
     * Working list shown by the pager; deletes remove from it, and setResultData returns it under
     * the extra key selectPhoto.
     */
    private ArrayList<String> mDatas = new ArrayList<String>();
    /**
     * Copy of the incoming list that no shown code changes after initData; the back icon returns
     * it under selectlist.
     */
    private ArrayList<String> mSelectedImage = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_big_photo_layout);
        mContext = this;
        // initView must run first, because initData uses mViewpager and tv_count, which are only
        // assigned there.
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // Both lists are filled from the same KEY_IMAGE_LIST extra, which must be present: a
        // missing extra casts to null and addAll then throws.
        mSelectedImage.addAll((ArrayList<String>) getIntent().getSerializableExtra(KEY_IMAGE_LIST));
        mDatas.addAll((ArrayList<String>) getIntent().getSerializableExtra(KEY_IMAGE_LIST));
        imagePosition = getIntent().getIntExtra(KEY_CURRENT_POSITION, 0);
        adapter = new ViewPagerAdapter();
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(imagePosition);
        // The listener is attached after setCurrentItem, so onPageSelected does not fire for the
        // start page and the counter is set by hand below.
        mViewpager.setOnPageChangeListener(this);
        mViewpager.setEnabled(false);
        // Starting at position 2 of 5 images, the counter reads 3/5.
        tv_count.setText((imagePosition + 1) + "/" + mDatas.size());
    }

    private void initView() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
        ivImageview = (ImageView) findViewById(R.id.iv_back);
        ivImageview.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        // Moves the title bar down by the status bar height so it is not drawn under it; with a 24
        // px status bar, the top margin becomes 24.
        params.setMargins(0, CutoutViewUtils.getStatusBarHeight(this), 0, 0);
        rl_title.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so the counter adds one: the third page of four reads 3/4.
        tv_count.setText((position + 1) + "/" + mDatas.size());
        imagePosition = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_del) {             // 删除按钮
            // Nothing is deleted here; removal waits for confirmation in the bottom dialog.
            showDialog();
        } else if (v.getId() == R.id.iv_back) {
            // The back icon returns RESULT_OK with the untouched original list, unlike the back
            // key, which goes through setResultData.
            Intent intent = new Intent();
            intent.putExtra("selectlist", mSelectedImage);
            setResult(RESULT_OK, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isUrl(String type) {
        // Any string that starts with http counts as a URL; everything else is treated as a local
        // file path.
        return type.startsWith("http") || type.startsWith("https");
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows mDatas, so it shrinks after a delete.
            return mDatas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem, so an identity
            // check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String type = isUrl(mDatas.get(position)) ? URL_TYPE : PATH_TYPE;
            String path = mDatas.get(position);
            // The view is inflated with no parent and added to the container by hand on every
            // return path below.
            View view = LayoutInflater.from(FriendCirclePhotoAndDelActivity.this).inflate(R.layout.activity_friend_circle_item_image_preview, null);
            SimpleDraweeView load = (SimpleDraweeView) view.findViewById(R.id.sdv_item_image_preview);
            PhotoDraweeView imageView = (PhotoDraweeView) view.findViewById(R.id.item_select_photo_image_preview);
            imageView.setVisibility(View.VISIBLE);
            imageView.setCanDraw(true);
            load.setVisibility(View.GONE);
            if (PATH_TYPE.equals(type)) {
                File file = new File(path);
                // A missing local file gives a blank page instead of an error: the zoomable view
                // is visible but has no image.
                if (!file.exists()) {
                    container.addView(view);
                    return view;
                }
                try {
                    // Any exception from this call or from setPhotoUri switches the page to the
                    // plain SimpleDraweeView, loaded through ImageLoader with the raw path.
                    ImageUrlBuilder.normalizeUrl(path);
                    imageView.setPhotoUri(Uri.parse("file://" + path), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageView.setVisibility(View.GONE);
                    load.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(path, load, 0, 0);
                }
            } else if (URL_TYPE.equals(type)) {
                // A remote URL is parsed as it stands and has no fallback view.
                imageView.setPhotoUri(Uri.parse(path), null);
            }
            container.addView(view);
            return view;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen through setResultData, so it returns the current list with
        // RESULT_CODE_DELETE_SUCCESS even when nothing was deleted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultData();
            return true;
        }
        // Only the back key is consumed; every other key goes to default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {
        // Builds a bottom-anchored, full-width confirmation sheet; touching outside it dismisses
        // it without deleting.
        final Dialog dialog = new Dialog(this,
                R.style.dialog_style);
        dialog.requestWindowFeature(1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_friend_ciecle_del_photo);
        Button buttonSave = (Button) dialog
                .findViewById(R.id.tv_del);
        buttonSave.setText("删除");
        Button buttonCancle = (Button) dialog
                .findViewById(R.id.tv_dialog_cancle);
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                ToastUtils.showText("删除成功");
                // Removes by index, not by value, so duplicate paths are told apart by position:
                // deleting index 1 of [a, b, c] leaves [a, c].
                mDatas.remove(imagePosition);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                // The screen closes right after the first delete, so at most one image is removed
                // per visit.
                setResultData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    private void setResultData() {
        Intent intent = new Intent();
        // This key differs from the selectlist key used by the back icon, so callers must read the
        // key that matches the result code.
        intent.putExtra("selectPhoto", mDatas);
        setResult(RESULT_CODE_DELETE_SUCCESS, intent);
        finish();
    }

}
