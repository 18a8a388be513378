/*
 * Shares its state with the picker through the PickerHelper singleton. The pager shows the
 * helper's photo cache, starting at the helper's current index, and each page change writes the
 * index back, so deliver and the picker both see the photo on screen. Views are built in code,
 * with the done button at the bottom end corner over the pager.
 */
package com.cyroza.mediaPicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.mediaPicker.adapter.PhotoPagerAdapter;
import com.cyroza.mediaPicker.utils.PickerHelper;

/**
 * 大图预览：左右翻看选中的或当前目录的图片，返回时把“原图”选择交回选图页；“完成”交出所选的图片
 * （没选时为正看着的一张），选图页随之关闭
 */
public class PhotoPagerActivity extends FragmentActivity {

    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        adapter = new PhotoPagerAdapter(PickerHelper.getInstance().getPhotoCache());
        pager.setAdapter(adapter);
        pager.setCurrentItem(PickerHelper.getInstance().getCurrentIndex());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PickerHelper.getInstance().setCurrentIndex(position);
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(pager);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> deliver());
        root.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    private void deliver() {
        PickerHelper helper = PickerHelper.getInstance();
        // With nothing selected, the photo on screen becomes the only result. With an empty cache
        // nothing is added, and the delivery goes ahead with an empty selection.
        if (helper.getSelectedCount() == 0 && !helper.getPhotoCache().isEmpty()) {
            helper.getSelectedPhotos().add(helper.getPhotoCache().get(helper.getCurrentIndex()));
        }
        // the picker closes without reporting a cancel
        helper.setFinishOnPick(false);
        helper.deliverPickResult(this, false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both flags return as they arrived, defaulting to false, so the caller reads them back
        // under the same keys.
        Intent data = new Intent();
        data.putExtra("is_vedio", getIntent().getBooleanExtra("is_vedio", false));
        data.putExtra("isorigin", getIntent().getBooleanExtra("isorigin", false));
        // The result must be set before super.onBackPressed, which finishes the page and sends it.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        adapter.clearImageViews();
        super.onDestroy();
    }
}
