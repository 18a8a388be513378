/*
 * Draws a grey underline and a coloured line that can be revealed by a left-to-right grow
 * animation and hidden again. Each constructor inflates the layout into this frame and tints the
 * coloured line with LoginManager's page colour when that colour is non-zero.
 */
package com.cyroza.ecmall.business.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;

public class StoreLineView extends FrameLayout {

    private View lineGreyView;
    private View lineRedView;

    public StoreLineView(Context context) {
        super(context);
        init();
    }

    public StoreLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        setBackgroundColor(Color.TRANSPARENT);
        // Inflating with this view as root attaches the layout as a child, so findViewById on this
        // view finds both lines.
        LayoutInflater.from(getContext()).inflate(R.layout.store_line, this);
        lineGreyView = findViewById(R.id.line_grey_view);
        lineRedView = findViewById(R.id.line_red_view);
        // A value of zero means no colour is configured, so the layout's own background is kept.
        if(LoginManager.getInstance().getLoginPageColor()!=0){
            lineRedView.setBackgroundColor(LoginManager.getInstance().getLoginPageColor());
        }
    }

    public void startAnimation(){
        // X scales from 0 to 1 while Y stays at 1, with the pivot at the left edge, so the line
        // grows rightwards over 500 ms. Fill-before applies the zero-width start frame before the
        // animation begins.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setDuration(500);
        lineRedView.startAnimation(scaleAnimation);
        // The coloured line replaces the grey one. stopAnimation later hides only the coloured
        // line and leaves the grey line gone.
        lineRedView.setVisibility(View.VISIBLE);
        lineGreyView.setVisibility(View.GONE);
    }

    public void stopAnimation(){
        lineRedView.setVisibility(View.GONE);
    }

}
