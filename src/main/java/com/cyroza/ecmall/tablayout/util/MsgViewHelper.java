/*
 * Sizes and labels a badge view for an unread count. The view's layout params are cast directly to
 * RelativeLayout params, so the badge must sit in a RelativeLayout, and a null view is ignored.
 */
package com.cyroza.ecmall.tablayout.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.tablayout.widget.MsgView;

public class MsgViewHelper {

    public static void updateCount(MsgView msgView,int count) {
        if(msgView==null)return;
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm= msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // Zero or negative counts turn the badge into a 5dp dot with no text or stroke.
        if(count<=0){
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width=(int)(5*dm.density);
            lp.height=(int)(5*dm.density);
            msgView.setLayoutParams(lp);
        }else{
            lp.height=(int)(18* dm.density);
            // Example at density 2: count 7 gives a 36px square; count 42 wraps its content with
            // 12px side padding; count 150 shows 99+.
            if(count>0 && count<10){
                lp.width=(int)(18* dm.density);
                msgView.setText(count+"");
            }else if(count>9 && count<100){
                lp.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int)(6* dm.density), 0, (int)(6* dm.density), 0);
                msgView.setText(count+"");
            }else {
                lp.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int)(6* dm.density), 0, (int)(6* dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }
}
