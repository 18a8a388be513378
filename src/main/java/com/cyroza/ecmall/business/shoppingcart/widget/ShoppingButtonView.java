/*
 * A plain LinearLayout that only watches login state: it adds a LoginStateListener to
 * LoginStatusManager when attached to a window and removes it when detached. On logout the
 * listener calls the static setTotalNumber with 0, and the login-in callback has no effect.
 */
package com.cyroza.ecmall.business.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyroza.ecmall.business.login.LoginStatusManager;
import com.cyroza.ecmall.business.login.LoginStateListener;

/**
 *
 * 购物车按钮视图，退出登录时将商品总数置零
 */
public class ShoppingButtonView extends LinearLayout {

    public ShoppingButtonView(Context context) {
        super(context);
    }

    public ShoppingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 不做任何处理
    public static void setTotalNumber(int num) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding here and removing in onDetachedFromWindow keeps the listener registered only
        // while the view is in a window.
        LoginStatusManager.getInstance().addListener(this.loginChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LoginStatusManager.getInstance().removeListener(this.loginChangedListener);
    }

    private LoginStateListener loginChangedListener = new LoginStateListener() {
        @Override
        public void onLoginIn() {

        }

        @Override
        public void onLoginOut(boolean isLoginSuccess) {
            setTotalNumber(0);
        }
    };
}
