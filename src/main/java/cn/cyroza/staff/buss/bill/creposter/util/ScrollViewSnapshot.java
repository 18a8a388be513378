/*
 * Renders a ScrollView into one ARGB_4444 bitmap and emits it through an Observable as a single
 * item followed by completion. The bitmap height is fixed in the constructor as the children's
 * heights minus those of the excluded ids, so the view must already be laid out by then; drawing
 * itself happens only when call runs on subscribe.
 */
package cn.cyroza.staff.buss.bill.creposter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * 将ScrollView的内容绘制成一张Bitmap，可排除指定id的子View高度
 */
public class ScrollViewSnapshot implements Observable.OnSubscribe<Bitmap> {


    /**
     * Pixel height taken at construction; an exclude id with no matching view is skipped and
     * subtracts nothing.
     */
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
    public void call(Subscriber<? super Bitmap> subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        try {
            // A zero size, as when the views were not yet laid out, makes createBitmap throw, and
            // that exception is routed to throwOrReport below.
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), totalHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            subscriber.onNext(bitmap);
        } catch (Exception exception) {
            Exceptions.throwOrReport(exception, subscriber);
        }

        if (subscriber.isUnsubscribed()) {
            return;
        }
        // Completion is sent only if the subscriber is still subscribed after the single onNext.
        subscriber.onCompleted();
        subscriber.unsubscribe();

    }
}
