/*
 * Static data-binding adapters that forward bound layout attribute values straight to the matching
 * view setter. Only the swipe-row adapter adds behaviour of its own, deferring its work through a
 * posted Runnable.
 */
package com.mx.im.model;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.mx.zalrefen.swipe.SwipeLayout;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 群聊DataBindingAdapter
 */
public class IMDataBindingAdapter {

    /*
        * @params clickListener
        *   头部中右侧按钮的点击事件
        *   注意：MIMGroupListFragment 页面调用
        */
    @BindingAdapter("imRightTopBarClick")
    public static void clickListener(GCommonTitleBar mTitleBar, GCommonTitleBar.OnTitleBarListener listener) {
        mTitleBar.setListener(listener);
    }

    /*
            @params
                设置视图资源
            注意：所有页面公用
        */
    @BindingAdapter(value = {"android:src"})
    public static void setSrc(ImageView iv, int id) {
        // The bound value is a drawable resource id, so android:src expressions handled here must
        // yield an int rather than a Drawable.
        iv.setImageResource(id);
    }

    /*
            @params
                设置视图背景
            注意：所有页面公用
        */
    @BindingAdapter(value = {"android:background"})
    public static void setBackground(View view, Drawable id) {
        // Binds android:background to a Drawable value, unlike android:src above, which takes a
        // resource id.
        view.setBackgroundDrawable(id);
    }

    /*
        @param msgTouchListener
            消息拦截的触摸事件
        注：MChatActivity 页面调用
    */
    @BindingAdapter("msgTouchlistener")
    public static void msgTouchListener(View view, View.OnTouchListener touchListener) {
        view.setOnTouchListener(touchListener);
    }

    /*
           @param hideDelete
               隐藏群聊列表除删除按钮外的已展开项
           注：MIMGroupListFragment  页面调用
       */
    @BindingAdapter("msgHideDelete")
    public static void hideDelete(final SwipeLayout view, final boolean hideDelete) {

        // Runs 300 ms later through the view's message queue. The bound boolean is not read, so
        // every time the binding fires it triggers the same check-and-close.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getOpenStatus() != SwipeLayout.Status.Close) {
                    view.close(true);
                }
            }
        }, 300);
    }


}
