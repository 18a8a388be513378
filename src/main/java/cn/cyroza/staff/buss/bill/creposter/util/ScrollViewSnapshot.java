package cn.cyroza.staff.buss.bill.creposter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import rx.b_2;

/**
 * 将ScrollView的内容绘制成一张Bitmap，可排除指定id的子View高度
 */
public class ScrollViewSnapshot implements b_2.a_2<Bitmap> {


    private int totalHeight;
    private ScrollView scrollView;

    public ScrollViewSnapshot(ScrollView scrollView, int... exclude) {
        int childCount = scrollView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = scrollView.getChildAt(i);
            totalHeight += view.getHeight();
            view.setBackgroundColor(Color.parseColor(""));
        }
        for (int id : exclude) {
            View view = scrollView.findViewById(id);
            if (view != null) {
                totalHeight -= view.getHeight();
            }
        }
        this.scrollView = scrollView;
    }

    @Override
    public void a(rx.g<? super Bitmap> subscriber) {
        if (subscriber.c()) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            subscriber.b(bitmap);
        } catch (Exception exception) {
            rx.exceptions.a_2.a(exception, subscriber);
        }

        if (subscriber.c()) {
            return;
        }
        subscriber.j_();
        subscriber.b();

    }
}
