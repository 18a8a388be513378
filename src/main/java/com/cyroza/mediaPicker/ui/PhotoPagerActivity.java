package com.cyroza.mediaPicker.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.mediaPicker.adapter.PhotoPagerAdapter;
import com.cyroza.mediaPicker.utils.PickerHelper;

/**
 * 大图预览：左右翻看选中的或当前目录的图片，返回时把“原图”选择交回选图页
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
        setContentView(pager);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("is_vedio", getIntent().getBooleanExtra("is_vedio", false));
        data.putExtra("isorigin", getIntent().getBooleanExtra("isorigin", false));
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        adapter.clearImageViews();
        super.onDestroy();
    }
}
